/*
 * Shows the unfinished Aria downloads in a list and lets the user pause or resume each task, start
 * or pause them all, and select and delete tasks in edit mode. loadTasks refills mEntities, the
 * list the adapter shares, and runs on resume and in delayed runnables after each action. An
 * in-process IjkDownloadService is bound so that its task events reach handleTaskState, and a
 * connectivity receiver shows network dialogs. Both are released in onDestroy. loadTasks needs
 * mAdapter, which initRecyclerView creates inside initContent.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.processor.IBandWidthUrlConverter;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.ALog;
import com.arialyy.aria.util.MediaUtil;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.DownloadAdapter;
import com.nd.enaea.android.edu.study.commune.view.base.CommonOneBtnDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.ijkdownload.IjkDownloadService;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.EntityValidator;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.StorageUtil;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment handles both row clicks from the adapter (ItemClickListener) and clicks on the
 * bottom-bar buttons (OnClickListener).
 */
public class DownloadIngManagerFragment extends AbsSubFragment  implements ItemClickListener, View.OnClickListener{


    /**
     * True while the selection bar is shown. Only toggleEditMode and onEditModeEvent write it, and
     * updateOperationArea, updateAllButton and onItemClick read it.
     */
    private boolean isEditMode;

    @Override
    public CharSequence getPageTitle() {
        return null;
    }


