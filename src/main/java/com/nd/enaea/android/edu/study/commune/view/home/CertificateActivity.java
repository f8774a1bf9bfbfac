/*
 * Shows the user's electronic certificate page in a WebView and lets them upload a photo for it or
 * save images from it. Startup runs initHeader and then loadCertificate. loadCertificate fetches
 * the academic-hours record for circleId and stores its certificate path in certificatePath. When
 * that path is non-empty, it calls loadWebPage, which sets the login cookie and loads the page. A
 * photo chosen in the album picker comes back through the changePhoto event to uploadPhoto, which
 * reloads with the download notice on success. Long-pressing an image opens a save dialog that
 * checks storage permissions through RxPermissions, saves the picture and hands the saved path to
 * messageHandler for the gallery broadcast.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.commune.data.model.ProofOfAcademicHoursMap;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.FileUtil;
import com.nd.enaea.android.edu.study.commune.view.util.PictureSaver;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * des:电子证书
 */
public class CertificateActivity extends AbsSubActivity implements View.OnClickListener {

    /**
     * Filled in by the view binding; onDestroy tears the view down and sets this field to null.
     */
    @BindView(R.id.certificate_webview)
    WebView certificateWebview;

    private static final int REQUEST_CODE = 1;
    private static String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.certificate_header)
    SimpleHeaders certificateHeader;
    /**
     * Relative path taken from the academic-hours response; loadWebPage appends it to the API
     * base, so it must be set before that call.
     */
    private String certificatePath;
    private PickAblumDialogFragment pickAlbumFragment;
    private String pendingPath;
    /**
     * Assigned anew by checkPermissionAndSave and read by saveImage, so saveImage must only run
     * after that method has set it.
     */
    private RxPermissions permissionHelper;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    User user;
    /**
     * Key for the academic-hours and photo-upload requests; loadWebPage later reassigns it from
     * the circleId intent extra, with 0 when the extra is missing.
     */
    @Restore("circleId")
    long circleId;

    private String userName;
    /**
     * Built as MASUSS= followed by the cached login value; setCookies installs it for the
     * certificate URL.
     */
    private String loginCookie;

    /**
     * Refuses to open while an upload is in flight; otherwise shows the album picker, reusing one
     * cached fragment instance tagged with its class name.
     */
    private void showPhotoPicker() {
        if (isUploading) {
            showToast(getString(R.string.mine_file_uploadings));
            return;
        }
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<PickAblumDialogFragment>() {
            @Override
            public PickAblumDialogFragment build() {
                if (pickAlbumFragment == null) {
                    pickAlbumFragment = PickAblumDialogFragment.newInstance();
                }
                return pickAlbumFragment;
            }
        }, PickAblumDialogFragment.class.getName());
    }

    /**
     * Event-bus handler for the changePhoto event carrying the chosen image; it resolves the Uri
     * to a file path and uploads it for circleId. isUploading stays true until the request
     * succeeds or fails, which keeps showPhotoPicker from opening meanwhile.
     */
    @ReceiveEvents(name = "changePhoto")
    private void uploadPhoto(String tag, Uri filePath) {
        isUploading = true;
        isPhotoChanging = true;
        String realPath = FileUtil.getRealPath(this, filePath);
        bindLifecycle(getPresenter().getUserApi().changeUserPhoto(circleId, realPath))
                .subscribe(entry -> {
                    // Code 0 means the server accepted the photo; reloading with true also shows
                    // the download notice once the page loads.
                    if (entry.getCode() == 0) {
                        loadCertificate(true);
                    } else {
                        showToast("上传失败");
                    }
                    isUploading = false;
                }, e -> {
                    isUploading = false;
                    showToast("上传失败");
                });
    }

    @TargetApi(16)
    private void checkPermissionAndSave(final String imgUrl) {
        // A fresh helper on each call; it stays in the field because saveImage uses it.
        permissionHelper = new RxPermissions(this);
        // 检查有无读写权限
        if (permissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Both permissions are already held, so the save runs without any prompt.
            saveImage(imgUrl);
        } else {
            // Otherwise an explanation dialog comes first, and only its confirm leads to
            // saveImage, whose request brings up the system prompt.
            CommuneUtils.showPermissionDialog(this, getString(R.string.storage_permission_description),
                    getString(R.string.storage_permissions_description), new CommuneUtils.PermissionDialogListener() {
                        @Override
                        public void onConfirm() {
                            saveImage(imgUrl);
                        }
                    });
        }
    }

    private void hideEmptyContainer() {
        mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * Switches to the no-content state after 300 ms; the null check covers views already cleared
     * by unbinding if the activity is gone by then.
     */
    private void showNoInfoDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    showNoContent();
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Immediate form of the no-content state; the error path follows it with showEmptyError, which
     * overwrites this text.
     */
    private void showNoInfoState() {
        showNoContent();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * Shows a one-button notice with the given title and button label; its listener callbacks take
     * no action.
     */
    private void showSingleDialog(final String title, final String rightText) {
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(
                        title,
                        rightText);
                fragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return fragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    private void initHeader() {
        certificateHeader.setCenterText("电子证书");
        // The back button and the refresh text both send clicks to onClick; the right header
        // button is only added later by loadCertificate.
        certificateHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        certificateHeader.setRightTextColor(R.color.red_ffe2241d);
        certificateHeader.setRightTextSize(2,14);
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * Registered again on each successful load, which replaces the earlier listener instead of
     * adding another.
     */
    private void setupLongClickListener() {
        certificateWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = certificateWebview.getHitTestResult();
                // Only image hits open the save dialog; for these types the hit result's extra
                // holds the image URL.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    showSaveImageDialog(CertificateActivity.this, result);
                }
                // Returns true for every long press, image or not, so the WebView's default
                // long-press handling never runs.
                return true;
            }
        });
    }

    /**
     * Requests both storage permissions; the emitted Boolean is true only when both are granted.
     * On success the image at filePath is downloaded and the saved path is passed to
     * messageHandler. On denial a toast points the user to system settings, and errors are only
     * logged.
     */
    private void saveImage(final String filePath) {
        permissionHelper.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        LogUtils.logError("SelectPhotoActivity", "accept:aBoolean： " + aBoolean);
                        // 检查有无读写权限
                        if (aBoolean) {
                            PictureSaver.saveImageFromUrl(CertificateActivity.this, filePath, new PictureSaver.SaveCallback() {
                                @Override
                                public void onSaved(String picFile) {
                                    // The save callback's thread is not fixed here, so the path is
                                    // posted to messageHandler, which runs on the main thread
                                    // where the activity created it.
                                    Message message = Message.obtain();
                                    message.obj = picFile;
                                    messageHandler.sendMessage(message);
                                }
                            });
                        } else {
                            CommuneUtils.showToast(CertificateActivity.this, getResources().getString(R.string.system_setting_open_permission));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.logError("SelectPhotoActivity", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 图片保存完成后通知图库扫描
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String picFile = (String) msg.obj;
            String[] filenames = picFile.split("/");
            String filename = filenames[filenames.length - 1] + ".png";
            LogUtils.logError("TAG", "picFile: -----" + picFile);
            CertificateActivity.this.getApplicationContext().sendBroadcast(
                    new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
                            .parse("file://" + picFile)));
            CommuneUtils.showToast(CertificateActivity.this, "图片保存图库成功");
        }
    };

    /**
     * Builds the certificate URL, configures the WebView, installs the login cookie and loads the
     * page; for example, certificatePath cert/1 gives PROTOCOL_API + RAW_API + /cert/1.
     */
    private void loadWebPage() {
        userName = AuthProvider.INSTANCE.getUserName();
        circleId = getIntent().getLongExtra("circleId", 0);
        loginCookie = "MASUSS=" + UserLoginCacheWrapper.INSTANCE.getLoginMasuss();

        String urlString = Config.PROTOCOL_API + Config.RAW_API + "/" + certificatePath;

        // No cache, no JavaScript and no file access, so every load is fetched fresh from the
        // server and page scripts do not run.
        certificateWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        certificateWebview.getSettings().setJavaScriptEnabled(false);
        certificateWebview.getSettings().setAllowFileAccess(false);
        certificateWebview.getSettings().setAppCacheEnabled(true);
        certificateWebview.getSettings().setDomStorageEnabled(true);
        certificateWebview.getSettings().setDatabaseEnabled(true);
        String webUserAgent = certificateWebview.getSettings().getUserAgentString();
        // Appends the app's agent marker after a semicolon, keeping the default agent string in
        // front.
        certificateWebview.getSettings().setUserAgentString(webUserAgent + ";" + Config.USER_AGENT_API);
        // The check is strictly greater than KITKAT, so API 19 itself skips removing these
        // built-in script bridges.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

            certificateWebview.removeJavascriptInterface("accessibility");
            certificateWebview.removeJavascriptInterface("searchBoxJavaBridge_");
            certificateWebview.removeJavascriptInterface("accessibilityTraversal");

        }
        certificateWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding with it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link navigation inside this WebView.
                return false;
            }


        });
        // Must come before loadUrl so that the first request already carries the login cookie.
        setCookies(urlString, loginCookie);

        certificateWebview.loadUrl(urlString);
        JSHookAop.loadUrl(certificateWebview, urlString);
    }

    /**
     * Picks the message by connectivity: a connected device gets the server-error text, and a
     * disconnected one gets the network text. It then hides the spinner and shows the refresh
     * button so the user can retry.
     */
    private void showEmptyError() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isConnected(this)) {
                mTvEmpty.setText(getString(R.string.server_exception_and_retry));
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(getString(R.string.network_anomaly_please_check));
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading state, then requests the academic-hours record for circleId. isSuccess is
     * true only after a photo upload and adds the download notice once the page loads. Success
     * hides the empty container even for a null map or an empty path. Failure shows the server or
     * network error with a retry button.
     */
    private void loadCertificate(final boolean isSuccess) {
        showLoading();
        bindLifecycle(getPresenter().getUserApi().getAcademicHours(circleId)).subscribe(new rx.functions.Action1<ProofOfAcademicHoursMap>() {
            @Override
            public void call(ProofOfAcademicHoursMap map) {
                if (map != null) {
                    boolean hasPhoto = map.isHasPhoto();
                    boolean singlePhoto = map.isSinglePhoto();
                    certificatePath = map.getToCertificatePath();
                    // The upload button is added only when the record marks a single photo and
                    // also allows the button.
                    if (singlePhoto && map.isShowBtn()) {
                        certificateHeader.setRightButton(0, "上传照片", CertificateActivity.this);
                    }
                    // An empty path skips the page load and leaves the WebView blank.
                    if (!certificatePath.isEmpty()) {
                        loadWebPage();
                        setupLongClickListener();
                        if (isSuccess) {
                            showSingleDialog(getString(R.string.download_the_certificate), getString(R.string.know));
                        }
                    }
                }
                hideEmptyContainer();
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNoInfoState();
                showEmptyError();
            }
        });
    }

    private void showNoContent() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_info));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showEmptyContainer() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the state for each fetch: container and spinner visible, waiting text with no icon,
     * and refresh hidden until an error shows it again.
     */
    private void showLoading() {
        showEmptyContainer();
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
    }

    private boolean isUploading = false;
    private boolean isPhotoChanging = false;
    private ImageUploadingDialogFragment uploadingFragment;

    /**
     * Looks up an existing uploading dialog by its tag first and shows it only if it is not
     * already added, so repeated calls do not stack two copies.
     */
    private void showUploadingDialog() {
        uploadingFragment = (ImageUploadingDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(ImageUploadingDialogFragment.TAG);
        if (uploadingFragment == null) {
            uploadingFragment = ImageUploadingDialogFragment.newInstance(R.string.mine_pic_uploading);
        }

        if (!uploadingFragment.isAdded()) {
            uploadingFragment.show(getSupportFragmentManager(), ImageUploadingDialogFragment.TAG);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        StatusBarUtils.setStatusBar(this, true, R.color.white);
        initHeader();
        loadCertificate(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // tv_header_right exists only after loadCertificate has added the upload button;
        // tv_refresh retries without the download notice. Every click, matched or not, is then
        // reported to the analytics tracker.
        switch (v.getId()) {
            case R.id.tv_header_left:
                onBackPressed();
                break;
            case R.id.tv_header_right:
                showPhotoPicker();
                break;

            case R.id.tv_refresh:
                loadCertificate(false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void onDestroy() {
        if (certificateWebview != null) {
            // Blanks the page and clears history, then detaches the view from its parent before
            // destroying it, all before super.onDestroy runs.
            certificateWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            JSHookAop.loadDataWithBaseURL(certificateWebview, null, "", "text/html", "utf-8", null);
            certificateWebview.clearHistory();
            ((ViewGroup) certificateWebview.getParent()).removeView(certificateWebview);
            certificateWebview.destroy();
            certificateWebview = null;
        }
        super.onDestroy();
    }


    /**
     * Installs value as the only cookie for url and returns whether reading it back gives a
     * non-empty string. Clearing session cookies and all cookies first drops any left from earlier
     * loads. On Lollipop and later it also accepts third-party cookies for this WebView.
     */
    public boolean setCookies(String url, String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(certificateWebview, true);
            CookieManager.getInstance().flush();
        }
        // The sync manager has to be created before the getInstance call further down.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        String cookie = value;
        cookieManager.setCookie(url, cookie);
        String cookieString = cookieManager.getCookie(url);
        CookieSyncManager.getInstance().sync();
        return TextUtils.isEmpty(cookieString) ? false : true;
    }


    /**
     * 是否保存图片到本地
     */
    public void showSaveImageDialog(final Activity activity, final WebView.HitTestResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("保存图片到本地");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The hit result's extra is the image URL, which goes through the permission check
                // before it is saved.
                String imgUrl = result.getExtra();
                checkPermissionAndSave(imgUrl);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog's buttons exist only once it is shown, so their colors are set after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).
                setTextColor(activity.getResources().getColor(R.color.blue_157efb));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                setTextColor(activity.getResources().getColor(R.color.black_6d));
    }

}
