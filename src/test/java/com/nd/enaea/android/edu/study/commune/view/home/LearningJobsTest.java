package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.awaitStarted;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.follow;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.followContainer;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.prompt;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.returnToMain;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.tap;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.tapText;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.find;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learning centre's own jobs: recent study, the prompts it leads to, its banners and header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LearningJobsTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private State state;

    @Before
    public void start() {
        AuthProvider.INSTANCE.logout();
        HomeScreens.startLoggedIn("teacher01", "teacher123");
        state = server.server().state();
    }

    /** The learning centre after a project is chosen, past its first-use guide (prompts show from then on). */
    private View learningCentre() {
        View learning = HomeScreens.chooseProject();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return learning;
    }

    /** The user has put off the project's notices: no notice prompt comes before the one a syllabus tap shows. */
    private void noticesPutOff() {
        for (com.fasterxml.jackson.databind.JsonNode notice : state.find("clusters", "circleId", 601).path("notices")) {
            ((ObjectNode) notice).withArray("seenBy").add("teacher01");
        }
    }

    /** The form a syllabus tap sends a user with missing required fields to, through its prompt. */
    private ContainerActivity requiredInfoForm() {
        noticesPutOff();
        tapText(learningCentre(), "结业考试");
        tap(prompt().findViewById(R.id.btn_top));
        return followContainer(MenuFragmentTag.PersonalInfoPerfectFragment);
    }

    /** The form's row with this label, once shown, tapped; the picker dialog it opens is confirmed as it opens. */
    private static void confirmDialogPickerOf(ContainerActivity form, String label) {
        waitUntil(() -> shows(root(form), label));
        tap(((View) find(root(form), label).getParent()).findViewById(R.id.ll_personal_tv));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    /** The course studied last shows in the recent-study bar, which opens it and can be closed. */
    @Test
    public void recentStudyBarOpensTheCourseAndCloses() {
        state.root().with("lastStudyLog").putObject("teacher01").put("courseContentId", 8011);
        View learning = HomeScreens.chooseProject();
        tapText(learning, "必修课程");
        ContainerActivity lessons = followContainer(MenuFragmentTag.LessonFragment);
        waitUntil(() -> shows(root(lessons), "新课标解读"));
        HomeScreens.lastContainer.pause().stop().destroy();
        returnToMain(null);

        waitUntil(() -> learning.findViewById(R.id.rl_recent_view).isShown());
        assertEquals("新课标解读", ((TextView) learning.findViewById(R.id.learning_recent_name)).getText().toString());
        tap(learning.findViewById(R.id.learning_recent));
        android.content.Intent course = awaitStarted();
        assertEquals(String.valueOf(course.getExtras()), CourseStudyActivity.class.getName(), course.getComponent().getClassName());
        returnToMain(null);
        tap(learning.findViewById(R.id.learning_shut_img));
        assertTrue(!learning.findViewById(R.id.rl_recent_view).isShown());
        waitUntil(() -> state.user("teacher01").path("closedLastStudy").toString().contains("501_801"));
    }

    /** A project that wants its questionnaire first sends a syllabus tap there; its last step records the answer. */
    @Test
    public void questionnaireComesBeforeTheSyllabus() throws Exception {
        ((ObjectNode) state.find("questionnaires", "circleId", 601)).put("answerFirst", true);
        noticesPutOff();
        tapText(learningCentre(), "结业考试");
        tap(prompt().findViewById(R.id.btn_top));
        QuestionnaireActivity questionnaire = follow(QuestionnaireActivity.class);

        WebView page = questionnaire.findViewById(R.id.questionnaireWebView);
        Matcher last = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8"));
        assertTrue(last.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, last.group(1));
        assertTrue(questionnaire.isFinishing());
        waitUntil(() -> state.find("questionnaires", "circleId", 601).path("answeredBy").toString().contains("teacher01"));
    }

    /** A user missing required fields is sent to fill them (date and option pickers) before the syllabus. */
    @Test
    public void requiredProfileIsFilledBeforeTheSyllabus() {
        state.user("teacher01").put("requiredInfoHasAllFinished", false);
        ContainerActivity form = requiredInfoForm();

        confirmDialogPickerOf(form, "出生日期");
        tap(((View) find(root(form), "民族").getParent()).findViewById(R.id.ll_personal_tv));
        PopupWindow nations = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        nations.getContentView().findViewById(R.id.btnSubmit).performClick();
        tap(form.findViewById(R.id.tv_header_right));

        waitUntil(form::isFinishing);
        ObjectNode user = state.user("teacher01");
        assertTrue(user.path("requiredInfoHasAllFinished").asBoolean());
        assertEquals(LocalDate.now().toString(), user.path("profile").path("bornDate").asText());
        assertEquals("汉族", user.path("profile").path("nation").asText());
    }

    /** A region with no cities (first, so the picker opens on it) is taken as the workplace's whole address. */
    @Test
    public void aProvinceWithoutCitiesIsTakenFromTheAddressPicker() {
        state.user("teacher01").put("requiredInfoHasAllFinished", false);
        state.find("requiredInfo", "circleId", 601).withArray("fields").add("workUnitAddress");
        state.list("regions").insertObject(0).put("id", 71).put("name", "台湾省").put("parentId", 0);
        ContainerActivity form = requiredInfoForm();

        confirmDialogPickerOf(form, "单位所在地");
        waitUntil(() -> shows(root(form), "台湾省"));
    }

    /** The newest unread notice is prompted; put off, it is not prompted again. */
    @Test
    public void noticePromptPutOffIsRemembered() {
        learningCentre();
        returnToMain(null);
        View notice = prompt();
        assertTrue(shows(notice, "第一期简报"));
        tap(notice.findViewById(R.id.btn_bottom));
        waitUntil(() -> state.find("clusters", "circleId", 601).path("notices").get(2).path("seenBy").toString().contains("teacher01"));
    }

    /** The banners open the survey (for this user) and the year report. */
    @Test
    public void bannersOpenTheSurveyAndTheYearReport() {
        View learning = learningCentre();
        tap(learning.findViewById(R.id.bu_investigation_questionnaire));
        InvestigationQuestionnaireActivity survey = follow(InvestigationQuestionnaireActivity.class);
        String surveyUrl = shadowOf((WebView) survey.findViewById(R.id.questionnaireWebView)).getLastLoadedUrl();
        assertTrue(surveyUrl, surveyUrl.contains("survey/sv2024?from=app&userId=1001"));

        waitUntil(() -> learning.findViewById(R.id.bu_advertisement_content).isShown());
        tap(learning.findViewById(R.id.bu_advertisement_content));
        AdvertisementContentActivity report = follow(AdvertisementContentActivity.class);
        assertEquals(ApiUrl.ANNUAL_REPORT + "teacher01", shadowOf((WebView) report.findViewById(R.id.advertisementWebView)).getLastLoadedUrl());
    }

    /** A live course of the project on now is prompted; entering it (on wifi) opens the live screen. */
    @Test
    public void liveCourseOnNowIsPromptedAndEntered() {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        state.find("liveCourses", "ID", 811).put("startsInMinutes", -10);
        learningCentre();
        returnToMain(null);
        View live = prompt();
        assertTrue(shows(live, "直播通知"));
        tap(live.findViewById(R.id.btn_top));
        assertEquals(com.nd.enaea.android.edu.study.commune.view.study.LiveLessonEnterActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /** The learning centre's header opens the project's information. */
    @Test
    public void headerOpensTheProjectInformation() {
        tapText(HomeScreens.chooseProject(), "项目信息 >");
        ContainerActivity information = followContainer(MenuFragmentTag.ProjectInformationFragment);
        waitUntil(() -> shows(root(information), "班级人数: 2"));
        assertTrue(shows(root(information), "初中语文一班"));
    }
}
