/*
 * Lists homework entries fetched from the course API for the current circleId, syllabusId,
 * thesisSyllabusId and homeworkType, with pull-to-refresh, load-more and revoking.
 * requestHomeworkList appends each response to the single homeworks list, and updateList passes
 * that list to HomeWorkIntermediary and redraws the header-wrapped adapter. The empty container's
 * text, spinner and retry button switch among loading, no-content and network-error states as
 * requests start, finish or fail. A revoke goes from onViewClick through a confirm dialog to
 * revokeHomework, whose result code picks a message and may reload the list, rebuild the adapter
 * or refetch cluster statistics.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.account.remote.CourseRepositoryImpl;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.EHomeworkForAPPDTO;
import com.nd.enaea.android.commune.data.model.MyCircleStatistic;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.commune.data.model.MyHomeworkDtoList;
import com.nd.enaea.android.commune.data.model.MyHomeworkEntry;
import com.nd.enaea.android.commune.data.model.MyHomeworkMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeWorkMeFragment extends AbsSubFragment implements View.OnClickListener,
        RecyclerView.RecyclerListener, HomeWorkIntermediary.ItemViewClickListener {

    public static final String TAG = "HomeWorkMeFragment";
    /**
     * Page size used in every offset calculation; loadMore divides by it, so that path needs it to
     * be nonzero.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    /**
     * Never reassigned in the shown code, so each onResume refetches from index 0 through the
     * current page rather than one page.
     */
    private boolean reloadLoadedPages = true;
    /**
     * Static, so every instance shares it; getMyClusters overwrites it with the used count of the
     * statistic that matches homeworkType.
     */
    public static int latestUsedCount = 0;
    @Restore("usedCount")
    public int usedCount;
    @Restore("totalCount")
    public int totalCount;
    @Restore("syllabusId")
    private long syllabusId;
    private View headView;
    private RecyclerViewHeaderFooterAdapter adapter;

    /**
     * Single list owned by this fragment and handed to the intermediary; it is cleared before each
     * full reload and appended to by each successful page response.
     */
    private List<EHomeworkForAPPDTO> homeworks = new ArrayList<>();
    private HomeWorkIntermediary intermediary;
    /**
     * Server-reported total; it is compared with homeworks.size() to decide whether load-more
     * sends a request.
     */
    private int homeworkTotalCount = 0;
    /**
     * Zero-based page number; reloadList resets it and loadMore recomputes it from the adapter's
     * item count.
     */
    private int pageIndex = 0;
    /**
     * Set in onViewClick before the confirm dialog opens; it is package-visible, like
     * revokeHomework, and the dialog's listener is given this fragment.
     */
    long revokeHomeworkId = 0;
    private int clickedPosition = 0;
    @Restore("circleId")
    private long circleId;
    @Restore("theisSyllabusId")
    private long thesisSyllabusId;

    @Restore("syllabusName")
    private String syllabusName;
    @Restore("zuoye_haishi_yanxiu")
    private String homeworkType;
    /**
     * Passed to HomeWorkIntermediary when it is constructed, so a change takes effect only after
     * initAdapter builds a new intermediary, as the code 4 revoke path does.
     */
    @Restore("is_out_of_date")
    private boolean isOutOfDate;
    @Restore("isThesis")
    private boolean isThesis;
    @Restore("isThesisEvaluate")
    private boolean isThesisEvaluate;
    /**
     * Set by getMyClusters to the first cluster whose isSelected is true; it keeps its old value
     * when no cluster is selected.
     */
    private ClusterForMobile selectedCluster;

    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    public static HomeWorkMeFragment newInstance() {

        return new HomeWorkMeFragment();
    }

    /**
     * Full restart: resets to page 0 and empties the list before requesting, so the response
     * replaces what is shown instead of extending it.
     */
    private void reloadList() {

        pageIndex = 0;
        homeworks.clear();
        requestHomeworkList(false);
    }

    /**
     * Runs after 300 ms on the calling thread's Looper, when the views may already have been
     * nulled by unbind, hence the null checks; a null mTvEmpty returns before any empty-state
     * change.
     */
    private void finishLoadingDelayed() {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (mTvEmpty == null) {
                    return;
                }
                showNoContent();
                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
                hideEmptyContainer();
            }
        }, 300);
    }

    /**
     * The flag only selects which range formula is used; showLoading runs first, and the callbacks
     * restore the empty-area state afterwards.
     */
    private void requestHomeworkList(final boolean isSecondOrThirdPage) {
        showLoading();

        int startIndex;
        int endIndex;

        // Either fetch every page loaded so far from the start, or just the current page
        if (isSecondOrThirdPage) {
            // Example: pageIndex 2 sends startIndex 0 and endIndex 3 * PAGE_SIZE, covering pages
            // 0, 1 and 2 in one response.
            endIndex = (pageIndex + 1) * PAGE_SIZE;
            startIndex = 0;
        } else {
            // Example: pageIndex 2 sends startIndex 2 * PAGE_SIZE, while endIndex is PAGE_SIZE
            // whatever the page.
            startIndex = pageIndex * PAGE_SIZE;
            endIndex = PAGE_SIZE;
        }

        // Code 0 is read as data; any other code only toasts the server message before the delayed
        // cleanup.
        bindLifecycle(getAppComponent().getCourseApi().getHomeworkList(startIndex, endIndex, circleId, syllabusId, thesisSyllabusId, homeworkType)).subscribe(new Action1<BaseEntry<MyHomeworkEntry>>() {
            @Override
            public void call(BaseEntry<MyHomeworkEntry> myproductEntityBaseEntry) {
                // A null entry returns without ending the refresh animation or the loading state.
                if (myproductEntityBaseEntry == null) {
                    return;
                }

                int code = myproductEntityBaseEntry.getCode();
                String message = myproductEntityBaseEntry.getMessage();
                if (code == 0) {
                    MyHomeworkEntry myHomeworkEntry = myproductEntityBaseEntry.getData();
                    MyHomeworkMap myHomeworkMap = myHomeworkEntry.getMyHomeworkMap();
                    if (myHomeworkMap != null) {
                        homeworkTotalCount = myHomeworkMap.getTotalCount();
                        MyHomeworkDtoList myHomeworkDtoList = myHomeworkMap.getMyHomeworkDtoList();
                        if (myHomeworkDtoList == null) {
                            showEmptyResult();
                            return;
                        }
                        List<EHomeworkForAPPDTO> data = myHomeworkDtoList.getMyHomeworkLists();

                        // By operator precedence this reads as data == null || (empty page && list
                        // already empty), so an empty page while items are already held falls
                        // through, adds nothing and only redraws the list.
                        if (data == null || data.size() == 0 && homeworks != null && homeworks.size() <= 0) {
                            showEmptyResult();
                            return;
                        }
                        if (homeworks != null) {
                            homeworks.addAll(data);
                            EventTracker.track("home_work_list_refresh");
                        }

                        updateList();
                    } else {
                        showToast(message);
                    }
                } else {
                    showToast(message);
                }
                // Reached only after an append or a toast; the showEmptyResult returns above end
                // the refresh themselves and skip this delayed cleanup.
                finishLoadingDelayed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure ends the pull animation at once and leaves the retry button visible
                // instead of scheduling the delayed cleanup.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                showNetworkError();
            }
        });

    }

    /**
     * Code 0 toasts, reloads the list and calls getMyClusters, which reloads again on success;
     * codes 1 to 3 and 100 only show a dialog; code 4 sets isOutOfDate and rebuilds the adapter;
     * codes 5 and 6 show a dialog chosen by homeworkType and then reload.
     */
    final void revokeHomework(long homeworkID) {

        showLoading();

        bindLifecycle(getAppComponent().getCourseApi().revokeHomework(circleId, homeworkID, homeworkType)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> hepler) {
                int code = hepler.getCode();
                hepler.getMessage();
                // Every nonzero code ends the loading state here, including codes the chain below
                // does not list; code 0 leaves it to the request started by reloadList.
                if (code != 0) {
                    finishLoadingDelayed();
                }
                if (code == 0) {
                    showToast("撤回成功!");
                    reloadList();
                    getMyClusters();
                } else if (code == 1) {
                    showSingleDialog("参数错误!");
                } else if (code == 2) {
                    showSingleDialog("用户未登录!");
                } else if (code == 3) {
                    showSingleDialog("用户无效!");
                } else if (code == 4) {
                    showSingleDialog("班级已过期,无法撤回!");
                    isOutOfDate = true;
                    // A new intermediary is needed to carry isOutOfDate = true; it lacks the
                    // reason listener set in onStart, so that listener is attached again here.
                    initAdapter();
                    intermediary.setReasonListener(new HomeWorkIntermediary.ReasonClickListener() {
                        @Override
                        public void onReasonClick(String reason) {
                            showSingleDialogWithText(reason, getString(R.string.know));
                        }
                    });
                } else if (code == 5) {
                    // When homeworkType is neither zuoye nor yanxiu, no dialog is shown, but the
                    // list still reloads.
                    if ("zuoye".equals(homeworkType)) {
                        showSingleDialog("作业已评阅,无法撤回!");
                    } else if ("yanxiu".equals(homeworkType)) {
                        showSingleDialog("研修成果已评阅,无法撤回!");
                    }
                    reloadList();
                } else if (code == 6) {
                    if ("zuoye".equals(homeworkType)) {
                        showSingleDialog("作业已被退回!");
                    } else if ("yanxiu".equals(homeworkType)) {
                        showSingleDialog("研修成果已被退回!");
                    }
                    reloadList();
                } else if (code == 100) {
                    showSingleDialog("程序异常,验证码发送失败!");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                finishLoadingDelayed();
                showToast("撤回失败");
            }
        });
    }

    /**
     * A null homeworks shows the empty container; otherwise the intermediary gets the list and the
     * whole adapter, header included, is redrawn.
     */
    private void updateList() {

        if (homeworks != null) {
            if (intermediary != null) {
                intermediary.setHomeworks(homeworks);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyContainer();
        }
    }

    private void hideEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    private void showEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isAdded guards getString, which throws when the fragment is not attached to a context.
     */
    private void showNoContent() {
        if (isAdded()) {
            if (mTvEmpty != null) {
                mTvEmpty.setText(getString(R.string.no_content));
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            }
        }
    }

    /**
     * Single-button dialog whose listener takes no action on cancel or confirm; the dialog class
     * name is passed as its tag.
     */
    private void showSingleDialog(final String message) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment dialogFragment = CommonSingleDialogFragment.newInstance(message, getString(R.string.know));
                dialogFragment.setListener(new DialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                    }
                });

                return dialogFragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Same as showSingleDialog but with a caller-chosen button label; it shows reason text coming
     * from the intermediary.
     */
    private void showSingleDialogWithText(final String message, final String buttonText) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment dialogFragment = CommonSingleDialogFragment.newInstance(message, buttonText);
                dialogFragment.setListener(new DialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                    }
                });

                return dialogFragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Two-button dialog for a revoke; HomeWorkMeCallback, built with this fragment, is the
     * listener for its cancel and submit buttons.
     */
    private void showCancelConfirmDialog(final String message) {
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonDialogFragment fragment = CommonDialogFragment.newInstance(
                    message,
                    getString(R.string.pickerview_cancel),
                    getString(R.string.pickerview_submit));
            fragment.setListener(new HomeWorkMeCallback(HomeWorkMeFragment.this));
            return fragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Checks connectivity now to choose between the server-error and no-network messages, then
     * shows the retry button, which onClick maps to reloadList.
     */
    private void showNetworkError() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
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

    /**
     * Ends the pull animation at once but, unlike finishLoadingDelayed, leaves the empty container
     * visible with the no-content message.
     */
    private void showEmptyResult() {
        showNoContent();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }

    }

    /**
     * Resets the empty area to plain loading text with no icon, the spinner shown and the retry
     * button hidden.
     */
    private void showLoading() {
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

    private void initHeadView() {
        // Inflated without a parent, so layout params from the XML root are not applied.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_head_view, null);
    }

    /**
     * Each call builds a new layout manager, intermediary and adapter, replacing the earlier ones;
     * the intermediary gets the shared homeworks list and the current isOutOfDate.
     */
    private void initAdapter() {

        LinearLayoutManager cardLinearLayoutManager = new MyLinearLayoutManager(AppContext.getAppContext());
        cardLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        intermediary = new HomeWorkIntermediary(this,
                getActivity(),
                homeworks,
                circleId,
                syllabusName,
                homeworkType, isOutOfDate);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(cardLinearLayoutManager);
        }
        adapter = new RecyclerViewHeaderFooterAdapter(cardLinearLayoutManager, intermediary);
        // headView must already exist, which is why initContent calls initHeadView before this
        // method.
        adapter.addHeaderView(headView);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        intermediary.setClickListener(this);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_home_work_me;
    }

    @Override
    public CharSequence getPageTitle() {

        return null;
    }


    private void initRefresh() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadList();
            }
        });

        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests only while the server total exceeds what is held; finishLoadMore(2000)
                // ends the footer animation after 2000 ms in either case.
                if (homeworkTotalCount > homeworks.size()) {
                    loadMore();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });

        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);

    }

    /**
     * Example: if getInnerItemCount returns 2 * PAGE_SIZE, pageIndex becomes 2 and the request
     * starts at 2 * PAGE_SIZE; integer division rounds a partly filled last page down to that
     * page's index.
     */
    private void loadMore() {
        pageIndex = adapter.getInnerItemCount() / PAGE_SIZE;
        requestHomeworkList(false);
    }

    /**
     * Order matters: the header view must exist before initAdapter adds it, and initRefresh
     * dereferences swipeRefresh, so it must already be bound.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        if (mTvRefresh != null) {
            mTvRefresh.setOnClickListener(this);
        }

        initHeadView();
        initAdapter();
        initRefresh();
    }

    @Override
    public void onViewClick(View view) {
        // The clicked view's tag must hold its adapter position as an Integer, or the cast fails;
        // the position indexes homeworks directly.
        clickedPosition = (Integer) view.getTag();

        if (view.getId() == R.id.revoke_textview) {
            // An out-of-date class never reaches the confirm dialog.
            if (isOutOfDate) {
                showToast(getString(R.string.training_has_ended));
                return;
            }
            revokeHomeworkId = homeworks.get(clickedPosition).getId();
            showCancelConfirmDialog(getString(R.string.cancel_title));
        }
    }

    /**
     * On success, copies the used count for this homeworkType from the selected cluster's
     * statistics into latestUsedCount and then reloads the list; errors are ignored.
     */
    private void getMyClusters() {
        bindLifecycle(getAppComponent().getCourseApi().getMyClusters()).subscribe(new Action1<BaseEntry<MyClusterInfo>>() {
            @Override
            public void call(BaseEntry<MyClusterInfo> myproductEntityBaseEntry) {
                MyClusterInfo myClusterInfo = myproductEntityBaseEntry.getData();

                final List<ClusterForMobile> clusterForMobileList = myClusterInfo.getClusterForMobileList();

                if (clusterForMobileList == null || clusterForMobileList.size() == 0) {
                    return;
                }
                CourseRepositoryImpl.filterStatisticsBySyllabusType("course", "liveCourse", "discuss", "courseCategory",
                        "homework", "thesis", "exam", "thesisEvaluate", clusterForMobileList);
                if (clusterForMobileList != null && clusterForMobileList.size() > 0) {
                    for (ClusterForMobile clusterForMobile : clusterForMobileList) {
                        if (clusterForMobile.isSelected()) {
                            selectedCluster = clusterForMobile;
                            break;
                        }
                    }
                    selectedCluster.isCircleIsOutOfDate();
                    List<MyCircleStatistic> statisticList = selectedCluster.getMyCircleStatisticInfo().getStatisticList();
                    for (int i = 0; i < statisticList.size(); i++) {
                        String syllabusType = statisticList.get(i).getSyllabusType();
                        // zuoye maps to the homework statistic and yanxiu to thesis; if several
                        // statistics match, the last one wins.
                        if ("zuoye".equals(homeworkType)) {
                            if ("homework".equals(syllabusType)) {
                                latestUsedCount = statisticList.get(i).getUsedCount();
                            }
                        } else if ("yanxiu".equals(homeworkType)) {
                            if ("thesis".equals(syllabusType)) {
                                latestUsedCount = statisticList.get(i).getUsedCount();
                            }
                        }
                    }
                    reloadList();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * Each resume clears the list and, because reloadLoadedPages is true, refetches from index 0
     * through the current pageIndex, so pages loaded before pausing return in one request; the
     * empty container stays visible until the delayed cleanup hides it.
     */
    @Override
    public void onResume() {
        super.onResume();
        homeworks.size();
        LogUtils.logError(TAG, "pageIndex: -------" + pageIndex);
        LogUtils.logError(TAG, "pageIndex: -------" + pageIndex);
        homeworks.clear();
        showEmptyContainer();
        requestHomeworkList(reloadLoadedPages);
    }

    /**
     * Attaches the reason listener only when the intermediary already exists; the code 4 revoke
     * path sets it again on the rebuilt intermediary.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (intermediary != null) {
            intermediary.setReasonListener(new HomeWorkIntermediary.ReasonClickListener() {
                @Override
                public void onReasonClick(String reason) {
                    showSingleDialogWithText(reason, getString(R.string.know));
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A rapid repeat click is still reported to the tracker but does not reload.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_refresh) {
            reloadList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs an attached activity; the alpha applies to the whole activity window.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
