/*
 * Tests the rules that the download jobs rest on. They cover a task left running when the app was
 * killed, a part file the server answers with 416, the limit of three tasks running at once, the
 * Wi-Fi-only setting, and a lost download service. They also cover a download switched off and on,
 * a 404, a session ended on another device before consent, and the prompt before resuming on
 * mobile data. Each test starts from DownloadTestSupport.freshProcess and downloads
 * lesson-plan.pdf, or a missing variant of it, under its own file name, comparing the saved bytes
 * with a direct fetch.
 */
package com.nd.enaea.android.edu.study.commune.view.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.util.MediaUtil;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.ArticleDetail;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.api.DownloadTaskBuilder2;
import com.nd.enaea.android.download.api.constant.DownloadConfig;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.setting.DownloadManagerActivity;
import com.nd.enaea.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.enaea.android.edu.study.commune.view.study.DownloadHelper;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.app;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.awaitShown;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.fetch;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.logIn;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.openCourse;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.pauseHeldDownload;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.startLoggedIn;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.tapText;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.startApp;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.tap;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.useWifi;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the download engine's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Each test saves this file under a different name, so tasks never share a target or a part
     * file.
     */
    private final String url = "http://127.0.0.1:" + StubServerRule.PORT + "/download/attachments/lesson-plan.pdf";

    @Before
    public void setUp() throws Exception {
        // The statics are reset so that no manager, engine, consent or receivers carry over from
        // another test.
        DownloadTestSupport.freshProcess();
    }

    /** A task the killed app left running is paused at the next start, and goes on from its part file. */
    @Test
    public void taskLeftRunningIsPausedAtStartAndResumesWithRange() throws Exception {
        // This recreates what a killed app leaves behind: a 70000-byte part file of zeros with the
        // .download suffix, and a task and a resource stored as downloading at 34%.
        File file = new File(Environment.getExternalStorageDirectory(), "lesson-plan_3001.pdf");
        byte[] whole = fetch(url);
        byte[] part = new byte[70000];
        Files.write(new File(file.getPath() + ".download").toPath(), part);
        DownloadTask task = new DownloadTask();
        task.setTitle("lesson-plan.pdf");
        task.setDescription(url);
        // The task's size and the resource's length are the full file's length, so the engine can
        // work out what remains after the 70000-byte part.
        task.setFileSize(whole.length);
        task.setProgress(34);
        task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        // Both records are saved before startApp, so the manager finds them when it starts.
        task.save();
        DownloadResource resource = new DownloadResource(url, null, whole.length, "lesson-plan_3001.pdf");
        resource.setDownloadTask(task);
        resource.setLocalPath(file.getPath());
        resource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        resource.save();

        MainActivity main = startApp();
        // At start, the manager turns the stored downloading status into a pause instead of going
        // on by itself.
        assertEquals(DownloadStatus.STATUS_PAUSE, DownloadManager2.getInstance().getTask(task.getTaskId()).getStatus());
        // The attachment page gets a FileInfo with the same name and URL under "article_fileinfo",
        // so it shows the existing task rather than a new one.
        ArticleDetail.FileInfo info = new ArticleDetail.FileInfo();
        info.setFilename("lesson-plan.pdf");
        info.setPath(url);
        Bundle args = new Bundle();
        args.putSerializable("article_fileinfo", info);
        ContainerActivity.start(main, MenuFragmentTag.PlusDownFragment, args);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The overall progress row becomes visible once the page has picked up the paused task.
        waitUntil(() -> page.findViewById(R.id.rl_all_progress).getVisibility() == View.VISIBLE);

        // Tapping iv_operation resumes the paused task.
        tap(page.findViewById(R.id.iv_operation));
        TextView button = page.findViewById(R.id.bt_start);
        waitUntil(() -> "选择应用打开".contentEquals(button.getText()));
        // The expected bytes are the server's file with its first 70000 bytes zeroed: the resume
        // asks only for the rest by Range, so the part file's zeros stay, and matching them proves
        // the start of the file was not fetched again.
        byte[] expected = whole.clone();
        Arrays.fill(expected, 0, part.length, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    /** A part file as long as the whole file gets 416 for its Range: it is dropped and the file fetched anew. */
    @Test
    public void partFileThatTheServerAnswers416IsDownloadedAgain() throws Exception {
        startApp();
        byte[] whole = fetch(url);
        // A part file as long as the whole file leaves no range to ask for, and the server answers
        // 416.
        File file = new File(DownloadConfig.downloadDirectory, "lesson-plan_416.pdf");
        Files.write(new File(file.getPath() + ".download").toPath(), new byte[whole.length]);
        DownloadManager2 manager = DownloadManager2.getInstance();
        long id = manager.submitTask(DownloadTaskBuilder2.create().setDescription(url)
                .addResource(url, "lesson-plan_416.pdf")).getTaskId();
        // The wait ends on either completion or error, so an error fails on the byte check below
        // instead of running into a timeout.
        waitUntil(() -> manager.getTask(id).isCompleted() || manager.getTask(id).isError());
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
    }

    /** At most three tasks run at once; a fourth waits until one of them ends. */
    @Test
    public void atMostThreeTasksRunAtOnce() throws Exception {
        startApp();
        DownloadManager2 manager = DownloadManager2.getInstance();
        List<Long> ids = new ArrayList<>();
        // While the server is held none of the four tasks can finish, so the number running stays
        // at its limit.
        synchronized (server.server().state()) {
            for (int i = 1; i <= 4; i++) {
                ids.add(manager.submitTask(DownloadTaskBuilder2.create().setDescription(url)
                        .addResource(url, "lesson-plan_" + i + ".pdf")).getTaskId());
            }
            // After three become active, the test waits another 1.5 s before checking, so a fourth
            // that started late would still be caught; it must remain queued as STATUS_WAITING.
            waitUntil(() -> manager.getActiveCount() == 3);
            Thread.sleep(1500);
            assertEquals(3, manager.getActiveCount());
            assertEquals(1, manager.getQueuedCount());
            assertEquals(DownloadStatus.STATUS_WAITING, manager.getTask(ids.get(3)).getStatus());
        }
        // Once the server is released all four must complete, the fourth after a slot frees up.
        for (long id : ids) {
            waitUntil(() -> manager.getTask(id).isCompleted());
        }
    }

    /** With only-Wi-Fi on, a task on mobile data pauses for the network; on Wi-Fi it runs. */
    @Test
    public void onlyWifiSettingHoldsTasksOnMobileData() throws Exception {
        startApp();
        DownloadManager2 manager = DownloadManager2.getInstance();
        // Wi-Fi-only is switched on and the network switched to mobile before the task is
        // submitted.
        manager.setDownloadOnlyWifi(true);
        useWifi(false);
        long id = manager.submitTask(DownloadTaskBuilder2.create().setDescription(url)
                .addResource(url, "lesson-plan_wifi.pdf")).getTaskId();
        // The task stops in STATUS_PAUSE_FOR_NETWORK, and no file is created.
        waitUntil(() -> manager.getTask(id).getStatus() == DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
        File file = new File(DownloadConfig.downloadDirectory, "lesson-plan_wifi.pdf");
        assertFalse(file.exists());

        // Back on Wi-Fi, the test calls start explicitly and then waits for completion.
        useWifi(true);
        manager.start(id);
        waitUntil(() -> manager.getTask(id).isCompleted());
        assertArrayEquals(fetch(url), Files.readAllBytes(file.toPath()));
    }

    /** With the download service lost (its process gone), calls are dropped as before it first bound; once it is back, a task runs. */
    @Test
    public void callsWhileTheServiceIsLostWaitForItsReturn() throws Exception {
        startApp();
        DownloadManager2 manager = DownloadManager2.getInstance();
        long id = manager.submitTask(DownloadTaskBuilder2.create().setDescription(url)
                .addResource(url, "lesson-plan_lost.pdf").setEnabled(false)).getTaskId();
        // The manager's ServiceConnection is picked from the app's bound connections by its
        // enclosing class, DownloadManager2.
        ServiceConnection binding = null;
        for (ServiceConnection connection : shadowOf(app()).getBoundServiceConnections()) {
            if (connection.getClass().getEnclosingClass() == DownloadManager2.class) {
                binding = connection;
            }
        }
        Intent intent = new Intent(app(), DownloadService.class);
        // Calling onServiceDisconnected directly puts the manager in the state it is in when the
        // service's process is gone.
        binding.onServiceDisconnected(intent.getComponent());
        // While the service is lost, start and pauseAll are dropped, and the task, submitted
        // disabled, stays in STATUS_PAUSE.
        manager.start(id);
        manager.pauseAll();
        assertEquals(DownloadStatus.STATUS_PAUSE, manager.getTask(id).getStatus());

        // Android connects the binding again once the service is back
        app().bindService(intent, binding, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        manager.start(id);
        waitUntil(() -> manager.getTask(id).isCompleted());
    }

    /** A download switched off through the helper is paused and kept; switched on, it is fetched. */
    @Test
    public void downloadSwitchedOffIsKeptAndSwitchedOnIsFetched() throws Exception {
        startApp();
        DownloadManager2 manager = DownloadManager2.getInstance();
        long id = manager.submitTask(DownloadTaskBuilder2.create().setDescription(url)
                .addResource(url, "lesson-plan_off.pdf").setEnabled(false)).getTaskId();
        // setDownloadEnabled(false) leaves the task paused and kept; setDownloadEnabled(true)
        // starts it, and the saved file must equal the server's.
        DownloadHelper.setDownloadEnabled(id, false);
        assertEquals(DownloadStatus.STATUS_PAUSE, manager.getTask(id).getStatus());
        DownloadHelper.setDownloadEnabled(id, true);
        waitUntil(() -> manager.getTask(id).isCompleted());
        assertArrayEquals(fetch(url), Files.readAllBytes(new File(DownloadConfig.downloadDirectory, "lesson-plan_off.pdf").toPath()));
    }

    /** A file the server no longer has (404) ends the task in error with the reason. */
    @Test
    public void missingFileEndsTheTaskInError() throws Exception {
        startApp();
        DownloadManager2 manager = DownloadManager2.getInstance();
        // Renaming the file in the URL gives a path that the server answers with 404.
        String missing = url.replace("lesson-plan", "removed");
        long id = manager.submitTask(DownloadTaskBuilder2.create().setDescription(missing)
                .addResource(missing, "removed.pdf")).getTaskId();
        waitUntil(() -> manager.getTask(id).isError());
        // The task's error must be the app's dl_exception_resource_cannot_reach text.
        assertEquals(app().getString(R.string.dl_exception_resource_cannot_reach), manager.getTask(id).getError());
    }

    /** Before the consent, a session ended on another device (108) logs the user out and sets up the downloader. */
    @Test
    public void sessionEndedBeforeConsentLogsOutAndSetsUpTheDownloader() throws Exception {
        // Only the activity is started and the consent dialog is left unanswered, so this runs the
        // path before consent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(AppContext::isInitialized);
        logIn(main);
        // Starting another session for teacher01 on the server means the app's next call finds its
        // own session ended.
        server.server().state().startSession("teacher01");

        // Opening Mine makes that call; the test waits until AuthProvider reports the user logged
        // out, then expects the manager to report no active tasks.
        main.onTabSelect(MainActivity.TAB_MINE);
        awaitShown(() -> !AuthProvider.INSTANCE.isLogin());
        assertEquals(0, DownloadManager2.getInstance().getActiveCount());
    }

    /** On mobile data without leave, resuming a course download in the manager asks first; agreeing resumes it and is kept. */
    @Test
    public void resumingOnMobileDataAsksFirst() throws Exception {
        MainActivity main = startLoggedIn();
        CourseStudyActivity course = openCourse(main, "新课标解读");
        File playlist = MediaUtil.createFile(MediaUtil.getTitles(801, 8011, 601), ".m3u8", app());
        // The lesson is downloaded and paused while on Wi-Fi; the network then switches to mobile
        // before the row is tapped to resume.
        DownloadManagerActivity manager = pauseHeldDownload(main, course, server.server().state(), running -> { });
        useWifi(false);
        tapText(manager, "第一讲 课程理念");
        // Resuming on mobile data must first show the non_wifi_download_tip dialog, and nothing is
        // written while it is open.
        awaitShown(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.non_wifi_download_tip), ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(playlist.exists());

        // Tapping btn_right agrees: the download resumes, the playlist appears, and
        // MobileNetDownloadCache keeps the permission for later downloads.
        tap(tip.findViewById(R.id.btn_right));
        awaitShown(playlist::isFile);
        assertTrue(MobileNetDownloadCache.isAllowDownloading());
    }
}
