/*
 * Tests the rules behind the live-course screens under Robolectric, against the server that
 * StubServerRule provides. Each test drives the app as a user would, through the LiveScreens
 * helpers (start logged in, tap, wait, follow the next started screen) and LiveJobsTest's
 * navigation helpers. Those helpers share three things: the AuthProvider singleton, the shadow
 * application's queue of started intents, and the active network that network() sets. Every screen
 * opened through open is torn down after each test.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.util.MediaUtil;

import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.testing.StubServerRule;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jzvd.Jzvd;
import jzvd.custom.AGVideo;

import static com.nd.enaea.android.edu.study.commune.view.study.LiveJobsTest.dialogShows;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveJobsTest.lastDialog;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveJobsTest.openCircleLiveList;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveJobsTest.openPublicDetail;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveJobsTest.wideList;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveJobsTest.wideTab;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.*;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static com.nd.enaea.android.testing.ScreenSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the live jobs rest on: login, filters, network prompts, transcoding, the dialogs that close a screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {
    /**
     * The lists, titles and row counts asserted below depend on what this server answers.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    @After
    public void closeScreens() {
        // closeAll pauses, stops and destroys every controller that open registered, then empties
        // the list, so no screen from this test outlives it.
        closeAll();
    }

    /** Logged out, the live tab shows only its login overlay; one-tap login being unavailable, its tap opens the login screen. */
    @Test
    public void wideLiveTabNeedsLogin() {
        MainActivity main = startLoggedIn();
        // Logging out after startLoggedIn leaves the app initialized and past the consent dialog,
        // but with no session.
        AuthProvider.INSTANCE.logout();
        // The tab is selected only after logout, so it draws in its logged-out state.
        main.onTabSelect(MainActivity.TAB_WIDE_LIVE);
        // tapText waits for the text, lets a second pass so the tap is not dropped, then clicks
        // the nearest ancestor that has a click listener.
        tapText(wideTab(main), "登录后观看直播课堂，点击登录");
        // started drains the started-intent queue, skipping other screens, until it finds a
        // LoginActivity intent; it fails if none comes.
        started(LoginActivity.class);
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }

    /** The status filter asks the server for that status only and relabels the list. */
    @Test
    public void wideLiveFilterShowsOneStatus() {
        MainActivity main = startLoggedIn();
        main.onTabSelect(MainActivity.TAB_WIDE_LIVE);
        RecyclerView list = wideList(main);
        // awaitShown advances the main looper 100 ms per poll until the first page of 10 rows is
        // bound.
        awaitShown(() -> list.getAdapter().getItemCount() == 10);

        tap(wideTab(main).findViewById(R.id.tv_head));
        // The filter menu is a PopupWindow, so it is found through the shadow application rather
        // than the view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(popup.getContentView(), "未开始");
        // The list drops from 10 rows to 5 once the filtered answer arrives.
        awaitShown(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(shows(wideTab(main), "心理健康教育入门"));
        assertEquals("未开始", ((android.widget.TextView) wideTab(main).findViewById(R.id.tv_head)).getText().toString());
    }

    /** A content still being transcoded does not play; on mobile data a video plays only after the user agrees. */
    @Test
    public void videoWaitsForTranscodingAndForConsentOnMobileData() {
        ContainerActivity live = openCircleLiveList();
        tapText(root(live), "核心素养导向的课堂教学");
        // follow opens the intent the app started as a registered controller, because Robolectric
        // does not launch started activities on its own.
        LiveCourseDetailActivity detail = follow(LiveCourseDetailActivity.class);

        tapText(root(detail), "课例分析");
        awaitShown(() -> "转码中，请稍后查看".equals(toastText()));
        // startedNone consumes the started queue, so later started() calls see only intents issued
        // after this point.
        assertTrue(startedNone(AGVideoPlayActivity.class));

        // Switched to mobile data only now, so the transcoding case above ran on Wi-Fi and only
        // the second video meets the prompt.
        network(ConnectivityManager.TYPE_MOBILE);
        tapText(root(detail), "课前导读");
        awaitShown(() -> dialogShows(detail, detail.getString(R.string.non_wifi_video_tips)));
        assertTrue(startedNone(AGVideoPlayActivity.class));
        // btn_right is the dialog's consenting button; only after it does the player start.
        tap(lastDialog(detail).getDialog().findViewById(R.id.btn_right));
        // The content id 8111 in the URL is the same id the downloaded-lesson test builds its file
        // name from.
        assertTrue(started(AGVideoPlayActivity.class).getStringExtra("videoUrl").endsWith("/liveVideo/8111.m3u8"));
    }

    /** When the teacher closes the live, confirming the notice returns 222 and the detail hides its watch button. */
    @Test
    public void closedLiveHidesTheWatchButton() {
        LiveCourseDetailActivity detail = openPublicDetail("新教师如何上好第一节课");
        tapText(root(detail), "观看直播");
        // The intent is kept so the room's result can be delivered back against it.
        Intent intent = started(LiveLessonEnterActivity.class);
        LiveLessonEnterActivity room = open(LiveLessonEnterActivity.class, intent).get();
        awaitShown(() -> dialogShows(room, "观看直播课程时，请保持在直播播放画面中，请勿切出直播画面，否则学时将不进行记录"));
        tap(lastDialog(room).getDialog().findViewById(R.id.btn));
        assertFalse(room.isFinishing());

        // onLeave is called directly, standing in for the live SDK's callback.
        room.onLeave(4); // the live SDK: the teacher closed the live
        awaitShown(() -> dialogShows(room, "直播关闭，退出直播"));
        tap(lastDialog(room).getDialog().findViewById(R.id.btn));
        assertTrue(room.isFinishing());
        // Result code 222 is what the detail screen reacts to.
        assertEquals(222, shadowOf(room).getResultCode());

        // receiveResult hands the room's result to the detail as an activity result for the intent
        // it started, which is what makes the watch button go away.
        shadowOf(detail).receiveResult(intent, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        assertFalse(shows(root(detail), "观看直播"));
    }

    /** The recorded lesson's notice leaves the page open; a clash with another course's timing closes it. */
    @Test
    public void recordedLessonDialogsCloseOnlyOnAClash() {
        LiveCourseDetailActivity detail = openPublicDetail("作业设计与评价");
        tapText(root(detail), "直播回放");
        Activity page = follow(VideoWebViewActivity.class);
        // follow already returns the requested type.
        VideoWebViewActivity web = (VideoWebViewActivity) page;

        awaitShown(() -> dialogShows(web, "观看直播课程时，请保持在直播播放画面中，请勿切出直播画面，否则学时将不进行记录"));
        tap(lastDialog(web).getDialog().findViewById(R.id.btn));
        assertFalse(web.isFinishing());

        // Posting this event key raises the clash dialog, whose text is the string resource of the
        // same name.
        EventTracker.post("same_a_course_no");
        awaitShown(() -> dialogShows(web, web.getString(R.string.same_a_course_no)));
        tap(lastDialog(web).getDialog().findViewById(R.id.btn));
        assertTrue(web.isFinishing());
    }
    /** A downloaded lesson, opened as the download manager opens it, plays from its file through the local server, with no mobile-data prompt. */
    @Test
    public void downloadedLessonPlaysFromItsFileWithoutTheDataPrompt() throws Exception {
        startLoggedIn();
        // Mobile data is made active after startLoggedIn set Wi-Fi, so the player opens under the
        // condition that would otherwise prompt.
        network(ConnectivityManager.TYPE_MOBILE);
        // The title key is built from course 811, content 8111 and circle 601, the same ids passed
        // as extras below.
        String titles = MediaUtil.getTitles(811, 8111, 601);
        // Writes a playlist of two segments, 10.0 s and 8.0 s, into the file that MediaUtil names
        // for that key.
        Files.write(MediaUtil.createFile(titles, ".m3u8", RuntimeEnvironment.getApplication()).toPath(),
                "#EXTM3U\n#EXTINF:10.0,\nseg0.ts\n#EXTINF:8.0,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AGVideoPlayActivity.class);
        intent.putExtra("titles", titles);
        intent.putExtra("title", "课前导读");
        intent.putExtra("isLocalPlay", true);
        intent.putExtra("circleId", "601");
        intent.putExtra("courseId", "811");
        intent.putExtra("courseContentId", "8111");

        AGVideoPlayActivity player = open(AGVideoPlayActivity.class, intent).get();
        AGVideo video = player.findViewById(R.id.mpJzVideo);
        awaitShown(() -> video.state == Jzvd.STATE_PLAYING);
        // The duration is the sum of the segments: 10.0 + 8.0 = 18.0 s, or 18,000 ms.
        assertEquals(18_000, video.getDuration());
        // A loopback URL shows that the file is served through the local server rather than read
        // by path.
        assertTrue(video.getDataSource().getUrl().startsWith("http://127.0.0.1:"));
        tapText(video, "暂停");
        assertEquals(Jzvd.STATE_PAUSE, video.state);
        // Passes when no dialog was ever shown, or when the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
