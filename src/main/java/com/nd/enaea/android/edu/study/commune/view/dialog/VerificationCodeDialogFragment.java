/*
 * Shows a slider captcha in a dialog that cannot be cancelled by back press or outside touch, and
 * checks the user's drag against a remote captcha service. After layout, initView sizes the
 * VerifyView from its background width and fetches a picture pair through requestCaptcha, which
 * keeps the returned code in captchaCode. When the user releases the slider, VerifyView reports
 * the offset and trail, and verifyPosition sends them with that code. A pass dismisses the dialog
 * and notifies the VerifyResultListener; a rejection or an unreadable reply marks the view and
 * refreshes it. The HTTP client, the toast context and the last captcha response are static
 * fields, so every instance shares them.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.VerificationCodeDate;
import com.nd.enaea.android.commune.data.model.VerificationPositionDate;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.GsonHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ModelJsonParser;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.verify.VerifyView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.apache.http.Header;
import org.jetbrains.annotations.NotNull;

/**
 * 验证码弹出框
 */
public class VerificationCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = VerificationCodeDialogFragment.class.getSimpleName();

    @BindView(R.id.fl_close)
    FrameLayout flClose;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.vertifyView)
    VerifyView verifyView;

    /**
     * Measured background width in pixels, read only after the view has been laid out; bgHeight is
     * derived from it in initView.
     */
    private int bgWidth;
    private int bgHeight;

    private DialogActionListener clickListener;
    /**
     * Receives the parsed verification reply once a check passes; newInstance sets it.
     */
    private VerifyResultListener verifyListener;

    /**
     * Created by whichever request method runs first, with a 20000 ms timeout, and reused
     * afterwards; being static, it is not tied to one dialog.
     */
    private static com.loopj.android.http.AsyncHttpClient httpClient;

    /**
     * Code of the picture currently shown. It is replaced only by a successful captcha reply, and
     * onResult submits nothing while it is still null.
     */
    private String captchaCode;

    private String encodedPresetFirst = "dz0xMDgwJmg9MTEwMCZ4PTUxNCZ5PTUzMyZwPVBpYzEwLmpwZyZ0PWJn";

    private String encodedPresetSecond = "dz0xMDgwJmg9MTEwMCZ4PTUxNCZ5PTUzMyZwPVBpYzEwLmpwZyZ0PWRn";



   /**
    * Static, so the latest newInstance call sets it for all instances; the failure messages of
    * both requests are built with it.
    */
   private static Context toastContext;

    /**
     * Last parsed captcha reply, or null when parsing gave nothing; public and static, so the
     * latest request of any instance overwrites it.
     */
    public static VerificationCodeDate captchaData;

    /**
     * Makes the window background transparent so that only the layout itself is drawn; the
     * attributes are written back unchanged.
     */
    private void setupWindow(){
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setAttributes(wlp);
    }

    private void setupCloseButton(){
        flClose.setOnClickListener(this);
    }

    private void initView(){
        // post defers the work until after layout, because the background view has no width before
        // then; the view is sized first and the first picture is requested after that.
        verifyView.post(new Runnable() {
            @Override
            public void run() {
                bgWidth = verifyView.getBgView().getWidth();
                // Keeps the 290:150 ratio that requestCaptcha asks the server to draw at, and
                // integer division truncates: a 600 px width gives 600*150/290 = 310.
                bgHeight = bgWidth * 150 / 290;
                LogUtils.logError(TAG, "initView:bgWidth:" + bgWidth + ",bgHeight:" + bgHeight);
                verifyView.setWidthAndHeight(bgWidth, bgHeight);
                requestCaptcha();
            }
        });

        // A refresh asks for a new picture. A finished drag goes to the server only once a captcha
        // code has been received.
        verifyView.setRemoteVerifyListener(new VerifyView.RemoteVerifyListener() {
            @Override
            public void onRefresh() {
                //调用后台获取验证码图片接口
                requestCaptcha();
            }

            @Override
            public void onResult(long time, int moveX,@NotNull ArrayList<Integer> trailList) {
                LogUtils.logError(TAG, "initView:Success:time:" + time + "---moveX:" + moveX);
                // Without a code there is no picture to answer, so the drag is only logged.
                if (captchaCode!=null){
                    LogUtils.logError("verifyDialog", "onResult:trailList:" + GsonHelper.toJson(trailList));
                    //调用后台验证验证码接口
                    verifyPosition(moveX,trailList);
                }

            }
        });
    }

    /**
     * Stores the listener on the new instance and the context in the static toastContext; the
     * arguments bundle carries no values.
     */
    public static VerificationCodeDialogFragment newInstance(Context context,VerifyResultListener verifyResultListener){
        VerificationCodeDialogFragment dialog =  new VerificationCodeDialogFragment();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.setVerifyListener(verifyResultListener);
        toastContext = context;
        return dialog;
    }

    /**
     * 请求滑块验证码
     */
    private void requestCaptcha(){
        // The shared client is built on first use by either request method.
        if (httpClient == null) {
            httpClient = new com.loopj.android.http.AsyncHttpClient();
            httpClient.setTimeout(20000);
        }
        RequestParams params = new RequestParams();
        // The server is asked for a fixed 290x150 picture whatever the screen size; initView
        // scales the view to the same ratio.
        params.put("bgWidth", 290);
        params.put("bgHeight", 150);
        params.put("captchaId", Config.VERIFICATION_CODED_CAPTCHA_ID);
        httpClient.get(Config.VERIFICATION_CODED_API + "/captcha/slider/captcha_pic", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // new String(bytes) decodes with the platform default charset. A null result is
                // treated like an unsuccessful reply.
                VerificationCodeDate result = ModelJsonParser.parseVerificationCode(new String(bytes));
                // Stored even when null or unsuccessful, so captchaData always holds the latest
                // parsed reply.
                captchaData = result;
                if (result != null) {
                    //获取成功
                    if (result.isSuccess()){
                        // Only a successful reply updates the code; after a failed reply the
                        // previous code and picture stay in place.
                        captchaCode = captchaData.getCode();
                        // Both picture URLs are built from the file names in the reply, under the
                        // same pic path of the service.
                        final String bgUrl = Config.VERIFICATION_CODED_API + "/captcha/slider/pic/"+captchaData.getBgUrl();
                        final String dgUrl = Config.VERIFICATION_CODED_API + "/captcha/slider/pic/"+captchaData.getDgUrl();
                        postRunnable(() -> {
                            // A dialog closed while the picture was loading has no view left.
                            if (verifyView == null) {
                                return;
                            }
                            verifyView.setBg(bgUrl);
                            verifyView.setSlider(dgUrl);
                        });
                    }else {
                        // An unsuccessful reply and an unparseable reply show the same toast.
                        CommuneUtils.showToast(toastContext, "获取图片失败");
                    }
                }else {
                    CommuneUtils.showToast(toastContext, "获取图片失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.logError("TAG", "滑块验证码onFailure:------------ "+throwable.getMessage());
                CommuneUtils.showToast(toastContext, "获取图片失败");
            }
        });
    }

    /**
     * 提交校验验证码
     */
    private void verifyPosition(int moveX,ArrayList<Integer> trailList){
        if (httpClient == null) {
            httpClient = new com.loopj.android.http.AsyncHttpClient();
            httpClient.setTimeout(20000);
        }
        // The trail list is sent as a JSON array string, together with the slider offset and the
        // code of the picture being answered.
        String trail = GsonHelper.toJson(trailList);
        RequestParams params = new RequestParams();
        params.put("x", moveX);
        params.put("code", captchaCode);
        params.put("trail", trail);
        httpClient.get(Config.VERIFICATION_CODED_API + "/captcha/slider/verify_position", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A dialog closed while the request was pending has no view left to show the
                // result on.
                if (verifyView == null) {
                    return;
                }
                // A null result takes the same path as a rejection below.
                VerificationPositionDate result = ModelJsonParser.parseVerificationPosition(new String(bytes));
                if (result != null) {
                    //校验通过
                    if (result.isSuccess()){
                        // The view is given 1 on a pass, and both failure branches give it 2.
                        verifyView.remoteResult(1);
                        // Waits 500 ms after the view has been told of the pass; dismiss runs
                        // before the listener's onSuccess.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                if (verifyListener != null) {
                                    verifyListener.onSuccess(result);
                                }
                            }
                        }, 500);
                    }else {
                        //校验失败重新生成
                        verifyView.remoteResult(2);
                        // After the same 500 ms delay the view starts a refresh for another
                        // attempt.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog may have been closed during the delay.
                                if (verifyView != null) {
                                    verifyView.startRefresh();
                                }
                            }
                        }, 500);

                    }
                }else {
                    //服务器返回数据解析失败
                    verifyView.remoteResult(2);
                    // An unreadable reply is handled exactly like a rejection.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (verifyView != null) {
                                verifyView.startRefresh();
                            }
                        }
                    }, 500);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.logError("TAG", "滑块验证码onFailure:------------ "+throwable.getMessage());
                // Network availability decides which message is shown: a server error or no
                // connection. The texts come from toastContext, as the dialog may have been closed
                // while the request was pending.
                if (NetworkUtils.isNetworkAvailable(toastContext)){
                    //服务器请求失败
                    showToast( toastContext.getString(R.string.net_err_hint_two));
                }else {
                    //网络错误
                    showToast( toastContext.getString(R.string.net_err_hint));
                }
            }
        });
    }

    public void setVerifyListener(VerifyResultListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_verification_code_layout;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }

    public interface VerifyResultListener{
        /**
         * Called with the parsed verification reply after the dialog has been dismissed.
         */
        void  onSuccess(VerificationPositionDate result);
        void  onFailed(String msg);
    }

    public void setClickListener(DialogActionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that ClickUtil.isFastClick reports is still tracked for analytics but does
        // nothing else.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.fl_close:
                // dismissAllowingStateLoss does not throw when the host's state has already been
                // saved.
                dismissAllowingStateLoss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so that the frameless CustomDlg style
        // applies to it.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    /**
     * Back presses and outside touches are disabled, so the close button and a passed check are
     * the ways to leave the dialog.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        flClose.setOnClickListener(this);
        setupWindow();
        initView();
        setupCloseButton();
    }
}
