/*
 * Hosts the home screen: a five-tab bar whose tabs swap sub-fragments inside one container, plus
 * the first-run guide overlays, an advertisement banner, QR-code scan login and the APK
 * self-update flow. Tab changes from the bar, the raised centre button, `setCurrentTab` and
 * `onNewIntent` all end in `showTabFragment`, which calls `switchFragment`; `currentTab` and
 * `currentFragmentTag` record the visible tab between calls. The update flow runs through
 * `onUpdate`, which stores the update flags, then through the permission callbacks and the
 * settings round trip, which `returnFromSettings` tracks, and ends in `DownloadProgressReceiver`,
 * which shows progress and installs the APK. Forced-logout intents open one of three confirm
 * dialogs, and the `*Showing` and `*Saved` flags keep each from opening twice.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.huawei.hms.ml.scan.HmsScan;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.AdvertisementEntry;
import com.nd.enaea.android.commune.data.model.AdvertisementMap;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.InvestigationQuestionnaire;
import com.nd.enaea.android.commune.data.model.InvestigationQuestionnaireMobile;
import com.nd.enaea.android.commune.data.model.LoginResult;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.commune.data.model.QrCodeTokenEntry;
import com.nd.enaea.android.commune.data.model.QrCodeTokenMap;
import com.nd.enaea.android.commune.data.model.TabEntity;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.VersionUpdate;
import com.nd.enaea.android.commune.data.protocol.ApiField;
import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.edu.study.commune.EduStudyCommuneApplication;
import com.nd.enaea.android.edu.study.commune.NewBaseHermesApp;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.base.LogoutActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CustomDialog;
import com.nd.enaea.android.edu.study.commune.view.download.UpdateChecker;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.LearningFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.MineFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.TheoryFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.login.ScanCodeLoginActivity;
import com.nd.enaea.android.edu.study.commune.view.login.ScanCodeOverdueActivity;
import com.nd.enaea.android.edu.study.commune.view.study.WideLiveLiveFragment;
import com.nd.enaea.android.edu.study.commune.view.talk.TalkFragment;
import com.nd.enaea.android.edu.study.commune.view.update.ApkDownloader;
import com.nd.enaea.android.edu.study.commune.view.update.ApkInstallHelper;
import com.nd.enaea.android.edu.study.commune.view.update.CommonProgressDialog;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.DefinedActivity;
import com.nd.enaea.android.edu.study.commune.view.util.DeviceUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.FileUtils;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.tracking.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;

public class MainActivity extends LogoutActivity implements View.OnClickListener, OnTabSelectListener,UpdateChecker.UpdateListener {
    protected static final String TAG = "MainActivity";
    private Activity mActivity;
    /**
     * Tab indices 0 to 4 follow the order of the tab-bar entries and the two icon arrays.
     * `showTabFragment` ignores any other value.
     */
    public static final int TAB_THEORY = 0;
    public static final int TAB_WIDE_LIVE = 1;
    public static final int TAB_LEARNING = 2;
    public static final int TAB_TALK = 3;
    public static final int TAB_MINE = 4;
    /**
     * Has the value 5, one past `TAB_MINE`, so a `checkedId` of 5 in `onNewIntent` starts the
     * camera scan and is never read as a tab.
     */
    public static final int REQUEST_SCAN = 5;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;
    @BindView(R.id.guide_page_img1)
    ImageView guide_page_img1;
    @BindView(R.id.guide_page_img2)
    ImageView guide_page_img2;
    @BindView(R.id.guide_page_img3)
    ImageView guide_page_img3;
    @BindView(R.id.guide_page_img4)
    ImageView guide_page_img4;
    @BindView(R.id.guide_page_img5)
    ImageView guide_page_img5;
    @BindView(R.id.img_protruding)
    ImageView imgProtruding;
    @BindView(R.id.tl_main)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.ll_advertisement)
    LinearLayout ll_advertisement;
    @BindView(R.id.img_advertisement)
    ImageView img_advertisement;
    @BindView(R.id.img_advertisement_close)
    ImageView img_advertisement_close;
    @BindView(R.id.rl_guide_page)
    RelativeLayout rl_guide_page;

    /**
     * Static, so every instance shares it. `setTabsEnabled` toggles it, and while it is false
     * `onTabSelect` and `setCurrentTab` do nothing.
     */
    private static boolean tabSwitchEnabled = true;

    /**
     * Builds a sub-fragment only when `switchFragment` finds no fragment under the requested tag.
     */
    private interface FragmentFactory {
        AbsSubFragment createFragment();
    }

    /**
     * The three download fields are overwritten on each "downloading" broadcast and used only to
     * compute the progress percentage.
     */
    private int defaultTab = 0;
    private int downloadProgress;
    private int downloadLength;
    private String progressResult;
    private CommonProgressDialog progressDialog;
    private CustomDialog customDialog;
    private DownloadProgressReceiver downloadReceiver;
    private String[] tabTitles;
    /**
     * Indexed in parallel with `selectedIcons` and the `main_tabss` title array, so all three must
     * hold entries in the same tab order.
     */
    private int[] normalIcons = {R.mipmap.news_select_no, R.mipmap.video_select_no, R.mipmap.video_select_yes_gary, R.mipmap.square_select_no, R.mipmap.personal_select_no};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Set when the user leaves for system settings from `showPermissionDialog`. `onResume` reads
     * it and clears it to re-check permissions on return.
     */
    public static boolean returnFromSettings;
    /**
     * Shares the value 5 with `REQUEST_SCAN`, but only `onActivityResult` reads it, and only as a
     * request code.
     */
    public static final int REQUEST_FORCE_EXIT = 5;
    public static final int REQUEST_INSTALL_PERMISSION = 6;
    /**
     * `forceUpdate` and `ifFromMain` are stored by `onUpdate` and passed on to
     * `UpdateChecker.startDownloadService` after the permissions pass.
     */
    private boolean forceUpdate;
    private boolean ifFromMain;
    private VersionUpdate versionUpdate;
    private int[] selectedIcons = {R.mipmap.news_select_yes, R.mipmap.video_select_yes, R.mipmap.video_select_yes_gary, R.mipmap.square_select_yes, R.mipmap.personal_select_yes};
    /**
     * Holds the id parsed from a scanned code until a token request ends with code 0 or 3003.
     * While it is non-null, an `onNewIntent` with a tab index retries the login.
     */
    private String qrCodeId;

    /**
     * Shows a non-cancelable dialog for a missing update permission: type 3 names storage and
     * `REQUEST_INSTALL_PERMISSION` names app installs. Any other type leaves the message empty.
     * The positive button opens the matching settings screen, and the negative button closes the
     * whole task, so the user cannot stay without granting.
     */
    public static void showPermissionDialog(final Activity activity, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        switch (type) {
            case 3:
                builder.setMessage("更新APP需要访问 “读写手机储存”，请到 “应用信息 -> 权限” 中授予！");
                break;
            case REQUEST_INSTALL_PERMISSION:
                builder.setMessage("更新APP需要访问 “允许安装应用”，请到 “应用信息 -> 权限” 中授予！");
                break;
            default:
                break;
        }
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Set before leaving so that `onResume`, run when the user comes back from
                // settings, repeats the permission checks.
                returnFromSettings = true;
                switch (type) {
                    case 3:
                        // For storage, opens this package's app-details settings page in a new
                        // task that stays out of history and recents.
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        activity.startActivity(intent);
                        break;
                    case REQUEST_INSTALL_PERMISSION:
                        // Install permission uses the unknown-sources screen, whose result comes
                        // back to `onActivityResult` under `REQUEST_INSTALL_PERMISSION`.
                        openUnknownSourceSettings(activity);
                        break;
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // `finishAndRemoveTask` needs API 21. Older devices fall back to `finishAffinity`.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.finishAndRemoveTask();
                } else {
                    activity.finishAffinity();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        AlertDialog dialog = builder.create();
        // Button colours can be set only after `show()`, because `getButton` returns the buttons
        // only once the dialog is created and shown.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.blue_157efb));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.black_6d));

    }

    /**
     * 切换显示指定的Fragment
     */
    private void showHideFragments(FragmentTransaction transaction, Fragment oldFragment, final Fragment newFragment, List<Fragment> allFragments) {
        // Shows `newFragment` and hides every other `AbsSubFragment` in the manager, all in the
        // caller's transaction. Fragments of other types, such as dialog fragments, are left
        // untouched. The outgoing fragment gets `onFirstVisible` and the incoming one gets
        // `onViewReady`. If `newFragment` is still null because the tab was never opened, nothing
        // is shown here and the caller's `add` makes it visible.
        if (allFragments == null) {
            return;
        }

        Observable.from(allFragments)
                .filter(item -> item != null && item instanceof AbsSubFragment)
                .subscribe(item -> {
                    if (newFragment == item) {
                        transaction.show(item);
                        ((AbsSubFragment) item).onViewReady();
                    } else if (item == oldFragment) {
                        transaction.hide(item);
                        ((AbsSubFragment) item).onFirstVisible();
                    } else {
                        transaction.hide(item);
                    }
                });
    }

    private RxPermissions rxPermissions;
    /**
     * Each `*Showing` flag is true from the moment its dialog is requested until the user confirms
     * it, so a second intent of the same kind cannot stack another dialog. `showConflictDialog`
     * resets its flag if the dialog fails to open.
     */
    private boolean conflictShowing;
    private boolean accountRemovedShowing;
    private boolean outOfDateShowing;

    /**
     * 账号被移除提示，确认后退出登录
     */
    private void showAccountRemovedDialog() {
        // The flag is raised even if the activity is finishing and no dialog appears. In that case
        // it stays true for this instance.
        accountRemovedShowing = true;
        if (!isFinishing()) {
            try {
                UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        CommonSingleDialogFragment confirmDialogFragment = CommonSingleDialogFragment.newInstance(getString(R.string.em_user_remove),
                                getString(R.string.btn_confirm));
                        confirmDialogFragment.setListener(new DialogActionListener() {
                            @Override
                            public void onConfirm() {
                                accountRemovedShowing = false;
                                // Confirming logs out and opens the login screen. Cancel does
                                // nothing, and the dialog offers only a confirm button.
                                logout();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        return confirmDialogFragment;
                    }
                }, CommonSingleDialogFragment.class.getSimpleName());

                // Recorded so that `onSaveInstanceState` saves it and `checkIntentConflicts` does
                // not open this dialog again from the same intent after recreation.
                accountRemovedSaved = true;
            } catch (Exception e) {
                Logger.error(TAG, "---------color conflictBuilder error" + e.getMessage());

            }
        }
    }

    /**
     * 冲突提示，确认后退出登录
     */
    private void showConflictDialog() {
        // Same pattern as the account-removed dialog. This path also clears its flag in the catch
        // block, so a failed show can be retried by a later intent.
        conflictShowing = true;
        if (!isFinishing()) {
            try {
                UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        CommonSingleDialogFragment confirmDialogFragment = CommonSingleDialogFragment.newInstance(getString(R.string.connect_conflict),
                                getString(R.string.btn_confirm));
                        confirmDialogFragment.setListener(new DialogActionListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                conflictShowing = false;
                                logout();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        return confirmDialogFragment;
                    }

                }, CommonSingleDialogFragment.class.getSimpleName());

                conflictSaved = true;
            } catch (Exception e) {
                conflictShowing = false;

            }
        }
    }

    /**
     * Fragment切换方法
     *
     * @param fragmentTag     指定Fragment的标签，匹配对应的Fragment
     * @param fragmentFactory Fragment创建工厂，在不存在指定Fragment时进行Fragment创建，不需要时可传null
     */
    private void switchFragment(String fragmentTag, FragmentFactory fragmentFactory) {
        // Looks up both fragments by tag before the transaction starts. `currentFragmentTag` is
        // `@Restore`d, so after recreation the old fragment is still found and hidden.
        List<Fragment> allFragments = getSupportFragmentManager().getFragments();
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);//将要被隐藏的Fragment
        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);//将要被显示的Fragment

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        showHideFragments(transaction, oldFragment, newFragment, allFragments);

        // Creates the fragment only on the first visit to a tab. Later visits show the existing
        // instance, which keeps its state.
        if (newFragment == null && fragmentFactory != null) {
            transaction.add(R.id.fragment_container, fragmentFactory.createFragment(), fragmentTag);
        }
        // `commitAllowingStateLoss` lets the switch commit even after the state has been saved,
        // for example when `onNewIntent` arrives in the background, and accepts that the change
        // may be lost instead of throwing.
        transaction.commitAllowingStateLoss();

        // Updated after the commit so that the next switch hides this fragment.
        currentFragmentTag = fragmentTag;
    }

    /**
     * Creates a sub-fragment through its class's no-argument constructor, so every class passed
     * here needs an accessible one. It returns null if reflection fails.
     */
    private class ClassFragmentFactory<T extends AbsSubFragment> implements FragmentFactory {
        private Class<T> fragmentClass;

        public ClassFragmentFactory(Class<T> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        @Override
        public T createFragment() {
            try {
                return fragmentClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * `synchronized`, and guarded by `outOfDateShowing` inside the method as well as by the
     * callers' checks, so repeated calls open at most one dialog until it is confirmed.
     */
    private synchronized void showOutOfDateDialog() {
        if (!outOfDateShowing) {
            outOfDateShowing = true;
            if (!isFinishing()) {
                try {
                    UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            CommonSingleDialogFragment confirmDialogFragment = CommonSingleDialogFragment.newInstance(getString(R.string.connect_conflict),
                                    getString(R.string.btn_confirm));
                            confirmDialogFragment.setListener(new DialogActionListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    outOfDateShowing = false;
                                    logout();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            return confirmDialogFragment;
                        }

                    }, CommonDialogFragment.class.getSimpleName());

                    // Saved in `onSaveInstanceState` as "isAccountOutData", which
                    // `checkIntentConflicts` reads to skip a second dialog after recreation.
                    accountOutDataSaved = true;
                } catch (Exception e) {
                    Logger.error(TAG, "---------color conflictBuilder error" + e.getMessage());

                }
            }
        }
    }

    private void requestCameraPermission() {
        // Must be assigned before `openScanner` runs, because `openScanner` subscribes through
        // this instance.
        rxPermissions = new RxPermissions(MainActivity.this);
        // With the camera already granted, the scanner opens at once. Otherwise an explanation
        // dialog comes first, and its confirm button leads to the system permission request in
        // `openScanner`.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            openScanner();
        } else {
            CommuneUtils.showConfirmDialog(MainActivity.this, getString(R.string.camera_permission_description), getString(R.string.camera_permissions_description), new CommuneUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    openScanner();
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showTabFragment(int currentTab) {
        switch (currentTab) {
            //专题
            case TAB_THEORY:
                switchFragment("TheoryFragment", new ClassFragmentFactory<>(TheoryFragment.class));
                StatusBarUtils.setStatusBar(this, true, R.color.white);

                break;
            //大直播
            case TAB_WIDE_LIVE:
                switchFragment("WideLiveLiveFragment", new ClassFragmentFactory<>(WideLiveLiveFragment.class));
                StatusBarUtils.setStatusBar(this, true, R.color.white);

                break;
            case TAB_LEARNING: //学习模块
                switchFragment("LearningFragment", new ClassFragmentFactory<>(LearningFragment.class));
                StatusBarUtils.setStatusBar(this, true, R.color.white);
                break;
            case TAB_TALK: //交流模块
                switchFragment("TalkFragment", new ClassFragmentFactory<>(TalkFragment.class));
                StatusBarUtils.setStatusBar(this, true, R.color.white);
                break;
            case TAB_MINE: //我模块
                switchFragment("MineFragment", new ClassFragmentFactory<>(MineFragment.class));
                StatusBarUtils.setStatusBar(this, false, R.color.colorPrimary);
                // `getDeviceIds` always returns two slots, which may hold null, so the loop logs
                // exactly two lines.
                String[] ids = getDeviceIds(this);
                for (int i = 0; i < ids.length; i++) {
                    LogUtils.logError(TAG, "testDeviceInfo: -------------" + ids[i]);
                }
                break;
        }
    }

    /**
     * 加载集群数据
     */
    private void loadClusterTags() {
        // Requests the user's clusters only when a user is stored locally. Errors are swallowed
        // with no retry, and `onStart` runs this again on every start.
        User currentUser = CommuneDb.getCurrentUser();
        if (currentUser != null) {
            bindLifecycle(getPresenter().getCourseApi().getMyClusters()).subscribe(new Action1<BaseEntry<MyClusterInfo>>() {
                @Override
                public void call(BaseEntry<MyClusterInfo> entry) {
                    String message = entry.getMessage();
                    MyClusterInfo data = entry.getData();
                    List<ClusterForMobile> clusterForMobileList = data.getClusterForMobileList();
                    Set<String> stringSet = new HashSet<>();
                    boolean isManager = false;
                    // The null check sits in the loop condition, so a missing list just skips the
                    // loop.
                    for (int i = 0; clusterForMobileList != null && i < clusterForMobileList.size(); i++) {
                        ClusterForMobile clusterForMobile = clusterForMobileList.get(i);
                        long circleId = clusterForMobile.getCircleId();
                        long clusterId = clusterForMobile.getClusterId();
                        boolean circleManager = clusterForMobile.isCirclemanager();
                        if (circleManager) {
                            isManager = true;
                        }

                        stringSet.add(ApiField.TAG_CIRCLEID + circleId);
                        stringSet.add(ApiField.TAG_CIRCLEID_STUDENT + circleId);
                        if (circleManager) {
                            stringSet.add(ApiField.TAG_CIRCLEID_MANAGER + circleId);
                        }

                        stringSet.add(ApiField.TAG_CLUSTER + clusterId);
                        stringSet.add(ApiField.TAG_CLUSTER_STUDENT + clusterId);
                        if (circleManager) {
                            stringSet.add(ApiField.TAG_CLUSTER_MANAGER + clusterId);
                        }
                    }

                    if (isManager) {
                        stringSet.add(ApiField.TAG_Reception_Manager);
                    } else {
                        stringSet.add(ApiField.TAG_Reception_Student);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Routes the tab bar to `onTabSelect`/`onTabReselect` and every tappable overlay image to the
     * single `onClick` switch.
     */
    private void bindListeners() {
        mCommonTabLayout.setOnTabSelectListener(this);
        imgProtruding.setOnClickListener(this);
        guide_page_img1.setOnClickListener(this);
        guide_page_img2.setOnClickListener(this);
        guide_page_img3.setOnClickListener(this);
        guide_page_img4.setOnClickListener(this);
        guide_page_img5.setOnClickListener(this);
        img_advertisement.setOnClickListener(this);
        img_advertisement_close.setOnClickListener(this);
    }

    private void refreshUser() {
        User currentUser = CommuneDb.getCurrentUser();
        if (currentUser != null) {
            //noinspection ResultOfMethodCallIgnored
            currentUser.getUserId();
        }

    }

    /**
     * 新调查问卷
     */
    private void checkInvestigationQuestionnaire() {
        // Fetches the questionnaire list and posts "main_iq" with the first entry only when that
        // entry has `isurl == 1` and a non-empty title URL. In every other case, including a null
        // body, empty list or error, it only logs or does nothing.
        bindLifecycle(getPresenter().getCourseApi().getQuestionnaire("d2ViX2FwcF9jbXNfbmV3cw==", Config.INVESTIGATION_QUESTIONNAIRE_CLASS_ID)).subscribe(new Action1<BaseEntry<InvestigationQuestionnaire>>() {
            @Override
            public void call(BaseEntry<InvestigationQuestionnaire> entry) {
                InvestigationQuestionnaire data = entry.getDatas();
                if (data != null) {
                    List<InvestigationQuestionnaireMobile> investigationQuestionnaireMobileList = data.getInvestigationQuestionnaireMobileList();
                    if (investigationQuestionnaireMobileList != null && investigationQuestionnaireMobileList.size() > 0) {
                        InvestigationQuestionnaireMobile investigationQuestionnaireMobile = investigationQuestionnaireMobileList.get(0);
                        int isurl = investigationQuestionnaireMobile.getIsurl();
                        if (isurl == 1) {
                            String titleurl = investigationQuestionnaireMobile.getTitleurl();
                            if (titleurl != null && !titleurl.isEmpty()) {
                                EventTracker.postWithData("main_iq", investigationQuestionnaireMobile);
                            }

                        }
                    }
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG, "call: ----" + throwable.getMessage());

            }
        });

    }

    /**
     * Shows the banner at most once per install. After the server answers `isShow == "1"`, the
     * preference key is written and later calls skip the request entirely. When the key is absent,
     * the request waits 200 ms on the main looper before it is sent.
     */
    private void showAdvertisement() {
        PromptPreferences prefs = new PromptPreferences();
        if (!PromptPreferences.hasKey("APP_PROMPT_MAIN_ADVERTISEMENT_SP")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindLifecycle(getPresenter().getCourseApi().getAdvertisements()).subscribe(new Action1<BaseEntry<AdvertisementEntry>>() {
                        @Override
                        public void call(BaseEntry<AdvertisementEntry> entry) {
                            AdvertisementEntry advertisementEntry = entry.getData();
                            if (advertisementEntry == null) {
                                return;
                            }
                            AdvertisementMap advertisementMap = advertisementEntry.getAdvertisementMap();
                            if (advertisementMap == null) {
                                return;
                            }
                            String isShow = advertisementMap.getIsShow();

                            // Only the exact string "1" counts. Null, "0" or anything else leaves
                            // the banner hidden and the key unset, so the next call asks again.
                            if (isShow != null && isShow.equals("1")) {
                                ll_advertisement.setVisibility(View.VISIBLE);
                                EventTracker.post("main_ac");

                                PromptPreferences.putString("APP_PROMPT_MAIN_ADVERTISEMENT_SP", "1");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.logError(TAG, throwable.getMessage());
                        }
                    });

                }
            }, 200);
        }
    }

    private void loginByQrCode() {
        // The device id goes to the token request together with the scanned `qrCodeId` and the
        // logged-in user name.
        String deviceIds = DeviceUtils.getDeviceId(MainActivity.this);
        LogUtils.logError(TAG, "MD5手机唯一标识" + deviceIds);
        bindLifecycle(getPresenter().getCourseApi().getQrCodeToken2(qrCodeId, deviceIds, AuthProvider.INSTANCE.getUserName())).subscribe(new Action1<BaseEntry<QrCodeTokenEntry>>() {

            @Override
            public void call(BaseEntry<QrCodeTokenEntry> entry) {
                int code = entry.getCode();
                // Code 0 opens the confirm screen with the id and the returned token. Code 3003
                // opens the expired-code screen with the server message. Both clear `qrCodeId` so
                // no retry follows. Other codes only toast the message and keep `qrCodeId`, so a
                // later `onNewIntent` can retry.
                if (code == 0) {

                    QrCodeTokenEntry qrCodeTokenEntry = entry.getData();
                    if (qrCodeTokenEntry != null) {
                        QrCodeTokenMap qrCodeTokenMap = qrCodeTokenEntry.getQrCodeTokenMap();
                        if (qrCodeTokenMap != null) {
                            // Despite the local name, this holds the value of `getToken()` and is
                            // passed on as "qrCodeToken".
                            String expireTime = qrCodeTokenMap.getToken();
                            Intent intent = new Intent(MainActivity.this, ScanCodeLoginActivity.class);
                            intent.putExtra("qrCodeId", qrCodeId);
                            intent.putExtra("qrCodeToken", expireTime);
                            qrCodeId = null;
                            startActivity(intent);
                        }
                    }
                } else if (code == 3003) {
                    Intent intent = new Intent(MainActivity.this, ScanCodeOverdueActivity.class);
                    intent.putExtra("strMessage", entry.getMessage());
                    qrCodeId = null;
                    startActivity(intent);

                } else {
                    CommuneUtils.showToast(MainActivity.this, entry.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network failures keep `qrCodeId` as well, so the login can be retried.
                showNetworkError();
            }
        });
    }

    /**
     * Always returns a two-element array: slot 0 is the general device id and slot 1 the MAC. Both
     * stay null when the context is null, and any exception keeps the slots filled so far.
     */
    public static String[] getDeviceIds(Context context) {
        String ids[] = new String[2];
        if (context != null) {
            try {
                ids[0] = DeviceConfig.getDeviceIdForGeneral(context);
                ids[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return ids;
    }

    private void openScanner() {
        // Requests the camera permission, or returns the existing grant, then opens the custom
        // scan activity. Its result returns to `onActivityResult` under
        // `DefinedActivity.REQUEST_CODE_DEFINE`.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    DefinedActivity.Companion.openActivity(MainActivity.this, true);
                } else {
                    CommuneUtils.showToast(MainActivity.this, getResources().getString(R.string.system_setting_open_permission));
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
     * Opens the "install unknown apps" page for this package. Its result code lets
     * `onActivityResult` show the permission dialog again when the user returns without granting.
     */
    public static void openUnknownSourceSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
    }

    /**
     * Callers pass only non-null, non-empty strings. A value that lacks the expected host opens
     * the error screen. A value with the host but no "qrCodeId=" parameter is silently ignored.
     */
    private void handleScanResult(String value) {
        if (!value.contains("www.learning-portal.example")) {
            // 扫码结果不是规定的二维码
            startActivity(new Intent(getApplicationContext(), ScanningCodeErrorActivity.class));
            return;
        }
        if (value.contains("qrCodeId=")) {
            //扫码结果是规定的二维码
            qrCodeId = value.substring(value.indexOf("qrCodeId=") + 9);

            // When logged out, the id is kept and the login screen opens. A later `onNewIntent`
            // carrying a tab index then resumes the scan login.
            if (!AuthProvider.INSTANCE.isLogin()) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            } else {
                //设置扫码后的操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginByQrCode();
                    }
                }, 100);
            }
        }

    }

    private void initTabs() {
        // Needs the title array to hold no more entries than the five icons in each array, or
        // indexing throws. `onNewIntent` switches tabs only when the tab count is exactly 5.
        tabTitles = getResources().getStringArray(R.array.main_tabss);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], normalIcons[i]));
        }
        mCommonTabLayout.setTabData(tabEntities);
    }

    public String userName = "";

    /**
     * Event handler that opens the second guide sequence at image 4. Taps then go image 4 → image
     * 5 → close, and the close posts "app_promp_learning_sp_stop".
     */
    @ReceiveEvents(name = "app_promp_learning_sp")
    private void showLearningGuide(String str) {
        guide_page_img1.setVisibility(View.GONE);
        guide_page_img2.setVisibility(View.GONE);
        guide_page_img3.setVisibility(View.GONE);
        guide_page_img4.setVisibility(View.VISIBLE);
        rl_guide_page.setVisibility(View.VISIBLE);
        StatusBarUtils.setStatusBar(this, true, R.color.black_75);
    }

    /**
     * Passing `true` locks navigation: the static switch flag turns false, the bar is disabled and
     * the centre button is hidden. Passing `false` unlocks it and always returns to the theory
     * tab, rebuilding it only if another tab was showing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setTabsEnabled(boolean enabled) {
        if (enabled) {
            tabSwitchEnabled = false;
            mCommonTabLayout.setEnabled(false);
            imgProtruding.setVisibility(View.GONE);

        } else {
            tabSwitchEnabled = true;
            mCommonTabLayout.setCurrentTab(TAB_THEORY);
            if (currentTab != TAB_THEORY) {
                currentTab = TAB_THEORY;
                showTabFragment(currentTab);
            }
            mCommonTabLayout.setEnabled(true);
            imgProtruding.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdate(VersionUpdate versionUpdate, boolean forceType, boolean ifFromMain) {
        LogUtils.logError(TAG, "onSuccess: -----versionUpdate-------" + this.versionUpdate);
        LogUtils.logError(TAG, "onSuccess: -----forceType-------" + forceType);
        LogUtils.logError(TAG, "onSuccess: -----ifFromMain-------" + ifFromMain);
        this.versionUpdate = versionUpdate;
        forceUpdate = forceType;
        this.ifFromMain = ifFromMain;
    }

    @Restore
    private String currentFragmentTag;
    @Restore
    private int currentTab = TAB_THEORY;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initContent(Bundle savedInstanceState) {
        ((EduStudyCommuneApplication) getApplication()).showSecretDialog(this);
        initTabs();
        bindListeners();
        mCommonTabLayout.setCurrentTab(currentTab);
        showTabFragment(currentTab);

        // Runs after the first tab is on screen, so any forced-logout dialog appears above it. A
        // saved state with a dialog flag set skips it.
        checkIntentConflicts(savedInstanceState);
        clearLogoutMessages();

        //下载包广播
        mActivity = this;
        // Registered before the update check starts, so no download broadcast is missed.
        // `RECEIVER_NOT_EXPORTED` keeps other apps' broadcasts out, and `onDestroy` unregisters
        // it.
        downloadReceiver = new DownloadProgressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("apk.service.start.download");
        filter.addAction("apk.service.finish.download");
        filter.addAction("apk.service.downloading");
        filter.addAction("apk.service.fail.download");
        ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Results arrive in `onUpdate`. The `true` argument is passed through unchanged.
        UpdateChecker.checkForUpdate(this, true);

        // Keeps the current user name so that `onNewIntent` can tell when a different account has
        // reached the theory tab and must fetch the questionnaire again.
        if (AuthProvider.INSTANCE.isLogin()) {
            userName = AuthProvider.INSTANCE.getUserName();

        }
        // The banner is offered only once the main guide key exists, which `onWindowFocusChanged`
        // writes, so a first launch shows the guide and not the advertisement.
        if (PromptPreferences.hasKey("APP_PROMPT_MAIN_SP") && AuthProvider.INSTANCE.isLogin()) {
            showAdvertisement();
        }
        // A scan result handed over in the launch intent goes through the same path as one
        // returned by the scanner.
        String scanResult = getIntent().getStringExtra("scanResult");
        if (scanResult != null && !scanResult.isEmpty()) {
            handleScanResult(scanResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 comes back from the update flow. When the update is forced, the whole
        // task closes so that the old version cannot be used.
        if (requestCode == REQUEST_FORCE_EXIT && forceUpdate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finishAffinity();
            }
            LogUtils.logError("TAG", "forceType------------: " + forceUpdate);
        }
        if (requestCode == REQUEST_INSTALL_PERMISSION && resultCode != RESULT_OK) {
            showPermissionDialog(this, REQUEST_INSTALL_PERMISSION);
        }
        // The scanner returns an `HmsScan` parcelable under "scanResult". Only a non-empty
        // `originalValue` is handled.
        if (requestCode == DefinedActivity.REQUEST_CODE_DEFINE && resultCode == Activity.RESULT_OK && data != null) {
            HmsScan scan = data.getParcelableExtra("scanResult");

            if (scan != null) {
                String scanResult = scan.originalValue;
                if (scanResult != null && !scanResult.isEmpty()) {
                    handleScanResult(scanResult);
                }
            }
        }


    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Back is disabled entirely for monkey-runner test builds.
        if (Config.IS_MONKEY_RUNNER) {
            return;
        }
        // A second press within 2000 ms exits. For example, presses at t=0 ms (toast) and t=1500
        // ms exit, but a press at t=2500 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(getResources().getString(R.string.msg_exit_app));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            Logger.debug("save data... ...");
            NewBaseHermesApp.refreshHermes();

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The first guide runs image 1 → image 2 → image 3 → close. Closing restores the white
            // status bar that the guide had darkened.
            case R.id.guide_page_img1:
                guide_page_img1.setVisibility(View.GONE);
                guide_page_img2.setVisibility(View.VISIBLE);
                break;
            case R.id.guide_page_img2:
                guide_page_img2.setVisibility(View.GONE);
                guide_page_img3.setVisibility(View.VISIBLE);
                break;
            case R.id.guide_page_img3:
                rl_guide_page.setVisibility(View.GONE);
                StatusBarUtils.setStatusBar(this, true, R.color.white);
                break;
            case R.id.guide_page_img4:
                guide_page_img4.setVisibility(View.GONE);
                guide_page_img5.setVisibility(View.VISIBLE);
                break;
            case R.id.guide_page_img5:
                EventTracker.post("app_promp_learning_sp_stop");
                rl_guide_page.setVisibility(View.GONE);
                StatusBarUtils.setStatusBar(this, true, R.color.white);
                break;
            case R.id.img_advertisement:
                // A rapid repeat tap is dropped, but the click is still tracked before returning,
                // just as the normal path tracks it at the end.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(this, AdvertisementContentActivity.class);
                // The target URL is the report base URL with the logged-in user name appended. The
                // banner hides once the page opens.
                intent.putExtra("advertisementUrl", ApiUrl.ANNUAL_REPORT+ AuthProvider.INSTANCE.getUserName());
                startActivity(intent);
                ll_advertisement.setVisibility(View.GONE);
                break;
            case R.id.img_advertisement_close:
                ll_advertisement.setVisibility(View.GONE);
                break;
            // The raised centre button jumps straight to the learning tab. It bypasses
            // `tabSwitchEnabled`, but `setTabsEnabled(true)` hides this button.
            case R.id.img_protruding:
                mCommonTabLayout.setCurrentTab(TAB_LEARNING);
                currentTab = TAB_LEARNING;
                switchFragment("LearningFragment", new ClassFragmentFactory<>(LearningFragment.class));
                StatusBarUtils.setStatusBar(this, true, R.color.white);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        // Null-checked and cleared so that a second destroy pass cannot unregister the receiver
        // twice.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        if (customDialog != null) {
            customDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //如果是冲突请求，就显示冲突的提示
        if (intent.getBooleanExtra("conflict", false) && !conflictShowing) {
            clearLogoutMessages();

            showConflictDialog();
        } else if (intent.getBooleanExtra("account_removed", false) && !accountRemovedShowing) {
            clearLogoutMessages();

            showAccountRemovedDialog();
        } else if (intent.getBooleanExtra("login_out_of_date", false) && !outOfDateShowing) {
            clearLogoutMessages();

            showOutOfDateDialog();
        }
        // -1 means "no navigation request". The value 5 starts the scanner and returns at once, so
        // no tab change happens.
        final int checkedId = intent.getIntExtra("checkedId", -1);
        // Static, so the last value delivered by an intent stays visible to every reader of
        // `useLearningCard`.
        useLearningCard = intent.getBooleanExtra("isUseLearningCard", false);
        if (checkedId != -1) {
            if (REQUEST_SCAN == checkedId) {
                requestCameraPermission();
                return;
            }
            //有待处理的扫码登录时继续登录
            if (qrCodeId != null && qrCodeId.length() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginByQrCode();
                    }
                }, 100);
            }

            currentTab = checkedId;
            LogUtils.logError(TAG, "onResume:--onNewIntent--- " + currentTab);
            LogUtils.logError(TAG, "onResume:--isUseLearningCard--- " + useLearningCard);
            LogUtils.logError(TAG, "onResume:--mCommonTabLayout.getTabCount()--- " + mCommonTabLayout.getTabCount());

            // Only indices 0 to 4 switch the visible tab, and only once all five tab entries
            // exist. Any other index still updates currentTab.
            if (currentTab <= TAB_MINE && currentTab >= 0 && mCommonTabLayout.getTabCount() == 5) {
                mCommonTabLayout.setCurrentTab(currentTab);
                showTabFragment(currentTab);
            }
            // On the theory tab, the questionnaire is fetched again only when the account changed
            // since the last fetch. The advertisement check runs every time and is still limited
            // by its own preference key.
            if (currentTab == TAB_THEORY) {
                if (!AuthProvider.INSTANCE.getUserName().equals(userName)) {
                    checkInvestigationQuestionnaire();
                    userName = AuthProvider.INSTANCE.getUserName();
                }


                showAdvertisement();
            }

        }

    }

    /**
     * Request code 2 is the request whose outcome gates the update download. Every result must be
     * granted. After that, Android 8.0+ also needs the install-packages permission before
     * `UpdateChecker.startDownloadService` runs. Any denial shows the storage dialog, type 3.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtils.logError(TAG, "onRequestPermissionsResult: --grantResults---" + grantResults);

        switch (requestCode) {
            case 2:
                boolean permissionGranted = true;
                // An empty `grantResults`, which Android sends when a request is interrupted,
                // leaves `permissionGranted` true.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
                if (permissionGranted) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        if (!getPackageManager().canRequestPackageInstalls()) {
                            showPermissionDialog(this, REQUEST_INSTALL_PERMISSION);
                        } else {
                            UpdateChecker.startDownloadService(mActivity, forceUpdate, ifFromMain);
                        }
                    } else {
                        UpdateChecker.startDownloadService(mActivity, forceUpdate, ifFromMain);
                    }

                } else {
                    showPermissionDialog(this, 3);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a round trip through the settings screen. It repeats the checks from
        // `onRequestPermissionsResult`: storage first, then install permission on 8.0+, and then
        // the download starts.
        if (returnFromSettings) {
            returnFromSettings = false;
            if (!UpdateChecker.hasPermissions(UpdateChecker.storagePermissions, this)) {
                showPermissionDialog(this, 3);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                    if (!getPackageManager().canRequestPackageInstalls()) {
                        showPermissionDialog(this, REQUEST_INSTALL_PERMISSION);
                    } else {
                        UpdateChecker.startDownloadService(mActivity, forceUpdate, ifFromMain);
                    }
                } else {
                    UpdateChecker.startDownloadService(mActivity, forceUpdate, ifFromMain);
                }
            }
        }

    }

    /**
     * The three `*Saved` flags are written when their dialog opens and go into the saved-state
     * bundle, which `checkIntentConflicts` reads after recreation.
     */
    public boolean conflictSaved = false;
    private boolean accountRemovedSaved = false;
    private boolean accountOutDataSaved = false;

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("isConflict", conflictSaved);
        bundle.putBoolean("account_removed", accountRemovedSaved);
        bundle.putBoolean("isAccountOutData", accountOutDataSaved);
        // The flags are written before `super`, alongside whatever the base class saves.
        super.onSaveInstanceState(bundle);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so the cluster data is requested again each
        // time the screen returns to the foreground.
        refreshUser();
        //加载用户所加入的集群数据
        loadClusterTags();
    }


    @Override
    public void onTabReselect(int position) {
        // Reselecting a tab only matters on the talk tab, where it posts a refresh event for the
        // list.
        if (currentTab == TAB_TALK) {
            EventTracker.postWithData("talk_list_refresh", true);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onTabSelect(int position) {
        // `setCurrentTab` uses the same guard and flow. The fragment is rebuilt only when the
        // index actually changes.
        if (!tabSwitchEnabled) return;
        mCommonTabLayout.setCurrentTab(position);
        if (currentTab != position) {
            currentTab = position;
            showTabFragment(position);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PromptPreferences prefs = new PromptPreferences();
        // Shows the main guide once per install. The key is written inside the delayed task, so a
        // focus change during the 100 ms wait can post a second task before the key exists.
        if (!PromptPreferences.hasKey("APP_PROMPT_MAIN_SP")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_guide_page.setVisibility(View.VISIBLE);
                    StatusBarUtils.setStatusBar(MainActivity.this, true, R.color.black_75);

                    PromptPreferences.putString("APP_PROMPT_MAIN_SP", "1");

                }
            }, 100);

        }

    }

    public static boolean useLearningCard;

    /**
     * Drives the update progress dialog from four service broadcasts: start creates and shows it,
     * progress updates it, and finish or fail dismisses it. On finish, the downloaded APK is
     * installed.
     */
    class DownloadProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            if (intent.getAction().equals("apk.service.start.download")) {
                progressDialog = new CommonProgressDialog(MainActivity.this);
                progressDialog.setMessage("正在下载");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (intent.getAction().equals("apk.service.downloading")) {
                // The percentage is the downloaded share of the total. For example, 512 of 2048
                // gives 512 / 2048 * 100 = 25. A length of 0 or less sets 0 to avoid dividing by
                // zero.
                downloadProgress = intent.getIntExtra("progress", 0);
                downloadLength = intent.getIntExtra("downloadLength", 0);
                progressResult = intent.getStringExtra("progressResult");
                if (downloadLength > 0) {
                    progressDialog.setProgress((int) ((float) downloadProgress / downloadLength * 100));
                } else {
                    progressDialog.setProgress(0);
                }

            } else if (intent.getAction().equals("apk.service.finish.download")) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // File paths are initialised before the APK `File` is built, so
                // `FileUtils.rootPath` is set. The file name comes from `ApkDownloader`.
                FileUtils.initPaths(MainActivity.this);
                File apk = new File(FileUtils.rootPath, ApkDownloader.apkFileName);
                ApkInstallHelper apkInstallHelper = new ApkInstallHelper(MainActivity.this);
                apkInstallHelper.install(apk);
            } else if (intent.getAction().equals("apk.service.fail.download")) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showToast(getResources().getString(R.string.down_fail_and_retry));
            }
        }
    }

    @ReceiveEvents(name = "logout_cleat_hidemsg")
    protected void clearLogoutMessages() {

        EventTracker.remove("logout_cleat_hidemsg");
        AuthProvider.INSTANCE.isLogin();

    }


    /**
     * After recreation, a set saved flag means the dialog was already opened, so the launch intent
     * is not acted on again. Otherwise it uses the same precedence as `onNewIntent`: conflict,
     * account removed, then out of date.
     */
    public void checkIntentConflicts(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            return;
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            //do nothing
            return;
        }

        if (savedInstanceState != null && savedInstanceState.getBoolean("isAccountOutData", false)) {
            //do nothing
            return;
        }
        if (getIntent().getBooleanExtra("conflict", false) && !conflictShowing) {
            clearLogoutMessages();

            showConflictDialog();
        } else if (getIntent().getBooleanExtra("account_removed", false) && !accountRemovedShowing) {
            clearLogoutMessages();

            showAccountRemovedDialog();
        } else if (getIntent().getBooleanExtra("login_out_of_date", false) && !outOfDateShowing) {
            clearLogoutMessages();

            showOutOfDateDialog();
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setCurrentTab(int index) {
        if (!tabSwitchEnabled) return;
        mCommonTabLayout.setCurrentTab(index);
        if (currentTab != index) {
            currentTab = index;
            showTabFragment(index);
        }
    }

    @Override
    protected void onLogoutPrepare() {

    }

    public void requestServerLogout() {

        // Sends the server logout and ignores both the result and any error, so local state is not
        // changed here.
        bindLifecycle(getPresenter().getUserApi().logout()).subscribe(new Action1<LoginResult>() {
            @Override
            public void call(LoginResult result) {
                LogUtils.logError("TAG", "logout: 33333333333333");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }

        });
    }

    @Override
    protected void onLogoutClear() {

    }

}
