/*
 * Drives the home area's user journeys under Robolectric, each test logging in as teacher01
 * against the server the StubServerRule starts, working the screens through the HomeScreens
 * helpers, then checking both the UI and that server's JSON state. The @Before method logs out,
 * logs in and keeps the server State, so a test can edit the data before navigating and assert on
 * what the app wrote afterwards. Journeys that leave MainActivity go through ContainerActivity
 * screens picked up by fragment tag, or through started intents that the test opens itself. The
 * static wheel, shown and drag helpers find WheelViews in a dialog's view tree and move them with
 * synthetic touches.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.pickerview.lib.WheelView;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.ScreenSupport;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.follow;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.followContainer;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.tap;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.tapText;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the home area, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall phone: whole lists are laid out
public class HomeJobsTest {
    /**
     * A fresh server for each test; start() reads its data through server.server().state().
     */
    @Rule
    public final StubServerRule server = new StubServerRule();
    private MainActivity main;
    /**
     * Shared with the app through the server: tests seed it before opening a screen and assert on
     * it after the app has sent its requests.
     */
    private State state;

    @Before
    public void start() {
        // AuthProvider.INSTANCE outlives a single test, so logging out first makes the login below
        // start from a guest.
        AuthProvider.INSTANCE.logout();
        main = HomeScreens.startLoggedIn("teacher01", "teacher123");
        // Read only after login, so it is the state of the server this test's rule started.
        state = server.server().state();
    }

    /**
     * Jackson's path yields a missing node rather than null, so callers' asText() gives an empty
     * string when the profile or field is absent.
     */
    private JsonNode profile() {
        return state.user("teacher01").path("profile");
    }

    /**
     * Selects tab 4, which the tests use as Mine, and waits until the entry view is in the
     * hierarchy, because the tab's views appear only after the switch; then taps it and returns
     * the container opened with the given fragment tag.
     */
    private ContainerActivity openFromMine(int entry, MenuFragmentTag tag) {
        main.onTabSelect(4);
        waitUntil(() -> main.findViewById(entry) != null);
        tap(main.findViewById(entry));
        return followContainer(tag);
    }

    /** The learning centre sends a user without a project to My projects; the chosen one's syllabus opens its screens. */
    @Test
    public void chosenProjectsSyllabusRowOpensItsScreen() {
        View learning = HomeScreens.chooseProject();
        assertEquals(601, ClusterCache.getCluster().getCircleId());
        waitUntil(() -> learning.findViewById(R.id.img_header_rights).getVisibility() == View.VISIBLE); // unread notices
        tapText(learning, "结业考试");
        ContainerActivity exams = followContainer(MenuFragmentTag.test_paper);
        // Both IDs travel as long extras; the 0 default makes a missing extra fail the comparison
        // instead of throwing.
        assertEquals(601, exams.getIntent().getLongExtra("circleId", 0));
        assertEquals(704, exams.getIntent().getLongExtra("syllabusId", 0));
    }

    /** Mine shows the user and the unread badge; a message read there clears one. */
    @Test
    public void mineShowsTheUserAndPushMessagesTurnRead() {
        main.onTabSelect(4);
        // All three conditions must hold in the same poll: the tab is inflated, the user's name is
        // shown and the unread badge is visible.
        waitUntil(() -> main.findViewById(R.id.tv_notice) != null && shows(root(main), "李明") && main.findViewById(R.id.tv_notice_remain).getVisibility() == View.VISIBLE);

        tapText(root(main), "消息通知");
        ContainerActivity list = followContainer(MenuFragmentTag.message_push_list);
        tapText(root(list), "平台维护通知");
        ContainerActivity detail = followContainer(MenuFragmentTag.message_push_list_detail);
        waitUntil(() -> shows(root(detail), "本周六 22:00 至 24:00 平台维护，期间暂停学习。"));
        // readBy is turned into JSON text with toString, so contains matches the username inside
        // the array.
        assertTrue(state.find("systemMessages", "id", 951).path("readBy").toString().contains("teacher01"));
    }

    /** A text field is edited on its own screen, saved to the server and to the local user row. */
    @Test
    public void personalInfoTextFieldIsSaved() {
        ContainerActivity info = openFromMine(R.id.tv_personal_info, MenuFragmentTag.PersonalInfoFragment);
        // Read right after openFromMine, while it still refers to the personal info container, so
        // that screen's lifecycle can be driven later.
        org.robolectric.android.controller.ActivityController<ContainerActivity> screen = HomeScreens.lastContainer;
        waitUntil(() -> shows(root(info), "第一中学"));
        tapText(root(info), "工作单位");
        UpdatePersonMessageActivity edit = follow(UpdatePersonMessageActivity.class);
        assertEquals("第一中学", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_content)).setText("实验中学");
        tap(edit.findViewById(R.id.tv_header_right));
        // Waiting for the edit screen to finish before reading the profile gives the save request
        // time to reach the server.
        waitUntil(edit::isFinishing);
        assertEquals("实验中学", profile().path("workUnit").asText());

        // Takes the info screen through pause, stop and restart so its resume path runs again; the
        // local User row is then polled because it is written asynchronously.
        screen.pause().stop().restart().start().resume();
        waitUntil(() -> "实验中学".equals(new Select().from(User.class).where("userName = ?", "teacher01").<User>executeSingle().getWorkUnit()));
    }

    /** A user without a photo URL still sees Mine and the personal info screen. */
    @Test
    public void personalInfoShowsForAUserWithoutPhoto() {
        ((ObjectNode) profile()).remove("accountPhotoUrl");
        // The photo key was removed before any screen loaded, so both screens render with the
        // field absent rather than empty.
        ContainerActivity info = openFromMine(R.id.tv_personal_info, MenuFragmentTag.PersonalInfoFragment);
        waitUntil(() -> shows(root(info), "第一中学"));
    }

    /** Gender from the option wheel, the region and the school level / subject from linked wheels. */
    @Test
    public void genderAndRegionComeFromTheWheels() {
        ContainerActivity info = openFromMine(R.id.tv_personal_info, MenuFragmentTag.PersonalInfoFragment);
        tapText(root(info), "性别");
        // The gender chooser appears as a PopupWindow, not a Dialog, so it is taken from the
        // application shadow's latest popup.
        PopupWindow options = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) options.getContentView().findViewById(R.id.wv_option)).setCurrentItem(1);
        // Submitting with item 1 selected; the wait below expects the server's sex to become male.
        options.getContentView().findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "male".equals(profile().path("sex").asText()));

        // The region picker is a Dialog holding three wheels; the first drives the other two.
        tap(info.findViewById(R.id.unit_location_linearLayout));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // shown returns null until the wheel's adapter is set, so this first wait also covers the
        // picker's data loading.
        waitUntil(() -> "东城区".equals(shown(wheel(picker, 2))));
        // A 50 px upward drag moves the first wheel forward; the item it lands on depends on the
        // wheel's item height, so the test checks the county that results rather than an index.
        drag(wheel(picker, 0), -50f);
        waitUntil(() -> "玄武区".equals(shown(wheel(picker, 2))));
        picker.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "玄武区".equals(profile().path("countyName").asText()));
        // Province and city change along with the county although only the first wheel was
        // dragged, since the wheels are linked.
        assertEquals("江苏省", profile().path("provinceName").asText());
        assertEquals("南京市", profile().path("cityName").asText());

        tap(info.findViewById(R.id.schoolLeveName_linearLayout));
        // getLatestDialog is called again on each poll because the region dialog stays the latest
        // until the level dialog opens.
        waitUntil(() -> "小学".equals(shown(wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0))));
        View levels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The level wheel is dragged before the subject wheel, whose items follow the chosen
        // level.
        drag(wheel(levels, 0), -50f);
        drag(wheel(levels, 1), -50f);
        levels.findViewById(R.id.btnSubmit).performClick();
        // Polls the subject, then reads the level once; this relies on both fields being saved by
        // the same submit.
        waitUntil(() -> "物理".equals(profile().path("subjectName").asText()));
        assertEquals("初中", profile().path("schoolLevelName").asText());
    }

    /** The learning centre header opens the project's notices; a notice read there is marked. */
    @Test
    public void projectNoticeIsReadFromTheList() {
        View learning = HomeScreens.chooseProject();
        tap(learning.findViewById(R.id.tv_header_rights));
        ContainerActivity notices = followContainer(MenuFragmentTag.ProjectNoticeFragment);
        tapText(root(notices), "【通知】开班通知");
        ContainerActivity detail = followContainer(MenuFragmentTag.NoticePlanDetailFragment);
        // Waiting for the detail's text before checking readBy gives the detail request time to
        // reach the server.
        waitUntil(() -> shows(root(detail), "2024-03-01 09:00:00"));
        // get(0) relies on the tapped notice being the first in cluster 601's notices.
        assertTrue(state.find("clusters", "circleId", 601).path("notices").get(0).path("readBy").toString().contains("teacher01"));
    }

    /** A study card from Mine adds its project and goes back to the learning centre. */
    @Test
    public void studyCardAddsItsProject() {
        ContainerActivity card = openFromMine(R.id.tv_bind_card, MenuFragmentTag.useStudyCard);
        ((EditText) card.findViewById(R.id.cet_login_bindcard)).setText("6001200030004000");
        tap(ScreenSupport.find(root(card), "绑定"), 3100);
        waitUntil(card::isFinishing);
        // The card registered for circle 602 now records teacher01 as its user.
        assertEquals("teacher01", state.find("courseCards", "circleId", 602).path("usedBy").asText());
        // The intent that returns to the home screen carries checkedId 2; the -1 default fails the
        // check if the extra is missing.
        assertEquals(2, HomeScreens.awaitStarted().getIntExtra("checkedId", -1));
    }

    /** The theory tab's header opens the college chooser; the chosen college is kept and heads the tab. */
    @Test
    public void collegeIsChosenFromTheTheoryTab() {
        View headers = HomeScreens.tab("TheoryFragment").findViewById(R.id.frg_headers);
        tap(headers.findViewById(R.id.tv_header_right));
        // Robolectric records the started intent without launching it, so the chooser is built
        // below from that intent; setup runs create, start and resume.
        Intent choosing = HomeScreens.awaitStarted();
        FirstChooseAppActivity chooser = org.robolectric.Robolectric.buildActivity(FirstChooseAppActivity.class, choosing).setup().get();
        tap(chooser.findViewById(R.id.politics));
        // Tapping a college finishes the chooser at once, with no waiting.
        assertTrue(chooser.isFinishing());

        // Main is brought back to started before the result is delivered, as on a real return from
        // the chooser.
        HomeScreens.mainScreen.restart().start();
        shadowOf(main).receiveResult(choosing, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The chosen id is kept where CommuneUtils reads it, and the theory header's left text
        // shows the college name.
        assertEquals(R.id.politics, com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils.getSelectedId(main));
        assertEquals(main.getString(R.string.politics), ((android.widget.TextView) headers.findViewById(R.id.tv_header_lefts)).getText().toString());
    }

    /** Mine's portfolio entry lists the projects; the chosen one's assessment is shared as an image, saved as a picture, and an item's detail shows. */
    @Test
    public void portfolioShowsTheAssessmentAndItsItems() {
        ContainerActivity projects = openFromMine(R.id.tv_record, MenuFragmentTag.MineProjectFragment);
        tapText(root(projects), "2024年中小学教师全员培训");
        ContainerActivity portfolio = followContainer(MenuFragmentTag.StudyPortfolioFragment);
        waitUntil(() -> shows(root(portfolio), "我的课堂-必修课程"));
        // Opening a project's portfolio from Mine leaves no project chosen in ClusterCache.
        assertTrue(ClusterCache.getCluster() == null);
        // Storage permissions are granted up front so that saving the image later can write.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(portfolio.findViewById(R.id.ll_study_portfolio_share));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        Intent shared = HomeScreens.awaitStarted();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The share intent is addressed to one app's package, not to a chooser.
        assertEquals("com.tencent.mm", shared.getComponent().getPackageName());
        tap(portfolio.findViewById(R.id.ll_study_portfolio_share));
        // The dialog is known to exist from the first share, so only its showing state is polled.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片");
        // The toast helper reads text from the app's own toast layout as well as from plain
        // toasts.
        waitUntil(() -> "保存成功".equals(HomeRulesTest.toast()));
        tapText(root(portfolio), "我的课堂-必修课程");
        ContainerActivity detail = followContainer(MenuFragmentTag.StudyPortfolioListDetailFragment);
        waitUntil(() -> shows(root(detail), "新课标解读"));
        assertTrue(shows(root(detail), "已完成"));
        assertTrue(shows(root(detail), "未完成"));
    }

    /** An activity item that has no resources yet is listed in the portfolio. */
    @Test
    public void portfolioListsAnActivityWithoutResources() {
        ((ArrayNode) state.find("clusters", "circleId", 601).path("syllabus")).insertObject(0)
                .put("syllabusId", 799).put("syllabusName", "校本活动").put("syllabusType", "activity").put("isRequired", false)
                .putArray("items");
        // The syllabus inserted at index 0 is of type activity with an empty items array.
        ContainerActivity projects = openFromMine(R.id.tv_record, MenuFragmentTag.MineProjectFragment);
        tapText(root(projects), "2024年中小学教师全员培训");
        ContainerActivity portfolio = followContainer(MenuFragmentTag.StudyPortfolioFragment);
        // Both rows must show, so the empty item cannot hide the rows after it.
        waitUntil(() -> shows(root(portfolio), "我的课堂-校本活动") && shows(root(portfolio), "我的课堂-必修课程"));
    }

    /** The portfolio's certificate page loads for the session; a photo for it is uploaded. */
    @Test
    public void certificatePhotoIsUploaded() throws Exception {
        ContainerActivity projects = openFromMine(R.id.tv_record, MenuFragmentTag.MineProjectFragment);
        tapText(root(projects), "2024年中小学教师全员培训");
        ContainerActivity portfolio = followContainer(MenuFragmentTag.StudyPortfolioFragment);
        tap(portfolio.findViewById(R.id.tv_header_right));
        CertificateActivity certificate = follow(CertificateActivity.class);
        android.webkit.WebView page = certificate.findViewById(R.id.certificate_webview);
        // The WebView loads asynchronously; its shadow records the last URL it was asked to load.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("certificateForMobile/page?circleId=601"));

        tap(certificate.findViewById(R.id.tv_header_right));
        // HomeScreens.lastScreen refers to the certificate screen followed above and returns the
        // file written as the picked picture.
        java.io.File photo = HomeScreens.pickAndCropPicture(HomeScreens.lastScreen);
        // certificatePhotos is keyed by the circle id as text, "601"; its value is the id of an
        // upload record.
        waitUntil(() -> state.user("teacher01").path("certificatePhotos").has("601"));
        long kept = state.user("teacher01").path("certificatePhotos").path("601").asLong();
        // The stored upload's size must equal the local file's length in bytes.
        assertEquals(photo.length(), state.find("uploads", "id", kept).path("size").asLong());
    }

    /** Mine's avatar is picked from the album, cropped, uploaded and kept for the user. */
    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        main.onTabSelect(4);
        waitUntil(() -> main.findViewById(R.id.iv_user) != null);
        tap(main.findViewById(R.id.iv_user));
        HomeScreens.pickAndCropPicture(HomeScreens.mainScreen);
        // Polls until the URL is non-empty; a missing field reads as an empty string.
        waitUntil(() -> !profile().path("accountPhotoUrl").asText().isEmpty());
        String avatar = profile().path("accountPhotoUrl").asText();
        // Mine deletes the cropped file once uploaded; the crop stand-in wrote it as the picked picture
        java.io.File picked = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.jpg");
        // Fetches the avatar from the URL the server stored; try-with-resources closes the stream
        // even when the assertion fails.
        try (java.io.InputStream served = new java.net.URL(avatar).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(picked.toPath()), served.readAllBytes());
        }
        // back from the crop screen Mine also refreshes the user, and that answer may land after the
        // upload's: the next visit shows and keeps what the server holds
        main.onTabSelect(0);
        main.onTabSelect(4);
        // Polls the local User row until it holds the same URL as the server.
        waitUntil(() -> avatar.equals(new Select().from(User.class).where("userName = ?", "teacher01").<User>executeSingle().getAccountPhotoUrl()));
    }

    /**
     * Collects every WheelView under view depth first, children in order, and returns the
     * index-th; for the region picker index 2 is the county wheel, as the waits above show, and a
     * smaller tree throws IndexOutOfBoundsException.
     */
    static WheelView wheel(View view, int index) {
        java.util.List<WheelView> wheels = new java.util.ArrayList<>();
        collect(view, wheels);
        return wheels.get(index);
    }

    /**
     * A WheelView is added without looking inside it, so a wheel nested in another wheel would be
     * skipped.
     */
    private static void collect(View view, java.util.List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    static String shown(WheelView wheel) {
        // Returns null rather than throwing while the adapter is unset, so a waitUntil comparing
        // with equals simply stays false.
        return wheel.getAdapter() == null ? null : wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /** A finger moving the wheel by dy pixels. */
    static void drag(View wheel, float dy) {
        // Touches at x 10 and the vertical centre, with events at 0, 10 and 20 ms; for a 300 px
        // tall wheel y is 150 and dy -50 moves the finger up to 100.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }
}
