/*
 * Robolectric tests that drive the password login, phone-code login, register, password-change and
 * third-party authorize screens against a stub server. They check both what the screens show and
 * what the server's state holds afterwards. Each test starts from the app launched logged out,
 * opens a screen from an intent, types and taps through the LoginScreens helpers, and waits with
 * await for toasts, dialogs or started intents. The server's State is read for results and also
 * written to set up cases such as a nearly locked account or a day's worth of sent codes.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.verify.VerifyView;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.nd.enaea.android.edu.study.commune.view.login.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the login jobs rest on: what the screens check and how they take the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    /**
     * JUnit builds the test class anew for each test method, so each test gets its own rule
     * instance; the rule's server backs every account, captcha and SMS code checked here.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * Read for lists such as captchas and smsCodes, and written directly to set up cases; two
     * tests also hold its monitor to delay the server's answers.
     */
    private State state;

    @Before
    public void startLoggedOut() throws ReflectiveOperationException {
        // Must come before reading the server's state and before any screen opens: startApp resets
        // the statics Robolectric keeps between tests and logs out.
        startApp();
        state = server.server().state();
    }

    /**
     * setup() takes the activity through create, start and resume; with a null mobile the intent
     * carries no "mobile" extra at all, rather than a null one.
     */
    private static <T extends FragmentActivity> T open(Class<T> screen, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, mobile == null ? intent : intent.putExtra("mobile", mobile)).setup().get();
    }

    private LoginActivity tryLogin(LoginActivity login, String user, String password) {
        type(login, R.id.cet_login_idcard, user);
        type(login, R.id.cet_login_password, password);
        // The flag is static and can already be set by an earlier attempt, so the box is clicked
        // only while it is still false.
        if (!LoginActivity.secretTipsChecked) {
            login.findViewById(R.id.clIv).performClick();
        }
        // tap asserts the button is enabled, so an attempt fails at once if the screen still
        // blocks it; the screen is returned so a test can chain another attempt.
        tap(login.findViewById(R.id.btn_login_login));
        return login;
    }

    @Test
    public void loginNeedsBothFieldsAndAKnownAccount() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.cet_login_idcard, "teacher01");
        // With only the user name typed, the login button stays disabled.
        assertFalse(login.findViewById(R.id.btn_login_login).isEnabled());

        tryLogin(login, "nobody", "whatever1");
        // An unknown account gets the app's own not-exist string, not a server text, and leaves
        // AuthProvider logged out.
        await(() -> toast().equals(login.getString(R.string.username_not_exist)));
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }

    @Test
    public void wrongPasswordsAreAlertedAsTheServerSays() {
        LoginActivity login = tryLogin(open(LoginActivity.class, null), "teacher01", "wrong-1");
        // The toast shows the server's message word for word, including the count of attempts
        // left.
        await(() -> toast().equals("用户名或密码错误，还可尝试4次"));

        // The button may not be enabled again right after an attempt, and tap would fail on a
        // disabled view, so this waits first.
        await(() -> login.findViewById(R.id.btn_login_login).isEnabled());
        tryLogin(login, "retired01", "retired01");
        // A stopped account is refused with a single-button dialog carrying the server's text
        // instead of a toast.
        assertEquals("账号已停用", dialogText(login, CommonSingleDialogFragment.class));

        // Writing the stored counter straight to 4 skips the middle attempts, so the next wrong
        // password is the fifth.
        state.user("teacher01").put("wrongTimes", 4);
        await(() -> login.findViewById(R.id.btn_login_login).isEnabled());
        tryLogin(login, "teacher01", "wrong-5");
        assertEquals("密码错误次数过多，账号已锁定，请找回密码", dialogText(login, CommonDialogFragment.class));
        // The locked-account dialog has two buttons; its right one must lead to the password
        // recovery screen, and started waits until that intent appears.
        dialog(login, CommonDialogFragment.class).getDialog().findViewById(R.id.btn_right).performClick();
        started(ForgetPasswordActivity.class);
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }

    @Test
    public void anotherAppIsAuthorizedOnceTheUserHasLoggedIn() {
        // The extras name the calling app's package and its display name; after the login the app
        // moves on to AuthorizeActivity, whose text must begin with that name.
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("packageName", "com.zalvodex.guorentong.myapplication").putExtra("appName", "国培通");
        tryLogin(Robolectric.buildActivity(LoginActivity.class, asked).setup().get(), "teacher01", "teacher123");
        AuthorizeActivity authorize = follow(AuthorizeActivity.class);
        assertTrue(((TextView) authorize.findViewById(R.id.tv_authorize_content)).getText().toString().startsWith("国培通"));
        tap(authorize.findViewById(R.id.btn_authorize_confirm));

        // Confirming finishes the screen; the intent it started goes back to the caller's package.
        // The default 0 in getIntExtra tells a missing flag apart from 1.
        await(authorize::isFinishing);
        Intent back = shadowOf(authorize).getNextStartedActivity();
        assertEquals("com.zalvodex.guorentong.myapplication", back.getComponent().getPackageName());
        assertEquals(1, back.getIntExtra("thirdLoginFlag", 0));
        assertFalse(back.getStringExtra("accessToken").isEmpty());
    }

    @Test
    public void aMisplacedPieceGetsANewPictureAndNoCode() {
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, "13800000001");
        tap(phone.findViewById(R.id.sendbutton));
        // slider waits until the dialog holds the server's latest captcha and is laid out, because
        // a drop made earlier is ignored.
        VerifyView verify = slider(phone, state);
        // Unlike dropPiece, a 2 percent drag does not aim at the captcha's x position.
        drag(verify.findViewById(R.id.seekbar), 2);

        // A failed drop makes the app fetch a second captcha; the first is marked used on the
        // server and no SMS code is created.
        await(() -> state.list("captchas").size() == 2);
        assertTrue(state.list("captchas").get(0).path("used").asBoolean());
        assertEquals(0, state.list("smsCodes").size());
    }

    @Test
    public void aSliderClosedBeforeItsCheckFailsOnlyToastsTheFailure() {
        // The position check's handler throws inside the stub server, so the app's check request
        // cannot succeed.
        server.server().on("captcha/slider/verify_position", call -> {
            throw new IllegalStateException("captcha service down");
        });
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, "13800000001");
        tap(phone.findViewById(R.id.sendbutton));
        VerifyView verify = slider(phone, state);
        synchronized (state) { // the server answers once the dialog is closed
            drag(verify.findViewById(R.id.seekbar), 50);
            // The dialog is closed while the check is still held back. Its fragment sits under the
            // CommonSingleDialogFragment tag, which is why the same tag must now be empty.
            tap(dialog(phone, VerificationCodeDialogFragment.class).getDialog().findViewById(R.id.fl_close));
            assertNull(phone.getSupportFragmentManager().findFragmentByTag("CommonSingleDialogFragment"));
        }

        // Once the monitor is released, the failure reaches a closed dialog: it shows only the
        // network-error toast, and no SMS code is made.
        await(() -> toast().equals(phone.getString(R.string.net_err_hint_two)));
        assertEquals(0, state.list("smsCodes").size());
    }

    @Test
    public void aSliderClosedBeforeItsPictureComesStaysClosed() {
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, "13800000001");
        synchronized (state) { // the picture comes once the dialog is closed
            tap(phone.findViewById(R.id.sendbutton));
            tap(dialog(phone, VerificationCodeDialogFragment.class).getDialog().findViewById(R.id.fl_close));
        }

        // Besides the captcha being stored, a further second of looper time passes, so a late
        // picture has had time to be handled before the check that no dialog came back.
        long answered = System.currentTimeMillis() + 1000;
        await(() -> state.list("captchas").size() == 1 && System.currentTimeMillis() > answered);
        assertNull(phone.getSupportFragmentManager().findFragmentByTag("CommonSingleDialogFragment"));
    }

    @Test
    public void smsCodesAreLimitedAndChecked() {
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, "13800000001");
        tap(phone.findViewById(R.id.sendbutton));
        String code = passSlider(phone, state, "13800000001");
        // Picks whichever of the two six-digit values differs from the code sent: if the server
        // sent 000000 the test types 111111, otherwise 000000.
        type(phone, R.id.Verificationcode_edit, code.equals("000000") ? "111111" : "000000");
        // Static like the login screen's flag, so the box is clicked only while it is still
        // unticked.
        if (!PhoneLoginActivity.privacyAgreed) {
            phone.findViewById(R.id.clIv).performClick();
        }
        tap(phone.findViewById(R.id.next_button));
        await(() -> toast().equals("验证码错误或已过期"));
        assertFalse(AuthProvider.INSTANCE.isLogin());

        // Ten codes for a second number go straight into the server with sentAt set to now, before
        // that screen asks for one.
        for (int i = 0; i < 10; i++) {
            state.list("smsCodes").addObject().put("mobile", "13800000002").put("code", "123456").put("sentAt", System.currentTimeMillis());
        }
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, "13800000002");
        tap(forget.findViewById(R.id.sendbutton));
        dropPiece(forget, state);
        assertEquals("您当日累计获取验证码已达10次，请于24小时后重试！", dialogText(forget, CommonSingleDialogFragment.class));
        // 11 = the one code sent to the first number earlier in this test plus the 10 seeded, so
        // the refused request stored nothing.
        assertEquals(11, state.list("smsCodes").size());
    }

    @Test
    public void registeringNeedsAFreeNumberAndAStrongPassword() {
        VerifyPhoneActivity verify = open(VerifyPhoneActivity.class, null);
        type(verify, R.id.verify_name_edit, "李明");
        type(verify, R.id.verify_phone_edit, "13800000001");
        tap(verify.findViewById(R.id.btn_login_login));
        // The dialog is read through ShadowDialog because it is not looked up by a fragment tag.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog taken = ShadowDialog.getLatestDialog();
        assertEquals(verify.getString(R.string.verify_phone_number), ((TextView) taken.findViewById(R.id.tv_title)).getText().toString());

        // RegisterActivity is opened directly with a new number and name, skipping the first step;
        // passing the slider yields a real SMS code for the form.
        Intent intent = new Intent(verify, RegisterActivity.class).putExtra("mobile", "13900000010").putExtra("realName", "王五");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.register_verificationcode_edit, passSlider(register, state, "13900000010"));
        // An eight-digit, digits-only password; the toast must be the app's own string and no user
        // may be stored for the number.
        type(register, R.id.register_password_cardpassword, "12345678");
        if (!RegisterActivity.isAgreed) {
            register.findViewById(R.id.clIv).performClick();
        }
        tap(register.findViewById(R.id.btn_login_register));
        assertEquals(register.getString(R.string.setting_new_pwd_must_not_count), toast());
        assertNull(state.user("13900000010"));
    }

    @Test
    public void aNewPasswordMustBeTypedTwiceAlike() {
        // The token is a placeholder value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), updatePasswordActivity.class)
                .putExtra("mobile", "13800000002").putExtra("activeToken", "unused");
        updatePasswordActivity update = Robolectric.buildActivity(updatePasswordActivity.class, intent).setup().get();
        type(update, R.id.update_password_login, "newpass456");
        // The two entries differ only in their last character.
        type(update, R.id.update_password_cardpassword, "newpass457");
        tap(update.findViewById(R.id.update_password_useCard));

        assertEquals(update.getString(R.string.new_current_pwd_the_same), toast());
        // teacher02's stored password is unchanged after the refusal.
        assertEquals("welcome02", state.user("teacher02").path("password").asText());
    }
}
