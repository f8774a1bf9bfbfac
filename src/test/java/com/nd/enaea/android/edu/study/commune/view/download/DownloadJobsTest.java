/*
 * Runs the download features end to end from MainActivity's start, with DownloadTestSupport
 * resetting process statics before each test and the StubServerRule server serving the files. Some
 * tests drive DownloadManager2 directly (submit, pause, start, remove, listeners). Others go
 * through screens: an article's attachment page, a course's study screen, and the download manager
 * under Mine. Holding the monitor of the server's state keeps the server from answering, which
 * keeps a download running long enough to be paused. Saved bytes are always compared with what
 * fetch reads from the same URL.
 */
package com.nd.enaea.android.edu.study.commune.view.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.arialyy.aria.util.MediaUtil;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flyco.tablayout.SegmentTabLayout;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.api.DownloadTaskBuilder2;
import com.nd.enaea.android.download.api.EmptyDownloadListener;
import com.nd.enaea.android.download.api.constant.DownloadConfig;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.setting.DownloadIngAfterManagerFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.DownloadManagerActivity;
import com.nd.enaea.android.edu.study.commune.view.study.AGVideoPlayActivity;
import com.nd.enaea.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.awaitShown;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.app;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.downloadLesson;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.fetch;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.openCourse;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.pauseHeldDownload;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.startLoggedIn;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.tapText;
import static com.nd.enaea.android.testing.ScreenSupport.find;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.startApp;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.tap;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.tapRow;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The download jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Every URL is built on this base, so the app's downloads and the test's fetch comparisons
     * reach the same local port.
     */
    private final String base = "http://127.0.0.1:" + StubServerRule.PORT + "/";

    @Before
    public void setUp() throws Exception {
        // Drops the manager, the Aria engine, the consent and the event receivers, and binds the
        // services again, so no download state carries over from an earlier test.
        DownloadTestSupport.freshProcess();
    }

    /** The engine started after the consent fetches a task, pauses, resumes and deletes it. */
    @Test
    public void engineDownloadsPausesResumesAndDeletesATask() throws Exception {
        startApp();
        DownloadManager2 manager = DownloadManager2.getInstance();
        List<Long> done = new ArrayList<>();
        // Collects the ids passed to onTaskDone, so the test can wait for its own task to finish.
        EmptyDownloadListener listener = new EmptyDownloadListener() {
            @Override
            public void onTaskDone(long taskId) {
                done.add(taskId);
            }
        };
        manager.registerListener(listener);
        String url = base + "download/attachments/reading-list.txt";
        DownloadTask task;
        // While this block holds the state's monitor the server does not answer, so the task
        // cannot finish and the pause acts on a task that is still downloading.
        synchronized (server.server().state()) {
            // the server answers nothing while its state is held: the task stays running
            task = manager.submitTask(DownloadTaskBuilder2.create().setTitle("reading-list.txt")
                    .setDescription(url).addResource(url, "reading-list_7.txt"));
            long id = task.getTaskId();
            // The pause is sent only after the manager reports the task as downloading, so it
            // pauses a running task and not a queued one.
            waitUntil(() -> manager.getTask(id).isDownloading());
            manager.pause(id);
            assertEquals(DownloadStatus.STATUS_PAUSE, manager.getTask(id).getStatus());
        }
        long id = task.getTaskId();
        // Outside the held block the server answers again; start resumes the paused task, and done
        // gets its id once the file is complete.
        manager.start(id);
        waitUntil(() -> done.contains(id));
        File file = new File(DownloadConfig.downloadDirectory, "reading-list_7.txt");
        // The file is saved under downloadDirectory with the resource's name, reading-list_7.txt,
        // not the URL's name, and its bytes must equal the server's.
        assertEquals(100, manager.getTask(id).getProgress());
        assertArrayEquals(fetch(url), Files.readAllBytes(file.toPath()));

        // removeTask with true also deletes the file; the deletion is awaited, and after it
        // getTask must return null for the removed id.
        manager.removeTask(id, true);
        waitUntil(() -> !file.exists());
        assertNull(manager.getTask(id));
    }

    /** A listener taken off from inside its callback (by a worker the callback waits for) is taken off at once. */
    @Test
    public void listenerIsUnregisteredFromInsideItsCallback() throws Exception {
        startApp();
        DownloadManager2 manager = DownloadManager2.getInstance();
        // A single worker thread runs the unregister while onTaskDone blocks waiting for it, so
        // the call comes from another thread during the callback.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        List<Boolean> unregistered = new ArrayList<>();
        EmptyDownloadListener listener = new EmptyDownloadListener() {
            @Override
            public void onTaskDone(long taskId) {
                try {
                    // If unregistering waited for this callback to return, get would time out
                    // after 5 seconds and record false; true means the listener came off while its
                    // callback was still running.
                    worker.submit(() -> manager.unregisterListener(this)).get(5, TimeUnit.SECONDS);
                    unregistered.add(true);
                } catch (Exception e) {
                    unregistered.add(false);
                }
            }
        };
        manager.registerListener(listener);
        String url = base + "download/attachments/reading-list.txt";
        manager.submitTask(DownloadTaskBuilder2.create().setDescription(url).addResource(url, "reading-list_once.txt"));
        waitUntil(() -> !unregistered.isEmpty());
        // Exactly one entry, true: the callback ran once and its unregister completed.
        assertEquals(Collections.singletonList(true), unregistered);
    }

    /** An article's attachment, tapped on the article's page, is downloaded, then opened in another app. */
    @Test
    public void articleAttachmentIsDownloadedAndOpened() throws Exception {
        MainActivity main = startApp();
        // the article as its list row hands it on: the server's entry
        CommonArticle article = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .treeToValue(server.server().state().find("articles", "id", 1001), CommonArticle.class);
        Bundle args = new Bundle();
        args.putSerializable("common_article", article);
        ContainerActivity.start(main, MenuFragmentTag.ArticleDetailFragment, args);
        // Under Robolectric, ContainerActivity.start only records the intent; the page is built
        // here from the next intent that main started.
        ContainerActivity articlePage = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The attachment row shows only after the article's details load, so the main looper runs
        // until the file name is found.
        awaitShown(() -> find(articlePage.getWindow().getDecorView(), "课堂 观察量表.docx") != null);
        View row = find(articlePage.getWindow().getDecorView(), "课堂 观察量表.docx");
        // find returns the file name's text view; the loop climbs its parents to the first view
        // with a click listener, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(articlePage).getNextStartedActivity()).setup().get();
        TextView button = page.findViewById(R.id.bt_start);
        // Before any download, the attachment page's button reads "开始下载".
        assertEquals("开始下载", button.getText().toString());

        tap(button);
        // The button text turns to "选择应用打开" when the file is complete, so waiting on the text
        // waits for the download.
        waitUntil(() -> "选择应用打开".contentEquals(button.getText()));
        // The saved name is the attachment's file name with _3002 inserted before the extension.
        File file = new File(DownloadConfig.downloadDirectory, "课堂 观察量表_3002.docx");
        assertArrayEquals(fetch(base + "download/attachments/%E8%AF%BE%E5%A0%82%20%E8%A7%82%E5%AF%9F%E9%87%8F%E8%A1%A8.docx"),
                Files.readAllBytes(file.toPath()));

        // A second tap on the finished button starts an ACTION_VIEW intent; its data must be a
        // content URI with no raw space from the file name.
        tap(button);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertFalse(open.getData().toString().contains(" "));
    }

    /** A lesson chosen for download on its course's study screen: playlist and segments land in the app's storage. */
    @Test
    public void courseVideoIsDownloadedForOfflineStudy() throws Exception {
        // Logs in, opens the required syllabus row and then the course's study screen, and picks
        // the lesson in download mode before confirming.
        CourseStudyActivity course = openCourse(startLoggedIn(), "新课标解读");
        downloadLesson(course, "第一讲 课程理念");

        // The playlist path comes from MediaUtil with the same numbers the download uses (801,
        // 8011, 601), so the test finds the file that the app writes.
        File playlist = MediaUtil.createFile(MediaUtil.getTitles(801, 8011, 601), ".m3u8", app());
        awaitShown(playlist::isFile);
        List<String> segments = new ArrayList<>();
        // Lines starting with # are playlist tags; every other non-empty line is the local path of
        // a segment.
        for (String line : Files.readAllLines(playlist.toPath())) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                segments.add(line);
            }
        }
        // There must be four segments, and in playlist order they must equal the server's seg0.ts
        // to seg3.ts under video/801.
        assertEquals(4, segments.size());
        for (int i = 0; i < segments.size(); i++) {
            assertArrayEquals(fetch(base + "download/video/801/seg" + i + ".ts"), Files.readAllBytes(new File(segments.get(i)).toPath()));
        }
    }

    /** Mine, download manager: a download paused and resumed, then under its course in the downloaded tab, played there and deleted. */
    @Test
    public void downloadManagerPausesResumesPlaysAndDeletes() throws Exception {
        MainActivity main = startLoggedIn();
        CourseStudyActivity course = openCourse(main, "新课标解读");
        File playlist = MediaUtil.createFile(MediaUtil.getTitles(801, 8011, 601), ".m3u8", app());
        // The lesson downloads with the server held, so while it runs the manager shows "下载中" and
        // the all-toggle reads "全部暂停"; the helper then taps the row to pause it.
        DownloadManagerActivity manager = pauseHeldDownload(main, course, server.server().state(), running -> {
            awaitShown(() -> find(running.getWindow().getDecorView(), "下载中") != null);
            assertEquals("全部暂停", ((TextView) running.findViewById(R.id.tv_all_default)).getText().toString());
        });
        // The download was paused before the server answered, so no playlist exists yet.
        assertFalse(playlist.exists());
        // Tapping the paused row resumes it, and the playlist file then appears.
        tapText(manager, "第一讲 课程理念");
        awaitShown(playlist::isFile);

        ((SegmentTabLayout) manager.findViewById(R.id.tl_tab)).setCurrentTab(1);
        ((ViewPager) manager.findViewById(R.id.main_vp)).setCurrentItem(1);
        // Both the tab strip and the view pager are moved to index 1, and the downloaded page is
        // then found by its fragment type.
        View downloadedTab = downloadedTab(manager);
        ExpandableListView downloaded = downloadedTab.findViewById(R.id.elist_download);
        // The downloaded list groups entries by course, so the course name has to show before the
        // lesson row can be tapped.
        awaitShown(() -> find(downloaded, "新课标解读") != null);
        tapRow(downloaded, "第一讲 课程理念");
        // Tapping the lesson starts the player for local play, with the same titles value that
        // names the playlist.
        Intent play = DownloadTestSupport.started(AGVideoPlayActivity.class);
        assertEquals(true, play.getBooleanExtra("isLocalPlay", false));
        assertEquals(MediaUtil.getTitles(801, 8011, 601), play.getStringExtra("titles"));

        // Tapping the header's right button, then the row, then tv_delete must remove the playlist
        // file and leave the empty-list subtitle showing.
        tap(manager.findViewById(R.id.iv_header_right));
        tapRow(downloaded, "第一讲 课程理念");
        tap(downloadedTab.findViewById(R.id.tv_delete));
        awaitShown(() -> !playlist.exists() && find(downloadedTab, app().getString(R.string.download_empty_content_subtitles)) != null);
    }

    /** The downloaded tab: downloads grouped by course. */
    private static View downloadedTab(DownloadManagerActivity manager) {
        // The pager's pages are searched by type; the AssertionError means the downloaded page was
        // never created.
        for (Fragment page : manager.getSupportFragmentManager().getFragments()) {
            if (page instanceof DownloadIngAfterManagerFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no downloaded tab");
    }
}
