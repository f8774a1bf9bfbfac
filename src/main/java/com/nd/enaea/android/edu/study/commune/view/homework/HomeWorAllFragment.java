/*
 * Shows a paged list of homework or research submissions for one class in a RecyclerView with a
 * header row, driven by SmartRefreshLayout pull-to-refresh and load-more. Each request goes
 * through loadHomeworks, which appends results to homeworkList, re-binds the list into
 * HomeWorkAllIntermediary and notifies the header/footer adapter. Around each request, one shared
 * empty container switches between loading, no-content and error states. Row clicks come back
 * through onViewClick, which sends a praise request and marks the tapped entry on success.
 * Revoking goes confirm dialog, revoke request, then a class-statistics fetch that updates the
 * static usedCount before the list reloads from page zero.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.account.remote.CourseRepositoryImpl;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.AllHomeworkDtoList;
import com.nd.enaea.android.commune.data.model.AllHomeworkEntry;
import com.nd.enaea.android.commune.data.model.AllHomeworkMap;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.EHomeworkAllForAPPDTO;
import com.nd.enaea.android.commune.data.model.MyCircleStatistic;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.CommonOneBtnDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CustomDialog;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeWorAllFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener, HomeWorkAllIntermediary.OnViewClickListener {

    public static final String TAG = "HomeWorAllFragment";

    /**
     * Class id sent with every list and revoke request and passed to the intermediary when it is
     * built.
     */
    @Restore("circleId")
    private long circleId;
    /**
     * Sent unchanged as a filter argument of getAllHomework, together with the thesis syllabus id
     * below.
     */
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("theisSyllabusId")
    private long thesisSyllabusId;
    /**
     * Only read once, when initRecyclerView hands it to the intermediary.
     */
    @Restore("syllabusName")
    private String syllabusName;
    /**
     * Compared against "zuoye" and "yanxiu" to pick the praise type, the statistic type and the
     * wording of revoke errors; any other value matches neither branch.
     */
    @Restore("zuoye_haishi_yanxiu")
    private String homeworkMode;          //查询的是作业还是研修
    /**
     * Only read when initRecyclerView builds the intermediary, so a later change does not reach
     * rows already bound.
     */
    @Restore("is_out_of_date")
    private boolean outOfDate;


    /**
     * Both counters are static, so every instance shares them and they outlive the fragment;
     * usedCount is rewritten by loadCircleStatistics after a successful revoke.
     */
    @Restore("totalCount")
    public static int totalCount = 0; //总作业数
    public static int usedCount = 0; //已提交作业或已提交研修

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Inflated by initHeadView, which must run before initRecyclerView adds it as the adapter's
     * header.
     */
    private View headView;

    @BindView(R.id.rv_content)
    RecyclerView recyclerView;

    private RecyclerViewHeaderFooterAdapter headerFooterAdapter;

    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;

    private HomeWorkAllIntermediary intermediary;

    /**
     * Used as the page multiplier in loadHomeworks and as the divisor in loadNextPage; its value
     * comes from CommuneUtils.valueOrDefault(-1).
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);

    /**
     * Accumulates every fetched page and is never reassigned here, only cleared by reloadList and
     * onVisible and appended to by loadHomeworks.
     */
    private List<EHomeworkAllForAPPDTO> homeworkList = new ArrayList<>();
    /**
     * Zero-based page index read by loadHomeworks; reset by reloadList and recomputed from the
     * adapter's item count in loadNextPage.
     */
    private int currentPage = 0;
    /**
     * Never changed after initialisation here, so onVisible always requests the cumulative range
     * instead of a single page.
     */
    private boolean loadAll = true;
    /**
     * Kept across calls of loadCircleStatistics; only its usedCount entry is read.
     */
    private ClusterForMobile selectedCluster; //选择的班级

    /**
     * Held so a new revoke dialog can dismiss the one still showing.
     */
    private CustomDialog customDialog;
    private CustomDialog.Builder customDialogBuilder;

    /**
     * Server-reported total; load-more only requests another page while this exceeds the number of
     * rows already held.
     */
    private int listTotal;  //一共有多少条作业

    private long homeworkId;
    /**
     * Row index read from the clicked view's tag; it picks the entry in homeworkList to praise.
     */
    private int clickedPosition;

    /**
     * Left at its previous value when homeworkMode is neither known mode.
     */
    private String praiseType;  //点赞类型

    /**
     * Builds a bare instance with no arguments bundle, so the restored fields keep their defaults
     * unless filled elsewhere.
     */
    public static HomeWorAllFragment newInstance() {
        return new HomeWorAllFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_wor_all;
    }

    /**
     * 在子类中复写 用于初始化控件
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (mTvRefresh != null) {
            mTvRefresh.setOnClickListener(this);
        }
        // Order matters: the header view must exist before the adapter adds it, and the empty
        // container stays visible until the first load's finishLoading hides it.
        initHeadView();
        initRecyclerView();
        initRefresh();
        showEmptyView();
    }

    /**
     * 重新加载列表
     */
    private void reloadList() {
        // Resetting the page and clearing the list before the fetch makes the single-page branch
        // start at index 0, so results replace rather than extend the list.
        currentPage = 0;
        homeworkList.clear();
        loadHomeworks(false);
    }

    /**
     * 获取作业列表
     */
    private void loadHomeworks(final boolean isLoadMore) {
        // Puts the empty container into its loading state before the request; success and failure
        // paths below replace it.
        showLoading();

        int startIndex;
        int rows;
        // Two ranges: the load-more branch refetches everything seen so far from index 0, while
        // the other fetches one page. With a page size of 10 and currentPage 2, load-more asks for
        // 0 and 30 rows; the single-page branch asks for index 20 and 10 rows.
        if (isLoadMore) {
            startIndex = 0;
            rows = (currentPage + 1) * PAGE_SIZE;
        } else {
            startIndex = currentPage * PAGE_SIZE;
            rows = PAGE_SIZE;
        }
        bindLifecycle(getAppComponent().getCourseApi().getAllHomework(startIndex, rows, circleId, syllabusId, thesisSyllabusId, homeworkMode)).subscribe(new Action1<BaseEntry<AllHomeworkEntry>>() {
            @Override
            public void call(BaseEntry<AllHomeworkEntry> commonResponse) {
                int code = commonResponse.getCode();
                String message = commonResponse.getMessage();
                // Only code 0 touches the list; any other code just shows the server message and
                // falls through to finishLoading.
                if (code == 0) {

                    AllHomeworkEntry data = commonResponse.getData();
                    AllHomeworkMap allHomeworkMap = data.getAllHomeworkMap();
                    if (allHomeworkMap != null) {
                        // Updated before the empty checks so load-more sees the latest total even
                        // when this page has no rows.
                        listTotal = allHomeworkMap.getTotalCount();
                        AllHomeworkDtoList allHomeworkDtoList = allHomeworkMap.getAllHomeworkDtoList();
                        // A missing row container ends here with the no-content state and skips
                        // finishLoading, so the empty container stays visible.
                        if (allHomeworkDtoList == null) {
                            finishLoadEmpty();
                            return;
                        }
                        List<EHomeworkAllForAPPDTO> eHomeworkAllForAPPDTOS = allHomeworkDtoList.geteHomeworkAllForAPPDTOS();
                        // Taken when the server gives no row list, or an empty one while nothing
                        // is loaded yet; an empty page on top of earlier rows falls through and
                        // appends nothing.
                        if (eHomeworkAllForAPPDTOS == null || (eHomeworkAllForAPPDTOS.size() == 0 && homeworkList != null &&
                                homeworkList.size() <= 0)) {
                            refreshList();
                            if (homeworkList != null && homeworkList.isEmpty()) {
                                showEmptyView();
                            }
                            finishLoadEmpty(); //如果空表 显示空表的显示
                            return;
                        }
                        if (homeworkList != null) {
                            // Appends rather than replaces, which is why callers clear the list
                            // first when they want a fresh result.
                            homeworkList.addAll(eHomeworkAllForAPPDTOS);
                            EventTracker.track("home_work_list_refresh");
                        }
                        refreshList();
                    } else {
                        // A success code without a map is reported with the server's message.
                        showToast(message);
                    }
                } else {
                    showToast(message);
                }
                // Reached after appending, after a null map, or after a non-zero code, but not
                // after the two early returns above.
                finishLoading();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Skips all UI updates once the fragment is detached, since showLoadError needs
                // the activity for its network check.
                boolean activityValid = isAdded();
                if (!activityValid) {
                    return;
                }
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                // Turns the empty container into an error state with the retry button, which calls
                // reloadList through onClick.
                showLoadError();
            }
        });
    }

    private void hideEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onVisible() {
        // Each time the page becomes visible the list is emptied and refilled with one cumulative
        // request, keeping currentPage so the rows already paged in are fetched again.
        super.onVisible();
        homeworkList.clear();
        loadHomeworks(loadAll);
    }

    private void showLoadError() {
        if (mTvEmpty != null) {
            // Picks the message by connectivity: connected means the server failed, otherwise the
            // device is offline.
            boolean result = NetworkUtils.isNetworkConnected(getActivity());
            if (result) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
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


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置状态栏
        StatusBarUtils.setStatusBar(getActivity(), false, R.color.colorPrimary);
    }

    private void initHeadView() {
        // Inflated without a parent; it only becomes part of the list when initRecyclerView adds
        // it as a header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_head_view, null);

    }

    /**
     * 点击事件
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped but still reported to the analytics tracker, as the
        // normal path is below.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_refresh: //重新请求
                reloadList();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        // Built with the application context instead of the activity.
        MyLinearLayoutManager gridLayoutManager = new MyLinearLayoutManager(AppContext.getContext());
        gridLayoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);

        // The intermediary gets the field values as they are now; it also receives homeworkList,
        // and refreshList hands it the list again after each change.
        intermediary = new HomeWorkAllIntermediary(this,getActivity(), homeworkList, circleId, syllabusName, homeworkMode, outOfDate);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        // The header/footer adapter wraps the intermediary, so getInnerItemCount in loadNextPage
        // counts rows reported through it.
        headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(gridLayoutManager, intermediary);
        headerFooterAdapter.addHeaderView(headView);
        if (recyclerView != null) {
            recyclerView.setAdapter(headerFooterAdapter);
        }
        // Routes row clicks back to onViewClick.
        intermediary.setClickListener(this);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewClick(View view) {

        // The clicked view's tag must hold an Integer position; any other tag fails this cast
        // before the id is checked.
        clickedPosition = (int) view.getTag();

        switch (view.getId()) {
            case R.id.rl_praise:  //点赞的实现
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Guards get() below against an empty list, for example a click that lands during
                // a reload.
                if (homeworkList != null && homeworkList.size() == 0) {
                    return;
                }

                // An already supported row only shows a toast; no request is sent.
                if (homeworkList.get(clickedPosition).isSupport()) {
                    ToastHelper.showToastById(R.string.had_praise);
                    return;
                }
                //1.zuoye 2.yanxiu

                if ("zuoye".equals(homeworkMode)) {
                    praiseType = "homework";
                } else if ("yanxiu".equals(homeworkMode)) {
                    praiseType = "thesis";
                }

                // Captured before the request so the success handler updates this entry even if
                // the list is cleared and refilled meanwhile.
                final EHomeworkAllForAPPDTO praisedItem = homeworkList.get(clickedPosition);
                bindLifecycle(getAppComponent().getCourseApi().praiseHomework(homeworkList.get(clickedPosition).getId(), praiseType)).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Updates the row taken when the request was sent, so a click in between
                        // does not change which row is updated.
                        praisedItem.setSupport(true);
                        // The count is raised locally by one instead of being refetched, so the
                        // row shows the new count at once.
                        praisedItem.setSupportCount(praisedItem.getSupportCount() + 1);
                        if (intermediary != null) {
                            intermediary.setHomeworkList(homeworkList);
                        }
                        if (headerFooterAdapter != null) {
                            headerFooterAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a network-error notice; the row keeps its unpraised state.
                        showNetError();
                    }
                });
                break;
            default:

        }
    }


    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // Pull-to-refresh always restarts from page zero.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadList();
            }
        });

        //设置加载更多
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page only while the server total exceeds the rows held;
                // finishLoadMore(2000) ends the footer animation after a 2000 ms delay either way.
                if (listTotal > homeworkList.size()) {
                    loadNextPage();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });

        // Custom header and footer views from the shared util package, with refresh turned on
        // explicitly.
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60f);
        swipeRefresh.setEnableRefresh(true);
    }

    private void loadNextPage() {
        // The next page index comes from the adapter's row count, not from currentPage. With 20
        // rows and a page size of 10 it becomes 2, so the single-page branch asks for 10 rows from
        // index 20.
        currentPage = headerFooterAdapter.getInnerItemCount() / PAGE_SIZE;
        loadHomeworks(false);
    }


    /**
     * 刷新列表这个实现很笨 重新绑定数据集合 更新列表
     */
    private void refreshList() {
        // Re-binds the whole list and redraws every row instead of notifying a changed range.
        if (homeworkList != null) {
            if (intermediary != null) {
                intermediary.setHomeworkList(homeworkList);
            }
            if (headerFooterAdapter != null) {
                headerFooterAdapter.notifyDataSetChanged();
            }
        } else {
            showEmptyView();
        }
    }

    private void finishLoadEmpty() {
        // Shows the no-content text and stops the spinner and pull-refresh, but leaves the empty
        // container visible.
        showNoContent();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    private void finishLoading() {
        // After 300 ms the refresh ends and the empty container is hidden; the Handler is bound to
        // the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                // A null mTvEmpty means the views are gone, so the remaining view updates are
                // skipped.
                if (mTvEmpty == null) return;
                showNoContent();
                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }

                // Text and spinner are reset before the container is hidden, so it shows
                // no-content the next time it appears.
                hideEmptyView();
            }
        }, 300);
    }

    /**
     * 显示无内容
     */
    private void showNoContent() {

        // getString below needs the fragment to be attached.
        boolean activityValid = isAdded();

        if (!activityValid) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_content));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    /**
     * 加载中
     */
    private void showLoading() {
        // Clears any icon left by the error or no-content state, shows the spinner and hides the
        // retry button.
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * 显示dialog
     */
    public void showRevokeDialog(final Activity activity, String result) {
        // Closes an earlier dialog so only one revoke prompt is on screen.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialogBuilder = new CustomDialog.Builder(activity);
        customDialogBuilder.setTitle(result);
        customDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both buttons restore the window alpha that was lowered before show.
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
                //撤回作业
                revokeHomework(homeworkId);
                // Confirm revokes the id held in the homeworkId field, then records the click for
                // analytics.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        customDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Outside taps do not close the dialog; the buttons are what bring the window back to full
        // opacity.
        customDialog = customDialogBuilder.create(CustomDialog.TYPE_NORMAL);
        customDialog.setCanceledOnTouchOutside(false);
        Window window2 = getActivity().getWindow();
        WindowManager.LayoutParams lp2 = window2.getAttributes();
        // Dims the host activity window to half opacity while the dialog is open.
        lp2.alpha = 0.5f;
        window2.setAttributes(lp2);
        customDialog.show();
    }

    /**
     * 撤回作业
     */
    private void revokeHomework(long homeworkId) {
        showLoading();
        // Shows loading first; success with code 0 chains into loadCircleStatistics, which reloads
        // the list at the end.
        bindLifecycle(getAppComponent().getCourseApi().revokeHomework(circleId, homeworkId, homeworkMode)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> commonResponse) {
                int code = commonResponse.getCode();
                String message = commonResponse.getMessage();
                // Every non-zero code stops the loading state here, including codes with no branch
                // below.
                if (code != 0) {
                    finishLoading();
                }
                if (code == 0) {
                    // Success refreshes the class statistics before the list is reloaded.
                    loadCircleStatistics();
                } else if (code == 1) {
                    showErrorDialog(getActivity(), "参数错误!");
                } else if (code == 2) {
                    showErrorDialog(getActivity(), "用户未登录!");
                } else if (code == 3) {
                    showErrorDialog(getActivity(), "用户无效!");
                } else if (code == 4) {
                    showErrorDialog(getActivity(), "班级已过期,无法撤回!");
                    // An expired class rebuilds the intermediary and adapter.
                    initRecyclerView();
                } else if (code == 5) {
                    if ("zuoye".equals(homeworkMode)) {
                        showErrorDialog(getActivity(), "作业已评阅,无法撤回!");
                    } else if ("yanxiu".equals(homeworkMode)) {
                        showErrorDialog(getActivity(), "研修成果已评阅,无法撤回!");
                    }
                    // Codes 5 and 6 reload the list so the row shows its reviewed or reset status.
                    reloadList();
                } else if (code == 6) {
                    if ("zuoye".equals(homeworkMode)) {
                        showErrorDialog(getActivity(), "作业已被管理员设为重新答题,无法撤回,请重新作答!");
                    } else if ("yanxiu".equals(homeworkMode)) {
                        showErrorDialog(getActivity(), "研修成果已被管理员设为重新答题,无法撤回,请重新作答!");
                    }
                    reloadList();
                } else if (code == 100) {
                    showErrorDialog(getActivity(), "程序异常,验证码发送失败!");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request stops loading and shows a toast; no list reload.
                finishLoading();
                showToast("撤回失败");
            }
        });
    }


    /**
     * 加载班级统计
     */
    private void loadCircleStatistics() {
        // Fetches all of the user's classes to read the used count of the selected one.
        bindLifecycle(getAppComponent().getCourseApi().getMyClusters()).subscribe(new Action1<BaseEntry<MyClusterInfo>>() {
            @Override
            public void call(BaseEntry<MyClusterInfo> myClusterInfoCommonResponse) {
                // On failure or missing data the list still reloads, so a revoke is always
                // followed by fresh rows.
                if (myClusterInfoCommonResponse.getCode() != 0 || myClusterInfoCommonResponse.getData() == null) {
                    reloadList();
                    return;
                }
                List<ClusterForMobile> clusterForMobileList = myClusterInfoCommonResponse.getData().getClusterForMobileList();
                // An empty class list ends here without reloading the list.
                if (clusterForMobileList == null || clusterForMobileList.size() == 0) {
                    return;
                }

                //按类型过滤班级的统计项
                CourseRepositoryImpl.filterStatisticsBySyllabusType("course", "liveCourse", "discuss", "courseCategory", "homework", "thesis", "exam", "thesisEvaluate", clusterForMobileList);

                /**
                 * 查找被选择的班级
                 */
                if (clusterForMobileList != null && clusterForMobileList.size() > 0) {
                    // The first class flagged as selected wins.
                    for (ClusterForMobile cluster : clusterForMobileList) {
                        if (cluster.isSelected()) {
                            selectedCluster = cluster;
                            break;
                        }
                    }

                    // With no selected class the statistics step is skipped but the list still
                    // reloads.
                    if (selectedCluster == null) {
                        reloadList();
                        return;
                    }
                    boolean circleIsOutOfDate = selectedCluster.isCircleIsOutOfDate();
                    //取得统计list
                    List<MyCircleStatistic> statisticList = selectedCluster.getMyCircleStatisticInfo().getStatisticList();
                    //通过判断圈统计的类型来做赋值
                    MyCircleStatistic circleStatistic = null;

                    // Scans every statistic; the one matching the mode's type sets usedCount, a
                    // later match overwrites an earlier one, and no match leaves it unchanged.
                    for (int i = 0; i < statisticList.size(); i++) {
                        circleStatistic = statisticList.get(i);
                        String syllabusType = circleStatistic.getSyllabusType();
                        if ("zuoye".equals(homeworkMode)) {
                            if ("homework".equals(syllabusType)) {
                                usedCount = circleStatistic.getUsedCount();
                            }
                        } else if ("yanxiu".equals(homeworkMode)) {
                            if ("thesis".equals(syllabusType)) {
                                usedCount = circleStatistic.getUsedCount();
                            }
                        }
                    }

                    // Reload runs after usedCount is updated.
                    reloadList();
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network failure of the statistics call still reloads the list.
                reloadList();
            }
        });


    }

    public void showErrorDialog(Context context, String result) {
        // A local builder, separate from the revoke dialog fields, so error dialogs never replace
        // customDialog.
        final CustomDialog.Builder customDialogBuilder = new CustomDialog.Builder(context);
        customDialogBuilder.setTitle(result);
        customDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Restores full opacity before dismissing, undoing the dimming applied below.
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Warning-style dialog with only a confirm button.
        Dialog customDialog = customDialogBuilder.create(CustomDialog.TYPE_WARNING);
        customDialog.setCanceledOnTouchOutside(false);
        Window window2 = (getActivity()).getWindow();
        WindowManager.LayoutParams lp2 = window2.getAttributes();
        // Same half-opacity dimming as the revoke dialog; only the confirm button restores it.
        lp2.alpha = 0.5f;
        window2.setAttributes(lp2);
        customDialog.show();
    }

    @Override
    public CharSequence getPageTitle() {
        // No page title is supplied.
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The intermediary exists only after initContent; the data-changed listener is set again
        // on every start.
        if (null != intermediary) {
            intermediary.setDataListener(new HomeWorkAllIntermediary.OnDataChangedListener() {
                @Override
                public void onDataChanged() {
                    showRequiredDialog(null);
                }
            });
        }
    }

    private void showRequiredDialog(String size) {
        // Shows a one-button dialog built from two string resources.
        showCommonDialog(getString(R.string.required_to_meet), getString(R.string.study_new_carry_out1));
    }

    private void showCommonDialog(String title, String message) {
        // UiUtil.showDialog receives a builder for the dialog fragment and uses its CLASS_NAME as
        // the tag.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOneBtnDialogFragment>() {
            @Override
            public CommonOneBtnDialogFragment build() {
                return CommonOneBtnDialogFragment.newInstance(title, message);
            }
        }, CommonOneBtnDialogFragment.CLASS_NAME);
    }
}
