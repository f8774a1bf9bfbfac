package com.nd.enaea.android.edu.study.commune.view.download;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.model.ArticleDetail;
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
import java.util.List;

import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.fetch;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.startApp;
import static com.nd.enaea.android.edu.study.commune.view.download.DownloadTestSupport.tap;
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

    private final String base = "http://127.0.0.1:" + StubServerRule.PORT + "/";

    @Before
    public void setUp() throws Exception {
        DownloadTestSupport.freshProcess();
    }

    /** Job 1: the engine started after the consent fetches a task, pauses, resumes and deletes it. */
    @Test
    public void engineDownloadsPausesResumesAndDeletesATask() throws Exception {
        startApp();
        DownloadManager2 manager = DownloadManager2.getInstance();
        List<Long> done = new ArrayList<>();
        EmptyDownloadListener listener = new EmptyDownloadListener() {
            @Override
            public void onTaskDone(long taskId) {
                done.add(taskId);
            }
        };
        manager.registerListener(listener);
        String url = base + "download/attachments/reading-list.txt";
        DownloadTask task;
        synchronized (server.server().state()) {
            // the server answers nothing while its state is held: the task stays running
            task = manager.submitTask(DownloadTaskBuilder2.create().setTitle("reading-list.txt")
                    .setDescription(url).addResource(url, "reading-list_7.txt"));
            long id = task.getTaskId();
            waitUntil(() -> manager.getTask(id).isDownloading());
            manager.pause(id);
            assertEquals(DownloadStatus.STATUS_PAUSE, manager.getTask(id).getStatus());
        }
        long id = task.getTaskId();
        manager.start(id);
        waitUntil(() -> done.contains(id));
        File file = new File(DownloadConfig.currentFileName, "reading-list_7.txt");
        assertEquals(100, manager.getTask(id).getProgress());
        assertArrayEquals(fetch(url), Files.readAllBytes(file.toPath()));

        manager.removeTask(id, true);
        waitUntil(() -> !file.exists());
        assertNull(manager.getTask(id));
    }

    /** Job 2: an article's attachment page downloads the file, then opens it in another app. */
    @Test
    public void articleAttachmentIsDownloadedAndOpened() throws Exception {
        MainActivity main = startApp();
        Bundle args = new Bundle();
        args.putSerializable("article_fileinfo", attachment("3002"));
        ContainerActivity.start(main, MenuFragmentTag.PlusDownFragment, args);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView button = page.findViewById(R.id.bt_start);
        assertEquals("开始下载", button.getText().toString());

        tap(button);
        waitUntil(() -> "选择应用打开".contentEquals(button.getText()));
        File file = new File(DownloadConfig.currentFileName, "课堂 观察量表_3002.docx");
        assertArrayEquals(fetch(base + "download/attachments/%E8%AF%BE%E5%A0%82%20%E8%A7%82%E5%AF%9F%E9%87%8F%E8%A1%A8.docx"),
                Files.readAllBytes(file.toPath()));

        tap(button);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertFalse(open.getData().toString().contains(" "));
    }

    /** An attachment as an article's detail lists it: the server's entry, its path made absolute. */
    private ArticleDetail.FileInfo attachment(String id) throws Exception {
        for (JsonNode entry : server.server().state().list("articleAttachments")) {
            if (id.equals(entry.path("id").asText())) {
                ObjectNode copy = entry.deepCopy();
                copy.remove("articleId");
                copy.put("path", base + entry.path("path").asText());
                return new ObjectMapper().treeToValue(copy, ArticleDetail.FileInfo.class);
            }
        }
        throw new AssertionError("no attachment " + id);
    }
}
