/*
 * Settings screen fragment. initContent sets up the header, makes this object the listener for
 * every row and the switch, loads the mobile-download switch and asks the server whether an update
 * exists. Each onResume refreshes the login-dependent rows and the cache size. onClick handles
 * every row: it ignores fast repeat clicks, then opens the clear-cache or logout dialog, other
 * screens or H5 pages. The cacheSize field is set by refreshCacheSize and read by the clear-cache
 * click.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.CheckAPPVersionEntry;
import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.LogoutFragment;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.enaea.android.edu.study.commune.view.download.UpdateChecker;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StorageUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.SwitchView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action1;

public class SettingFragment extends LogoutFragment implements View.OnClickListener, SwitchView.SwitchChangeListener{
    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.sh_allowed_mobile)
    SwitchView mShAllowedMobile;
    @BindView(R.id.setting_tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.ll_clear_cache)
    LinearLayout mLlClearCache;
    @BindView(R.id.setting_line1)
    View mLine1;
    @BindView(R.id.rl_change_pwd)
    View mVChangePwd;
    @BindView(R.id.setting_tv_change_pwd)
    TextView mTvChangePwd;
    @BindView(R.id.setting_tv_about_us)
    TextView mTvAboutUs;
    @BindView(R.id.setting_tv_logout)
    TextView mTvLogout;
    @BindView(R.id.setting_exit_line1)
    View mLineExit1;
    @BindView(R.id.setting_exit_line2)
    View mLineExit2;
    @BindView(R.id.setting_version_update)
    TextView updateVersionTextView;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    /**
     * This image is made visible only when the version check reports needUpdate.
     */
    @BindView(R.id.tv_down_remain)
    ImageView tvDownRemain;


    /**
     * 退出对话框
     */
    private Dialog logoutDialog;

    /**
     * 清空缓存对话框
     */
    private Dialog cleanCacheDialog;

    /**
     * 清空缓存时候显示等待对话框
     */
    private AlertDialog waitingDialog;

    /**
     * 缓存的文件的总大小
     */
    private long cacheSize;

    /**
     * 绑定监听器到组建
     */
    private void bindListeners() {
        // Every clickable row is routed to this fragment's onClick, which tells them apart by view
        // id. The switch goes to onSwitchChanged.
        tvPrivacyPolicy.setOnClickListener(this);
        tvServiceAgreement.setOnClickListener(this);
        updateVersionTextView.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        mTvAboutUs.setOnClickListener(this);
        mLlClearCache.setOnClickListener(this);
        mTvChangePwd.setOnClickListener(this);
        mShAllowedMobile.setOnSwitchChangeListener(this);
    }

    /**
     * 清除缓存,并更新ui
     */
    private void onCleanCacheDone() {
        // The cache is cleared first, without waiting. The size refresh and the toast follow only
        // if the waiting dialog is still showing, so otherwise the cache is emptied but the UI
        // keeps the old size.
        StorageUtil.clearCache();
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            refreshCacheSize();
            showToast(getResources().getString(R.string.setting_clean_cache_done));
        }
    }

    /**
     * 跳转到登录界面
     */
    private void gotoLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void initSwitchStatus() {
        if (mShAllowedMobile != null) {
            // The switch shows the inverse of the stored flag. For example, downloading allowed
            // (true) sets the switch to false. onSwitchChanged inverts it back, so the two stay
            // consistent.
            mShAllowedMobile.setSwitchStatus(!MobileNetDownloadCache.isAllowDownloading());
        }
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.mine_setting));
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * 检测版本号
     */
    private void checkAppVersion() {
        // Sends 1 and the installed version code. The result arrives in the success action or the
        // error action below.
        bindLifecycle(getAppComponent().getUserApi().checkAppVersion(1, CommuneUtils.getVersionCode(getActivity())))
                .subscribe(new Action1<BaseEntry<CheckAPPVersionEntry>>() {
                    @Override
                    public void call(BaseEntry<CheckAPPVersionEntry> baseEntry) {
                        int code = baseEntry.getCode();
                        String msg = baseEntry.getMessage();
                        // Code 0 means success. Any other code shows the server's message as a
                        // toast, and the badge is left unchanged.
                        if (code == 0) {
                            CheckAPPVersionEntry data = baseEntry.getData();
                            boolean needUpdate = data.getCheckAPPVersionMap().isNeedUpdate();
                            // Skips the view update if the fragment is no longer attached when the
                            // response arrives.
                            if (isAdded()) {
                                if (needUpdate) {
                                    tvDownRemain.setVisibility(View.VISIBLE);
                                } else {
                                    tvDownRemain.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            showToast(msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, so the badge keeps its current visibility.
                        LogUtils.logError("TAG", "版本更新onFailure:------------ " + throwable.getMessage());
                    }
                });
    }

    /**
     * 更新用户登录状态相关UI数据
     */
    private void updateLoginViews() {
        // All five views change together: the change-password row, the logout row and their
        // divider lines are shown only while logged in.
        if (AuthProvider.INSTANCE.isLogin()) {
            mVChangePwd.setVisibility(View.VISIBLE);
            mLine1.setVisibility(View.VISIBLE);
            mTvLogout.setVisibility(View.VISIBLE);
            mLineExit1.setVisibility(View.VISIBLE);
            mLineExit2.setVisibility(View.VISIBLE);
        } else {
            mVChangePwd.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
            mTvLogout.setVisibility(View.GONE);
            mLineExit1.setVisibility(View.GONE);
            mLineExit2.setVisibility(View.GONE);
        }
    }

    /**
     * 更新缓存显示
     */
    private void refreshCacheSize() {
        // The stored cacheSize is what the clear-cache click checks, so this refresh decides
        // whether that click opens the dialog.
        cacheSize = StorageUtil.getCacheSize();
        // A zero size shows a plain "0" instead of a formatted size string.
        if (cacheSize == 0) {
            mTvCacheSize.setText("0");
        } else {
            mTvCacheSize.setText(StorageUtil.formatFileSize(cacheSize));
        }
    }

    /**
     * 显示清理缓存对话框
     */
    private void showCleanCacheDialog() {
        // The dialog is built once and reused. Its lambda reads the cleanCacheDialog field, which
        // is already assigned by the time confirm can be pressed.
        if (cleanCacheDialog == null) {
            cleanCacheDialog = new MyConfirmDialog(getActivity(),
                    getResources().getString(R.string.setting_clean_cache),
                    getResources().getString(R.string.setting_clean_cache_dialog_message),
                    getResources().getString(R.string.btn_confirm),
                    () -> {
                        // The order matters: the waiting dialog must be showing before
                        // onCleanCacheDone, because that method refreshes the size and shows the
                        // toast only while it is visible.
                        cleanCacheDialog.dismiss();
                        showWaitingDialog();
                        onCleanCacheDone();
                    });
        }
        cleanCacheDialog.show();
    }

    /**
     * 显示等待对话框
     */
    private void showWaitingDialog() {
        // Built once on first use and then reused for later cache clears.
        if (waitingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dialog_waitting, null);
            TextView tvMessage = view.findViewById(R.id.dialog_waitting_message);
            tvMessage.setText(R.string.setting_clean_cache_doing);
            builder.setView(view);
            waitingDialog = builder.create();
        }
        waitingDialog.show();
    }

    private void showLogoutDialog() {
        String message = getResources().getString(R.string.setting_logout_confirm);
        // The message is read on every call but used only when the dialog is first created. The
        // confirm button calls logout().
        if (logoutDialog == null) {
            logoutDialog = new MyConfirmDialog(getActivity(), getString(R.string.mine_acount_log_out), message, getString(R.string.btn_confirm), () -> logout());
        }
        logoutDialog.show();
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        bindListeners();
        initSwitchStatus();
        checkAppVersion();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A fast repeat click is still tracked for analytics but otherwise ignored. Every exit
        // from this method calls trackViewOnClick once.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Created for every click, but used only by the two H5 cases below.
        Intent intent = new Intent(getActivity(), Html5Activity.class);
        switch (v.getId()) {
            case R.id.tv_header_left:
                // With no host activity the back click does nothing except tracking.
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getActivity().finish();
                break;
            //清除缓存
            case R.id.ll_clear_cache:
                // Uses the size from the last refreshCacheSize, which runs on each resume and
                // after a clear.
                if (cacheSize > 0) {
                    showCleanCacheDialog();
                } else {
                    showToast(getResources().getString(R.string.setting_clean_cache_no_need));
                }
                break;
            //修改密码
            case R.id.setting_tv_change_pwd:
                ContainerActivity.start(getActivity(), MenuFragmentTag.AccountManagementFragment, null);
                break;
            //关于我们
            case R.id.setting_tv_about_us:
                ContainerActivity.start(getActivity(), MenuFragmentTag.AboutUsFragment, null);
                break;
            //退出
            case R.id.setting_tv_logout:
                showLogoutDialog();
                break;
            case R.id.setting_version_update://版本更新
                UpdateChecker.checkForUpdate(getActivity(), false);
                break;
            case R.id.tv_service_agreement:
                // The page address and title go to Html5Activity as the "h5url" and "title"
                // extras. The privacy-policy case below does the same with its own values.
                intent.putExtra("h5url", ApiUrl.servive_agreement);
                intent.putExtra("title", getString(R.string.service_agreement));
                startActivity(intent);

                break;
            case R.id.tv_privacy_policy:
                intent.putExtra("h5url", ApiUrl.privavy_policy);
                intent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(intent);

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running these on every resume picks up login and cache changes made on other screens.
        updateLoginViews();
        refreshCacheSize();
    }

    @Override
    protected void onLogoutPrepare() {

    }

    @Override
    protected void onLogoutClear() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }


    @Override
    public void onSwitchChanged(SwitchView switchView, boolean open) {
        // Inverted the same way as initSwitchStatus: open true stores downloading allowed as
        // false.
        MobileNetDownloadCache.setAllowDownloading(!open);
    }
}
