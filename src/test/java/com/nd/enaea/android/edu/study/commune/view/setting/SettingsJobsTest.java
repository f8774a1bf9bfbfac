package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.followContainer;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.nextStarted;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.openFromMine;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.root;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.shownDialog;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.shows;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.tap;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the settings, help and update area, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private MainActivity main;
    private State state;

    @Before
    public void start() {
        AuthProvider.INSTANCE.logout();
        main = SettingScreens.startLoggedIn("teacher01", "teacher123");
        state = server.server().state();
    }

    /** Job 1: the cache is measured and cleared, the mobile-data switch is kept, the agreement opens, logout ends the session. */
    @Test
    public void settingsClearCacheSwitchAgreementAndLogout() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        TextView size = settings.findViewById(R.id.setting_tv_cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
        tap(settings.findViewById(R.id.ll_clear_cache));
        shownDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("0", size.getText().toString());
        assertFalse(new File(main.getCacheDir(), "page.bin").exists());

        boolean allowed = MobileNetDownloadCache.isAllowDownloading();
        View switchView = settings.findViewById(R.id.sh_allowed_mobile);
        switchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        switchView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(!allowed, MobileNetDownloadCache.isAllowDownloading());

        tap(settings.findViewById(R.id.tv_service_agreement));
        Intent page = nextStarted();
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("h5url").endsWith("h5/serviceAgreement.html"));

        String token = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        tap(settings.findViewById(R.id.setting_tv_logout));
        shownDialog().findViewById(R.id.btn_right).performClick();
        waitUntil(settings::isFinishing);
        assertFalse(AuthProvider.INSTANCE.isLogin());
        assertNull(state.sessionUser(token));
    }

    /** Job 2: a changed password reaches the server, the session ends and login opens; cancelling the account offers the hotline. */
    @Test
    public void accountManagementChangesPasswordAndOffersHotline() {
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        tap(settings.findViewById(R.id.setting_tv_change_pwd));
        ContainerActivity account = followContainer(MenuFragmentTag.AccountManagementFragment);

        tap(account.findViewById(R.id.setting_cancel_account));
        ContainerActivity cancel = followContainer(MenuFragmentTag.CancelAccountFragment);
        tap(cancel.findViewById(R.id.tvConfirmLogout));
        waitUntil(() -> hotline(cancel) != null);
        hotline(cancel).findViewById(R.id.tv_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        tap(account.findViewById(R.id.setting_tv_change_pwd));
        ContainerActivity change = followContainer(MenuFragmentTag.ChangePwdFragment);
        ((EditText) change.findViewById(R.id.cet_old_pwd)).setText("teacher123");
        ((EditText) change.findViewById(R.id.cet_new_pwd)).setText("newpass123");
        tap(change.findViewById(R.id.tv_header_right));
        waitUntil(change::isFinishing);
        assertEquals(State.md5("newpass123"), state.user("teacher01").path("passwordMd5").asText());
        assertFalse(AuthProvider.INSTANCE.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static View hotline(ContainerActivity screen) {
        androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager()
                .findFragmentByTag(com.nd.enaea.android.edu.study.commune.view.home.ConsumerHotlineDialogFragment.class.getName());
        return dialog == null ? null : dialog.getView();
    }
}
