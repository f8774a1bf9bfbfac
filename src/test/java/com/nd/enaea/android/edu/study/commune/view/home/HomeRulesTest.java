/*
 * Checks the refusals behind the home journeys: each test logs in as teacher01, provokes a case
 * the screen or the server rejects, and asserts that the screen stays open, which message or
 * redirect appears, and that the server state keeps its earlier value. The edit helper builds the
 * field editor straight from an intent instead of navigating to it, and toast reads the latest
 * toast's text, which HomeJobsTest also calls.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import android.view.View;

import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.ScreenSupport;
import com.nd.enaea.android.testing.StubServerRule;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.followContainer;
import static com.nd.enaea.android.edu.study.commune.view.home.HomeScreens.tap;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules the home jobs rest on: what the screens refuse and what the server refuses. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class HomeRulesTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private MainActivity main;
    private State state;

    @Before
    public void start() {
        AuthProvider.INSTANCE.logout();
        main = HomeScreens.startLoggedIn("teacher01", "teacher123");
        state = server.server().state();
    }

    /**
     * Builds the editor with only the key extra, enters the value and taps save; it returns
     * without waiting, so each caller decides whether the result is synchronous.
     */
    private UpdatePersonMessageActivity edit(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePersonMessageActivity.class)
                .putExtra("key", key);
        UpdatePersonMessageActivity edit = Robolectric.buildActivity(UpdatePersonMessageActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText(value);
        tap(edit.findViewById(R.id.tv_header_right));
        return edit;
    }

    /** The text of the app's latest toast (its own layout, or a plain one). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A plain toast has no custom view, so its text comes from the shadow.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A toast with its own layout is searched with HomeScreens.findAny for a TextView.
        android.widget.TextView text = HomeScreens.findAny(toast.getView());
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void anEmptyFieldIsNotSent() {
        UpdatePersonMessageActivity edit = edit("workUnit", "   ");
        // Whitespace-only text counts as empty and is checked without waiting, so the refusal
        // happens on the screen.
        assertEquals("请填写", toast());
        assertFalse(edit.isFinishing());
        assertEquals("第一中学", state.user("teacher01").path("profile").path("workUnit").asText());
    }

    @Test
    public void aFieldTheServerRefusesKeepsTheScreenWithItsMessage() {
        UpdatePersonMessageActivity edit = edit("mobile", "12345");
        // The server's refusal arrives asynchronously, and its message is what the toast shows.
        waitUntil(() -> "手机号格式不正确".equals(toast()));
        assertFalse(edit.isFinishing());
        // The mobile number sits at the top of the user record, not under profile.
        assertEquals("13800000001", state.user("teacher01").path("mobile").asText());
    }

    @Test
    public void aUsedStudyCardIsRefused() {
        ((com.fasterxml.jackson.databind.node.ObjectNode) state.find("courseCards", "circleId", 602)).put("usedBy", "teacher02");
        main.onTabSelect(4);
        waitUntil(() -> main.findViewById(R.id.tv_bind_card) != null);
        tap(main.findViewById(R.id.tv_bind_card));
        ContainerActivity card = followContainer(MenuFragmentTag.useStudyCard);
        ((EditText) card.findViewById(R.id.cet_login_bindcard)).setText("6001200030004000");
        // The same card number that succeeds in HomeJobsTest, now already used by teacher02.
        tap(card.findViewById(R.id.btn_login_useCard), 3100);
        // The bind button being enabled again signals that the refused answer has arrived.
        waitUntil(() -> card.findViewById(R.id.btn_login_useCard).isEnabled());
        assertFalse(card.isFinishing());
        assertEquals("teacher02", state.find("courseCards", "circleId", 602).path("usedBy").asText());
    }

    @Test
    public void aGuestInMineIsSentToLogIn() {
        // Logging out after start leaves main on screen with a guest.
        AuthProvider.INSTANCE.logout();
        main.onTabSelect(4);
        waitUntil(() -> main.findViewById(R.id.tv_personal_info) != null);
        tap(main.findViewById(R.id.tv_personal_info));
        assertEquals(LoginActivity.class.getName(), HomeScreens.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aProjectWhosePlanIsUnderReviewIsNotChosen() {
        // Sets the plan status that the project list must refuse.
        state.find("clusters", "circleId", 601).put("circlePlanStatus", 1);
        tap(main.findViewById(R.id.img_protruding));
        ContainerActivity projects = followContainer(MenuFragmentTag.MineProjectFragment);
        HomeScreens.tapText(ScreenSupport.root(projects), "2024年中小学教师全员培训");
        assertEquals("教学计划审核中，请等待", toast());
        // The refused project is not cached as the chosen cluster.
        assertEquals(null, ClusterCache.getCluster());
    }

    @Test
    public void aLoginElsewhereIsNotAlertedOnAScreenClosedMeanwhile() {
        state.startSession("teacher01"); // the same account logs in on another device
        HomeScreens.cover();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class).putExtra("circleId", 601L);
        ActivityController<CertificateActivity> certificate = Robolectric.buildActivity(CertificateActivity.class, intent).setup();
        waitUntil(() -> !AuthProvider.INSTANCE.isLogin()); // its load was refused: the conflict alert is on its way

        // The certificate screen is finished and destroyed before the delayed alert could show.
        certificate.get().finish();
        certificate.pause().stop().destroy();
        // Advances the main looper 600 ms so any alert posted with a delay would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof MyConfirmDialog && dialog.isShowing());
        }
    }

    @Test
    public void anAnsweredSurveyIsNotOpenedAgain() {
        ((com.fasterxml.jackson.databind.node.ObjectNode) state.list("surveys").get(0)).withArray("answeredBy").add("teacher01");
        View learning = HomeScreens.chooseProject();
        tap(learning.findViewById(R.id.bu_investigation_questionnaire));
        waitUntil(() -> "您已经填写过该问卷".equals(toast()));
        // No activity was started for the answered survey.
        assertEquals(null, ScreenSupport.nextStarted());
    }
}
