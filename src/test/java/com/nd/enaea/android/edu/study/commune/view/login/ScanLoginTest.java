/*
 * Robolectric tests for logging a web page in by scanning its QR code with the app, and for the
 * refusals on the way: foreign or expired codes, a scan while logged out, and a camera not yet
 * allowed. Each test starts the app logged out with the camera granted, then reaches the scanner
 * from the theory tab's header button, which main starts for a result. The scanner's answer comes
 * back either as a chosen picture or as a ready scan object in an extra. The chosen picture is a
 * PNG the test draws with ZXing, which the PictureStore shadow decodes. The tests then follow the
 * confirm, login or error screen and check the code's entry in the stub server's state.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsScan;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.FirstChooseAppActivity;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.home.ScanningCodeErrorActivity;
import com.nd.enaea.android.edu.study.commune.view.util.DefinedActivity;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static com.nd.enaea.android.edu.study.commune.view.login.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan-code login: the web page's QR code, scanned from the theory tab, confirmed in the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanLoginTest.PictureStore.class)
public class ScanLoginTest {
    /** A device's picture store hands over the chosen picture's pixels (Robolectric's gives a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class PictureStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * A new rule instance for each test method, as JUnit builds the class anew per test.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * The controller from startApp; scanner and permission answers are fed into it, and newIntent
     * hands it the way back after a login.
     */
    private ActivityController<MainActivity> main;
    private State state;

    @Before
    public void startLoggedOut() throws ReflectiveOperationException {
        // Granted before startApp so the scanner opens at once; the camera test denies it again
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = startApp();
        state = server.server().state();
    }

    @Test
    public void aPictureOfTheWebPagesCodeLogsThePageIn() throws Exception {
        logIn(main, "teacher01", "teacher123");
        // Asks the stub server over HTTP for a fresh web code, as the web page would; Data.map
        // holds the text to encode and the qrCodeId checked at the end.
        JsonNode page = new ObjectMapper().readTree(new URL("http://127.0.0.1:" + StubServerRule.PORT
                + "/qrCodeForWeb.do?action=createQrCode")).path("Data").path("map");
        Intent scanning = openScanner();
        // Built from the very intent main started for a result, so the scanner's result can be
        // routed back to it; img_btn opens the picture pick.
        DefinedActivity scanner = Robolectric.buildActivity(DefinedActivity.class, scanning).setup().get();
        scanner.findViewById(R.id.img_btn).performClick();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The stream is registered before the pick result arrives, since the shadowed getBitmap
        // reads it while the result is handled.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(qrPicture(page.path("content").asText())));
        shadowOf(scanner).receiveResult(startedForResult(scanner, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(scanner.isFinishing());
        // Robolectric does not pass a result from one built activity to another, so the scanner's
        // result code and intent are handed to main by hand.
        shadowOf(main.get()).receiveResult(scanning, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        ScanCodeLoginActivity confirm = follow(ScanCodeLoginActivity.class);
        tap(confirm.findViewById(R.id.but_sc_login));
        await(confirm::isFinishing);
        // The server's entry for that id must be confirmed and bound to the logged-in user.
        JsonNode code = entry(state, "qrCodes", "qrCodeId", page.path("qrCodeId").asText());
        assertEquals("confirmed", code.path("status").asText());
        assertEquals("teacher01", code.path("username").asText());
    }

    @Test
    public void otherCodesAndExpiredOnesAreRefused() {
        logIn(main, "teacher01", "teacher123");
        scanned("http://example.org/hello");
        // A text that is not one of the app's login codes opens the error screen; started waits
        // for its intent.
        started(ScanningCodeErrorActivity.class);

        scanned("http://www.learning-portal.example/login/qrCode.do?qrCodeId=qr-expired-0001");
        // The expired id leads to the overdue screen with this message.
        ScanCodeOverdueActivity overdue = follow(ScanCodeOverdueActivity.class);
        assertEquals("该二维码已过期，请重新扫码", ((TextView) overdue.findViewById(R.id.tv_sco_content)).getText().toString());
    }

    @Test
    public void aCodeScannedLoggedOutWaitsForTheLoginAndCanBeCancelled() {
        // System.nanoTime makes the id unique; the entry is stored as waiting with a current
        // createdAt.
        String id = "qr-" + System.nanoTime();
        state.list("qrCodes").addObject().put("qrCodeId", id).put("status", "waiting").put("createdAt", System.currentTimeMillis());
        scanned("http://www.learning-portal.example/login/qrCode.do?qrCodeId=" + id);
        // Scanned while logged out, the app opens the login screen rather than the confirm screen.
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.cet_login_idcard, "teacher02");
        type(login, R.id.cet_login_password, "welcome02");
        if (!LoginActivity.secretTipsChecked) {
            login.findViewById(R.id.clIv).performClick();
        }
        tap(login.findViewById(R.id.btn_login_login));
        // MainActivity takes the way back through newIntent, and only after that is the confirm
        // screen started for the waiting code.
        main.newIntent(started(MainActivity.class));

        ScanCodeLoginActivity confirm = follow(ScanCodeLoginActivity.class);
        tap(confirm.findViewById(R.id.but_sc_cancel));
        await(confirm::isFinishing);
        // Cancelling must set the server's entry to cancelled.
        assertEquals("cancelled", entry(state, "qrCodes", "qrCodeId", id).path("status").asText());
    }

    @Test
    public void theScannerOpensOnlyOnceTheCameraIsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // With the camera denied, the tap leads to the app's own explanation dialog instead of the
        // scanner.
        tapScan();
        // the first start's college chooser was left with back
        shadowOf(main.get()).receiveResult(startedForResult(main.get(), FirstChooseAppActivity.class.getName()), Activity.RESULT_CANCELED, null);
        // The explanation dialog's positive button is what sends the system permission request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        // the system's dialog is interrupted: it answers with nothing
        answerPermissionRequest(null);
        // A null answer counts as not granted: the toast points the user to the system settings.
        await(() -> toast().equals(main.get().getString(R.string.system_setting_open_permission)));

        tapScan();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Second round: the shadow now grants CAMERA, and the answer lists it as granted, so the
        // scanner must be started; startedForResult fails the test otherwise.
        answerPermissionRequest(new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        startedForResult(main.get(), DefinedActivity.class.getName());
    }

    /** The system's permission dialog hands its answer back, as it does to every activity. */
    private void answerPermissionRequest(Intent answer) {
        // Calls Activity's hidden dispatchActivityResult with the prefix the framework uses for
        // permission requests and the last request's code, which routes to
        // onRequestPermissionsResult; a null intent gives empty name and result arrays.
        ReflectionHelpers.callInstanceMethod(Activity.class, main.get(), "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, shadowOf(main.get()).getLastRequestedPermission().requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "permission answer"));
        // Runs the posted work, so the toast or the started scanner is in place before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }

    /** The theory tab's scan button (camera allowed): the scanner opens for a result. */
    private Intent openScanner() {
        tapScan();
        // Also fails the test if the camera check kept the scanner from opening.
        return startedForResult(main.get(), DefinedActivity.class.getName());
    }

    private void tapScan() {
        main.get().onTabSelect(MainActivity.TAB_THEORY);
        // The tab switch is asynchronous, so the fragment must be visible before its header's
        // right button is looked up and tapped.
        await(() -> main.get().getSupportFragmentManager().findFragmentByTag("TheoryFragment").isVisible());
        tap(main.get().getSupportFragmentManager().findFragmentByTag("TheoryFragment").getView()
                .findViewById(R.id.frg_headers).findViewById(R.id.tv_header_rights));
    }

    /** The latest screen this activity started for a result, named by its class or action. */
    private static Intent startedForResult(Activity activity, String what) {
        ShadowActivity.IntentForResult next;
        // Drains the activity's queue of for-result starts, matching the component's class name
        // or, for an intent with no component, its action. Entries before the match are used up;
        // if none matches, the test fails.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (what.equals(next.intent.getComponent() == null ? next.intent.getAction() : next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        throw new AssertionError("not started: " + what);
    }

    /** The scanner read this text. */
    private void scanned(String text) {
        // Each call opens the scanner anew and answers it with a scan object in the scanResult
        // extra, skipping the picture path.
        shadowOf(main.get()).receiveResult(openScanner(), Activity.RESULT_OK, new Intent().putExtra("scanResult", new HmsScan(text)));
    }

    private static byte[] qrPicture(String text) throws Exception {
        // ZXing's matrix is true for dark modules; each becomes a black pixel and the rest white,
        // over the full 300 by 300 area.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Written as PNG bytes, which the content resolver then serves for the picked uri.
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
