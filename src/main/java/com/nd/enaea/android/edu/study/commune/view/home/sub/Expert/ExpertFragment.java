/*
 * Shows a pull-to-refresh list of experts for the circle in ExpertReplyFragment.circleId and opens
 * a full-screen reply dialog when the user asks one a question. Becoming visible, an
 * "expert_refresh" event, a pull-down and a tap on the retry text all go through reloadFirstPage,
 * which resets paging and calls loadExpertReplies. That response fills professorList, the footer
 * prompt and the remaining-question count, then either pushes the list to the intermediary or
 * switches the overlay to its empty or error state. Asking fetches the expert-time data and
 * combines its validity flag with the count stored by the last list response. Both requests are
 * wrapped by bindLifecycle, and initContent must run first, since every path uses the views,
 * adapter and intermediary it sets up.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.ExpertReplyMap;
import com.nd.enaea.android.commune.data.model.ExpertTimeMap;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own click listener, and the intermediary is also given this fragment when it is
 * built.
 */
public class ExpertFragment extends AbsSubFragment implements View.OnClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    @BindView(R.id.tv_expert_footer)
    TextView tvExpertFooter;
    /**
     * Rows per page, read only by loadNextPage to turn the adapter's row count into a page number;
     * its value comes from CommuneUtils.valueOrDefault and is not fixed here.
     */
    protected static final int pageSize = CommuneUtils.valueOrDefault(-1);
    /**
     * Zero means first page; loadExpertReplies reads it only to decide whether a response replaces
     * professorList or appends to it.
     */
    protected int pageIndex = 0;
    /**
     * Appended to by loadExpertReplies and emptied by reloadFirstPage and by each first-page
     * response; the same list is handed to the intermediary on every refresh.
     */
    List<ExpertReplyMap.MapBean.ProfessorListBean.ListBean> professorList = new ArrayList<>();
    protected int totalCount = 0;
    RecyclerViewHeaderFooterAdapter adapter;
    ClusterForMobile cluster;
    ExpertReplyListInterMediary interMediary;
    /**
     * Questions the user may still ask, copied from each list response; it stays 0 until one
     * arrives, and checkQuotaAndAsk will not open the dialog unless it is above zero.
     */
    private long surplusQuestionCount;
    private ExpertReplyMap.MapBean.ProfessorListBean selectedProfessor;

    public static ExpertFragment newInstance() {
        return new ExpertFragment();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.logError("TAG", "onVisible: -------------111");
        reloadFirstPage();
    }

    @ReceiveEvents(name = {"expert_refresh"})
    private void onExpertRefresh(String expertId) {
        reloadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert;
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    protected void initClickListener() {
        mTvRefresh.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // tv_refresh is the only view this class registers itself; the other cases apply to any
        // view whose click listener is set to this fragment.
        switch (view.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_refresh:
                showLoading();
                reloadFirstPage();
                break;
            case R.id.expert_ask_questions:
                // A fast repeated tap is dropped, but it is still reported to the analytics helper
                // before returning, as every other path is at the end of the method.
                if (ClickUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The clicked view must carry its row's ListBean as its tag; another tag type
                // throws ClassCastException here, and a null tag leads checkQuotaAndAsk to show
                // the run-out toast instead of the dialog.
                ExpertReplyMap.MapBean.ProfessorListBean.ListBean listBean = (ExpertReplyMap.MapBean.ProfessorListBean.ListBean) view.getTag();
                checkQuotaAndAsk(listBean);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initRecyclerView() {
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(manager);
        mRvList.scrollBy(0, 0);

        // The intermediary renders the rows and the header/footer adapter wraps it; refreshAdapter
        // feeds the one and notifies the other, so both must exist before any response arrives.
        interMediary = new ExpertReplyListInterMediary(getActivity(), this);
        adapter = new RecyclerViewHeaderFooterAdapter(manager, interMediary);
        mRvList.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The list and adapter are built before the refresh listeners are attached, because every
        // load ends in refreshAdapter, which uses both.
        initCluster();
        initRecyclerView();
        initClickListener();
        showLoading();
        initRefreshLayout();
    }


    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadFirstPage();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer's loading state is closed after a fixed 2000 ms delay, whether or not
                // the response has come back by then.
                loadNextPage();
                refreshlayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));

        swipeRefresh.setHeaderHeight(60);
        swipeRefresh.setEnableRefresh(true);
        // Load-more is switched off as configured here, so onLoadMore and loadNextPage run only if
        // it is turned on again.
        swipeRefresh.setEnableLoadMore(false);
    }

    protected void loadNextPage() {
        // Integer division of the rows shown by the page size: with 25 rows and a page size of 10
        // this gives 2; pageSize must be non-zero or this throws ArithmeticException, and any
        // non-zero result makes the response append.
        pageIndex = adapter.getInnerItemCount() / pageSize;
        loadExpertReplies();
    }

    private void reloadFirstPage() {
        pageIndex = 0;
        // Emptied at once; each first-page response empties it again before appending, so
        // overlapping reloads do not duplicate rows.
        professorList.clear();
        loadExpertReplies();
    }

    private void initCluster() {
        cluster = ClusterCache.getCluster();
    }

    public void loadExpertReplies() {
        // Captured before the request, so the callback treats the response as belonging to the
        // page that was current when it was sent, even if pageIndex changes meanwhile.
        final boolean firstPage = pageIndex == 0;
        // The request carries only the circle id; pageIndex affects only how the result is merged
        // into professorList.
        bindLifecycle(getAppComponent().getCourseApi().getExpertReplies(ExpertReplyFragment.circleId)).subscribe(
                new Action1<ExpertReplyMap>() {
                    @Override
                    public void call(ExpertReplyMap expertTimeMap) {
                        if (expertTimeMap != null) {
                            String promptMessage = expertTimeMap.getMap().getPromptMessage();
                            // Stored for checkQuotaAndAsk; the footer text is taken from the same
                            // response, even when the list turns out empty.
                            surplusQuestionCount = expertTimeMap.getMap().getSurplusQuestionCount();
                            tvExpertFooter.setText(promptMessage);
                            ExpertReplyMap.MapBean.ProfessorListBean professorListBean = expertTimeMap.getMap().getProfessorList();
                            if (professorListBean != null) {
                                List<ExpertReplyMap.MapBean.ProfessorListBean.ListBean> professorList1 = professorListBean.getList();
                                // Responses for later pages skip this and append to the rows
                                // already shown.
                                if (firstPage) {
                                    professorList.clear();
                                }
                                professorList.addAll(professorList1);
                                if (null != professorList && !professorList.isEmpty()) {
                                    //说明有数据
                                    hideEmptyViewDelayed();
                                    // The rows are pushed at once, while the overlay hides after
                                    // hideEmptyViewDelayed's 300 ms delay.
                                    refreshAdapter();
                                } else {
                                    //无数据
                                    showNoContent();
                                }
                            } else {
                                showNoContent();
                            }
                        } else {
                            showNoContent();
                        }
                        // Ends the pull-down spinner after every successful response, whatever its
                        // content; the field is null once the views are unbound.
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                        // A failed request shows the retry overlay and leaves the rows already in
                        // professorList as they were.
                        showErrorState();
                    }
                }
        );
    }

    private void checkQuotaAndAsk(ExpertReplyMap.MapBean.ProfessorListBean.ListBean item) {
        // The server is asked each time: the response's validity flag and prompt message decide
        // first, then the stored surplusQuestionCount.
        bindLifecycle(getAppComponent().getCourseApi().getExpertTimes(ExpertReplyFragment.circleId)).subscribe(
                new Action1<ExpertTimeMap>() {
                    @Override
                    public void call(ExpertTimeMap expertTimeMap) {
                        if (expertTimeMap != null) {
                            if (expertTimeMap.isIsValid()) {
                                // A null item and a count of 0 both lead to the same run-out
                                // toast; the dialog is always opened with position 0.
                                if (item != null && surplusQuestionCount > 0) {
                                    showReplyDialog(item, 0);
                                } else {
                                    showToast(getString(R.string.you_run_out));
                                }
                            } else {
                                // An invalid answer shows the server's own prompt, while a null
                                // response shows nothing at all.
                                showToast(expertTimeMap.getPromtMessage());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The toast depends only on whether the device is online, not on the
                        // throwable.
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            showToast(getString(R.string.net_err_hint_two));
                        } else {
                            showToast(getString(R.string.net_err_hint));
                        }
                    }
                }
        );
    }

    protected void showNoContent() {
        if (!isAdded()) {
            return;
        }
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.no_content);
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            // Hiding the retry text means that, from the no-content state, only a pull-down, an
            // event or a return to the page reloads.
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.GONE);
            }
        }
    }

    private void showErrorState() {
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        if (mTvEmpty != null) {
            // Text and icon follow the network state at the moment of failure: online means a
            // server error, offline a connection problem.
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
            // The retry text leads back through onClick to showLoading and reloadFirstPage.
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        // Turns the overlay into a spinner with the waiting text; it leaves the container's
        // visibility unchanged, so this shows only while the container is already visible.
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
    }


    public void refreshAdapter() {
        interMediary.setItems(professorList);
        // Every row is redrawn, so appends and replacements look the same to the adapter.
        adapter.notifyDataSetChanged();
    }


    private void showReplyDialog(final ExpertReplyMap.MapBean.ProfessorListBean.ListBean item, final int position) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ReplyFullScreenDialogFragment>() {
            @Override
            public ReplyFullScreenDialogFragment build() {
                // The expert's account id is the reply target; the position and the empty string
                // are passed on as given.
                ReplyExtraData<Long> replyExtraData = new ReplyExtraData<>(ReplyExtraData.EXPERT_REPLY, item.getProfessorAccountId(), position, "");

                return ReplyFullScreenDialogFragment.newInstance(replyExtraData);
            }
        }, ReplyFullScreenDialogFragment.TAG);
    }


    private void hideEmptyViewDelayed() {
        // A new Handler posts to the calling thread's looper, so the check below runs 300 ms later
        // and may find the fragment detached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //fragment已与activity分离
                if (getActivity() == null) {
                    return;
                }
                // The view binding may have been cleared by then, hence the null check.
                if (mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void showSingleDialog(final String title, final String content) {
        // Builds a one-button dialog whose confirm action finishes the hosting activity, while
        // cancel does nothing.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(title, content);
                fragment.setListener(new DialogActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        getActivity().finish();
                    }

                });
                return fragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }
}
