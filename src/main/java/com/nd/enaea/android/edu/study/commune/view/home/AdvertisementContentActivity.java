/*
 * Shows an advertisement page in a WebView, taking its URL from the "advertisementUrl" intent
 * extra. loadAdvertisement checks the network first: offline, it shows the header and the empty
 * container with a refresh button, and tapping refresh runs the same check again. Online, it
 * configures the WebView and its clients, loads the URL and installs a long-press handler. A long
 * press on an image opens a confirm dialog, then passes through savePicture, downloadPicture,
 * PictureSaver and saveHandler, which broadcasts a media scan of the saved file. The loadFailed
 * flag is shared by the error callbacks and onPageFinished.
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyWebView;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PictureSaver;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 广告展示Activity
 */
public class AdvertisementContentActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = AdvertisementContentActivity.class.getSimpleName();

    /**
     * Filled by the generated view binding before initContent runs, since loadAdvertisement reads
     * these fields.
     */
    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.tv_left)
    TextView mTvleft;
    @BindView(R.id.advertisementWebView)
    MyWebView webView;
    @BindView(R.id.advertisement_html5_currency_progressbar)
    ProgressBar progressBar;


    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement_content;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        initHeader();
        loadAdvertisement();
    }

    private void initHeader() {
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mTvleft.setOnClickListener(this);
    }

    /**
     * 加载广告
     */
    private void loadAdvertisement() {

        // Read on every call, so a refresh tap reloads the same URL.
        String advertisementUrl = getIntent().getStringExtra("advertisementUrl");

        if (NetworkUtils.isNetworkConnected(this)) {

            // The header and the empty container show only in the offline branch; the page is
            // expected to provide its own back control, such as the clickback link below.
            mRlEmpty.setVisibility(View.GONE);
            mSimpleHeader.setVisibility(View.GONE);

            if (null != webView) {
                // File access from the page is turned off, and DOM storage is on for page scripts.
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setDomStorageEnabled(true);
                if (advertisementUrl.startsWith("file://")) {
                    webView.getSettings().setJavaScriptEnabled(false);
                } else {
                    webView.getSettings().setJavaScriptEnabled(true);
                }

                // Removes these named interfaces on API levels above KITKAT; older levels skip
                // this block.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");

                    webView.removeJavascriptInterface("accessibilityTraversal");
                }

                webView.setProgressbarVisible(false);
                webView.getProgressbar().setVisibility(View.GONE);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        LogUtils.logError("TAG", "onPageFinished: --------------"+url );

                        if (loadFailed){
                            loadFailed = false;
                        } else {
                            if (!TextUtils.isEmpty(url)) {
                                Uri uri = Uri.parse(url);
                                String host = uri.getAuthority();
                                if (host!=null && host.equals("submitted")){
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);

                        if (request.isForMainFrame()) {
                            loadFailed = true;
                        }

                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels that load instead of proceeding.
                        handler.cancel();

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        LogUtils.logError("TAG", "shouldOverrideUrlLoading: --------------"+url);

                        if (url!=null&&url.equals("haleyaction://clickback"))
                            finish();
                        else if (url!=null&&url.equals("haleyaction://clickdownload")){

                        }

                        // Returning false lets the WebView load every URL itself, including the
                        // haleyaction ones checked above.
                        return false;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);

                        // Unlike the request-based overload, this one sets the flag without
                        // checking for the main frame.
                        loadFailed = true;


                    }
                });


                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        LogUtils.logError(TAG, "onProgressChanged: "+newProgress );
                        if (null != progressBar) {
                            // At 100 the bar is hidden. Any lower progress makes it visible again,
                            // so later loads, such as reloads, show progress too.
                            if (newProgress == 100) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setProgress(newProgress);
                            }
                        }

                    }
                });
                // setupLongClickListener runs after every online load, so a refresh installs a new
                // listener in place of the previous one.
                webView.loadUrl(advertisementUrl);
                JSHookAop.loadUrl(webView, advertisementUrl);
                setupLongClickListener();
            }
        } else {
            // 显示错误页面
            mRlEmpty.setVisibility(View.VISIBLE);
            mSimpleHeader.setVisibility(View.VISIBLE);
            if (mTvEmpty != null) {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
            // 隐藏加载动画
            if (mPbEmptyLoader != null) {
                mPbEmptyLoader.setVisibility(View.GONE);
            }
            // 显示刷新
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The header back button and the left text both close the activity; refresh reruns
        // loadAdvertisement, which checks the network again.
        switch (v.getId()) {
            case R.id.tv_header_left:
            case R.id.tv_left:
                finish();
            break;
            case R.id.tv_refresh:
                loadAdvertisement();
             break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class tears down the activity.
        webView.destroyWebView();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        webView.reload();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBar(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView history; only when there is no earlier page does it
        // close the activity, and the event is consumed in both cases.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * This flag is shared across loads, and onReceivedError sets it only for main-frame errors,
     * not for a sub-resource.
     */
    private boolean loadFailed =false;



    // ----------------------------- 长按保存图片 --------------------------------------

    private static final int REQUEST_CODE = 1;

    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RxPermissions permissions;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void savePicture(final String path) {

        // Creates a fresh RxPermissions on each save; downloadPicture relies on this field, so it
        // must only run after savePicture.
        this.permissions = new RxPermissions(this);

        // With both storage permissions granted the image downloads at once; otherwise a confirm
        // dialog explains the need first and its confirm runs downloadPicture, which asks for the
        // permissions.
        if (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            downloadPicture(path);
        } else {
            CommuneUtils.showConfirmDialog(this, getString(R.string.storage_permission_description), getString(R.string.storage_permissions_description), new CommuneUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    downloadPicture(path);
                }
            });
        }
    }

    private void setupLongClickListener() {

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only image and image-link hits open the save dialog; returning false for
                // anything else leaves the long press to default handling.
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                        && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return false;
                }

                showSaveImageDialog(AdvertisementContentActivity.this, result);

                return true;
            }
        });
    }

    private void downloadPicture(final String pathFinal) {

        // Requests both storage permissions. The first Consumer gets true only when both are
        // granted: true saves the image, false shows a toast pointing to system settings, and the
        // second Consumer logs an error from the request.
        this.permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) {
                        LogUtils.logError("SelectPhotoActivity", "accept:aBoolean： " + aBoolean);
                        if (aBoolean) {
                            PictureSaver.saveImageFromUrl(AdvertisementContentActivity.this, pathFinal, new PictureSaver.SaveCallback() {
                                @Override
                                public void onSaved(String picFile) {
                                    // PictureSaver reports the saved path through this callback;
                                    // posting it to saveHandler moves the media scan and toast
                                    // onto the handler's thread.
                                    Message message = Message.obtain();
                                    message.obj = picFile;
                                    saveHandler.sendMessage(message);
                                }
                            });
                        } else {
                            CommuneUtils.showToast(AdvertisementContentActivity.this, getResources().getString(R.string.system_setting_open_permission));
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
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on the thread that creates the activity.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String picFile = (String) msg.obj;
            String[] str = picFile.split("/");
            String fileName = str[str.length - 1] + ".png";
            LogUtils.logError("TAG", "picFile: -----" + picFile);

            Intent mediaScanIntent;
            // Asks the media scanner to index the file at the given path so it appears in the
            // gallery, then confirms the save with a toast.
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//扫描单个媒体文件
            Uri contentUri = Uri.parse("file://" + picFile);
            mediaScanIntent.setData(contentUri);
            getApplicationContext().sendBroadcast(mediaScanIntent);
            CommuneUtils.showToast(AdvertisementContentActivity.this,"保存成功");



        }
    };

    /**
     * Builds a confirm or cancel dialog for saving the long-pressed image; confirm passes the
     * image URL to savePicture.
     */
    public void showSaveImageDialog(final Activity activity, final WebView.HitTestResult result) {

        /**
         * 检查该权限是否已经获取
         */
        int i = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("保存图片到本地");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // For an image hit, getExtra is the image URL. The hit type is checked before
                // the dialog is shown.
                String picPath = result.getExtra();

                savePicture(picPath);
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
        // Colours are set after show() because AlertDialog creates its buttons only once shown,
        // and getButton returns null before that.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.blue_157efb));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.black_6d));
    }


    // ------------------------------------ 加载状态 ----------------------------------

    /**
     * 显示正在加载
     */
    private void showLoading() {
        // Switches the empty container to a waiting state: loading text without an icon, spinner
        // visible, refresh hidden.
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        mPbEmptyLoader.setVisibility(View.VISIBLE);
        // 隐藏刷新
        mTvRefresh.setVisibility(View.GONE);
    }

}
