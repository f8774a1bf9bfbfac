package com.nd.enaea.android.edu.study.commune.view.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.ijkdownload.IjkDownloadService;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.nd.enaea.android.edu.study.commune.view.verify.VerifyView;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the login screens: taps, typing, the slider; and what the app shows. */
final class LoginScreens {
    private static long lastTap;

    private LoginScreens() {
    }

    /** Runs the main looper, its clock moving on (delayed dialogs, animations), until the condition holds. */
    static void await(BooleanSupplier condition) {
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * The app from its launcher, logged out, its consent agreed to, on a device with its storage
     * mounted and services that bind. Robolectric keeps statics from test to test: the screens of
     * earlier tests leave the event bus, and the download manager, the consent and the toast start
     * anew.
     */
    static ActivityController<MainActivity> startApp() throws ReflectiveOperationException {
        ((Map<?, ?>) field(EventTracker.class, "receivers").get(null)).clear();
        field(DownloadManager2.class, "instance").set(null, null);
        field(PromptPreferences.class, "preferences").set(null, null);
        field(ToastHelper.class, "noImageToast").set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bindOnRequest(DownloadService.class);
        bindOnRequest(IjkDownloadService.class);
        AuthProvider.INSTANCE.logout();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(AppContext::isInitialized);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.positiveButton) != null) {
                dialog.findViewById(R.id.positiveButton).performClick();
            }
        }
        assertTrue(PromptPreferences.getSecretFlag());
        return main;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Binding the service hands over the binder of a created instance, as Android does. */
    private static <T extends Service> void bindOnRequest(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                Robolectric.buildService(type, intent).create().get().onBind(intent));
    }

    /** The Mine tab's "log in" title: one-click login is not available, so the login screen opens. */
    static LoginActivity openLoginFromMine(MainActivity main) {
        main.onTabSelect(MainActivity.TAB_MINE);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("MineFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView() != null);
        tap(main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView().findViewById(R.id.tv_titles));
        return follow(LoginActivity.class);
    }

    /** Logs in with the password from the Mine tab; MainActivity (single task) takes the way back. */
    static void logIn(ActivityController<MainActivity> main, String user, String password) {
        LoginActivity login = openLoginFromMine(main.get());
        type(login, R.id.cet_login_idcard, user);
        type(login, R.id.cet_login_password, password);
        if (!LoginActivity.secretTipsChecked) {
            login.findViewById(R.id.clIv).performClick();
        }
        tap(login.findViewById(R.id.btn_login_login));
        main.newIntent(started(MainActivity.class));
    }

    /** The next screen of this class the app started, shown. */
    static <T extends Activity> T follow(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The next intent the app started for this screen (others started before it are passed over). */
    static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A tap, a second after the previous one (the app drops quicker repeats). */
    static void tap(View view) {
        long wait = 1100 - (System.currentTimeMillis() - lastTap);
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("tapped a disabled view", view.isEnabled());
        view.performClick();
        lastTap = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text of the latest toast (the app's toasts carry their text in tv_title). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /** The dialog of this class the screen shows (under the tag the screens use for it), once shown. */
    static <T extends DialogFragment> T dialog(FragmentActivity screen, Class<T> type) {
        String tag = type == VerificationCodeDialogFragment.class ? "CommonSingleDialogFragment" : type.getSimpleName();
        await(() -> type.isInstance(screen.getSupportFragmentManager().findFragmentByTag(tag))
                && ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return type.cast(screen.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** The text of the shown dialog of this class. */
    static String dialogText(FragmentActivity screen, Class<? extends DialogFragment> type) {
        return ((TextView) dialog(screen, type).getDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The slider dialog the screen opened, once its own picture has come from the server: the dialog
     * ignores a drop until it holds its captcha code, and the static captchaData may still be an
     * earlier dialog's.
     */
    static VerifyView slider(FragmentActivity screen, State server) {
        DialogFragment dialog = dialog(screen, VerificationCodeDialogFragment.class);
        await(() -> server.list("captchas").size() > 0
                && lastCaptcha(server).path("code").asText().equals(captchaCode(dialog))
                && ((VerifyView) dialog.getDialog().findViewById(R.id.vertifyView)).getBgView().getWidth() > 0
                && dialog.getDialog().findViewById(R.id.seekbar).getWidth() > 0);
        return dialog.getDialog().findViewById(R.id.vertifyView);
    }

    private static Object captchaCode(DialogFragment dialog) {
        try {
            return field(VerificationCodeDialogFragment.class, "captchaCode").get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the slider's piece onto its place in the picture. */
    static void dropPiece(FragmentActivity screen, State server) {
        VerifyView verify = slider(screen, server);
        int bgWidth = verify.getBgView().getWidth();
        int free = bgWidth - verify.getSliderView().getWidth();
        drag(verify.findViewById(R.id.seekbar), Math.round(lastCaptcha(server).path("x").asInt() * bgWidth / 290f * 100 / free));
    }

    static JsonNode lastCaptcha(State server) {
        return server.list("captchas").get(server.list("captchas").size() - 1);
    }

    /** Passes the slider and returns the SMS code the server then sent to the number (once the screen says so). */
    static String passSlider(FragmentActivity screen, State server, String mobile) {
        dropPiece(screen, server);
        await(() -> smsCode(server, mobile) != null && toast().equals(screen.getString(R.string.phone_verification_code1)));
        return smsCode(server, mobile);
    }

    /** The server's entry of a list whose field has this value. */
    static JsonNode entry(State server, String list, String field, String value) {
        for (JsonNode node : server.list(list)) {
            if (node.path(field).asText().equals(value)) {
                return node;
            }
        }
        throw new AssertionError("no " + field + " " + value + " in " + list);
    }

    static String smsCode(State server, String mobile) {
        String code = null;
        for (JsonNode sms : server.list("smsCodes")) {
            if (sms.path("mobile").asText().equals(mobile)) {
                code = sms.path("code").asText();
            }
        }
        return code;
    }

    /** A finger pressed on the bar's start and moved in small steps to the progress, then lifted. */
    static void drag(SeekBar bar, int progress) {
        float y = bar.getHeight() / 2f;
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        float x = bar.getPaddingLeft();
        for (int step = 1; step <= progress; step++) {
            x = bar.getPaddingLeft() + width * step / 100f;
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + progress + 1, MotionEvent.ACTION_UP, x, y, 0));
    }
}
