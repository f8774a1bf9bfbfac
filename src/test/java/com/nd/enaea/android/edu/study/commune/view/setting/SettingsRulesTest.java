/*
 * Checks the rules behind the settings, help and update flows: when a password change may be sent
 * and what a wrong current password does, how a question draft is kept and its length checked, and
 * that a forced update at start can't be skipped. No @Before is used, because the forced-update
 * test must change the server state and the network type before the app starts. Each test
 * therefore logs in through SettingScreens itself. leaveUnsent, draft and reply work together: a
 * typed question is cancelled, kept as a ReplySketch row, and shown again when the dialog reopens.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CustomDialog;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.followContainer;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.openFromMine;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.tap;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static com.nd.enaea.android.testing.ScreenSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the settings, help and update jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    /**
     * A server per test; state() reads its State each time it is called.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    private State state() {
        return server.server().state();
    }

    /** Submit needs both fields; a new password needs letters and digits; a wrong current password is the server's message and changes nothing. */
    @Test
    public void passwordRules() throws Exception {
        // Ends any session left in the AuthProvider singleton before this test's login.
        AuthProvider.INSTANCE.logout();
        MainActivity main = SettingScreens.startLoggedIn("teacher01", "teacher123");
        // From settings through account management to the change-password form, the same route as
        // in SettingsJobsTest.
        tap(openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment).findViewById(R.id.setting_tv_change_pwd));
        tap(followContainer(MenuFragmentTag.AccountManagementFragment).findViewById(R.id.setting_tv_change_pwd));
        ContainerActivity change = followContainer(MenuFragmentTag.ChangePwdFragment);
        EditText current = change.findViewById(R.id.cet_old_pwd);
        EditText fresh = change.findViewById(R.id.cet_new_pwd);
        View submit = change.findViewById(R.id.tv_header_right);

        current.setText("teacher123");
        // Submit stays disabled while the new-password field is empty.
        assertFalse(submit.isEnabled());
        fresh.setText("abcdefgh");
        // The button checks only that both fields are filled: eight letters with no digit still
        // enable it.
        assertTrue(submit.isEnabled());
        tap(submit);
        // That password is refused in the app with a toast, before anything is sent to the server.
        assertEquals("密码需为8-16位，且同时包含字母和数字", toastText());

        current.setText("wrong1234");
        fresh.setText("newpass123");
        tap(submit);
        // A wrong current password brings the server's message as a toast, which arrives
        // asynchronously, hence the wait.
        waitUntil(() -> "当前密码错误".equals(toastText()));
        assertFalse(change.isFinishing());
        // The screen stays open, the stored password is unchanged, and the user is still logged
        // in.
        assertEquals("teacher123", state().user("teacher01").path("password").asText());
        assertTrue(AuthProvider.INSTANCE.isLogin());
    }

    /** A question left unsent stays as a draft; only 1 to 200 characters (trimmed) are sent, and a sent one clears the draft. */
    @Test
    public void questionDraftIsKeptAndItsLengthChecked() throws Exception {
        AuthProvider.INSTANCE.logout();
        MainActivity main = SettingScreens.startLoggedIn("teacher01", "teacher123");
        // tv_leave_a_message on the help screen opens my questions.
        tap(openFromMine(main, R.id.tv_message, MenuFragmentTag.CommonProblemFragment).findViewById(R.id.tv_leave_a_message));
        ContainerActivity mine = followContainer(MenuFragmentTag.QuestionAndAnswerFragment);
        TextView bar = mine.findViewById(R.id.et_reply);
        View send = mine.findViewById(R.id.et_send);
        // The reply bar becomes visible only after the screen has loaded; only then are rl_reply
        // taps used.
        waitUntil(() -> mine.findViewById(R.id.rl_reply).getVisibility() == View.VISIBLE);

        // new char[201] is 201 '\0' chars, and each one is replaced with the same character: one
        // over the 200 limit.
        String tooLong = new String(new char[201]).replace('\0', '问');
        leaveUnsent(mine, tooLong);
        assertEquals(tooLong, bar.getText().toString());
        // A cancelled question is kept both in the bar and in a ReplySketch row.
        assertEquals(tooLong, draft().getContent());
        tap(send);
        // Sending from the bar checks the length first and refuses with a toast.
        assertEquals("回复内容过长", toastText());

        tap(mine.findViewById(R.id.rl_reply));
        waitUntil(() -> reply(mine) != null);
        // Reopening the dialog puts the kept draft back into its field.
        assertEquals(tooLong, ((EditText) reply(mine).findViewById(R.id.et_quiz_content)).getText().toString());
        tap(reply(mine).findViewById(R.id.tv_cancel));

        leaveUnsent(mine, "   ");
        tap(send);
        // Blank text is trimmed to nothing and refused, and the server still holds its single
        // question.
        assertEquals("回复内容不能为空", toastText());
        assertEquals(1, state().list("mentoringQuestions").size());

        leaveUnsent(mine, "可以补考吗？");
        tap(send);
        // A valid question reaches the server (2 entries), and afterwards the send button is
        // disabled.
        waitUntil(() -> state().list("mentoringQuestions").size() == 2 && !send.isEnabled());
        // Sending deletes the draft row.
        assertNull(draft());
        waitUntil(() -> shows(root(mine), "可以补考吗？"));
    }

    /** A forced update offers no "later", can't be dismissed, and leaving it on mobile data closes the app. */
    @Test
    public void forcedUpdateAtTheStartCannotBeSkipped() throws Exception {
        ((ObjectNode) state().root().path("app").path("latestVersion")).put("versionNum", 3).put("minVersionNum", 2);
        // The server was given a latest version of 3 and a minimum of 2 above. That and mobile
        // data are set before startLoggedIn because the offer comes during start.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = SettingScreens.startLoggedIn("teacher01", "teacher123");
        // The check is for a CustomDialog because the consent dialog, a SecretDialog, also shows
        // during start.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertFalse(shows(offer.getWindow().getDecorView(), "以后再说"));
        // Neither a "later" button nor back or an outside touch can skip it.
        assertFalse(shadowOf(offer).isCancelable());

        offer.findViewById(R.id.positiveButton).performClick();
        Dialog mobile = ShadowDialog.getLatestDialog();
        assertTrue(shows(mobile.getWindow().getDecorView(), "继续") && shows(mobile.getWindow().getDecorView(), "退出"));
        // On the mobile-data dialog, the negative button (exit) finishes MainActivity.
        mobile.findViewById(R.id.negativeButton).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Opens the reply dialog, types the text and cancels. The wait for reply() to return null
     * keeps later lookups from seeing the closing dialog.
     */
    private static void leaveUnsent(ContainerActivity screen, String text) {
        tap(screen.findViewById(R.id.rl_reply));
        waitUntil(() -> reply(screen) != null);
        ((EditText) reply(screen).findViewById(R.id.et_quiz_content)).setText(text);
        tap(reply(screen).findViewById(R.id.tv_cancel));
        waitUntil(() -> reply(screen) == null);
    }

    /**
     * The draft is stored under replyId "teacher01-question"; executeSingle returns null once the
     * row is gone.
     */
    private static ReplySketch draft() {
        return new Select().from(ReplySketch.class).where("replyId = ?", "teacher01-question").executeSingle();
    }

    /**
     * A fragment that is being removed counts as gone, so waiting for null after cancel ends as
     * soon as the removal starts.
     */
    private static View reply(ContainerActivity screen) {
        androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(CommonReplyDialogFragment.TAG);
        return dialog == null || dialog.isRemoving() ? null : dialog.getView();
    }
}
