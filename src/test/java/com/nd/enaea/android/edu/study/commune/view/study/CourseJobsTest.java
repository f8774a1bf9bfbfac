/*
 * Runs the course jobs end to end through the app's screens: elective lists with category filter
 * and deletion, course selection and its save, video study with heartbeat and position, comments,
 * articles, iCourse and AI pages, and analytics points. Screens are opened and followed through
 * the CourseScreens and LiveScreens helpers. Outcomes are checked both on screen and in the stub
 * server's State. select writes extra course selections into that same State before a test opens
 * its screens, so the lists load them. tearDown undoes the RxJava scheduler hook that one test
 * installs, so it doesn't carry over.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.Manifest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import jzvd.Jzvd;
import jzvd.custom.AGVideo;
import jzvd.custom.JzVideoListener;

import static com.nd.enaea.android.edu.study.commune.view.study.CourseScreens.confirm;
import static com.nd.enaea.android.edu.study.commune.view.study.CourseScreens.longPress;
import static com.nd.enaea.android.edu.study.commune.view.study.CourseScreens.row;
import static com.nd.enaea.android.edu.study.commune.view.study.CourseScreens.send;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.awaitShown;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.follow;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.started;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.tap;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.tapText;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static com.nd.enaea.android.testing.ScreenSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * The stub server's state lists, read by assertions and written by select.
     */
    private State state;

    @Before
    public void setUp() {
        state = server.server().state();
    }

    @After
    public void tearDown() {
        // Removes the TestScheduler handler set in the study test; if it stayed, timed computation
        // work in later tests would only run when that scheduler was advanced.
        RxJavaPlugins.reset();
        LiveScreens.closeAll();
    }

    /** My courses of the elective syllabus: filter by category, open a course, delete one. */
    @Test
    public void myCoursesFilterOpenAndDelete() throws Exception {
        // Courses 806 and 807 join the earlier selection 805, so the list starts with three
        // selections.
        select(806);
        select(807);
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("选修课程");
        awaitShown(() -> shows(root(lessons), "信息技术与课堂融合") && shows(root(lessons), "古诗文教学"));

        // The container's first fragment is the LessonFragment; its popupWindow field holds the
        // category list.
        LessonFragment fragment = (LessonFragment) lessons.getSupportFragmentManager().getFragments().get(0);
        tap(lessons.findViewById(R.id.tv_header_title));
        ListView categories = fragment.popupWindow.getContentView().findViewById(R.id.listView);
        // The category popup lists three entries; item 2 is clicked (position and id both 2),
        // which shows course 807 and hides 806.
        awaitShown(() -> categories.getCount() == 3);
        categories.performItemClick(categories, 2, 2);
        awaitShown(() -> shows(root(lessons), "互动课件制作") && !shows(root(lessons), "古诗文教学"));

        tapText(root(lessons), "信息技术与课堂融合");
        // Tapping course 805 starts CourseStudyActivity with the course as the serializable
        // "course_info" extra.
        assertEquals(805, ((StudyCenterForMobile) started(CourseStudyActivity.class).getSerializableExtra("course_info")).getCourseId());

        // A long press on 807 plus confirm deletes that selection, taking the server's list from
        // three entries to two.
        longPress(root(lessons), "互动课件制作");
        confirm();
        awaitShown(() -> state.list("courseSelections").size() == 2 && !shows(root(lessons), "互动课件制作"));
    }

    /** Course selection from the syllabus: pick a course, see the totals, save, see it in my courses. */
    @Test
    public void courseSelectionSavedShowsInMyCourses() {
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("选修课程");
        awaitShown(() -> shows(root(lessons), "信息技术与课堂融合"));
        // tv_header_right opens the course selection screen. Only the earlier selection 805 exists
        // in this test, so ticking 806 makes two.
        tap(lessons.findViewById(R.id.tv_header_right));
        ContainerActivity selection = follow(ContainerActivity.class);
        tapText(root(selection), "古诗文教学");
        TextView time = selection.findViewById(R.id.tv_course_time);
        awaitShown(() -> time.getText().toString().endsWith("已选60分钟")); // 805 chosen before (30) and 806 (30)
        // tv_selected opens the list of ticked courses; pressing tv_selected there saves it and
        // finishes both screens, leaving 805 and 806 in the state.
        tap(selection.findViewById(R.id.tv_selected));
        ContainerActivity list = follow(ContainerActivity.class);
        awaitShown(() -> shows(root(list), "古诗文教学"));
        tap(list.findViewById(R.id.tv_selected));
        awaitShown(() -> state.list("courseSelections").size() == 2 && list.isFinishing() && selection.isFinishing());
        awaitShown(() -> shows(root(lessons), "古诗文教学"));
    }

    /** The course selection screen rebuilt (a rotation) shows its category's courses again. */
    @Test
    public void courseSelectionRebuiltShowsItsCoursesAgain() {
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("选修课程");
        awaitShown(() -> shows(root(lessons), "信息技术与课堂融合"));
        tap(lessons.findViewById(R.id.tv_header_right));
        // The screen is opened from the started intent as a controller rather than with follow, so
        // recreate can rebuild it as a rotation would.
        ActivityController<ContainerActivity> selection = LiveScreens.open(ContainerActivity.class, started(ContainerActivity.class));
        awaitShown(() -> shows(root(selection.get()), "古诗文教学"));
        selection.recreate();
        awaitShown(() -> shows(root(selection.get()), "古诗文教学"));
    }

    /** A course unticked again on the selected list is not saved with the others. */
    @Test
    public void courseUntickedOnTheSelectedListIsNotSaved() {
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("选修课程");
        awaitShown(() -> shows(root(lessons), "信息技术与课堂融合"));
        tap(lessons.findViewById(R.id.tv_header_right));
        ContainerActivity selection = follow(ContainerActivity.class);
        tapText(root(selection), "古诗文教学");
        // Ticks both 806 and 807; the second list is where 807 is unticked again.
        tapText(root(selection), "互动课件制作");
        tap(selection.findViewById(R.id.tv_selected));
        ContainerActivity list = follow(ContainerActivity.class);
        awaitShown(() -> shows(root(list), "古诗文教学") && shows(root(list), "互动课件制作"));
        tapText(root(list), "互动课件制作");
        tap(list.findViewById(R.id.tv_selected));
        awaitShown(() -> list.isFinishing());
        // Every saved selection must differ from 807, and 806 must be among them.
        boolean has806 = false;
        for (JsonNode chosen : state.list("courseSelections")) {
            assertTrue(chosen.path("courseId").asLong() != 807);
            has806 |= chosen.path("courseId").asLong() == 806;
        }
        assertTrue(has806);
    }

    /**
     * A course opened from my courses: contents, a content played with its position kept,
     * a minute of study sent by the heartbeat's count and seen in the contents, the introduction,
     * sharing.
     */
    @Test
    public void courseStudyPlaysCountsAMinuteAndKeepsThePosition() {
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler work now runs only when clock is advanced, which lets the test
        // move the study heartbeat by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("必修课程");
        tapText(root(lessons), "阅读教学设计");
        CourseStudyActivity course = follow(CourseStudyActivity.class);
        tapText(root(course), "阅读教学的目标");
        AGVideo player = course.findViewById(R.id.jzVideo);
        awaitShown(() -> player.state == Jzvd.STATE_PLAYING);
        // Advancing 61 seconds passes one full minute of heartbeat time.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        awaitShown(() -> shows(root(course), "已学5%")); // 60 of 1200 seconds
        // The position must reach at least 2000 ms, so that a restart from zero on the other
        // content is told apart.
        awaitShown(() -> player.getCurrentPositionWhenPlaying() >= 2000);
        long position = player.getCurrentPositionWhenPlaying();

        tapText(root(course), "课堂活动设计");
        assertTrue(player.getCurrentPositionWhenPlaying() < position); // another content, from its start
        tapText(root(course), "阅读教学的目标");
        assertTrue(player.getCurrentPositionWhenPlaying() >= position); // back where it was left

        tapText(root(course), "简介");
        awaitShown(() -> shows(root(course), "从文本解读到课堂活动的阅读教学设计方法。"));
        // The player's private videoListener is fetched by reflection, and its shareClick opens
        // the share dialog.
        ReflectionHelpers.<JzVideoListener>getField(player, "videoListener").shareClick();
        awaitShown(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        awaitShown(() -> "分享失败".equals(toastText())); // the stand-in has no QQ installed
    }

    /** Comments on a course: list, post, reply, open the replies, delete a reply and a comment. */
    @Test
    public void commentsArePostedRepliedToAndDeleted() {
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("必修课程");
        tapText(root(lessons), "新课标解读");
        CourseStudyActivity course = follow(CourseStudyActivity.class);
        tapText(root(course), "评论");
        awaitShown(() -> shows(root(course), "讲得很清楚，对备课很有帮助。"));

        tap(course.findViewById(R.id.rl_reply));
        send("备课时可以参考这门课。");
        awaitShown(() -> shows(root(course), "备课时可以参考这门课。"));
        // Replies to the existing comment through its row's tv_reply button.
        tap(row(root(course), "讲得很清楚，对备课很有帮助。").findViewById(R.id.tv_reply));
        send("谢谢分享");

        // The reply link counts two replies; the detail screen lists them, and deleting one leaves
        // comment 5001 with a single response on the server.
        tapText(root(course), "共2条回复");
        ContainerActivity detail = follow(ContainerActivity.class);
        tap(row(root(detail), "谢谢分享").findViewById(R.id.iv_text_rl));
        confirm();
        awaitShown(() -> !shows(root(detail), "谢谢分享") && state.find("comments", "id", 5001).path("responses").size() == 1);

        tap(row(root(course), "备课时可以参考这门课。").findViewById(R.id.rl_delete));
        confirm();
        // The comment must be gone both from the screen and from the server's comments JSON as a
        // whole.
        awaitShown(() -> !shows(root(course), "备课时可以参考这门课。") && !state.list("comments").toString().contains("备课时可以参考这门课。"));
    }

    /** The articles of a course's topic; one that is a PDF is fetched and shown. */
    @Test
    public void courseArticlesShowTheirPdf() {
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("必修课程");
        tapText(root(lessons), "新课标解读");
        CourseStudyActivity course = follow(CourseStudyActivity.class);
        tapText(root(course), "文章");
        tapText(root(course), "核心素养导向的课堂评价（PDF）");
        // The article's PDF is written to temp.pdf in the cache directory; a non-empty file and a
        // shown pdfView mean it was fetched and displayed.
        File pdf = new File(course.getCacheDir(), "temp.pdf");
        awaitShown(() -> pdf.length() > 0 && ShadowDialog.getLatestDialog().findViewById(R.id.pdfView).isShown());
    }

    /**
     * An iCourse of my courses shows its page from the server and sends its minute of
     * study; then a content of a course with AI open shows the two AI tabs' pages.
     */
    @Test
    public void iCourseCountsItsMinuteAndAiTabsLoadTheirPages() throws Exception {
        // Selecting 807 makes it an elective course of mine; opening it first shows a tip dialog
        // with a btn button.
        select(807);
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("选修课程");
        tapText(root(lessons), "互动课件制作");
        awaitShown(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn)); // the iCourse tip
        WebView icourse = follow(Html5CurrencyActivity.class).findViewById(R.id.html5_currency_webview);
        awaitShown(() -> shadowOf(icourse).getLastLoadedUrl() != null);
        assertTrue(page(shadowOf(icourse).getLastLoadedUrl()).contains("互动课件制作"));
        // The web page's minute is timed on the main looper rather than through RxJava, so the
        // looper is run 61 seconds ahead; the study log for content 8071 should then hold 60
        // seconds.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        awaitShown(() -> state.find("studyLogs", "courseContentId", 8071) != null
                && state.find("studyLogs", "courseContentId", 8071).path("seconds").asInt() == 60);

        tapText(root(CourseScreens.openAgainFromLearningCentre("必修课程")), "新课标解读");
        CourseStudyActivity course = follow(CourseStudyActivity.class);
        tapText(root(course), "第一讲 课程理念");
        // img_ai opens the AI panel showing the mwv_ai_easy page; tv_yixueleban switches to
        // mwv_ai_com, which has to become shown before its URL counts.
        tap(course.findViewById(R.id.img_ai));
        WebView easy = course.findViewById(R.id.mwv_ai_easy);
        awaitShown(() -> shadowOf(easy).getLastLoadedUrl() != null);
        assertTrue(page(shadowOf(easy).getLastLoadedUrl()).contains("第一讲 课程理念"));
        tap(course.findViewById(R.id.tv_yixueleban));
        WebView companion = course.findViewById(R.id.mwv_ai_com);
        awaitShown(() -> companion.isShown() && shadowOf(companion).getLastLoadedUrl() != null);
        assertTrue(page(shadowOf(companion).getLastLoadedUrl()).contains("第一讲 课程理念"));
    }

    /**
     * Analytics: a login on the login screen and a course video's play reach the analytics
     * points of the stand-in server, the play with its point type; the play's flush sends both, to
     * the address the play set.
     */
    @Test
    public void aLoginAndAVideoPlayReachTheAnalyticsPoints() {
        // Without the network-state permission, the analytics code could not check connectivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE); // granted at install
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("必修课程");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.cet_login_idcard)).setText("teacher01");
        ((EditText) login.findViewById(R.id.cet_login_password)).setText("teacher123");
        // The tips checkbox is tapped only when the static flag is false; being static, its value
        // can carry over from an earlier test.
        if (!ReflectionHelpers.<Boolean>getStaticField(LoginActivity.class, "secretTipsChecked")) {
            tap(login.findViewById(R.id.clIv));
        }
        tap(login.findViewById(R.id.btn_login_login));
        // Fails unless the login started MainActivity.
        started(MainActivity.class);

        tapText(root(lessons), "阅读教学设计");
        tapText(root(follow(CourseStudyActivity.class)), "阅读教学的目标");
        // The login point comes first and the play point second. Each is joined into one string,
        // so a mismatch shows all of its fields at once.
        awaitShown(() -> state.list("points").size() >= 2);
        JsonNode loginPoint = state.list("points").get(0);
        assertEquals("register_login grt_point 1001 110", loginPoint.path("event").asText() + " " + loginPoint.path("project").asText() + " "
                + loginPoint.path("properties").path("uid").asInt() + " " + loginPoint.path("properties").path("action").asInt());
        JsonNode playPoint = state.list("points").get(1);
        assertEquals("videoPlay video_point 1001 play start", playPoint.path("event").asText() + " " + playPoint.path("pointType").asText() + " "
                + playPoint.path("properties").path("uid").asInt() + " " + playPoint.path("properties").path("event_type").asText() + " "
                + playPoint.path("properties").path("event_action").asText());
    }

    /** The page the stand-in server serves at the URL, sent as a web view sends it (quoted). */
    private static String page(String url) throws Exception {
        URL path = new URL(url);
        // The URL must point at the stub server's port, so that the page read below comes from
        // that server.
        assertEquals(StubServerRule.PORT, path.getPort());
        // The multi-argument URI constructor percent-encodes characters that are not allowed, and
        // toASCIIString also encodes non-ASCII ones. A path or query holding a Chinese title
        // therefore becomes UTF-8 percent escapes, which URL can open.
        URL quoted = new URL(new java.net.URI(path.getProtocol(), path.getAuthority(), path.getPath(), path.getQuery(), null).toASCIIString());
        // The body is decoded as UTF-8, so the Chinese titles asserted with contains match.
        return new String(quoted.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A course of the elective syllabus 706 chosen earlier by teacher01. */
    private void select(long courseId) {
        // Appends a selection of syllabus 706 for teacher01. It must run before the screens load,
        // because they read the list when opened.
        ObjectNode selection = state.list("courseSelections").addObject();
        selection.put("username", "teacher01");
        selection.put("syllabusId", 706);
        selection.put("courseId", courseId);
    }
}
