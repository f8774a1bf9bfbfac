package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import jzvd.Jzvd;
import jzvd.custom.AGVideo;

import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live lessons and video jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Learning centre row "直播课程" -> the circle's live courses; a pull down shows the server's new progress. */
    @Test
    public void circleLiveListFromTheLearningCentreRefreshes() {
        ContainerActivity live = openCircleLiveList();
        assertTrue(shows(root(live), "已学0%"));

        State state = server.server().state();
        synchronized (state) {
            state.list("liveStudyLogs").addObject().put("username", "teacher01")
                    .put("liveId", 811).put("circleId", 601).put("recordId", 0).put("minutes", 45);
        }
        drag(live.findViewById(R.id.srl_lesson), 600);
        awaitShown(() -> shows(root(live), "已学50%"));
    }

    /** MainActivity tab 1: the public live list, ten a page, the next page on a pull up, none after the last. */
    @Test
    public void wideLiveTabPagesThroughThePublicCourses() {
        MainActivity main = startLoggedIn();
        main.onTabSelect(MainActivity.TAB_WIDE_LIVE);
        RecyclerView list = wideList(main);
        awaitShown(() -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(9);
        awaitShown(() -> !list.canScrollVertically(1));
        drag(main.findViewById(R.id.srl_lesson), -600);
        awaitShown(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(shows(root(main), "阅读素养的培养"));
    }

    /** A circle course's detail lists its recorded lessons; a video plays in the player, the live one enters the room. */
    @Test
    public void detailOpensTheVideoAndTheLiveRoom() {
        ContainerActivity live = openCircleLiveList();
        tapText(root(live), "核心素养导向的课堂教学");
        LiveCourseDetailActivity detail = follow(LiveCourseDetailActivity.class);

        tapText(root(detail), "课前导读");
        Intent video = started(AGVideoPlayActivity.class);
        assertEquals("8111", video.getStringExtra("courseContentId"));
        assertTrue(video.getStringExtra("videoUrl").endsWith("/liveVideo/8111.m3u8"));

        tapText(root(detail), "观看直播");
        Intent room = started(LiveLessonEnterActivity.class);
        assertEquals(811, room.getLongExtra("liveCourseId", 0));
        assertEquals(1, server.server().state().list("liveEntries").size());
    }

    /** In the live room: joined through the live SDK, the minute log and the enter/leave times reach the server, back asks before leaving. */
    @Test
    public void liveRoomJoinsLogsMinutesAndLeaveTimes() {
        ContainerActivity live = openCircleLiveList();
        tapText(root(live), "核心素养导向的课堂教学");
        LiveCourseDetailActivity detail = follow(LiveCourseDetailActivity.class);
        tapText(root(detail), "观看直播");
        ActivityController<LiveLessonEnterActivity> controller =
                Robolectric.buildActivity(LiveLessonEnterActivity.class, started(LiveLessonEnterActivity.class)).setup();
        LiveLessonEnterActivity room = controller.get();
        awaitShown(() -> dialogShows(room, "观看直播课程时，请保持在直播播放画面中，请勿切出直播画面，否则学时将不进行记录"));

        room.realChatView.getChatEditText().setText("老师好");
        room.realChatView.getSendButton().performClick();
        assertTrue(shows(room.realChatView, "我：老师好"));

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        State state = server.server().state();
        awaitShown(() -> state.list("liveStudyLogs").size() == 1);
        assertEquals(1, state.list("liveStudyLogs").get(0).path("minutes").asInt());

        controller.pause().stop();
        awaitShown(() -> state.list("liveLeaveTimes").size() == 1);
        controller.restart().resume();
        awaitShown(() -> state.list("liveLeaveTimes").size() == 2);
        assertEquals("0", state.list("liveLeaveTimes").get(0).path("tag").asText());
        assertEquals("1", state.list("liveLeaveTimes").get(1).path("tag").asText());

        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitShown(() -> dialogShows(room, room.getString(R.string.non_wifi_video_no)));
        tap(lastDialog(room).getDialog().findViewById(R.id.btn_right));
        assertTrue(room.isFinishing());
    }

    /** A recorded lesson of a public course opens its page from the server in the web view; mobile data is asked about; leaving is stamped. */
    @Test
    public void recordedLessonOpensInTheWebView() throws Exception {
        MainActivity main = startLoggedIn();
        main.onTabSelect(MainActivity.TAB_WIDE_LIVE);
        tapText(root(main), "作业设计与评价");
        LiveCourseDetailActivity detail = follow(LiveCourseDetailActivity.class);
        tapText(root(detail), "直播回放");
        ActivityController<VideoWebViewActivity> controller =
                Robolectric.buildActivity(VideoWebViewActivity.class, started(VideoWebViewActivity.class)).setup();
        VideoWebViewActivity page = controller.get();

        String url = shadowOf((WebView) page.findViewById(R.id.video_webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("/liveRecord/8141"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("作业设计与评价 - 直播回放"));
        }

        network(ConnectivityManager.TYPE_MOBILE);
        controller.pause().resume();
        awaitShown(() -> dialogShows(page, page.getString(R.string.non_wifi_video_tips)));

        controller.pause().stop();
        State state = server.server().state();
        awaitShown(() -> state.list("liveLeaveTimes").size() == 1);
        assertEquals(814, state.list("liveLeaveTimes").get(0).path("liveId").asLong());
    }

    /** A lesson video plays in the player; leaving keeps the position, and the next start resumes from it. */
    @Test
    public void videoPlaysAndResumesFromTheKeptPosition() {
        ContainerActivity live = openCircleLiveList();
        tapText(root(live), "核心素养导向的课堂教学");
        LiveCourseDetailActivity detail = follow(LiveCourseDetailActivity.class);
        tapText(root(detail), "课前导读");
        Intent intent = started(AGVideoPlayActivity.class);
        AGVideoPlayActivity player = Robolectric.buildActivity(AGVideoPlayActivity.class, intent).setup().get();
        AGVideo video = player.findViewById(R.id.mpJzVideo);
        awaitShown(() -> video.state == Jzvd.STATE_PLAYING);
        assertEquals(600_000, video.getDuration());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        player.onBackPressed();
        long kept = video.getCurrentPositionWhenPlaying();
        assertTrue(kept >= 5000);

        AGVideoPlayActivity again = Robolectric.buildActivity(AGVideoPlayActivity.class, intent).setup().get();
        AGVideo resumed = again.findViewById(R.id.mpJzVideo);
        awaitShown(() -> resumed.state == Jzvd.STATE_PLAYING);
        assertTrue(resumed.getCurrentPositionWhenPlaying() >= kept);
    }

    // ---- the way there ----

    static ContainerActivity openCircleLiveList() {
        MainActivity main = startLoggedIn();
        main.onTabSelect(MainActivity.TAB_LEARNING);
        tapText(root(main), "直播课程");
        ContainerActivity live = follow(ContainerActivity.class);
        awaitShown(() -> shows(root(live), "核心素养导向的课堂教学"));
        return live;
    }

    static RecyclerView wideList(MainActivity main) {
        awaitShown(() -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("WideLiveLiveFragment");
            return fragment != null && fragment.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag("WideLiveLiveFragment").getView().findViewById(R.id.rv_lesson);
    }

    static DialogFragment lastDialog(androidx.fragment.app.FragmentActivity activity) {
        DialogFragment last = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                last = (DialogFragment) fragment;
            }
        }
        return last;
    }

    static boolean dialogShows(androidx.fragment.app.FragmentActivity activity, String text) {
        DialogFragment dialog = lastDialog(activity);
        Dialog shown = dialog == null ? null : dialog.getDialog();
        return shown != null && shows(shown.getWindow().getDecorView(), text);
    }
}
