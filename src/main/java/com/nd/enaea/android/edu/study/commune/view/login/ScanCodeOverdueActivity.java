/*
 * Screen telling the user a scanned login code has expired and offering to scan again. It shows
 * the message passed in the strMessage extra. One control closes it; the other starts a
 * camera-permission check and opens MainActivity with checkedId set to MainActivity.REQUEST_SCAN.
 * If the camera is not yet granted, the check first explains the need in a confirm dialog and then
 * requests it; a grant opens DefinedActivity and a refusal shows a toast.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.LogoutActivity;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.DefinedActivity;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.rxjava3.functions.Consumer;

public class ScanCodeOverdueActivity extends LogoutActivity implements View.OnClickListener{

    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;
    @BindView(R.id.img_sco_center)
    ImageView imgScoCenter;
    @BindView(R.id.tv_sco_content)
    TextView tvScoContent;
    @BindView(R.id.but_sco_login)
    Button butScoLogin;
    @BindView(R.id.but_sco_cancel)
    TextView butScoCancel;
    /**
     * Created in checkCameraPermission and used by requestCameraPermission, so a request may only
     * follow that check.
     */
    private RxPermissions permissions;

    private void bindClickListeners(){
        butScoLogin.setOnClickListener(this);
        butScoCancel.setOnClickListener(this);
    }

    //请求摄像头权限
    private void requestCameraPermission() {
        // The subscription emits true when the camera permission is granted and false when it is
        // refused; errors are only logged.
        permissions.request("android.permission.CAMERA").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    DefinedActivity.Companion.openActivity(ScanCodeOverdueActivity.this, true);
                } else {
                    CommuneUtils.showToast(ScanCodeOverdueActivity.this, getResources().getString(R.string.system_setting_open_permission));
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
     * 检查摄像头权限
     */
    private void checkCameraPermission(){
        permissions = new RxPermissions(this);
        // Only when the permission is missing is the explanation dialog shown, and the request is
        // sent only from its onConfirm callback.
        if (!permissions.isGranted("android.permission.CAMERA")) {
            CommuneUtils.showConfirmDialog(this, getString(R.string.camera_permission_description), getString(R.string.camera_permissions_description), new CommuneUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    requestCameraPermission();
                }
            });
        } else {
            // Already granted: the request still runs, so the same grant handling opens
            // DefinedActivity.
            requestCameraPermission();
        }
    }

    private void initViews(){
        // strMessage is the server message ScanCodeLoginActivity forwards for an expired code; if
        // the extra is missing the text shows empty.
        String strMsg = getIntent().getStringExtra("strMessage");
        tvScoContent.setText(strMsg);
        mHeader.setCenterText("登录学习公社");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initViews();
        bindClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_overdue;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks that ClickUtil reports as too quick are dropped but still passed to the Sensors
        // tracker, as every path here ends with trackViewOnClick.
        if (ClickUtil.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()){
            case R.id.but_sco_cancel://取消
                finish();
                break;
            case R.id.but_sco_login://重新登录
                // The permission check is started and MainActivity is launched straight after,
                // without waiting for the dialog or the permission result.
                checkCameraPermission();
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity receives REQUEST_SCAN under the checkedId extra.
                int checkedId = MainActivity.REQUEST_SCAN;
                intent.putExtra("checkedId", checkedId);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Empty, so logging out leaves nothing on this screen to prepare or clear.
     */
    @Override
    protected void onLogoutPrepare() {

    }

    @Override
    protected void onLogoutClear() {

    }
}
