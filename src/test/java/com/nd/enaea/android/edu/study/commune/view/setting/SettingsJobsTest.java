/*
 * Drives the settings, help and update screens from a real app start under Robolectric, and checks
 * both what the screens show and what lands in the server state held by StubServerRule. Before
 * each test, start() ends any earlier session, starts MainActivity logged in as teacher01 through
 * SettingScreens, and keeps the server's State. Tests change that state before they open a screen
 * and read it again afterwards. The update tests share acceptNewerVersion, which raises the
 * server's latest version, accepts the offer and returns the intent that starts UpdateService; the
 * test then creates that service itself and sends the connectivity broadcast it waits for. reply
 * and hotline find dialog fragments by tag and return null until those fragments are attached.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.update.DownloadActions;
import com.nd.enaea.android.edu.study.commune.view.update.UpdateService;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.followContainer;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.openFromMine;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.shownDialog;
import static com.nd.enaea.android.edu.study.commune.view.setting.SettingScreens.tap;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.find;
import static com.nd.enaea.android.testing.ScreenSupport.nextStarted;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static com.nd.enaea.android.testing.ScreenSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the settings, help and update area, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Supplies the server for each test; start() takes its State after login.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * Set by start() before each test and shared by the test body and acceptNewerVersion.
     */
    private MainActivity main;
    private State state;

    @Before
    public void start() throws Exception {
        // AuthProvider.INSTANCE is a singleton, and SettingScreens notes that Robolectric keeps
        // statics from one test to the next, so a session left by an earlier test is ended before
        // the new login.
        AuthProvider.INSTANCE.logout();
        // startLoggedIn accepts the consent dialog and drains the screens opened during start, so
        // each nextStarted() below returns only what a tap in this test opened.
        main = SettingScreens.startLoggedIn("teacher01", "teacher123");
        state = server.server().state();
    }

    /** The cache is measured and cleared, the mobile-data switch is kept, the agreement opens, logout ends the session. */
    @Test
    public void settingsClearCacheSwitchAgreementAndLogout() throws IOException {
        // A 3 * 1024 = 3072 byte file in the cache dir makes the measured cache non-zero, so the
        // size is shown with a KB unit.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        TextView size = settings.findViewById(R.id.setting_tv_cache_size);
        // The shown text is passed as the message so that a failure reports what the screen
        // actually said.
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
        // tap first waits more than a second, because the app drops taps that come too close
        // together; the dialog's right button confirms the clearing.
        tap(settings.findViewById(R.id.ll_clear_cache));
        shownDialog().findViewById(R.id.btn_right).performClick();
        // After clearing, the size reads a bare "0" with no unit, and the file written above is
        // gone.
        assertEquals("0", size.getText().toString());
        assertFalse(new File(main.getCacheDir(), "page.bin").exists());

        // Reading the value first lets the test pass whichever way the switch starts: after one
        // tap the stored flag must be the inverse.
        boolean allowed = MobileNetDownloadCache.isAllowDownloading();
        View switchView = settings.findViewById(R.id.sh_allowed_mobile);
        // A down and an up event at the same point (5, 5), 10 ms apart, form a tap delivered
        // through the switch's touch handling.
        switchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        switchView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(!allowed, MobileNetDownloadCache.isAllowDownloading());

        tap(settings.findViewById(R.id.tv_service_agreement));
        // The agreement opens Html5Activity, which is given the page address in the h5url extra.
        Intent page = nextStarted();
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("h5url").endsWith("h5/serviceAgreement.html"));

        // Taken before logout, so the server can still be asked about this session once the local
        // login is gone.
        String token = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        tap(settings.findViewById(R.id.setting_tv_logout));
        shownDialog().findViewById(R.id.btn_right).performClick();
        // Logout is confirmed in its dialog. The settings screen finishing marks it done; after
        // that, the local login and the server session must both be gone.
        waitUntil(settings::isFinishing);
        assertFalse(AuthProvider.INSTANCE.isLogin());
        assertNull(state.sessionUser(token));
    }

    /** A changed password reaches the server, the session ends and login opens; cancelling the account offers the hotline. */
    @Test
    public void accountManagementChangesPasswordAndOffersHotline() {
        // The change-password row in settings leads first to account management, not straight to
        // the password form.
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        tap(settings.findViewById(R.id.setting_tv_change_pwd));
        ContainerActivity account = followContainer(MenuFragmentTag.AccountManagementFragment);

        tap(account.findViewById(R.id.setting_cancel_account));
        ContainerActivity cancel = followContainer(MenuFragmentTag.CancelAccountFragment);
        tap(cancel.findViewById(R.id.tvConfirmLogout));
        // Committing a fragment is asynchronous, so hotline returns null until the dialog is
        // attached; hence the wait.
        waitUntil(() -> hotline(cancel) != null);
        // The hotline entry is found by its exact text, and its number must match the tel: URI of
        // the dial intent checked below.
        find(hotline(cancel), "拨打客服热线 4001234567").performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // The account screen is still alive under the cancel screen, so its change-password row
        // can be tapped again.
        tap(account.findViewById(R.id.setting_tv_change_pwd));
        ContainerActivity change = followContainer(MenuFragmentTag.ChangePwdFragment);
        ((EditText) change.findViewById(R.id.cet_old_pwd)).setText("teacher123");
        ((EditText) change.findViewById(R.id.cet_new_pwd)).setText("newpass123");
        // The header's right button submits the form; the screen finishing shows that the change
        // went through.
        tap(change.findViewById(R.id.tv_header_right));
        waitUntil(change::isFinishing);
        // The server keeps the password as an MD5 hash, so the new password is hashed with
        // State.md5 before the compare.
        assertEquals(State.md5("newpass123"), state.user("teacher01").path("passwordMd5").asText());
        // A changed password ends the local session and sends the user to LoginActivity.
        assertFalse(AuthProvider.INSTANCE.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** About us shows the installed version; the share panel lists the platforms and tells the outcome. */
    @Test
    public void aboutUsShowsTheVersionAndSharesTheApp() {
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        tap(settings.findViewById(R.id.setting_tv_about_us));
        ContainerActivity about = followContainer(MenuFragmentTag.AboutUsFragment);
        // The expected text has two spaces between the label and the version, and the compare is
        // exact.
        assertEquals("Version  1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // The header's right button on About us opens the share panel as a dialog, and its decor
        // view is searched for the platform names.
        tap(about.findViewById(R.id.tv_header_right));
        View panel = shownDialog().getWindow().getDecorView();
        assertTrue(shows(panel, "微信") && shows(panel, "朋友圈") && shows(panel, "新浪微博"));
        // These labels must be absent, so the panel offers only the listed platforms.
        assertFalse(shows(panel, "QQ空间") || shows(panel, "微信收藏") || shows(panel, "微博私信"));
        find(panel, "QQ").performClick();
        // Tapping QQ ends in a failure toast, which arrives asynchronously, so the test waits for
        // it.
        waitUntil(() -> "分享失败".equals(toastText()));
    }

    /** The common questions come from the server, their answers open on tap; a question asked lands on the server and in my list; online service and hotline. */
    @Test
    public void commonProblemsAndMyConsultation() {
        // The help screen opens from the Mine tab's tv_message entry.
        ContainerActivity help = openFromMine(main, R.id.tv_message, MenuFragmentTag.CommonProblemFragment);
        // The questions are loaded from the server, so the test waits for one known question
        // before checking anything.
        waitUntil(() -> shows(root(help), "忘记密码怎么办？"));
        String answer = "视频需在播放状态下计时，拖动进度条或后台播放不计入学习时长。";
        assertFalse(shows(root(help), answer));
        // The tap goes to the question's parent view, the row, and that opens the answer that was
        // hidden before.
        tap((View) find(root(help), "学习时长为什么没有增加？").getParent());
        assertTrue(shows(root(help), answer));

        tap(find(root(help), "我的提问"));
        ContainerActivity mine = followContainer(MenuFragmentTag.QuestionAndAnswerFragment);
        // My questions lists the question already held by the server; once it shows, the list has
        // loaded.
        waitUntil(() -> shows(root(mine), "每个项目的结业考试可参加三次，取最高分。"));
        tap(mine.findViewById(R.id.rl_reply));
        // rl_reply opens the reply dialog fragment, and reply() returns null until its view
        // exists.
        waitUntil(() -> reply(mine) != null);
        ((EditText) reply(mine).findViewById(R.id.et_quiz_content)).setText("证书什么时候可以下载？");
        tap(reply(mine).findViewById(R.id.tv_send));
        waitUntil(() -> shows(root(mine), "证书什么时候可以下载？"));
        // The new question is the second entry, at index 1 after the one already on the server,
        // and it carries the asker's name.
        assertEquals("李明", state.list("mentoringQuestions").get(1).path("quizzerName").asText());

        tap(find(root(help), "在线客服"));
        Intent robot = nextStarted();
        assertEquals(RobotActivity.class.getName(), robot.getComponent().getClassName());
        // RobotActivity finishes as soon as it is set up and leaves a toast saying that online
        // service can't be used.
        assertTrue(Robolectric.buildActivity(RobotActivity.class, robot).setup().get().isFinishing());
        assertEquals("在线客服暂不可用", toastText());
        tap(find(root(help), "客服热线"));
        // Help offers the same hotline dialog as cancelling the account; it is found through the
        // same fragment tag.
        waitUntil(() -> hotline(help) != null);
    }

    /** With no common questions on the server, the help page keeps saying there is no content. */
    @Test
    public void commonProblemsSayWhenThereAreNone() {
        // The server's list is emptied before the screen opens, so the first load already gets no
        // questions.
        state.list("commonQuestions").removeAll();
        ContainerActivity help = openFromMine(main, R.id.tv_message, MenuFragmentTag.CommonProblemFragment);
        waitUntil(() -> shows(root(help), "暂无内容"));
        // Moving the main looper on by 600 ms lets anything scheduled soon after the first render
        // run; the empty message must still be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shows(root(help), "暂无内容"));
    }

    /** No newer version gives the code's message; a newer one is downloaded with its progress and handed to the installer. */
    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        tap(settings.findViewById(R.id.setting_version_update));
        // The server's version is not newer yet, so checking for an update only brings the
        // up-to-date toast.
        waitUntil(() -> "当前已是最新版本".equals(toastText()));

        // Robolectric records service starts rather than running them, so the service is built
        // from the recorded intent and given start id 1.
        Robolectric.buildService(UpdateService.class, acceptNewerVersion(settings)).create().startCommand(0, 1);
        // the system's network broadcast that the service waits for
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The installer is the first activity started after the broadcast; its appearance marks
        // the end of the download.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets the APK MIME type and a content: URI, not a file path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The package arrives in full, 8192 bytes, saved as app.apk under the app's external
        // downloads directory.
        assertEquals(8192, new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk").length());
        // The progress dialog is left at 100%.
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_percent)).getText().toString());
    }

    /** The server out of reach when the accepted update is fetched: the progress dialog and the download's notification go, and the failure is said. */
    @Test
    public void updateThatCannotBeFetchedSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        Robolectric.buildService(UpdateService.class, acceptNewerVersion(settings)).create().startCommand(0, 1);
        // The server stops after the service has started but before the broadcast, so the download
        // itself fails.
        server.server().stop();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> app.getString(R.string.down_fail_and_retry).equals(toastText()));
        // On failure the progress dialog is closed, no download notification is left, and the
        // retry toast is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** A newer version accepted on mobile data is first met by the dialog that says so. */
    @Test
    public void updateOnMobileDataSaysSo() {
        // A mobile network is made active before the screen opens, so the check for an update sees
        // mobile data.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ((ObjectNode) state.root().path("app").path("latestVersion")).put("versionNum", 2).put("versionName", "1.1.0");
        // The server is raised to version 2 ("1.1.0") above, so the check finds a newer version.
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        tap(settings.findViewById(R.id.setting_version_update));
        // Accepting the offer opens a second dialog, the warning about mobile data, which becomes
        // the latest dialog.
        shownDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注意：当前是移动网络"));
    }

    /** Started twice: one network broadcast still downloads the package once and opens the installer once. */
    @Test
    public void aSecondStartOfTheUpdateDownloadsThePackageOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ContainerActivity settings = openFromMine(main, R.id.tv_setting, MenuFragmentTag.SettingFragment);
        // The same service gets two start commands, ids 1 and 2, before any network broadcast.
        Robolectric.buildService(UpdateService.class, acceptNewerVersion(settings)).create().startCommand(0, 1).startCommand(0, 2);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // First wait for one finished download; ACTION_FINISH_DOWNLOAD broadcasts are counted over
        // the whole test.
        waitUntil(() -> finishedDownloads(app) > 0);
        long end = System.currentTimeMillis() + 1_500;
        // Then allow 1.5 s for a second finish broadcast; the wait ends early if one comes, and
        // the assert below fails.
        waitUntil(() -> finishedDownloads(app) > 1 || System.currentTimeMillis() > end);
        assertEquals(1, finishedDownloads(app));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        // One installer start was taken by nextStarted(), and no second start is waiting.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(8192, new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk").length());
    }

    /** A newer version on the server, offered and accepted (on mobile data too): the intent that starts UpdateService. */
    private Intent acceptNewerVersion(ContainerActivity settings) {
        // Used by three update tests; it leaves the service start to the caller.
        Application app = RuntimeEnvironment.getApplication();
        ((ObjectNode) state.root().path("app").path("latestVersion")).put("versionNum", 2).put("versionName", "1.1.0");
        // Storage permissions and the right to install packages are granted before the offer is
        // accepted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        tap(settings.findViewById(R.id.setting_version_update));
        Dialog offer = shownDialog();
        // The "later" button is what marks an offer that can be skipped; the forced case in
        // SettingsRulesTest has none.
        assertTrue(shows(offer.getWindow().getDecorView(), "以后再说"));
        offer.findViewById(R.id.positiveButton).performClick();
        // On mobile data a second dialog follows the offer and is confirmed too. Otherwise the
        // latest dialog is still the offer, and nothing more is clicked.
        Dialog mobile = ShadowDialog.getLatestDialog();
        if (mobile != offer && mobile.isShowing()) {
            mobile.findViewById(R.id.positiveButton).performClick();
        }
        // Other services may have been started before, so recorded starts are drained until one
        // names UpdateService; the result is null if none does.
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !UpdateService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        return start;
    }

    /**
     * Counts every ACTION_FINISH_DOWNLOAD broadcast the application has sent in this test, not
     * only new ones.
     */
    private static long finishedDownloads(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> DownloadActions.ACTION_FINISH_DOWNLOAD.equals(sent.getAction())).count();
    }

    /**
     * Finds the reply dialog by its TAG constant; the result is null until it is attached or while
     * it has no view.
     */
    private static View reply(ContainerActivity screen) {
        androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager()
                .findFragmentByTag(com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment.TAG);
        return dialog == null ? null : dialog.getView();
    }

    /**
     * The hotline dialog is tagged with its class name, so the same lookup works on the
     * cancel-account and help screens.
     */
    private static View hotline(ContainerActivity screen) {
        androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager()
                .findFragmentByTag(com.nd.enaea.android.edu.study.commune.view.home.ConsumerHotlineDialogFragment.class.getName());
        return dialog == null ? null : dialog.getView();
    }
}
