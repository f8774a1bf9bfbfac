/*
 * Screen shown after a QR code has been scanned, letting the signed-in user confirm or reject a
 * login tied to that code. initContent sets up the texts, wires both buttons to onClick, and reads
 * the code id and token from the launching intent along with this device's id; later requests all
 * share these three fields. Confirming decodes the token and sends it with the code id and device
 * id, then closes, moves to the expired-code screen or re-enables the buttons, depending on the
 * result code. Cancelling calls deleteQrCodeStatus with the code id and closes whatever the
 * answer.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.QrCodeTokenEntry;
import com.nd.enaea.android.commune.data.model.QrCodeTokenMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.DeviceUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import rx.functions.Action1;

public class ScanCodeLoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag used when the device id is written to the log.
     */
    protected static final String TAG = "ScanCodeLoginActivity";
    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;
    @BindView(R.id.but_sc_login)
    Button butScLogin;
    @BindView(R.id.but_sc_cancel)
    TextView butScCancel;
    @BindView(R.id.img_scl_center)
    ImageView imgSclCenter;
    @BindView(R.id.tv_scl_content)
    TextView tvSclContent;
    /**
     * Filled by readIntentExtras during initContent; confirmLogin, cancelLogin and
     * refreshQrCodeToken read them, so they are null until that has run.
     */
    private String deviceId;    //设备唯一标识
    private String qrCodeToken; //二维码Token
    private String qrCodeId;    //二维码Id

    /**
     * Both controls share this activity as listener; onClick tells them apart by view id.
     */
    private void bindClickListeners(){
        butScLogin.setOnClickListener(this);
        butScCancel.setOnClickListener(this);
    }

    private void confirmLogin(){
        // Both controls are disabled while the confirm request is pending, so a second confirm or
        // a cancel cannot overlap it; the reply branch for codes other than 0 and 3003 and the
        // error callback turn them back on.
        butScLogin.setClickable(false);
        butScCancel.setClickable(false);
        // Decoding uses the GBK charset, so percent escapes become characters and plus signs
        // become spaces; for example "a%2Bb" decodes to "a+b", while "a+b" becomes "a b".
        try {
            //对token进行urlDecoder
            String decodeToken = URLDecoder.decode(qrCodeToken,"GBK");
            // The request is subscribed with two callbacks: the first receives each reply entry,
            // the second any Throwable raised by the stream.
            bindLifecycle(getPresenter().getUserApi().confirmLogin(qrCodeId,deviceId,decodeToken)).subscribe(new Action1<BaseEntry<Void>>() {
                @Override
                public void call(BaseEntry<Void> entry) {
                    int code = entry.getCode();
                    if (code == 0){ //成功
                        finish();
                    } else if (code == 3003){   //该二维码已过期，请重新扫码
                        // The server message is passed on as strMessage, which
                        // ScanCodeOverdueActivity shows as its body text; finishing afterwards
                        // keeps the stale confirm screen off the back stack.
                        Intent intent = new Intent(ScanCodeLoginActivity.this, ScanCodeOverdueActivity.class);
                        intent.putExtra("strMessage",entry.getMessage());
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code leaves the user here to try again, so the controls come
                        // back and the server message is shown as a toast.
                        butScLogin.setClickable(true);
                        butScCancel.setClickable(true);
                        CommuneUtils.showToast(ScanCodeLoginActivity.this,entry.getMessage());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed request also restores the controls after the error is shown, so the
                    // user can retry.
                    showNetworkError();
                    butScLogin.setClickable(true);
                    butScCancel.setClickable(true);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Reached only if the GBK charset is not supported, in which case no request is sent.
            e.printStackTrace();
        }
    }

    private void cancelLogin(){
        // Both the reply callback and the error callback finish, so leaving this screen never
        // depends on the request succeeding.
        bindLifecycle(getPresenter().getUserApi().deleteQrCodeStatus(qrCodeId)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> entry) {
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //强行取消，退出
                finish();
            }
        });
    }

    //获取上界面传过来的值
    private void readIntentExtras() {
        // deviceId comes from DeviceUtils rather than the intent; only the extras qrCodeId and
        // qrCodeToken are read, and a missing extra leaves its field null.
        deviceId = DeviceUtils.getDeviceId(this);
        LogUtils.logError(TAG,"MD5手机唯一标识"+ deviceId );
        Intent intent = getIntent();
        qrCodeId = intent.getStringExtra("qrCodeId");
        qrCodeToken = intent.getStringExtra("qrCodeToken");
    }

    /**
     * 重新获取二维码Token
     */
    private void refreshQrCodeToken(){
        // Requests a new token for the current code id, device id and signed-in user name; only a
        // reply with code 0 that carries both data and a token map replaces qrCodeToken, otherwise
        // the old token stays.
        bindLifecycle(getPresenter().getCourseApi().getQrCodeToken2(qrCodeId,deviceId, AuthProvider.INSTANCE.getUserName())).subscribe(new Action1<BaseEntry<QrCodeTokenEntry>>() {
            @Override
            public void call(BaseEntry<QrCodeTokenEntry> entry) {
                if (entry.getCode() == 0){
                    QrCodeTokenEntry data = entry.getData();
                    if (data != null){
                        QrCodeTokenMap qrCodeTokenMap = data.getQrCodeTokenMap();
                        if (qrCodeTokenMap != null){
                            qrCodeToken = qrCodeTokenMap.getToken();
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure only shows the network error; qrCodeToken keeps its previous value.
                showNetworkError();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mHeader.setCenterText("登录学习公社");
        imgSclCenter.setImageResource(R.mipmap.ic_launcher_three);
        tvSclContent.setText(getString(R.string.scanning_code_login));
        butScCancel.setVisibility(View.VISIBLE);
        butScLogin.setText(getString(R.string.confirm_login));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // initViews and bindClickListeners use the view fields, so the views must be bound before
        // this runs; the intent extras are read in the same call, before any click can be handled.
        initViews();
        bindClickListeners();
        readIntentExtras();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_login;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks that ClickUtil reports as too quick are dropped but still reported to the Sensors
        // tracker, so every path through this method ends with trackViewOnClick.
        if (ClickUtil.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()){
            case R.id.but_sc_login://确认登录
                confirmLogin();
                // The login event is recorded right after the request starts, before its result is
                // known.
                AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_SECONDARY,
                        AnalyticsTracker.VERIFY_TYPE_4, AnalyticsTracker.ACTION_LOGIN);
                break;
            case R.id.but_sc_cancel://取消
                cancelLogin();
                // The cancel event is likewise recorded before the delete request answers.
                AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_SECONDARY,
                        AnalyticsTracker.VERIFY_TYPE_4, AnalyticsTracker.ACTION_LOGOUT);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
