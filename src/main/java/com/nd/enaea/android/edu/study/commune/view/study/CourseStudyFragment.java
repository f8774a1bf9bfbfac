/*
 * Shows the course contents of one study circle in a pull-to-refresh list, lets the user play an
 * item, and offers a download mode in which items are chosen and queued for offline caching.
 * Contents come from the course API in loadCourseContents, replace the shared courseContents list
 * and are handed to a CourseStudyIntermediary wrapped by a header/footer adapter; most state
 * changes end with a full adapter redraw. Download mode is toggled by bus events or buttons and
 * binds IjkDownloadService, whose task events come back through its callback into
 * onDownloadTaskState. List items are matched to Aria download tasks by comparing the title key
 * from MediaUtil.getTitles. Playback goes to the host activity through PlayListener after
 * circle-expiry, transcoding and network checks.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.MediaUtil;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.DownloadTaskCache;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.cache.RecentStudyCache;
import com.nd.enaea.android.commune.data.model.CourseCatalogObject;
import com.nd.enaea.android.commune.data.model.CourseContent;
import com.nd.enaea.android.commune.data.model.CourseContentVideoList;
import com.nd.enaea.android.commune.data.model.CourseInfoEntry;
import com.nd.enaea.android.commune.data.model.DownloadCourseProgressBean;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.commune.data.model.VideoList;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseStudyIntermediary;
import com.nd.enaea.android.edu.study.commune.view.base.CommonOneBtnDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.ijkdownload.IjkDownloadService;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.setting.DownloadManagerActivity;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StorageUtil;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：圈子课程页面
 */
