package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import jzvd.Jzvd;
import jzvd.custom.AGVideo;

import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.*;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live lessons and video jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @After
    public void closeScreens() {
        closeAll();
    }

    /** The learning centre row "直播课程" -> the circle's live courses; a pull down shows the server's new progress. */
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
        drag(wideTab(main).findViewById(R.id.srl_lesson), -600);
        awaitShown(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        awaitShown(() -> shows(wideTab(main), "阅读素养的培养"));
        awaitShown(() -> list.getTranslationY() == 0); // the footer of the last pull has slid back
        drag(wideTab(main).findViewById(R.id.srl_lesson), -600);
        assertTrue(list.getTranslationY() < 0);
        awaitShown(() -> list.getTranslationY() == 0);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.GONE, wideTab(main).findViewById(R.id.vg_empty_container).getVisibility());
    }

    /** A circle course's detail shows the course and its recorded lessons; a lesson video opens the player; back from it the page is reloaded once. */
    @Test
    public void detailListsTheLessonsAndOpensTheVideo() {
        ContainerActivity live = openCircleLiveList();
        tapText(root(live), "核心素养导向的课堂教学");
        ActivityController<LiveCourseDetailActivity> page = open(LiveCourseDetailActivity.class, started(LiveCourseDetailActivity.class));
        LiveCourseDetailActivity detail = page.get();
        awaitShown(() -> shows(root(detail), "课前导读"));
        assertTrue(shows(root(detail), "课例分析"));

        tapText(root(detail), "课前导读");
        Intent video = started(AGVideoPlayActivity.class);
        assertEquals("8111", video.getStringExtra("courseContentId"));
        assertEquals("601", video.getStringExtra("circleId"));
        assertTrue(video.getStringExtra("videoUrl").endsWith("/liveVideo/8111.m3u8"));

        page.pause().stop().restart().resume();
        settle();
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.change_view_id)).getChildCount());
    }

    /** In the live room: joined through the live SDK, the minute log and the enter/leave times reach the server, back asks before leaving. */
    @Test
    public void liveRoomJoinsLogsMinutesAndLeaveTimes() {
        LiveCourseDetailActivity detail = openPublicDetail("新教师如何上好第一节课");
        tapText(root(detail), "观看直播");
        ActivityController<LiveLessonEnterActivity> controller =
                open(LiveLessonEnterActivity.class, started(LiveLessonEnterActivity.class));
        LiveLessonEnterActivity room = controller.get();
        assertEquals(1, server.server().state().list("liveEntries").size());
        awaitShown(() -> dialogShows(room, "观看直播课程时，请保持在直播播放画面中，请勿切出直播画面，否则学时将不进行记录"));

        tap(room.findViewById(R.id.chat));
        room.realChatView.getChatEditText().setText("老师好");
        room.realChatView.getSendButton().performClick();
        awaitShown(() -> shows(room.realChatView, "我：老师好"));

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
        LiveCourseDetailActivity detail = openPublicDetail("作业设计与评价");
        tapText(root(detail), "直播回放");
        ActivityController<VideoWebViewActivity> controller =
                open(VideoWebViewActivity.class, started(VideoWebViewActivity.class));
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
        AGVideoPlayActivity player = openPlayingLessonVideo().get();
        AGVideo video = player.findViewById(R.id.mpJzVideo);
        assertEquals(600_000, video.getDuration());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        player.onBackPressed();
        long kept = video.getCurrentPositionWhenPlaying();
        assertTrue(kept >= 5000);

        AGVideoPlayActivity again = open(AGVideoPlayActivity.class, player.getIntent()).get();
        AGVideo resumed = again.findViewById(R.id.mpJzVideo);
        awaitShown(() -> resumed.state == Jzvd.STATE_PLAYING);
        assertTrue(resumed.getCurrentPositionWhenPlaying() >= kept);
    }

    /** The network drops while a lesson video plays and the user leaves within the second the player waits: no prompt comes up on the closed screen. */
    @Test
    public void videoLeftJustAfterTheNetworkDropsPromptsNothing() {
        ActivityController<AGVideoPlayActivity> controller = openPlayingLessonVideo();
        AGVideoPlayActivity player = controller.get();
        Dialog before = ShadowDialog.getLatestDialog();

        ConnectivityManager cm = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle(); // the screen hears of it
        player.onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** A lesson video paused and resumed without being stopped (a system dialog over it) still hears of the network: on mobile data it pauses and asks. */
    @Test
    public void videoPausedAndResumedStillHearsTheNetwork() {
        ActivityController<AGVideoPlayActivity> controller = openPlayingLessonVideo();
        AGVideoPlayActivity player = controller.get();
        controller.pause().resume();

        network(ConnectivityManager.TYPE_MOBILE);
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing() && shows(prompt.getWindow().getDecorView(), player.getString(R.string.non_wifi_video_tips)));
        assertEquals(Jzvd.STATE_PAUSE, ((AGVideo) player.findViewById(R.id.mpJzVideo)).state);
    }

    // ---- the way there ----

    /** The learning centre's "直播课程" row of project 601, as it opens it: ContainerActivity, tag LiveFragment, the row's arguments. */
    static ContainerActivity openCircleLiveList() {
        startLoggedIn();
        Bundle bundle = new Bundle();
        bundle.putLong("clusterId", 501);
        bundle.putLong("circleId", 601);
        bundle.putLong("syllabusId", 702);
        bundle.putBoolean("is_required", false);
        bundle.putString("syllabusName", "直播课程");
        bundle.putBoolean("is_out_of_date", false);
        bundle.putString("SyllabusType", "liveCourse");
        bundle.putInt("totalCount", 1);
        bundle.putInt("usedCount", 0);
        bundle.putString("endTime", "2099-12-31");
        bundle.putString("cluster_name", "2024年中小学教师全员培训");
        bundle.putBoolean("isShowAssessRequirement", true);
        ContainerActivity.start(RuntimeEnvironment.getApplication(), MenuFragmentTag.LiveFragment, bundle);
        ContainerActivity live = follow(ContainerActivity.class);
        awaitShown(() -> shows(root(live), "核心素养导向的课堂教学"));
        return live;
    }

    /** The course's "课前导读" lesson video from the circle live list, once it plays. */
    static ActivityController<AGVideoPlayActivity> openPlayingLessonVideo() {
        ContainerActivity live = openCircleLiveList();
        tapText(root(live), "核心素养导向的课堂教学");
        LiveCourseDetailActivity detail = follow(LiveCourseDetailActivity.class);
        tapText(root(detail), "课前导读");
        ActivityController<AGVideoPlayActivity> controller = open(AGVideoPlayActivity.class, started(AGVideoPlayActivity.class));
        AGVideo video = controller.get().findViewById(R.id.mpJzVideo);
        awaitShown(() -> video.state == Jzvd.STATE_PLAYING);
        return controller;
    }

    /** The live tab's view (other tabs use the same view ids). */
    static View wideTab(MainActivity main) {
        awaitShown(() -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("WideLiveLiveFragment");
            return fragment != null && fragment.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag("WideLiveLiveFragment").getView();
    }

    /** The live tab, then the detail of the public course with this title. */
    static LiveCourseDetailActivity openPublicDetail(String title) {
        MainActivity main = startLoggedIn();
        main.onTabSelect(MainActivity.TAB_WIDE_LIVE);
        RecyclerView list = wideList(main);
        awaitShown(() -> list.getAdapter().getItemCount() > 0);
        awaitShown(() -> {
            if (shows(wideTab(main), title)) {
                return true;
            }
            list.scrollBy(0, 150); // the user scrolls down to the course
            return false;
        });
        tapText(wideTab(main), title);
        return follow(LiveCourseDetailActivity.class);
    }

    static RecyclerView wideList(MainActivity main) {
        return wideTab(main).findViewById(R.id.rv_lesson);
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