    /**
     * Butter Knife fills these view fields from the matching layout ids. They stay null until
     * binding has run, which is why several methods null-check them.
     */
    @BindView(R.id.elist_download)
    RecyclerView mElistDownload;

    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    /**
     * The edit bar holds select-all and delete-selected. The default bar below holds
     * start/pause-all and delete-all, and only one of the two is visible at a time.
     */
    @BindView(R.id.area_operation_edit)
    LinearLayout mAreaOperation;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_delete_default)
    TextView mTvDeleteDefault;
    @BindView(R.id.area_operation_edit_default)
    LinearLayout mAreaOperationDefault;
    @BindView(R.id.tv_all_default)
    TextView mTvAllDefault;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Shows the total size of all tasks together with a storage note, set by updateBottomHint.
     */
    @BindView(R.id.download_bottom_hit)
    TextView mDownloadBottomHit;

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    /**
     * onClick compares mTvAll's current text with mTextSelectAll to decide between selecting and
     * deselecting, so the texts set on mTvAll must come from these two fields.
     */
    private String mTextSelectAll = "全选";
    private String mTextCancelSelectAll = "取消全选";

    /**
     * These labels are set on mTvAllDefault by updateAllButton and match the action the next click
     * will take.
     */
    private String mTextStartAll = "全部开始";
    private String mTextPauseAll = "全部暂停";

    /**
     * Set only by updateAllButton from Aria's counts, and read by toggleAllTasks to choose between
     * resumeAllTask and stopAllTask. When both counts are zero it keeps its previous value.
     */
    private boolean mAllPaused = false;

    private DownloadAdapter mAdapter;
    /**
     * Mirrors the adapter's checked count. It is recomputed by updateSelectionUi and set directly
     * by selectAll, deselectAll, clearSelection and deleteSelected.
     */
    protected int mSelectedCount;

    /**
     * The same list instance is handed to the adapter in initRecyclerView and again through
     * setData, and loadTasks clears and refills it in place.
     */
    private List<AbsEntity> mEntities = new ArrayList<>();

    private ConnectivityReceiver mNetReceiver;


    private IjkDownloadService mDownloadService;
    /**
     * Holds bindService's return value, and onDestroy calls unbindService only when this is true.
     */
    private boolean mServiceBound;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.logError("TAG","onServiceConnected: ");
            // The cast to LocalBinder only works for a service running in this process, which
            // binding by explicit class in bindDownloadService gives.
            mDownloadService = ((IjkDownloadService.LocalBinder) service).getService();
            // Installs the callback that forwards every service task event to handleTaskState.
            // onDestroy swaps it for a no-op.
            mDownloadService.setCallback(new IjkDownloadService.DownloadCallback() {
                @Override
                public void onTaskEvent(int event, String path, DownloadTask task) {
                        handleTaskState(event, path, task);
                        LogUtils.logError("TAG", "onTaskStart: 111  code------" + event);

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    public static DownloadIngManagerFragment newInstance() {
        return new DownloadIngManagerFragment();
    }

    /**
     * Passes an empty Bundle as extras. The slide transition is applied only when the context is
     * an Activity, since overridePendingTransition exists only there.
     */
    public static void startActivityWithAnim(Class<? extends Activity> activityClass, Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTasks();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        bindClickListeners();
        initRecyclerView();
        registerNetReceiver();
        updateAllButton();
        updateBottomHint();

        bindDownloadService();

    }

    private void bindDownloadService() {
        LogUtils.logError("TAG", "下载服务开启11");
        Intent intent = new Intent(getActivity(), IjkDownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The result is kept so that
        // onDestroy unbinds only a binding that actually started.
        mServiceBound = getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Rebuilds the list from Aria's unfinished tasks. It clears and notifies first, so rows vanish
     * even when Aria now returns null or nothing. An empty result shows the empty region, and a
     * tracker event reports whether any task remains.
     */
    private void loadTasks() {
        List<DownloadEntity> allTasks = Aria.download(this).getAllNotCompleteTask();
        mEntities.clear();
        mAdapter.notifyDataSetChanged();
        if (allTasks != null && !allTasks.isEmpty()) {
            for (AbsEntity entity : allTasks) {
                ALog.d("TAG", "state = " + entity.getState());
            }
            mEntities.addAll(allTasks);
            mAdapter.setData(mEntities);
            mAdapter.notifyDataSetChanged();
        }

        if (mEntities.size() > 0) {
            hideEmptyRegion();
            EventTracker.postEvent("download_manager_button_0", Boolean.TRUE);
        } else {
            showEmptyView();
            showEmptyRegion();
            EventTracker.postEvent("download_manager_button_0", Boolean.FALSE);
        }

    }



    /**
     * 更新底部的下载总大小与剩余空间提示
     */
    private void updateBottomHint() {
        // Reads getTaskList, a different query from getAllNotCompleteTask in loadTasks, so the
        // size total can include tasks the list does not show. The list is read now, and the sum
        // is done in the posted runnable.
        List<DownloadEntity> allTasks = Aria.download(this).getTaskList();
        if (mDownloadBottomHit != null) {
            // post defers the text update until the view's message queue runs it, on the UI
            // thread.
            mDownloadBottomHit.post(() -> {
                long sza = 0L;
                if (allTasks != null && allTasks.size() > 0) {
                    for (AbsEntity entity : allTasks) {
                        sza += entity.getFileSize();
                    }
                }
                // The text depends on whether the app's Movies directory under external files
                // exists; if it does not, an invalid-path one-button dialog is shown instead.
                if (AppContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES).exists()) {
                    // With free space above 307200, the hint names the total size and the storage
                    // path. Otherwise a second string with only the total size is used.
                    if (StorageUtil.getFreeSpace() > 307200L) {
                        mDownloadBottomHit.setText(String.format(getString(R.string.download_bottom_hit_two), Formatter.formatFileSize(getActivity(), sza), StorageUtil.getStoragePath()));
                    } else {
                        mDownloadBottomHit.setText(String.format(getString(R.string.download_bottom_hit_three), Formatter.formatFileSize(getActivity(), sza)));
                    }
                } else {
                    showOneBtnDialog(null, getResources().getString(R.string.invalid_path));
                }
            });
        }
    }

    /**
     * The dialog is shown through UiUtil with CommonOneBtnDialogFragment.CLASS_NAME as its
     * fragment tag.
     */
    private void showOneBtnDialog(String title, String message) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOneBtnDialogFragment>() {
            @Override
            public CommonOneBtnDialogFragment build() {
                return CommonOneBtnDialogFragment.newInstance(title, message);
            }
        }, CommonOneBtnDialogFragment.CLASS_NAME);
    }

    //右侧全部开始
    private void toggleAllTasks() {
        // In the paused state there are three cases. On mobile data without the cached permission,
        // the non-Wi-Fi confirmation is shown instead of resuming. With no network, the
        // please-check dialog is shown. Otherwise every task resumes. In the running state every
        // task is stopped. Whatever branch ran, the list and the button are refreshed 500 ms
        // later.
        if (mAllPaused) {
            //判断是不是没有网络
            if (NetStateManager.isNetworkAvailable() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
                showConfirmDialog("onPauseConfirm", getString(R.string.non_wifi_download_tip), null);
            } else if (!NetStateManager.isNetworkAvailable()) {
                showConfirmDialog(null, getString(R.string.please_check), null);
            } else {
                Aria.download(this).resumeAllTask();
            }
        } else {
            Aria.download(this).stopAllTask();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTasks();
                updateAllButton();//修改界面按钮显示
            }
        }, 500);
    }

    private void initRecyclerView() {
        // The layout manager is built with the application context rather than the activity.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(AppContext.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mElistDownload.setLayoutManager(linearLayoutManager);
        // The adapter receives mEntities itself, so changes loadTasks makes to that list are what
        // the adapter shows after notifyDataSetChanged.
        mAdapter = new DownloadAdapter(getActivity(), mEntities);
        mElistDownload.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
    }


    /**
     * On every connectivity broadcast, no network shows the please-check dialog. A non-Wi-Fi
     * connection with at least one listed task shows the non-Wi-Fi tip tagged "onPauseConfirm". On
     * Wi-Fi nothing happens.
     */
    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sensors Data instrumentation hook for the received broadcast, called before any
            // handling.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            if (!NetStateManager.isNetworkAvailable() || !NetStateManager.isWifi()) {
                if (!NetStateManager.isNetworkAvailable()) {
                    showConfirmDialog(null, getString(R.string.please_check), null);
                } else if (NetStateManager.isNetworkAvailable() && !NetStateManager.isWifi() && mEntities.size() > 0) {
                    showConfirmDialog("onPauseConfirm", getString(R.string.non_wifi_download_tip), null);
                }
            }
        }
    }

    /**
     * The first argument is a tag handed to DownloadTipCallback with the message and entity.
     * Callers pass "onPauseConfirm", "onItemClick" or null, and null entities except from
     * onItemClick. The button actions belong to DownloadTipCallback.
     */
    private void showConfirmDialog(String onItemClick, String nonWifiDownloadTip, AbsEntity yuyueGroup) {

        // The two-button dialog uses the cancel and ok strings and is tagged with
        // CommonDialogFragment's simple class name.
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                    nonWifiDownloadTip, getString(R.string.btn_cancel), getString(R.string.ok));
            dialogFragment.setListener(new DownloadTipCallback(this, nonWifiDownloadTip, onItemClick, yuyueGroup));
            return dialogFragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    protected void hideEmptyRegion() {
        this.mRlEmpty.setVisibility(View.GONE);
    }

    public void bindClickListeners(){
        mTvAll.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvAllDefault.setOnClickListener(this);
        mTvDeleteDefault.setOnClickListener(this);
    }

    /**
     * The null check keeps the receiver from being registered twice. It is registered on the
     * activity, so onDestroy unregisters it there and nulls the field.
     */
    protected void registerNetReceiver() {
        if (mNetReceiver == null) {
            mNetReceiver = new ConnectivityReceiver();
            IntentFilter connectivityFilter = new IntentFilter();
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(mNetReceiver, connectivityFilter);
        }
    }

    /**
     * Leaving edit mode also clears every check and resets mTvAll to the select-all text, so the
     * next edit session starts with nothing selected.
     */
    private void updateOperationArea() {
        if (isEditMode) {
            mAreaOperation.setVisibility(View.VISIBLE);
            mAreaOperationDefault.setVisibility(View.GONE);
        } else {
            mAreaOperation.setVisibility(View.GONE);
            mAreaOperationDefault.setVisibility(View.VISIBLE);
            clearSelection();
            mTvAll.setText(mTextSelectAll);
        }
        syncAdapterEditMode();
    }

    private void syncAdapterEditMode() {
        setAdapterEditMode(isEditMode);
    }


    /**
     * A full notify is needed because every row's edit-mode look changes, not just one item.
     */
    public void setAdapterEditMode(boolean isEditMode) {
        if (mAdapter != null) {
            mAdapter.setEditMode(isEditMode);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * mSelectedCount is reset only when an adapter exists; without one, the method does nothing.
     */
    public void clearSelection() {
        if (mAdapter != null) {
            mAdapter.clearChecked();
            mSelectedCount = 0;
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_all:

                if (mTvAll.getText().equals(mTextSelectAll)) {
                    selectAll();
                    mTvAll.setText(mTextCancelSelectAll);
                } else {
                    deselectAll();
                    mTvAll.setText(mTextSelectAll);
                }
                break;
            case R.id.tv_delete:
                deleteSelected(false);
                break;
            case R.id.tv_all_default:
                toggleAllTasks();
                break;
            case R.id.tv_delete_default:
                deleteSelected(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @ReceiveEvents(name = "download_manager_edit_0")
    private void onEditModeEvent(boolean isSelect) {
        try {
            this.isEditMode = isSelect;
            toggleEditMode();
        } catch (Exception e) {
            Logger.error("setPlanOrNoticeTips" + e.getMessage());
        }
    }


    @Override
    public void onItemClick(View v, AbsEntity entity) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isEditMode) {
            mAdapter.toggleChecked(entity);
            mAdapter.notifyDataSetChanged();
            updateSelectionUi();
        } else {
            if (entity.getState() == 4) {
                stopTask(entity);
            } else if (entity.getState() == 2) {
                //判断当前网是否 2g/3g 4g 或者 不是wifi  则弹出提示框
                if (NetStateManager.isNetworkAvailable() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
                    showConfirmDialog("onItemClick", getString(R.string.non_wifi_download_tip), entity);
                } else if (!NetStateManager.isNetworkAvailable()) {
                    showConfirmDialog(null, getString(R.string.please_check), null);
                } else if (entity.getId() < 0) {//-1的时候创建
                    createTask(entity);
                } else {//>0的时候恢复
                    resumeTask(entity);
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAllButton();
                }
            }, 500);
        }
    }

    /**
     * In normal mode, a running task sets the pause-all label and mAllPaused false. Otherwise, any
     * paused or waiting task sets the start-all label and mAllPaused true. With both counts zero,
     * the label and flag are left as they were, and in edit mode only the default bar is hidden.
     */
    private void updateAllButton() {

        if (!isEditMode) {
            LogUtils.logError("TAG", "initAllPause=111=getDownloadingCount: ---" + Aria.download(this).getDownloadingCount());
            LogUtils.logError("TAG", "initAllPause=222=getPauseAndWaitCount:--- " + Aria.download(this).getPauseAndWaitCount());
            if (Aria.download(this).getDownloadingCount() > 0) {
                mAllPaused = false;
                if (mTvAllDefault != null)
                    mTvAllDefault.setText(mTextPauseAll);
            } else if (Aria.download(this).getPauseAndWaitCount() > 0) {
                mAllPaused = true;
                if (mTvAllDefault != null)
                    mTvAllDefault.setText(mTextStartAll);
            }
            if (mAreaOperationDefault != null)
                mAreaOperationDefault.setVisibility(View.VISIBLE);
        } else {
            if (mAreaOperationDefault != null)
                mAreaOperationDefault.setVisibility(View.GONE);
        }
    }

    /**
     * The label flips to cancel-select-all when the checked count equals the list size. With an
     * empty list and nothing checked, 0 == 0 also shows cancel-select-all. Delete is enabled only
     * when at least one row is checked.
     */
    public void updateSelectionUi() {
        mSelectedCount = getSelectedCount();

        if (mSelectedCount == mEntities.size()) {
            mTvAll.setText(mTextCancelSelectAll);
        } else {
            mTvAll.setText(mTextSelectAll);
        }
        if (mSelectedCount > 0) {
            mTvDelete.setEnabled(true);
        } else {
            mTvDelete.setEnabled(false);
        }
    }

    // 全选
    public void selectAll() {
        if (mAdapter != null) {
            mAdapter.checkAll();
            mSelectedCount = mEntities.size();
            mTvDelete.setEnabled(true);
            refreshList();
        }
    }

    // 清空选中（"全选"点击时调用）
    public void deselectAll() {
        if (mAdapter != null) {
            mAdapter.clearChecked();
            mSelectedCount = 0;
            mTvDelete.setEnabled(false);
            refreshList();
        }
    }

    private void refreshList() {
        mAdapter.notifyDataSetChanged();
        mElistDownload.invalidate();
    }

    //删除/全部删除
    public void deleteSelected(boolean isDeleteAll) {
        removeTasks(isDeleteAll);
        if (isEditMode) {
            toggleEditMode();
        }
        mSelectedCount = 0;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTasks();
            }
        }, 500);
    }

    /**
     * For delete-all, selectAll checks every row first, so getCheckedEntities returns the whole
     * list. Each entity is cancelled in turn, and the toast and button refresh run even when
     * nothing was checked.
     */
    public void removeTasks(boolean isDeleteAll) {
        List<AbsEntity> ids;
        if (isDeleteAll) {
            selectAll();
            ids = mAdapter.getCheckedEntities();
        } else {
            ids = mAdapter.getCheckedEntities();
        }
        for (AbsEntity tId : ids) {
            cancelTask(tId);
        }
        showToast("课程已删除");
        updateAllButton();
    }

    public int getSelectedCount() {
        if (mAdapter != null) {
            return mAdapter.getCheckedCount();
        }
        return 0;
    }


    /**
     * Dispatches on task type. Types 1 and 7 are reloaded by id with a fresh M3U8 option, 2 as a
     * group, 3 as FTP and 4 as an FTP directory. Any other type is ignored.
     */
    final void resumeTask(AbsEntity absEntity) {
        switch (absEntity.getTaskType()) {
            case 1:
                Aria.download(getContext()).load(absEntity.getId()).m3u8VodOption(buildM3U8Option(absEntity)).resume();
                break;
            case 2:
                Aria.download(getContext()).loadGroup(absEntity.getId()).resume(true);
                break;
            case 3:
                Aria.download(getContext()).loadFtp(absEntity.getId()).resume(true);
                break;
            case 4:
                Aria.download(getContext()).loadFtpDir(absEntity.getId()).resume(true);
                break;
            case 7:
                Aria.download(getContext()).load(absEntity.getId()).m3u8VodOption(buildM3U8Option(absEntity)).resume();
                break;
        }
    }

    /**
     * Each resume builds a new option carrying the entity's known file size, with the default
     * converter on, index-file generation enabled and the bandwidth converter below.
     */
    private M3U8VodOption buildM3U8Option(AbsEntity absEntity) {
        M3U8VodOption option = new M3U8VodOption();
        option.setFileSize(absEntity.getFileSize());
        option.setUseDefConvert(true);
        option.generateIndexFile();
        option.setBandWidthUrlConverter(new BandWidthUrlConverter());
        return option;
    }

    /**
     * Keeps the URL up to and including its last slash and appends bandWidth. For example,
     * "a/b/index.m3u8" with "hi.m3u8" gives "a/b/hi.m3u8". With no slash, lastIndexOf gives -1, so
     * the result is bandWidth alone.
     */
    static class BandWidthUrlConverter implements IBandWidthUrlConverter {
        @Override
        public String convert(String bandWidthUrl, String bandWidth) {
            return bandWidthUrl.substring(0, bandWidthUrl.lastIndexOf("/") + 1) + bandWidth;
        }
    }

    //停止任务

    private void stopTask(AbsEntity entity) {
        if (!EntityValidator.isValid(entity)) {
            return;
        }
        switch (entity.getTaskType()) {
            // Types 1 and 7 take the same call.
            case 1:
                Aria.download(getContext()).load(entity.getId()).stop();
                break;
            case 2:
                Aria.download(getContext()).loadGroup(entity.getId()).stop();
                break;
            case 3:
                Aria.download(getContext()).loadFtp(entity.getId()).stop();
                break;
            case 4:
                Aria.download(getContext()).loadFtpDir(entity.getId()).stop();
                break;
            case 7:
                Aria.download(getContext()).load(entity.getId()).stop();
                break;
        }
    }

    //取消任务
    private void cancelTask(AbsEntity entity) {
        if (!EntityValidator.isValid(entity)) {
            return;
        }
        switch (entity.getTaskType()) {
            case 1:
                Aria.download(getContext()).load(entity.getId()).cancel(true);
                break;
            case 2:
                Aria.download(getContext()).loadGroup(entity.getId()).cancel(true);
                break;
            case 3:
                Aria.download(getContext()).loadFtp(entity.getId()).cancel(true);
                break;
            case 4:
                Aria.download(getContext()).loadFtpDir(entity.getId()).cancel(true);
                break;
            case 7:
                Aria.download(getContext()).load(entity.getId()).cancel(true);
                break;
        }
    }

    /**
     * Types 1, 3 and 7 are created from the entity key. Type 2 requires the entity to be a
     * DownloadGroupEntity and is created from its URL list. Type 4 and any other type create
     * nothing.
     */
    final void createTask(AbsEntity absEntity) {
        switch (absEntity.getTaskType()) {
            case 1:
                Aria.download(getContext()).load(absEntity.getKey()).create();
                break;
            case 2:
                Aria.download(getContext()).loadGroup(((DownloadGroupEntity) absEntity).getUrls()).create();
                break;
            case 3:
                Aria.download(getContext()).loadFtp(absEntity.getKey()).create();
                break;
            case 7:
                Aria.download(getContext()).load(absEntity.getKey()).create();
                break;
        }
    }

    /**
     * When entering edit mode, all checks are cleared before the flag flips. updateOperationArea
     * then shows the matching bar and pushes the mode to the adapter.
     */
    private void toggleEditMode() {
        if (!isEditMode) {
            mAdapter.setAllChecked(false);
        }
        isEditMode = !isEditMode;
        updateOperationArea();
    }

    protected void showEmptyRegion() {
        if (this.mRlEmpty != null) {
            this.mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The 300 ms delay lets the empty hint appear after the list is cleared. The null check on
     * mTvEmpty stops the update once the views are no longer bound.
     */
    private void showEmptyView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }
                showEmptyHint();
                mTvRefresh.setVisibility(View.GONE);
                mPbEmptyLoader.setVisibility(View.GONE);
            }
        }, 300);
    }


    /**
     * Runs only while the fragment is attached, and sets the empty-state text with an icon drawn
     * above it.
     */
    private void showEmptyHint() {
        if (isAdded()) {
            if (mTvEmpty != null) {
                mTvEmpty.setText(R.string.download_ing_empty_content_subtitles);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tip_download_nones, 0, 0);
            }
        }
    }


    @Override
    public void onDestroy() {
        if (mNetReceiver != null) {
            getActivity().unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }

        // The callback is replaced by a no-op when the connection was made, since mDownloadService
        // is set in onServiceConnected (another screen may keep the service alive, and it calls the
        // callback without a null check); the service is unbound whenever it was bound.
        if (mDownloadService != null) {
            mDownloadService.setCallback((event, path, task) -> { });
            mDownloadService = null;
        }
        if (mServiceBound) {
            getActivity().unbindService(mServiceConnection);
            mServiceBound = false;
            mServiceConnection = null;
        }
        // The superclass's onDestroy runs only after the receiver and service have been released.
        super.onDestroy();
    }




    /**
     * Each event updates the matching row, logs the task's file name, and for events 4 and 5
     * reloads the whole list 500 ms later. The Handler is created with the Looper of the thread
     * delivering the event, so the delayed runnables run on that thread.
     */
    private void handleTaskState(int state, String path, DownloadTask task) {
        Handler handler = new Handler();
        switch (state) {

            case 1:
                mAdapter.onTaskStateChanged(task.getEntity());
                LogUtils.logError("TAG", "onTaskStart:111 " + task.getDownloadEntity().getFileName() + "，开始下载");
                break;
            case 2:
                mAdapter.onTaskStateChanged(task.getEntity());
                LogUtils.logError("TAG", "onTaskStop:111 " + task.getDownloadEntity().getFileName() + "，停止下载");
                break;
            case 3:
                mAdapter.onTaskStateChanged(task.getEntity());
                LogUtils.logError("TAG", "onTaskCancel:111 " + task.getDownloadEntity().getFileName() + "，取消下载");
                break;
            case 6:
                mAdapter.onTaskStateChanged(task.getEntity());
                int peerNum = task.getEntity().getM3U8Entity().getPeerNum();
                int peerIndex = task.getEntity().getM3U8Entity().getPeerIndex();
                // Integer percentage of segments done. With peerIndex 3 and peerNum 8, 300 / 8
                // gives 37. A peerNum of 0 or less yields 0 instead of dividing by zero, and the
                // value is only logged.
                int progress = peerNum <= 0 ? 0 : (peerIndex * 100) / peerNum;
                LogUtils.logError("TAG", "onTaskRunning:111 " + task.getDownloadEntity().getFileName() + "，下载进度:" + progress + "----peerNum:" + peerNum + "----peerIndex:" + peerIndex);
                break;
            case 4:
                // The row is updated at once, and the full reload and button refresh follow 500 ms
                // later.
                mAdapter.onTaskStateChanged(task.getEntity());
                 handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTasks();
                        updateAllButton();
                    }
                }, 500);

                LogUtils.logError("TAG", "onTaskFail:111 " + task.getDownloadEntity().getFileName() + "，下载失败");
                break;
            case 5:
                // No row update happens here. The delayed loadTasks drops the task once Aria no
                // longer lists it as unfinished, and then the two tracker events are posted, the
                // second carrying the task.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTasks();
                        updateAllButton();
                        EventTracker.postEmptyEvent("download_manager_edit");
                        EventTracker.postEvent("download_delete_ok", task);
                    }
                },500);


                LogUtils.logError("TAG", "onTaskComplete:111 " + task.getDownloadEntity().getFileName() + "，下载完成");

                break;
        }
    }

    /**
     * 传入文件删除，根据返回的对象判断是否删除成功。
     * @param toDeleteList
     * @return
     */
    private ArrayList<AbsEntity> deleteTaskFiles(List<AbsEntity> toDeleteList) {
        ArrayList<AbsEntity> toDeleteFailedList = new ArrayList<>();

        for (AbsEntity task : toDeleteList) {
            File file = MediaUtil.createFile(task.getTitles() + task.getCircleId(), ".m3u8", getActivity());
            if (file.exists() && file.isFile()) {
                // 删除文件
                if (file.delete()) {
                    System.out.println("删除单个文件" + task.getTitles() + "成功！");
                } else {
                    System.out.println("删除单个文件" + task.getTitles() + "失败！");
                    toDeleteFailedList.add(task);
                }
            } else {
                System.out.println("删除单个文件失败：" + task.getTitles() + "不存在！");
            }
        }
        return toDeleteFailedList;
    }

}
