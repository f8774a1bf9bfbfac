/*
 * Shows one article attachment and lets the user download it, pause or resume it, and open the
 * finished file. initContent fills the title and size and shows the start state. It then calls
 * refreshStatus(true), which looks up download tasks by the file's path on an IO thread and, on
 * the main thread, switches the layout to match the first task's status. While the fragment is
 * resumed, a local broadcast receiver calls refreshStatus(false) on each download-service
 * broadcast, so progress and state follow the download manager. The downloadTask field is shared
 * by the query callback, startDownload and onClick, and the start button's text decides whether a
 * tap downloads or opens.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.core.common.scheduler.SchedulerProvider;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.ArticleDetail;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.api.DownloadTaskBuilder2;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.download.task.DownloadTaskQuery;
import com.nd.enaea.android.edu.study.commune.view.util.FileOpener;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.ImageToastHelper;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.MTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 *
 * 增值服务资源下载检测页面
 *
 */
public class PlusDownFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.iv_img)
    SimpleDraweeView mIvImg;
    @BindView(R.id.tv_title)
    MTextView mTvTitle;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.bt_start)
    TextView mBtStart;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.ll_start)
    LinearLayout mLlStart;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.iv_operation)
    ImageView mIvOperation;
    @BindView(R.id.rl_progress)
    RelativeLayout mRlProgress;
    @BindView(R.id.tv_progress_size)
    TextView mTvProgressSize;
    @BindView(R.id.rl_all_progress)
    RelativeLayout mRlAllProgress;
    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;

    /**
     * The attachment this screen handles; its path is both the task description and the key used
     * to find existing tasks, and fillViews and every query dereference it.
     */
    @Restore(value = "article_fileinfo")
    ArticleDetail.FileInfo fileInfo;
    /**
     * Created once on first registration and reused across later resume cycles.
     */
    private PlusDownFragment.DownloadReceiver receiver;
    /**
     * Set by startDownload and replaced by the first result of every non-empty refresh; it stays
     * null until then, which the operation-button branch of onClick checks.
     */
    DownloadTask downloadTask;
    /**
     * Limits the retry toast to one per failure: it is cleared when the toast is shown and set
     * again when the user restarts an errored or paused task.
     */
    boolean retryEnabled = true;

    /**
     * 创建任务
     */
    private void startDownload() {
        // The description is the raw path because queryDownloadTasks finds tasks by description,
        // while the URL gets an encoded file name. Any failure, including encoding, is logged and
        // swallowed, leaving downloadTask unchanged.
        try {
            DownloadTaskBuilder2 taskBuilder = DownloadTaskBuilder2.create();
            taskBuilder.setTitle(fileInfo.getFilename());
            taskBuilder.setDescription(fileInfo.getPath());
            taskBuilder.addResource(encodePath(fileInfo.getPath()), buildLocalFileName(fileInfo));
            taskBuilder.setEnabled(true);
            // The screen does not change here; the layout moves to the downloading state only when
            // a service broadcast triggers refreshStatus(false).
            downloadTask = DownloadManager2.getInstance().submitTask(taskBuilder);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * 标题
     */
    private void setupHeader() {
        mFrgHeader.setCenterText(getString(R.string.article_plus));
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * 查询下载任务并刷新界面状态
     *
     * @param refreshStatus 是否检查已完成任务的本地文件，文件不存在时删除任务
     */
    private void refreshStatus(boolean refreshStatus) {
        // defer makes the query run at subscription time on the IO scheduler instead of on the
        // calling thread; the result is handled on the main thread, and any error shows the
        // network error view.
        rx.Observable.defer(() -> rx.Observable.just(queryDownloadTasks())).subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadTasks -> {
            // No task for this path leaves the layout as it is, which after initContent is the
            // start state.
            if (downloadTasks == null || downloadTasks.size() <= 0) {
                return;
            }
            // Only the first matching task drives the layout, even if several share the same path.
            downloadTask = downloadTasks.get(0);
            DownloadStatus status = downloadTask.getStatus();
            // Progress is refreshed before the state switch, for every status.
            updateProgress();
            switch (status) {
                case STATUS_WAITING:
                case STATUS_PREPARING:
                    showDownloadingState();
                    break;
                case STATUS_DOWNLOADING:
                    showDownloadingState();
                    break;

                case STATUS_PAUSE:
                case STATUS_PAUSE_FOR_NETWORK_CHANGE:
                case STATUS_PAUSE_FOR_NETWORK:
                    showPausedState();
                    break;
                case STATUS_ERROR:
                    // The toast fires only for broadcast-driven refreshes, not the initial check,
                    // and only once until a user retry sets retryEnabled again.
                    if (!refreshStatus && retryEnabled) {
                        retryEnabled = false;
                        showRetryToast();
                    }
                    showErrorState();
                    break;
                case STATUS_COMPLETED:
                    // A broadcast-driven completion trusts the task. The initial check also
                    // verifies that the downloaded file still exists on disk.
                    if (!refreshStatus) {
                        showOpenState();
                    } else {
                        List<DownloadResource> downloadResourceList = downloadTask.getResources();
                        if (null != downloadResourceList && 0 < downloadResourceList.size()) {
                            DownloadResource downloadResource = downloadResourceList.get(0);
                            // An empty local path or an empty resource list changes nothing, so
                            // the start state set by initContent stays.
                            if (!StringUtils.isEmpty(downloadResource.getLocalPath())) {
                                File file = new File(downloadResource.getLocalPath());
                                if (file.exists()) {
                                    showOpenState();
                                } else {
                                    // The file was deleted outside the app: show the start state
                                    // and drop the task so the next query no longer finds it.
                                    showStartState();
                                    //文件不存在，删除任务
                                    DownloadManager2.getInstance().removeTask(downloadTask.getTaskId(), false);
                                }
                            }
                        }
                    }
                    break;
            }
        }, e -> showNetError());
    }

    /**
     * 获取同一缓存的下载任务
     */
    private List<DownloadTask> queryDownloadTasks() {
        return DownloadTaskQuery.findByDescription(fileInfo.getPath());
    }

    /**
     * Inserts the file id before the last extension so files with the same name get distinct local
     * names. For example, "report.pdf" with id "42" becomes "report_42.pdf", "README" becomes
     * "README_42", and ".bashrc" (dot at index 0) becomes ".bashrc_42". A null resource gives an
     * empty name, and an empty filename gives the id alone.
     */
    private static String buildLocalFileName(ArticleDetail.FileInfo resource) {
        if (resource == null) {
            return "";
        }

        if (StringUtils.isEmpty(resource.getFilename())) {
            return resource.getFileId();
        }
        String localFileName = resource.getFilename();
        // 获取文件后缀的位置
        int index = localFileName.lastIndexOf('.');
        System.out.println("index:" + index);
        if (index > 0) {
            // 对文件名进行拼接
            String start = localFileName.substring(0, index) + "_" + resource.getFileId();
            System.out.println("start:" + start);
            String end = localFileName.substring(index, localFileName.length());
            System.out.println("end:" + end);
            localFileName = start + end;
        } else {
            localFileName += "_" + resource.getFileId();
        }
        return localFileName;
    }

    public static PlusDownFragment newInstance() {
        return new PlusDownFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_article_plus_down;
    }

    /**
     * 路径前半部分保持不变，文件名部分进行URL编码
     *
     * @param path 资源地址
     * @return 下载时所使用的路径
     * @throws UnsupportedEncodingException 路径中不合法字符导致的错误
     */
    private static String encodePath(String path) throws UnsupportedEncodingException {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        // 获取最后一个'/'的位置
        int index = path.lastIndexOf('/');
        if (index > 0) {
            // 对文件名进行拼接
            String start = path.substring(0, index + 1);
            System.out.println("start:" + start);
            String end = path.substring(index + 1, path.length());
            // 对后面的文件名进行编码
            String encodeEnd = URLEncoder.encode(end, "utf-8").replace("+", "%20");
            System.out.println("end:" + end);
            path = start + encodeEnd;
            System.out.println("path:" + path);
        }
        return path;
    }

    /**
     * Called from onResume and undone in onPause, so updates arrive only while the fragment is in
     * the foreground. The action must match what the download service broadcasts.
     */
    private void registerDownloadReceiver() {
        if (receiver == null) {
            receiver = new PlusDownFragment.DownloadReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.enaea.android.component.download.DownloadService");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    private void unregisterDownloadReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    protected void setupListeners() {
        mIvOperation.setOnClickListener(this);
        mBtStart.setOnClickListener(this);
        mIvImg.setOnClickListener(this);
    }

    protected void fillViews() {
        mTvTitle.setMText(fileInfo.getFilename());
        // A missing or unparsable size falls back to 0, so the size is shown as zero.
        long size = StringUtils.parseLong(fileInfo.getFilesize(), 0L);
        mTvSize.setText(Formatter.formatFileSize(getContext(), size));
    }
    /**
     * 刷新进度条进度
     */
    public void updateProgress() {
        // A null mLlStart means the views are not bound (or are already unbound), so a late query
        // result or broadcast does nothing.
        if (mLlStart == null || downloadTask == null) {
            return;
        }
        long size = downloadTask.getFileSize();
        String progressSize = "";
        // For an unknown size the text is cleared, but the bar is still set from the percentage.
        if (size > 0) {
            // Progress is a percentage, so the bytes done are derived from it; multiplying before
            // dividing keeps precision. For example, a size of 10,000,000 at 35 gives 3,500,000.
            long current = (size * downloadTask.getProgress()) / 100;
            progressSize = getString(R.string.download_current_size,
                    Formatter.formatFileSize(getContext(), current),
                    Formatter.formatFileSize(getContext(), size));
        }
        mTvProgressSize.setText(progressSize);
        mProgress.setProgress(downloadTask.getProgress());
    }

    public void showOpenState() {
        if (mLlStart == null) {
            return;
        }
        mLlStart.setVisibility(View.VISIBLE);
        mRlAllProgress.setVisibility(View.INVISIBLE);
        // onClick compares against this exact label to choose opening over downloading, so the two
        // texts must stay identical.
        mBtStart.setText("选择应用打开");
        mTvExplain.setVisibility(View.VISIBLE);
    }

    public void showErrorState() {
        if (mLlStart == null) {
            return;
        }
        mLlStart.setVisibility(View.INVISIBLE);
        mRlAllProgress.setVisibility(View.VISIBLE);
        // Unlike the paused state, this also forces the operation icon visible.
        mIvOperation.setVisibility(View.VISIBLE);
        mIvOperation.setImageLevel(0);
    }

    public void showPausedState() {
        if (mLlStart == null) {
            return;
        }
        mLlStart.setVisibility(View.INVISIBLE);
        mRlAllProgress.setVisibility(View.VISIBLE);
        mIvOperation.setImageLevel(0);
    }

    public void showStartState() {
        if (mLlStart == null) {
            return;
        }
        mLlStart.setVisibility(View.VISIBLE);
        mRlAllProgress.setVisibility(View.INVISIBLE);
        // Any label other than the open label makes the button start a new download.
        mBtStart.setText("开始下载");
        mTvExplain.setVisibility(View.INVISIBLE);
        mIvOperation.setImageLevel(0);
    }

    public void showDownloadingState() {
        if (mLlStart == null) {
            return;
        }
        mLlStart.setVisibility(View.INVISIBLE);
        mRlAllProgress.setVisibility(View.VISIBLE);
        // Only the downloading state uses image level 1; every other state resets the icon to
        // level 0.
        mIvOperation.setImageLevel(1);
    }

    protected void showRetryToast() {
        ImageToastHelper.showImageToast(getContext(),R.drawable.iv_toast_commom_err,getString(R.string.down_fail_and_retry),Toast.LENGTH_LONG);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeated taps are still tracked but otherwise ignored.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.bt_start: //下载或打开
                if (mBtStart.getText().equals("选择应用打开")) {
                    try {
                        // A null task or a failed open falls into the catch blocks below, which
                        // show an error toast instead of crashing.
                        List<DownloadResource> downloadResourceList = downloadTask.getResources();
                        if (null != downloadResourceList && 0 < downloadResourceList.size()) {
                            DownloadResource downloadResource = downloadResourceList.get(0);
                            if (!StringUtils.isEmpty(downloadResource.getLocalPath())) {
                                FileOpener.openFile(getContext(), downloadResource.getLocalPath());
                            } else {
                                showToast("打开出错");
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        Logger.d(e);
                        showToast("没有发现与此文件关联的程序");
                    } catch (Exception e) {
                        Logger.d(e);
                        showToast("打开出错");
                    }
                } else {
                    startDownload();
                }
                break;
            case R.id.iv_operation:
                if (downloadTask == null) {
                    break;
                }
                // Downloading or waiting tasks are paused; errored or paused tasks are restarted
                // and the retry toast is re-armed. Preparing, network-paused and completed tasks
                // are ignored here.
                switch (downloadTask.getStatus()) {
                    case STATUS_DOWNLOADING:
                    case STATUS_WAITING:
                        DownloadManager2.getInstance().pause(downloadTask.getTaskId());
                        break;
                    case STATUS_ERROR:
                    case STATUS_PAUSE:
                        retryEnabled = true;
                        DownloadManager2.getInstance().start(downloadTask.getTaskId());
                        break;
                }
                break;
            // The header back button, registered with this listener in setupHeader.
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
    }
    @Override
    public void onResume() {
        super.onResume();
        registerDownloadReceiver();
    }

    /**
     * Runs on the main thread for each matching local broadcast and re-queries the task rather
     * than reading the intent.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            /**刷新下载状态**/
            refreshStatus(false);
        }
    }
    /**
     * The start state is shown before the asynchronous check so the screen is usable while the
     * query runs; refreshStatus(true) then corrects it, or deletes a task whose file is gone.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setupHeader();
        fillViews();
        setupListeners();
        showStartState();
        /**重置状态，检查文件存在情况**/
        refreshStatus(true);
    }

}
