package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.DownloadTaskCache;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginEntry;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginMap;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.ImageUploadingDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.home.PickAblumDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.DownloadManagerActivity;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.DefinedActivity;
import com.nd.enaea.android.edu.study.commune.view.util.FileUtil;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.JiguangLoginHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.nd.enaea.android.util.common.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * @ClassName: MineFragment
 * @Description: 我的页面
 */
public class MineFragment extends AbsSubFragment implements View.OnClickListener {

    /**
     * Tag shared by nothing else in this class; the uploading dialog uses its own
     * ImageUploadingDialogFragment.TAG.
     */
    public static final String TAG = "MineFragment";

    /**
     * Last known avatar URL. A failed upload reloads it to undo the local preview, and the
     * consultation page receives it as "Avatar".
     */
    private String                       avatarUrl;

    /**
     * Replaced from the database each time loadUserInfo delivers a result, and may be null when no
     * local user is stored.
     */
    User currentUser;

    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.iv_user)
    SimpleDraweeView                   mIvUser;
    @BindView(R.id.tv_titles)
    TextView                           mTvTitles;
    @BindView(R.id.tv_account)
    TextView                           mTvAccount;
    @BindView(R.id.ll_personal_info)
    LinearLayout                       mLlPersonalInfo;
    @BindView(R.id.tv_bind_card)
    TextView                           mBindCard;
    @BindView(R.id.tv_notice)
    TextView                           mTvNotice;
    @BindView(R.id.tv_notice_remain)
    ImageView                          mTvNoticeRemain;
    @BindView(R.id.tv_record)
    TextView                           mTvRecord;
    @BindView(R.id.tv_download_manager)
    TextView                           mTvDownloadManager;
    @BindView(R.id.tv_down_remain)
    ImageView                          mTvDownRemain;
    @BindView(R.id.tv_message)
    TextView                           mTvMessage;
    @BindView(R.id.iv_consultation_remain)
    ImageView                          mIvConsultationRemain;
    @BindView(R.id.tv_setting)
    TextView                           mTvSetting;
    @BindView(R.id.tv_personal_info)
    TextView                           mTvPersonalInfo;

    private PickAblumDialogFragment    pickAblumFragment;

    private ImageUploadingDialogFragment uploadingDialog;

    private RxPermissions permissions;

    /**
     * Set when a changePhoto event arrives and cleared once the upload finishes, whether it
     * succeeds or fails. While it is true, tapping the avatar shows a toast instead of the picker.
     */
    private boolean uploading    = false;
    /**
     * Cleared again whenever the upload fails or errors.
     */
    private boolean photoChanged = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.main_menu_mine);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps are dropped, but tracking below still runs for every tap.
        if (!ClickUtil.isFastClick()) {
            switch (v.getId()) {
                // Every entry except settings and scan needs a login. Without one, each opens the
                // Jiguang login auth flow with the same arguments instead of its page.
                case R.id.tv_bind_card://挂靠
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_MINE);
                    } else {
                        ContainerActivity.start(getContext(), MenuFragmentTag.useStudyCard, null);
                    }
                    break;
                case R.id.tv_message://咨询
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_MINE);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("Avatar", avatarUrl);
                        ContainerActivity.start(getContext(), MenuFragmentTag.CommonProblemFragment, bundle);
                    }
                    break;
                case R.id.tv_notice://消息
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_MINE);
                    } else {
                        ContainerActivity.start(getContext(), MenuFragmentTag.message_push_list, null);
                    }
                    break;
                case R.id.tv_record://项目档案
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_MINE);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("STUDY_PORTFOLIO_TYPE", "yes");
                        ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, bundle);
                    }
                    break;
                case R.id.tv_download_manager://下载管理
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_MINE);
                    } else {
                        // Resets the cached download-task flag before opening the manager;
                        // updateDownloadRemain reads this cache to hide the badge.
                        DownloadTaskCache.setDownloadTask(false);
                        DownloadManagerActivity.startWithAnim(DownloadManagerActivity.class, getActivity());
                    }
                    break;
                case R.id.iv_user://上传图片
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_MINE);
                    } else {
                        showPhotoPicker();
                    }
                    break;
                case R.id.tv_personal_info://个人信息
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_MINE);
                    } else {
                        ContainerActivity.start(getActivity(), MenuFragmentTag.PersonalInfoFragment, null);
                    }
                    break;
                // Tapping the title does nothing once logged in.
                case R.id.tv_titles://未登录时去登录
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_MINE);
                    }
                    break;
                case R.id.tv_setting://设置
                    ContainerActivity.start(getContext(), MenuFragmentTag.SettingFragment, null);
                    break;
                // Scanning needs no login, only camera permission.
                case R.id.ivScan://扫码
                    requestCameraPermission();
                    break;
                default:
                    break;
            }
        }
        // Kept outside the fast-click check so that every tap is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
     *  申请相机权限
     */
    private void requestCameraPermission() {
        // Created on every scan tap; checkCameraPermission relies on this field being set before
        // it runs.
        permissions = new RxPermissions(getActivity());
        // If the permission is already granted, the explanation dialog is skipped. Otherwise the
        // request is made only from the dialog's confirm callback.
        if ((permissions.isGranted(Manifest.permission.CAMERA))) {
            checkCameraPermission();
        } else {
            CommuneUtils.showConfirmDialog(getActivity(), getString(R.string.camera_permission_description), getString(R.string.camera_permissions_description), new CommuneUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    checkCameraPermission();
                }
            });
        }
    }

    private void checkCameraPermission() {
        // A grant opens DefinedActivity. A denial only shows a toast pointing to system settings,
        // and errors are just logged.
        permissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    DefinedActivity.Companion.openActivity(getActivity(), true);
                } else {
                    CommuneUtils.showToast(getActivity(), getResources().getString(R.string.system_setting_open_permission));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.logError("SelectPhotoActivity", "accept: " + throwable.getMessage());
            }
        });

    }

    // 选择图片
    private void showPhotoPicker() {
        // Blocks a new pick while an upload is in flight. The picker fragment is built once and
        // reused on later taps.
        if (!uploading) {
            UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<PickAblumDialogFragment>() {
                @Override
                public PickAblumDialogFragment build() {
                    if (pickAblumFragment == null) {
                        pickAblumFragment = PickAblumDialogFragment.newInstance();
                    }
                    return pickAblumFragment;
                }
            }, PickAblumDialogFragment.class.getName());
        } else {
            showToast(getString(R.string.mine_file_uploading));
        }
    }

    // 显示上传中对话框
    private void showUploadingDialog() {
        // Reuses a dialog already attached under this tag, for example after recreation, and shows
        // it only if it is not added, so it is never added twice.
        uploadingDialog = (ImageUploadingDialogFragment) getFragmentManager().findFragmentByTag(ImageUploadingDialogFragment.TAG);
        if (uploadingDialog == null) {
            uploadingDialog = ImageUploadingDialogFragment.newInstance(R.string.mine_pic_uploading);
        }
        if (!uploadingDialog.isAdded()) {
            uploadingDialog.show(getFragmentManager(), ImageUploadingDialogFragment.TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        JiguangLoginHelper.dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles a picked photo. The local image is previewed before the server answers, and on
     * failure the view is reset to avatarUrl. A null path skips the preview but is still passed to
     * FileUtil.
     */
    @ReceiveEvents(name = "changePhoto")
    private void onPhotoChanged(String logName, final Uri path) {
        uploading = true;
        photoChanged = true;
        if (path != null) {
            mIvUser.setImageURI(path);
        }
        final String filePath = FileUtil.getFilePath(getActivity(), path);
        bindLifecycle(getAppComponent().getUserApi().changeUserAvatar(filePath)).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // An empty response string counts as a failed upload.
                if (!TextUtils.isEmpty(s)) {
                    // 保存到db
                    saveAvatarUrl(s);
                    showToast(getString(R.string.mine_pic_success));
                } else {
                    photoChanged = false;
                    loadAvatar(avatarUrl);
                    showToast(getString(R.string.mine_pic_fail));
                }
                // Cleared on both the success and failure paths so the picker becomes usable
                // again.
                uploading = false;
                dismissUploadingDialog(filePath);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                uploading = false;
                photoChanged = false;
                loadAvatar(avatarUrl);
                dismissUploadingDialog(filePath);
                showNetError();
            }
        });
    }

    /**
     * Deletes the local file at filePath in every outcome, then dismisses the dialog 800 ms later
     * on the calling thread's looper. The guard covers a dialog that was never shown or is already
     * closed.
     */
    protected void dismissUploadingDialog(String filePath) {
        // 清除缓存的图片文件
        File temp = null;
        if (!TextUtils.isEmpty(filePath)) {
            temp = new File(filePath);
        }
        if (temp != null && temp.exists()) {
            temp.delete();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != uploadingDialog && null != uploadingDialog.getDialog() && uploadingDialog.getDialog().isShowing()) {
                    uploadingDialog.dismiss();
                }
            }
        }, 800);
    }

    /**
     * Returns early when the stored URL already matches. Note that in that case avatarUrl and the
     * image are not refreshed here.
     */
    private void saveAvatarUrl(String url) {
        User currentUser = CommuneDb.getCurrentUser();
        if (currentUser != null && currentUser.getAccountPhotoUrl().equals(url)) {
            return;
        }
        // Writes only when the stored user is the logged-in one. String.valueOf turns a null user
        // name into "null", which then fails to match.
        if (currentUser != null && currentUser.getUsername().equals(String.valueOf(AuthProvider.INSTANCE.getUserName()))) {
            currentUser.setAccountPhotoUrl(url);
            currentUser.save();
        }
        // Updated even when no matching database user was saved.
        avatarUrl = url;
        loadAvatar(avatarUrl);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Data setup runs before the listeners are attached.
        onInitData();
        bindClickListeners();
    }

    protected void onInitData() {
    }

    protected void bindClickListeners() {
        mBindCard.setOnClickListener(this);
        mTvNotice.setOnClickListener(this);
        mTvRecord.setOnClickListener(this);
        mTvMessage.setOnClickListener(this);
        mTvSetting.setOnClickListener(this);
        mTvPersonalInfo.setOnClickListener(this);
        mLlPersonalInfo.setOnClickListener(this);
        mTvTitles.setOnClickListener(this);
        mIvUser.setOnClickListener(this);
        mTvDownloadManager.setOnClickListener(this);
        ivScan.setOnClickListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);

        // Runs on every visit. The local user is shown first, then the network refresh reloads it
        // again, and the badges are updated after that.
        if (AuthProvider.INSTANCE.isLogin()) {
            loadUserInfo();
            fetchUserInfo(false);
            updateDownloadRemain();
            loadUnreadNotice();
        } else {
            showGuestState();
        }
    }

    private void loadUserInfo() {
        // Reads the stored user, and the result may arrive after the view is unbound.
        bindLifecycle(Observable.defer(new Func0<Observable<User>>() {
            @Override
            public Observable<User> call() {
                return Observable.just(CommuneDb.getCurrentUser());
            }
        })).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                currentUser = user;
                // Unbinding nulls the view fields, so a late result must stop here before touching
                // any view.
                if (mTvTitles == null) {
                    return;
                }
                if (user != null) {
                    avatarUrl = currentUser.getAccountPhotoUrl();
                    loadAvatar(avatarUrl);
                    // An empty screen name hides the title; showGuestState makes it visible again.
                    if (TextUtils.isEmpty(currentUser.getScreenName())) {
                        mTvTitles.setVisibility(View.GONE);
                    } else {
                        mTvTitles.setText(currentUser.getScreenName());
                    }
                    mTvAccount.setText(String.format(getString(R.string.user_names), currentUser.getUsername()));
                    mTvAccount.setVisibility(View.VISIBLE);
                } else {
                    showGuestState();
                }
            }
        });
    }

    /**
     * Resets the header to its logged-out look and hides the notice badge.
     */
    private void showGuestState() {
        loadAvatar("");
        mTvNoticeRemain.setVisibility(View.GONE);
        mTvTitles.setVisibility(View.VISIBLE);
        mTvTitles.setText(getString(R.string.mine_top_texts));
        mTvAccount.setText(getString(R.string.user_name));
        mTvAccount.setVisibility(View.GONE);
    }

    /**
     * notifyUser is true only when finishing a login. In that case a missing user or user name, or
     * a network error, logs out, while success opens MainActivity and closes the Jiguang auth
     * page. With false, errors are ignored.
     */
    private void fetchUserInfo(final Boolean notifyUser) {
        bindLifecycle(getAppComponent().getUserApi().getUserInfo(AuthProvider.INSTANCE.getUserName())).subscribe(new Action1<BaseEntry<UserInfoEntry>>() {
            @Override
            public void call(BaseEntry<UserInfoEntry> userInfoEntryBaseEntry) {
                if (notifyUser) {
                    User user = userInfoEntryBaseEntry.getData().getUser();
                    if (user == null || StringUtils.isEmpty(user.getUsername())) {
                        showToast("登录失败");
                        AuthProvider.INSTANCE.logout();
                    } else {
                        gotoMainActivity();
                        JVerificationInterface.dismissLoginAuthActivity();
                        AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_SECONDARY, AnalyticsTracker.VERIFY_TYPE_5, AnalyticsTracker.ACTION_REGISTER);
                    }
                }
                // Reached on every successful response, including right after a failed login
                // check.
                loadUserInfo();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (notifyUser) {
                    showNetError();
                    AuthProvider.INSTANCE.logout();
                }
            }
        });
    }

    private void loadAvatar(String avatarUrl) {
        System.out.println("url1111:" + avatarUrl);
        mIvUser.setImageURI(avatarUrl == null ? null : Uri.parse(avatarUrl));
    }

    public void loadUnreadNotice() {
        bindLifecycle(getAppComponent().getUserApi().getUnreadCount()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer num) {
                // The badge shows for any positive count; a failed request leaves it as it was.
                if (num > 0) {
                    mTvNoticeRemain.setVisibility(View.VISIBLE);
                } else {
                    mTvNoticeRemain.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

            }
        });
    }

    private void updateDownloadRemain() {
        // This only hides the badge and never shows it.
        if (!DownloadTaskCache.hasDownloadTask()) {
            mTvDownRemain.setVisibility(View.GONE);
        }
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // MainActivity receives checkedId 0.
        intent.putExtra("checkedId", MainActivity.TAB_THEORY);
        startActivity(intent);
    }

    /**
     * Response code 0 carries the user name, md5pwd and token used for login. Any other code shows
     * the server message.
     */
    private void loginByMobileVerify(String loginToken) {
        bindLifecycle(getAppComponent().getUserApi().oneClickLogin(loginToken)).subscribe(new Action1<BaseEntry<MobileVerifyLoginEntry>>() {
            @Override
            public void call(BaseEntry<MobileVerifyLoginEntry> mobileVerifyLoginEntryBaseEntry) {
                int code = mobileVerifyLoginEntryBaseEntry.getCode();
                String message = mobileVerifyLoginEntryBaseEntry.getMessage();

                if (code == 0) {
                    MobileVerifyLoginMap mobileVerifyLoginMap = mobileVerifyLoginEntryBaseEntry.getData().getMobileVerifyLoginMap();
                    String userName = mobileVerifyLoginMap.getUserName();
                    String md5pwd = mobileVerifyLoginMap.getMd5pwd();
                    String token = mobileVerifyLoginMap.getToken();
                    login(userName, md5pwd, token);
                } else {
                    showToast(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }

    private void login(String userName, String md5pwd, String token) {
        LogUtils.logError("TAG","---password+++");
        bindLifecycle(getAppComponent().getUserApi().loginWithPassword(userName,md5pwd,token)).subscribe(results -> {
            // Code 0 completes the login through fetchUserInfo(true), which checks the returned
            // user.
            if (results.getCode() == 0){
                fetchUserInfo(true);
            } else {
                showToast(results.getMessage());
            }
        }, e -> {
                    showNetError();
                }
        );

    }
    /**
     * The second argument is the string sent to mobileVerifyLogin; the first argument is not used.
     */
    @ReceiveEvents(name = "ji_guang_mine")
    private void onJiguangLogin(String eventName, String loginToken) {

        loginByMobileVerify(loginToken);
    }
}
