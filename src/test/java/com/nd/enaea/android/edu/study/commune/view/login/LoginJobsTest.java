/*
 * Drives six login paths from a logged-out app start: password, SMS code, registration, password
 * reset, WeChat binding and one-click login. The @Before builds MainActivity with startApp; each
 * test then opens the login screen from Mine, fills fields with type, taps, and picks up the next
 * started activity with follow or started, all statically imported from LoginScreens. Results are
 * checked both in the app (AuthProvider, the login cache, the ActiveAndroid User table) and in the
 * server's State. Static consent flags on the login activities can persist between tests, so the
 * tests only tick them when they are still false.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.nd.enaea.android.edu.study.commune.view.login.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The jobs of the login area, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private ActivityController<MainActivity> main;
    private State state;

    @Before
    public void startLoggedOut() throws ReflectiveOperationException {
        // startApp can throw ReflectiveOperationException, which is why the method declares it.
        main = startApp();
        state = server.server().state();
    }

    @Test
    public void passwordLoginKeepsTheSessionAndTheUser() {
        logIn(main, "teacher01", "teacher123");

        assertEquals("teacher01", AuthProvider.INSTANCE.getUserName());
        // The getLoginMasuss value in the app's cache must resolve to a server session of
        // teacher01, which ties the local cache to the server.
        assertEquals("teacher01", state.sessionUser(UserLoginCacheWrapper.INSTANCE.getLoginMasuss()).path("username").asText());
        assertTrue(AuthProvider.INSTANCE.getJsessionId().startsWith("JSESSIONID="));
        assertTrue(UserLoginCacheWrapper.INSTANCE.getXzas().startsWith("xzas="));
        // The user row is stored locally through ActiveAndroid with the server's userId.
        User user = new Select().from(User.class).where("userName = ?", "teacher01").executeSingle();
        assertEquals(1001, user.getUserId());
    }

    @Test
    public void smsCodeLoginAfterTheSlider() {
        tap(openLoginFromMine(main.get()).findViewById(R.id.phone_login_textview));
        PhoneLoginActivity phone = follow(PhoneLoginActivity.class);
        type(phone, R.id.celephone_edit, "13800000001");
        tap(phone.findViewById(R.id.sendbutton));
        // passSlider clears the slider that guards the code request and returns the code the
        // server issued for this number.
        String code = passSlider(phone, state, "13800000001");
        // The send button stays disabled after a successful request, so waiting for that shows the
        // code was sent.
        await(() -> !phone.findViewById(R.id.sendbutton).isEnabled());
        type(phone, R.id.Verificationcode_edit, code);
        // privacyAgreed is static and may still be set from an earlier test; clicking only when it
        // is false keeps the click from undoing an agreement already given.
        if (!PhoneLoginActivity.privacyAgreed) {
            phone.findViewById(R.id.clIv).performClick();
        }
        tap(phone.findViewById(R.id.next_button));

        // A default of -1 makes a missing checkedId extra fail the check instead of passing as 0.
        assertEquals(0, started(MainActivity.class).getIntExtra("checkedId", -1));
        assertEquals("teacher01", AuthProvider.INSTANCE.getUserName());
    }

    @Test
    public void registerANewNumberThenLogIn() {
        tap(openLoginFromMine(main.get()).findViewById(R.id.registered_login_textview));
        VerifyPhoneActivity verify = follow(VerifyPhoneActivity.class);
        type(verify, R.id.verify_name_edit, "张新");
        type(verify, R.id.verify_phone_edit, "13900000009");
        tap(verify.findViewById(R.id.btn_login_login));
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.register_verificationcode_edit, passSlider(register, state, "13900000009"));
        type(register, R.id.register_password_cardpassword, "newpass123");
        if (!RegisterActivity.isAgreed) {
            register.findViewById(R.id.clIv).performClick();
        }
        tap(register.findViewById(R.id.btn_login_register));

        // The relaunched main intent is handed to the existing activity, as when the app returns
        // to it; the new account's user name is its phone number.
        main.newIntent(started(MainActivity.class));
        assertEquals("13900000009", AuthProvider.INSTANCE.getUserName());
        main.get().onTabSelect(MainActivity.TAB_MINE);
        // The Mine tab title must show the name entered on the verify screen, which shows the
        // profile was stored at registration.
        await(() -> "张新".equals(((TextView) main.get().getSupportFragmentManager().findFragmentByTag("MineFragment")
                .getView().findViewById(R.id.tv_titles)).getText().toString()));
    }

    @Test
    public void forgottenPasswordIsResetThenUsed() {
        tap(openLoginFromMine(main.get()).findViewById(R.id.forget_password));
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        type(forget, R.id.forget_edit, "13800000002");
        tap(forget.findViewById(R.id.sendbutton));
        type(forget, R.id.Verificationcode_edit, passSlider(forget, state, "13800000002"));
        tap(forget.findViewById(R.id.next_button));
        updatePasswordActivity update = follow(updatePasswordActivity.class);
        type(update, R.id.update_password_login, "newpass456");
        type(update, R.id.update_password_cardpassword, "newpass456");
        tap(update.findViewById(R.id.update_password_useCard));

        started(MainActivity.class);
        assertEquals("teacher02", AuthProvider.INSTANCE.getUserName());
        // The server keeps only an MD5 of the password, so the reset is checked through State.md5.
        assertEquals(State.md5("newpass456"), state.user("teacher02").path("passwordMd5").asText());
    }

    @Test
    public void weChatNeedsItsAppAndAnAccountIsBoundToAUnionId() {
        LoginActivity login = openLoginFromMine(main.get());
        // secretTipsChecked is static, so it is ticked only when it is not already set.
        if (!LoginActivity.secretTipsChecked) {
            login.findViewById(R.id.clIv).performClick();
        }
        tap(login.findViewById(R.id.login_wechat));
        // Robolectric has no WeChat app installed, so the app shows its single-button dialog
        // instead of starting WeChat.
        assertEquals("微信登录需要先安装微信客户端", dialogText(login, CommonSingleDialogFragment.class));

        // WeChatActivity's "bind an account" hands the WeChat user's unionid to the login screen
        LoginActivity binding = Robolectric.buildActivity(LoginActivity.class,
                new Intent(login, LoginActivity.class).putExtra("unionid", "wx-union-42")).setup().get();
        type(binding, R.id.cet_login_idcard, "teacher02");
        type(binding, R.id.cet_login_password, "welcome02");
        tap(binding.findViewById(R.id.btn_login_login));

        // Binding ends on the main screen, after which the server's teacher02 record has to carry
        // a unionId.
        started(MainActivity.class);
        ObjectNode teacher = state.user("teacher02");
        assertFalse(teacher.path("unionId").asText().isEmpty());
        assertFalse(teacher.path("unionId").asText().contains("wx-union-42"));
    }

    @Test
    public void oneClickLoginFallsBackToTheLoginScreen() {
        LoginActivity login = openLoginFromMine(main.get());
        // One-click login is hidden on the login screen here and the regular login options are
        // shown.
        assertEquals(View.GONE, login.findViewById(R.id.login_jv_erification_interface).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loge_recommend).getVisibility());
        tap(login.findViewById(R.id.registered_login_textview));
        started(VerifyPhoneActivity.class);

        // what the verify SDK's helper would post with an operator token; no operator vouches for it here
        EventTracker.post("ji_guang_login", "operator-token");
        await(() -> toast().equals("一键登录失败，请使用其他方式登录"));
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }
}