public class CourseStudyFragment extends LazyLoadFragment implements
        View.OnClickListener, RecyclerView.RecyclerListener, CourseStudyIntermediary.ItemClickListener, DataCallback<List<CourseContent>>, CourseStudyIntermediary.CheckListener {

    /**
     * Loader id shared by every instance and computed once when the class loads; initLoader
     * restarts the loader under this id on each resume, replacing the previous one.
     */
    private final static int loaderId = AbsRxHermesFragment.getDelegateFlags();
    /**
     * newInstance stores the circle under the same "course_info" key this annotation names; nearly
     * every method reads course, circle or cluster data from it, so it must be set before the view
     * is initialised.
     */
    @Restore("course_info")
    StudyCenterForMobile studyCenter;  // 该课程所在的圈子信息

    /**
     * Log tag used when selected items are queued in downloadSelected.
     */
    String logTag2= CourseStudyFragment.class.getSimpleName();
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;      // 课程recyclerview
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;      // 下载按钮界面
    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    // 标黄标识
    @BindView(R.id.tv_mark)
    TextView mTvMark;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Created in initRecyclerView and must exist before initListeners, loadCourseContents or any
     * download event reaches it.
     */
    private CourseStudyIntermediary intermediary;   //课程中介适配器
    /**
     * Shared list the rows draw from; loadCourseContents replaces the reference, so each
     * replacement must be handed to the intermediary again. Selection state lives on the items
     * through setChoosed.
     */
    List<CourseContent> courseContents = new ArrayList<>();   //课程内容
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_determine)
    TextView mTvDetermine;
    @BindView(R.id.tv_management)
    TextView mTvManagement;

    /**
     * Being static, it holds the adapter of the most recently initialised instance; event handlers
     * and delayed runnables call notifyDataSetChanged on it to redraw all rows.
     */
    public static RecyclerViewHeaderFooterAdapter adapter; // RecycleView header footer适配器

    private static String[] storagePermissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest
            .permission.WRITE_EXTERNAL_STORAGE};

    /**
     * toggleSelectAll compares the select-all button's current label with this text to decide
     * whether to select or clear, so the label doubles as the toggle state.
     */
    private String selectAllText = "全选";
    private String cancelAllText = "取消全选";

    /**
     * Set in onAttach only when the host activity implements PlayListener; while it is null,
     * playContent does nothing.
     */
    private PlayListener playListener; // 播放监听器
    private List<DownloadCourseProgressBean> downloadSelection = new ArrayList<>();
    /**
     * Mirrored onto the first item through setDownload, and reapplied there after each reload.
     */
    private boolean downloadMode = false; //下载模式标识
    private RxPermissions permissionRequester;

    /**
     * Set once the bound service connects; downloadContent queues through it, so queuing relies on
     * setDownloadMode(true) having bound the service first.
     */
    private IjkDownloadService downloadService;

    /**
     * Bound in startDownloadService and unbound in onDestroy.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.logError("TAG", "onServiceConnected: ");
            // The binder is cast to the service's LocalBinder to reach the service instance
            // directly.
            downloadService = ((IjkDownloadService.LocalBinder) service).getService();
            // Every task event from the service is forwarded to onDownloadTaskState with its
            // numeric code; a later connection replaces this callback.
            downloadService.setCallback(new IjkDownloadService.DownloadCallback() {
                @Override
                public void onTaskEvent(int code, String selection, DownloadTask task) {
                    onDownloadTaskState(code, selection, task);
                    LogUtils.logError("TAG", "onTaskStart: 000" + " " + " code------" + code);
                    LogUtils.logError("TAG", "onTaskStart: 000" + " " + " code------" + task.getDownloadEntity().getFileName());

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Builds the fragment with the circle stored under "course_info", the key that the studyCenter
     * field is annotated with.
     */
    public static CourseStudyFragment newInstance(StudyCenterForMobile studyCenterItem) {
        CourseStudyFragment fragment = new CourseStudyFragment();
        Bundle args = new Bundle();
        args.putSerializable("course_info", studyCenterItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws all rows when a continuous-play event arrives; onItemClick records the playing item
     * in CourseStudyActivity.continuousPlayId before a similar redraw.
     */
    @ReceiveEvents(name = "Continuous_play")
    private void onContinuousPlay(String flag) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps a numeric task code from the download service to list updates: start and complete
     * change the task's entity state after a 500 ms delay and hand the task to the intermediary,
     * stop and fail show the mark, cancel only logs, and running computes a percentage for the
     * log. Any other code has no effect.
     */
    private void onDownloadTaskState(int code, String selection, final DownloadTask task) {
        // A new Handler is made per call; runnables posted on it run after their 500 ms delay, by
        // which time the view may have changed.
        Handler handler = new Handler();
        switch (code) {
            case 1: // 开始下载
                // After 500 ms the entity's state is set to 4, marked as downloading by the inline
                // note, then the intermediary receives the task and all rows are redrawn.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟执行的代码
                        task.getEntity().setState(4);  // 正在下载时标识
                        intermediary.setDownloadTask(task);
                        adapter.notifyDataSetChanged();
                    }
                }, 500);
                LogUtils.logError("TAG", "onTaskStart: 000" + task.getDownloadEntity().getFileName() + "，开始下载");

                break;
            case 2: // 停止下载
                // Stop and failure both reveal the mark, the same view that onDownloadFlagChanged
                // and setDownloadMode toggle.
                mTvMark.setVisibility(View.VISIBLE);
                LogUtils.logError("TAG", "onTaskStop: 000" + task.getDownloadEntity().getFileName() + "，停止下载");

                break;
            case 3: // 取消下载
                LogUtils.logError("TAG", "onTaskCancel: 000" + task.getDownloadEntity().getFileName() + "，取消下载");

                break;
            case 4: // 下载失败
                mTvMark.setVisibility(View.VISIBLE);
                LogUtils.logError("TAG", "onTaskFail: 000" + task.getDownloadEntity().getFileName() + "，下载失败");

                break;
            case 5: // 下载完成
                // After 500 ms the entity is set to state 1, the value playContent and onItemClick
                // treat as a finished download, then the intermediary and rows are refreshed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟执行的代码
                        task.getEntity().setState(1);
                        intermediary.setDownloadTask(task);
                        adapter.notifyDataSetChanged();
                    }
                }, 500);
                LogUtils.logError("TAG", "onTaskComplete: 000" + task.getDownloadEntity().getFileName() + "，下载完成");

                break;
            case 6: // 下载中
                // Progress for an M3U8 task is the share of finished pieces: with peerIndex 3 and
                // peerNum 12, 3 * 100 / 12 = 25. Integer division truncates, and a peerNum of zero
                // leaves progress at 0 instead of dividing by zero.
                int peerNum = task.getEntity().getM3U8Entity().getPeerNum();
                int peerIndex = task.getEntity().getM3U8Entity().getPeerIndex();
                int progress = 0;
                if (peerNum > 0) {
                    progress = peerIndex * 100 / peerNum;
                }
                LogUtils.logError("TAG", "onTaskRunning: 000" + task.getDownloadEntity().getFileName() + "，下载进度:" + progress + "----" +
                        "peerNum:" + peerNum + "----" + "peerIndex:" + peerIndex);

                break;
        }
    }

    /**
     * A true flag shows the mark; false makes it INVISIBLE, so it keeps its layout space.
     */
    @ReceiveEvents(name = "course_study_fragment_download ")
    private void onDownloadFlagChanged(String download, boolean flag) {
        if (flag) {
            mTvMark.setVisibility(View.VISIBLE);
        } else {
            mTvMark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载课程内容
     */
    private void loadCourseContents() {
        // Puts the empty view into its loading text and spinner before the request; the
        // container's own visibility is set only once the response arrives.
        showLoadingState();
        bindLifecycle(getAppComponent().getCourseApi().getCourseInfo2(
                studyCenter.getCourseId(), studyCenter.getCourseTitle(), studyCenter.getCircleId())).subscribe(new rx.functions.Action1<BaseEntry>() {
            @Override
            public void call(BaseEntry entry) {
                // The item list is reached through several nested getters of the response; only
                // the final list is checked for null.
                List<CourseContent> remotedCourseContents = ((CourseInfoEntry) entry.getData())
                        .getCourseInfoEntryMap().getCourseContentList().getCourseContents();

                // A null list is handled as an empty one, so the empty view is shown and the
                // refresh header finishes.
                if (remotedCourseContents == null) {
                    remotedCourseContents = new ArrayList<>();
                }

                StringBuilder ccvids = new StringBuilder();
                for (int i = 0; i < remotedCourseContents.size(); i++) {
                    if (ccvids.length() > 0) {
                        ccvids.append(",");
                    }
                    ccvids.append(remotedCourseContents.get(i).getCcvid());
                }

                // The reference is replaced rather than the contents, so the intermediary must
                // receive the new list below or it would keep drawing the old one.
                courseContents = remotedCourseContents;
                if (courseContents.size() > 0) {
                    // Reapplies the current download mode to the first item, since a freshly
                    // loaded list carries no such flag.
                    courseContents.get(0).setDownload(downloadMode);
                }
                intermediary.setCourseContents(courseContents);
                adapter.notifyDataSetChanged();

                // A code of 1 on the first item means the circle was deleted, per the inline note,
                // and shows the load-failed view with retry; otherwise any item hides the empty
                // container. An empty list shows the container now and switches it to the
                // no-content text 300 ms later.
                if (courseContents != null && courseContents.size() > 0) {
                    //圈子已删除
                    if (courseContents.get(0).getCode() == 1) {
                        showLoadFailed();
                    } else {
                        hideEmptyContainer();
                    }
                } else {
                    //没内容
                    showEmptyContainer();
                    showEmptyDelayed();
                }

                // Ends the pull-to-refresh animation whether or not the load came from a pull.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors arriving after the fragment is detached are ignored, so no view or
                // resource is touched.
                if (CourseStudyFragment.this.isAdded()) {
                    if (swipeRefresh != null) {
                        swipeRefresh.finishRefresh();
                    }
                    showNetworkError();
                }
            }
        });
    }

    /**
     * 网络错误
     */
    private void showNetworkError() {
        // The message depends on whether the device has any network: with a connection the server
        // is blamed, without one the user is told to check the network. The retry button is shown
        // and reloads through onClick.
        showEmptyContainer();
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception
                        , 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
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
     * 加载圈子失败，重试
     */
    private void showLoadFailed() {
        // Used when the server reports the circle as deleted; shows the failure text with the
        // retry button, unlike the no-content state.
        showEmptyContainer();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.load_fail_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception,
                    0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * 无内容，刷新重试
     */
    private void showNoContent() {
        // Only sets the text and icon; callers decide spinner, retry button and container
        // visibility.
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_content);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    /**
     * 刷新全选按钮显示
     */
    private void refreshSelectAllState() {
        // Enables select-all only while at least one item has no Aria download task. With five
        // items of which four already have tasks, withTaskCount is 4 and the button is enabled;
        // with all five it is disabled. An empty list disables it.
        CourseContent content;
        int withTaskCount = 0;
        for (int j = 0; j < courseContents.size(); j++) {
            content = courseContents.get(j);
            // Items are matched to tasks by the title key built from course id, content id and
            // circle id; the task list is fetched again for each item and the last matching task
            // wins.
            String titles = MediaUtil.getTitles(content.getCourseId(), content.getCourseContentId(), studyCenter.getCircleId());
            AbsEntity downloadEntity = null;
            List<AbsEntity> taskList = Aria.download(getActivity()).getTotalTaskList();
            for (int k = 0; k < taskList.size(); k++) {
                if (taskList.get(k).getTitles().equals(titles)) {
                    downloadEntity = taskList.get(k);
                }
            }
            if (downloadEntity != null) {
                withTaskCount++;
            }
        }
        if (mTvAll != null) {
            if (courseContents.size() > withTaskCount) {
                mTvAll.setEnabled(true);
            } else {
                mTvAll.setEnabled(false);
            }
        }
    }

    /**
     * 显示空界面
     */
    private void showEmptyContainer() {
        // Not null-checked, so it must only run while the view is bound.
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyContainer() {
        mRlEmpty.setVisibility(View.GONE);
    }


    /**
     * Runs at the start of every load, including pull-to-refresh and retry; it leaves the
     * container's visibility alone and, having no null checks, needs bound views.
     */
    private void showLoadingState() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.GONE);
    }

    /**
     * Runs 300 ms later; the null check skips the update if the view has been torn down by then.
     * The retry button is hidden for an empty result, while pulling down still reloads.
     */
    private void showEmptyDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }
                showNoContent();
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Sets the no-content text and hides the spinner, leaving the retry button and container
     * visibility as they are.
     */
    private void showNoContentState() {
        showNoContent();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * One-button information dialog whose confirm and cancel callbacks do nothing more.
     */
    private void showSingleDialog(final String title, final String msg) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment dialogFragment = CommonSingleDialogFragment
                        .newInstance(title, msg);
                dialogFragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return dialogFragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Shown when the circle has expired, reached through the "download_out_of_date" event.
     */
    private void showOutOfDateDialog(final String title, final String msg) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOneBtnDialogFragment>() {
            @Override
            public CommonOneBtnDialogFragment build() {
                return CommonOneBtnDialogFragment.newInstance(title, msg);
            }
        }, CommonOneBtnDialogFragment.CLASS_NAME);
    }

    /**
     * 弹出普通textview的dialog
     */
    private void showCommonDialog(final String title, final String rightText, final CourseContent
            content, final AbsEntity downloadEntity, final int position) {
        // The listener receives this fragment plus the content, its task and its row position so
        // it can act on that item; callers that only inform pass null and -1.
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonDialogFragment dialogFragment = CommonDialogFragment
                    .newInstance(title, getString(R.string.btn_cancel), rightText);
            dialogFragment.setListener(new CourseStudyFragmentListener(this,title,content,downloadEntity,position));
            return dialogFragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * 课程获取界面
     */
    private void initLoader() {
        // Selects stored contents by course id and the signed-in user's name.
        QueryBuilder queryBuilder = new QueryBuilder(
                "courseId", studyCenter.getCourseId()).append("userName",
                AuthProvider.INSTANCE.getUserName());

        AbsLoader loader = new BasicListLoader<CourseContent>(CourseContent.class, this);
        loader.setSelectionAndArgs(queryBuilder.getSelection(), queryBuilder.getSelectionArgs());
        // restartLoader discards any previous loader under loaderId, so calling this on each
        // resume starts a fresh query whose results arrive in deliver.
        getLoaderManager().restartLoader(loaderId, null, loader);
    }

    /**
     * 初始化课程recyclerview
     */
    private void initRecyclerView() {
        // The intermediary starts with the current courseContents list and the circle; the
        // header/footer adapter wraps it and adds a footer row after the items.
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(AppContext.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        intermediary = new CourseStudyIntermediary(getActivity(),
                courseContents, studyCenter);

        intermediary.setCheckListener(this);  //课程开启下载选框监听器

        // Inflated without a parent, so the footer's root layout parameters are not resolved
        // against a container.
        View courseStudyFooter = LayoutInflater.from(getActivity()).inflate(R.layout
                .course_study_footer, null);
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, intermediary);
        adapter.addFooterView(courseStudyFooter);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void refreshData() {
        loadCourseContents();
    }

    /**
     * 课程主界面刷新
     */
    private void initRefreshLayout() {
        // Pulling down reloads the list; loadCourseContents ends the refresh animation on both
        // success and failure.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Load-more is disabled below; if it were triggered it would only finish after 2000 ms
        // without loading anything.
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setEnableRefresh(true);
    }

    /**
     * 授权
     */
    private void checkStoragePermission() {
        // Relies on permissionRequester having been created in onClick for the confirm button.
        // Queuing starts only when the storage permissions are granted; a denial shows a tip
        // pointing to the system settings, and errors are only logged.
        permissionRequester.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            downloadSelected();
                        } else {
                            // Oups permission denied
                            CommuneUtils.showTip(getActivity(), getResources().getString(R.string
                                    .system_setting_open_permission));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.logError("SelectPhotoActivity", "accept: " + throwable.getMessage
                                ());
                    }
                });
    }

    /**
     * 设置课程监听
     */
    private void initListeners() {
        // Needs intermediary from initRecyclerView, which initContent runs first.
        recyclerView.setRecyclerListener(this);
        intermediary.setItemClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvDetermine.setOnClickListener(this);
        mTvManagement.setOnClickListener(this);

        mTvRefresh.setOnClickListener(this);
    }

    /**
     * Queues one item through the bound service. A null content returns silently, while a content
     * id of 0 or a missing video list stops with a toast. After queuing it sets the
     * DownloadTaskCache flag and re-evaluates the select-all button.
     */
    @ReceiveEvents(name = "download_image_click")
    final void downloadContent(String flag, CourseContent content) {
        if (content == null) {
            return;
        }
        if (content.getCourseContentId() == 0L) {
            showToast("视频ID获取失败");
            return;
        }
        CourseContentVideoList videoList = content.getVideoList();
        if (videoList == null) {
            showToast("视频地址获取失败");
            return;
        }
        List<VideoList> videos = videoList.getCourseContents();
        if (videos != null && videos.size() >= 0) {
            Long circleId = studyCenter.getCircleId();
            Long clusterId = studyCenter.getClusterId();
            String endTime = studyCenter.getEndTime();
            String clusterName = studyCenter.getClusterName();
            downloadService.download(content, circleId, clusterId, endTime, clusterName);
            DownloadTaskCache.setDownloadTask(true);
            refreshSelectAllState();
            return;
        }
        showToast("视频地址获取失败");
    }

    /**
     * Toggles download mode from the panel's visibility: a hidden panel opens it, a visible one
     * closes it after clearing every item's choice.
     */
    @ReceiveEvents(name = "download_image_clicks")
    private void onDownloadImageClicks(String flag) {
        boolean show;
        if (mLlDownload.getVisibility() == View.GONE) {
            show = true;
        } else {
            show = false;
        }
        if (!show) {
            for (CourseContent content : courseContents) {
                content.setChoosed(false);
            }
        }
        setDownloadMode(show);
    }

    /**
     * Informs about downloading without Wi-Fi; no content, task or position is passed, only null
     * and -1.
     */
    @ReceiveEvents(name = "download_non_wifi")
    private void showNonWifiTip(String flag) {
        showCommonDialog(getString(R.string.non_wifi_download_tip), getString(R.string.ok), null, null, -1);
    }

    /**
     * Gives the deleted task's entity state 1, the same value the completion path uses, and
     * redraws so the row reflects it.
     */
    @ReceiveEvents(name = "download_delete_ok")
    private void onDownloadDeleteOk(String flag, DownloadTask task) {
        task.getEntity().setState(1);
        intermediary.setDownloadTask(task);
        adapter.notifyDataSetChanged();
        LogUtils.logError("TAG", "downloadOK: -----------");
    }

    @ReceiveEvents(name = "download_out_of_date")
    private void onDownloadOutOfDate(String flag) {
        showOutOfDateDialog(getString(R.string.circle_out_of_date), getString(R.string.circle_out_of_date_download));
    }

    /**
     * 全选监听
     */
    private void toggleSelectAll() {
        // Direction is read from the label: "全选" selects, anything else clears. Only items whose
        // convert status is "done" are chosen; any other non-empty status leaves the item unchosen
        // and triggers one transcoding toast, while a null or empty status is skipped silently.
        if (mTvAll.getText().equals(selectAllText)) {
            CourseContent content;
            boolean isTranscoding = false;
            for (int j = 0; j < courseContents.size(); j++) {
                content = courseContents.get(j);
                String convertStatus = content.getConvertStatus();
                if (convertStatus != null && !convertStatus.equals("")) {
                    if (convertStatus.equals("done")) {
                        content.setChoosed(true);
                    } else {
                        isTranscoding = true;
                    }
                }
            }

            if (isTranscoding) {
                showToast(getString(R.string.Transcoding));
            }

            mTvDetermine.setEnabled(true);
            mTvAll.setText(cancelAllText);
        } else {
            // 取消全选（全选变成清空下载）
            CourseContent content;
            for (int j = 0; j < courseContents.size(); j++) {
                content = courseContents.get(j);
                content.setChoosed(false);
            }

            mTvDetermine.setEnabled(false);
            mTvAll.setText(selectAllText);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity to play a chosen item; this fragment always passes false
     * for isPlayStudyCenter and mIsPlayLocal, carrying the local-play decision in the catalog
     * object instead.
     */
    public interface PlayListener {

        void onPlayVideo(CourseContent videoInfo, CourseCatalogObject courseCatalogObject, boolean
                isPlayStudyCenter, int pos, boolean mIsPlayLocal);
    }

    /**
     * 取消全选显示
     */
    private void cancelSelectAll() {
        //取消下载，全部下载置为可选状态
        CourseContent content;
        // Clears all choices and leaves download mode, which also resets the select-all label and
        // re-enables pull-to-refresh.
        for (int j = 0; j < courseContents.size(); j++) {
            content = courseContents.get(j);
            content.setChoosed(false);
        }
        setDownloadMode(false);
    }

    // 下载选中
    private void downloadSelected() {

        // Checks run in order and each stops the whole batch: an expired circle posts the event
        // that opens the expiry dialog, available space below 300 * 1024 in StorageUtil's unit
        // shows a dialog, no network asks the user to check, and mobile data without permission
        // shows the non-Wi-Fi tip.
        if (studyCenter.isOutOfDate()) {
            EventTracker.post("download_out_of_date");
            return;
        }
        if (StorageUtil.getAvailableSpace() < 300 * 1024) {
            showSingleDialog(getString(R.string.insufficient_phone_space), getString(R.string
                    .know));
            return;
        }
        if (NetStateManager.isConnected()) {
            if (!NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
                showNonWifiTip(null);
                return;
            }
        } else {
            showCommonDialog(getString(R.string.please_check), getString(R.string.ok), null, null, -1);
            return;
        }
        showToast("缓存中");
        CourseContent content;
        boolean cc;
        boolean wait;
        // Queues only items that are chosen and not flagged by isDownloadList; each goes through
        // downloadContent, which needs the service bound when download mode opened.
        for (int j = 0; j < courseContents.size(); j++) {
            content = courseContents.get(j);
            cc = content.isChoosed();
            wait = content.isDownloadList();
            if (cc && !wait) {
                downloadContent(null, courseContents.get(j));
                LogUtils.logError(logTag2, "initTvDetermine: --------" + content.getContentTitle());
            }
        }
        // Leaves download mode after queuing, closing the panel; the items' choices are not
        // cleared here.
        setDownloadMode(false);
    }


    /**
     * 打开、关闭下载界面
     */
    final void setDownloadMode(boolean downloadMode) {
        // The mark is hidden first and shown again if Aria reports an unfinished task whose state
        // is none of 1, 3 or 4; one such task is enough.
        this.downloadMode = downloadMode;
        if (downloadMode) {
            mTvMark.setVisibility(View.INVISIBLE);
            List<DownloadEntity> downloadEntities = Aria.download(this).getAllNotCompleteTask();
            AbsEntity downloadEntity = null;
            if (downloadEntities != null && downloadEntities.size() > 0) {
                for (int i = 0; i < downloadEntities.size(); i++) {
                    downloadEntity = downloadEntities.get(i);
                    if (downloadEntity.getState() != 1 && downloadEntity.getState() != 3 &&
                            downloadEntity.getState() != 4) {  // 未下载完成状态
                        mTvMark.setVisibility(View.VISIBLE);
                    }
                }
            }
            mTvDetermine.setEnabled(false);

            // Slides the panel up from one full own height below its resting place to its final
            // position over 500 ms.
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
                    , Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            mHiddenAction.setDuration(500);
            mLlDownload.startAnimation(mHiddenAction);
            mLlDownload.setVisibility(View.VISIBLE);

            // The flag lives on the first item, so it is set only when the list is not empty.
            if (courseContents.size() > 0) {
                // The mode is recorded on the first item only; the other items are left as they
                // are.
                courseContents.get(0).setDownload(true);
            }
            intermediary.setCourseContents(courseContents);
            adapter.notifyDataSetChanged();

            //禁用下拉刷新
            swipeRefresh.setEnabled(false);
            // Select-all is re-evaluated against the current tasks each time the mode opens.
            refreshSelectAllState();

            // The service is bound on every open; each connection installs a new task callback.
            startDownloadService();
        } else {
            // Closing resets the label so the next toggleSelectAll selects, and posts
            // "download_page_off_slide" on the event bus.
            mTvAll.setText(selectAllText);
            EventTracker.post("download_page_off_slide");
            // The slide-out runs only if the panel was visible; it moves down by its own height,
            // then the panel is set GONE either way.
            if (mLlDownload.getVisibility() != View.GONE) {
                TranslateAnimation mHiddenAction = new TranslateAnimation(Animation
                        .RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f
                        , Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                mHiddenAction.setDuration(500);
                mLlDownload.startAnimation(mHiddenAction);
            }
            mLlDownload.setVisibility(View.GONE);

            // Same as above: the flag is cleared only when the list has an item.
            if (courseContents.size() > 0) {
                courseContents.get(0).setDownload(false);
            }
            intermediary.setCourseContents(courseContents);
            adapter.notifyDataSetChanged();

            //启用下拉刷新
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE, so the service is created if it is not running; the connection
     * delivers it asynchronously into downloadService.
     */
    private void startDownloadService() {
        LogUtils.logError("TAG", "下载服务开启 000");

        Intent intent = new Intent(getActivity(), IjkDownloadService.class);
        getActivity().bindService(intent, serviceConnection
                , Context.BIND_AUTO_CREATE);
    }

    /**
     * Any "updateTimeFlag" event reloads the list from the server.
     */
    @ReceiveEvents(name = "updateTimeFlag")
    private void onUpdateTimeFlag(String course_update) {
        LogUtils.logError("TAG", "updateData:----------- ");
        loadCourseContents();
    }

    /**
     * Clears the event named by study_progress and asks the server to refresh progress for the
     * resource in its circle; both the result and any error are ignored.
     */
    @ReceiveEvents(name = "updateStudyProgress")
    private void onUpdateStudyProgress(String study_progress, StudyProgress studyProgress) {
        LogUtils.logError("TAG", "studyProgress111:----------- " + studyProgress.getResourceId()
                + "+++++" + studyProgress.getCircleId());
        EventTracker.clear(study_progress);
        bindLifecycle(getAppComponent().getCourseApi()
                .refreshContentProgress(studyProgress.getResourceId(), studyProgress.getCircleId())).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void result) {
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * 复选框监听
     */
    @Override
    public void onCheckChanged(int position, boolean isCheck) {
        // position indexes courseContents directly, so it must match the order the intermediary
        // draws. With three items where item 0 already has a task and the user checks items 1 and
        // 2, hasUnqueuedChosen is true and isAllChosenDownloaded is true, so confirm is enabled
        // and the label reads "取消全选".
        courseContents.get(position).setChoosed(isCheck);
        if (hasUnqueuedChosen()) {
            mTvDetermine.setEnabled(true);
        } else {
            mTvDetermine.setEnabled(false);
        }

        if (isAllChosenDownloaded()) {
            mTvAll.setText(cancelAllText);
        } else {
            mTvAll.setText(selectAllText);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否有已选中但还没有下载任务的课程
     */
    private boolean hasUnqueuedChosen() {
        // Returns true at the first item that is chosen and has no matching Aria task; an empty
        // list returns false.
        CourseContent content;
        for (int i = 0; i < courseContents.size(); i++) {
            content = courseContents.get(i);
            String titles = MediaUtil.getTitles(content.getCourseId(), content.getCourseContentId(), studyCenter.getCircleId());
            AbsEntity downloadEntity = null;
            List<AbsEntity> taskList = Aria.download(getActivity()).getTotalTaskList();
            for (int k = 0; k < taskList.size(); k++) {
                if (taskList.get(k).getTitles().equals(titles)) {
                    downloadEntity = taskList.get(k);
                }
            }
            if (content.isChoosed() && downloadEntity == null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否每个课程都已选中或已有下载任务
     */
    private boolean isAllChosenDownloaded() {
        // Returns false at the first item that is neither chosen nor matched to a task, so an
        // empty list returns true.
        CourseContent content;
        for (int i = 0; i < courseContents.size(); i++) {
            content = courseContents.get(i);
            String titles = MediaUtil.getTitles(content.getCourseId(), content.getCourseContentId(), studyCenter.getCircleId());
            AbsEntity downloadEntity = null;
            List<AbsEntity> taskList = Aria.download(getActivity()).getTotalTaskList();
            for (int k = 0; k < taskList.size(); k++) {
                if (taskList.get(k).getTitles().equals(titles)) {
                    downloadEntity = taskList.get(k);
                }
            }
            if (downloadEntity == null && !content.isChoosed()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 课程列表点击监听
     */

    @Override
    public void onItemClick(View view, CourseContent content, int position) {
        //判断按钮能否被点击
        if (ClickUtil.isFastClick()) {
            return;
        }
        //判断圈子是否过期
        if (studyCenter.isOutOfDate()) {
            // An expired circle blocks playback and shows the expiry dialog instead.
            UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CircleOutOfDateFragment>() {
                @Override
                public CircleOutOfDateFragment build() {
                    return CircleOutOfDateFragment.newInstance(2);
                }
            }, CircleOutOfDateFragment.TAG);
            return;
        }
        // The null check follows the expiry check, so an expired circle shows its dialog even for
        // a null item.
        if (content == null) {
            return;
        }

        // Only items whose convert status is exactly "done" can be played; a null status counts as
        // not done.
        if (!"done".equals(content.getConvertStatus())) {
            showToast("转码中，请稍后查看");
            return;
        }

        // Looks up this item's Aria task the same way as refreshSelectAllState, keeping the last
        // match.
        String titles = MediaUtil.getTitles(content.getCourseId(), content.getCourseContentId(), studyCenter.getCircleId());
        AbsEntity downloadEntity = null;
        List<AbsEntity> taskList = Aria.download(getActivity()).getTotalTaskList();
        for (int k = 0; k < taskList.size(); k++) {
            if (taskList.get(k).getTitles().equals(titles)) {
                downloadEntity = taskList.get(k);
            }
        }

        // On mobile data without permission, the confirm dialog receives the content, task and
        // position so its listener can act on this item; a task in state 1 skips that dialog.
        // Offline, a task in state 1 gets its own dialog and any other item the check-network
        // dialog; either way playback stops here.
        if (NetStateManager.isConnected()) {
            // 当前有网络
            if (!NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading() && !(downloadEntity != null
                    && downloadEntity.getState() == 1)) {
                // wifi不可用 ，正在观看不弹窗
                showCommonDialog(getString(R.string.non_wifi_video_tips),
                        getString(R.string.carry_on), content, downloadEntity, position);
                return;
            }
        } else {
            if (downloadEntity != null && downloadEntity.getState() == 1) {
                showCommonDialog(getString(R.string.Need_traffic), getString(R.string.string), null, null, -1);
            } else {
                showCommonDialog(getString(R.string.please_check), getString(R.string.ok), null, null, -1);
            }
            return;
        }

        // Records the item on CourseStudyActivity's static continuousPlayId, then redraws all
        // rows.
        CourseStudyActivity.continuousPlayId = content.getCourseContentId();
        adapter.notifyDataSetChanged();

        // The recent-study cache key joins the user name and circle id with an underscore, so user
        // "user" in circle 42 gives "user_42".
        String cacheKey = AuthProvider.INSTANCE.getUserName() + "_" + studyCenter.getCircleId();
        RecentStudyCache.saveRecentStudy(cacheKey, studyCenter);

        playContent(content, downloadEntity, position);
    }

    /**
     * 播放课程
     */
    final void playContent(CourseContent courseContent, AbsEntity downloadEntity, int position) {
        // Local playback is chosen only when the task is in state 1 and MediaUtil finds the file
        // under the title key; otherwise the remote source is used.
        String titles = MediaUtil.getTitles(courseContent.getCourseId(), courseContent.getCourseContentId(), studyCenter.getCircleId());
        boolean play_local = false;
        if (downloadEntity != null && downloadEntity.getState() == 1 && MediaUtil.isFileExist(titles, getActivity())) {
            play_local = true;  // 播放本地
        }

        // The catalog object carries the title, player keys, ids and the local flag; circle and
        // content ids become strings by concatenating with "", so 42 becomes "42".
        if (playListener != null) {
            CourseCatalogObject courseCatalogObject = new CourseCatalogObject();
            courseCatalogObject.setTitle(courseContent.getContentTitle());  // 标题
            courseCatalogObject.setLocalPlay(play_local);
            courseCatalogObject.setCcvid(courseContent.getCcvid());
            courseCatalogObject.setCcSiteId(courseContent.getCcSiteId());
            courseCatalogObject.setCcKey(courseContent.getCcKey());
            courseCatalogObject.setCircleId("" + studyCenter.getCircleId());
            courseCatalogObject.setCourseContentId("" + courseContent.getCourseContentId());
            playListener.onPlayVideo(courseContent, courseCatalogObject, false, position, false);
        }
    }

    /**
     * 监听器点击
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        //判断按钮能否被点击
        if (ClickUtil.isFastClick()) {
            // A rejected fast click is still reported to the analytics helper before returning.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_all:
                toggleSelectAll();
                break;
            case R.id.tv_cancel:
                cancelSelectAll();
                break;
            case R.id.tv_determine:
                // A new requester is created on each confirm click and kept in the field for
                // checkStoragePermission. When both permissions are already granted the request
                // runs at once; otherwise an explanation dialog comes first and its confirmation
                // triggers the request.
                permissionRequester = new RxPermissions(getActivity());
                if (permissionRequester.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && permissionRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkStoragePermission();  //申请权限
                } else {
                    CommuneUtils.showConfirmDialog(getActivity(), getActivity()
                                    .getString(R.string.storage_permission_description)
                            , getActivity().getString(R.string.storage_permissions_description), new CommuneUtils
                                    .ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    checkStoragePermission();  //申请权限
                                }
                            });
                }
                break;
            case R.id.tv_management:
                DownloadManagerActivity.startWithAnim(DownloadManagerActivity.class, getActivity());
                break;
            case R.id.tv_refresh:
                // Retry on the empty view reloads the list.
                loadCourseContents();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取播放器界面
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        // The host activity becomes the play listener only if it implements PlayListener.
        super.onAttach(activity);
        if (activity instanceof PlayListener) {
            playListener = (PlayListener) activity;
        }
    }

    /**
     * 解绑下载服务
     */
    @Override
    public void onDestroy() {
        // Unbinds only if the service connected; the connection reference is then dropped.
        if (downloadService != null) {
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
        }
        super.onDestroy();
    }

    /**
     * 切回正常状态
     */
    @Override
    public void onPause() {
        // Leaving the screen closes download mode when the list has items; this also posts the
        // slide-off event and re-enables pull-to-refresh.
        super.onPause();
        if (courseContents != null && courseContents.size() > 0) {
            setDownloadMode(false);
        }
    }

    /**
     * 获得焦点
     */
    @Override
    public void onResume() {
        super.onResume();

        // Each resume restarts the loader, reloads from the server and reinstalls the refresh
        // listeners, so returning to the screen always refetches.
        initLoader();

        loadCourseContents();

        initRefreshLayout();

        StatusBarUtils.setStatusBar(getActivity());

    }

    @Override
    protected void initContent(Bundle parent) {
        // Builds the list first because initListeners registers on the intermediary; the base
        // class runs afterwards.
        initRecyclerView();
        initListeners();
        super.initContent(parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study;
    }

    /**
     * No work is deferred to lazy loading; loading happens in onResume.
     */
    @Override
    protected void onLazyLoad() {

    }

    /**
     * Loader results are not applied; the list shown comes from loadCourseContents.
     */
    @Override
    public void deliver(List<CourseContent> courseContents) {

    }
}
