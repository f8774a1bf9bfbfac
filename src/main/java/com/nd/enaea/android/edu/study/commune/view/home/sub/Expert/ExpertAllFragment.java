/*
 * Shows a paged, pull-to-refresh list of expert questions fetched through CourseApi. Each response
 * is appended to expertMeBeans, which refreshList hands to ExpertMeListMediary before the
 * header/footer adapter redraws. Pull-to-refresh, the retry button and becoming visible all clear
 * the list and restart at page 0. Load-more instead derives the next page from how many items the
 * adapter already holds, and fires only while totalCount from the last response exceeds the loaded
 * count. One empty container switches between loading, no-content and error states, and it is
 * hidden after a short delay once data arrives.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.ExpertMeBean;
import com.nd.enaea.android.commune.data.model.ExpertMeMap;
import com.nd.enaea.android.commune.data.model.ExpertMeQuestionList;
import com.nd.enaea.android.api.ApiServices.CourseApi;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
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

public class ExpertAllFragment  extends AbsSubFragment implements View.OnClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;


    /**
     * Zero-based page number; the request offset is pageIndex * pageSize.
     */
    protected int pageIndex = 0;
    /**
     * Used both as the request limit and as the divisor when loadNextPage derives the page index.
     */
    protected static final int pageSize = CommuneUtils.valueOrDefault(-1);
    ClusterForMobile cluster;



    RecyclerViewHeaderFooterAdapter adapter;
    ExpertMeListMediary listMediary;

    @BindView(R.id.tv_expert_me_footer)
    TextView mTvExpertMeFooter;

    /**
     * Items accumulated across pages; only resetAndLoad clears them.
     */
    List<ExpertMeBean> expertMeBeans = new ArrayList<>();


    /**
     * Server-reported total from the latest response, compared with expertMeBeans.size() to decide
     * whether load-more requests anything.
     */
    protected int totalCount = 0;
    /**
     * Read only when initRecyclerView builds the mediary, so changing it later does not reach an
     * existing mediary.
     */
    protected boolean replyMode = false;


    private void hideEmptyContainer() {
        // The 300 ms delay lets the list draw first; the runnable re-checks getActivity() and the
        // view because the fragment may be detached or unbound by the time it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void initCluster() {
        cluster = ClusterCache.getCluster();
    }

    /**
     * Both resets are needed: without clearing the list, the new first page would be appended
     * after stale items.
     */
    private void resetAndLoad() {
        pageIndex = 0;
        expertMeBeans.clear();
        requestExpertList();
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }

        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only request another page while the server reports more items than loaded
                if (totalCount> expertMeBeans.size()) {
                    loadNextPage();
                }
                // The footer is closed after a 2000 ms delay whether or not a page was requested,
                // so it does not keep spinning once everything is loaded.
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60);
        swipeRefresh.setEnableRefresh(true);

    }


    /**
     * The message depends on connectivity: a connected device gets the server-error text and icon,
     * otherwise the network text and icon. Of the three states, only this one shows the retry
     * button.
     */
    private void showErrorState() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
        }
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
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

    public static ExpertAllFragment newInstance() {
        return new ExpertAllFragment();
    }




    /**
     * Unlike the other state methods this has no null checks, so it must only run while views are
     * bound, as in initContent and the retry click.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
    }






    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_me;
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }


    @Override
    protected void onVisible() {
        // Every time the page becomes visible the list reloads from page 0, discarding pages
        // loaded earlier.
        super.onVisible();
            LogUtils.logError("TAG", "onVisible: -------------333");
            resetAndLoad();
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Order matters: views must be bound before showLoading, and the adapter must exist before
        // any load-more reaches loadNextPage.
        initCluster();
        initRecyclerView();
        bindClickListeners();
        showLoading();
        initRefreshLayout();
    }

    protected  void bindClickListeners() {
        mTvRefresh.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.ll_root:  // 详情

                // A rapid repeat click is still tracked but opens nothing.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The row's tag is expected to hold its ExpertMeBean; without a tag the click does
                // nothing.
                ExpertMeBean bean = (ExpertMeBean) v.getTag();
                if (bean != null ) {
                    Bundle bundleData = new Bundle();
                    bundleData.putLong("questionId", bean.getQuestionId());

                    ContainerActivity.launch(getContext(), MenuFragmentTag.ExpertReplyDetailsFragment, bundleData);
                }
                break;
            case R.id.tv_refresh: // 刷新
                // Puts the spinner back before reloading from scratch.
                showLoading();
                resetAndLoad();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void initRecyclerView() {
        mTvExpertMeFooter.setVisibility(View.GONE);

        LinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(manager);
        // The fragment is passed in as the click listener, which is how row clicks reach onClick.
        listMediary = new ExpertMeListMediary(getActivity(), replyMode, this);
        adapter = new RecyclerViewHeaderFooterAdapter(manager, listMediary);
        mRvList.setAdapter(adapter);

    }

    protected void loadNextPage() {
        // The page comes from the items already shown: with 20 items and a page size of 10,
        // pageIndex becomes 2, giving offset 20.
        pageIndex  = adapter.getInnerItemCount() / pageSize;
        requestExpertList();
    }


    public void requestExpertList() {

        CourseApi courseApi = getAppComponent().getCourseApi();
        // Asks for pageSize items starting at pageIndex * pageSize, for the cluster id held
        // statically by ExpertReplyFragment.
        bindLifecycle(courseApi.getAllExpertQuestions(ExpertReplyFragment.clusterId, null, pageIndex * pageSize, pageSize))
                .subscribe(new Action1<ExpertMeMap>() {
                    @Override
                    public void call(ExpertMeMap expertMeMap) {
                        if (expertMeMap != null) {
                            // Because results are appended, the empty state appears only when
                            // nothing has been loaded across all pages, not merely when this page
                            // came back empty.
                            totalCount = expertMeMap.getTotalCount();
                            ExpertMeQuestionList expertMeQuestionList =  expertMeMap.getExpertMeQuestionList();
                            if (expertMeQuestionList != null) {
                                List<ExpertMeBean> expertMeBeanList = expertMeQuestionList.getList();
                                if (expertMeBeanList != null) {
                                    expertMeBeans.addAll(expertMeBeanList);
                                }
                                if (expertMeBeans == null || expertMeBeans.isEmpty()) {
                                    showEmptyState();
                                } else {
                                    hideEmptyContainer();
                                    refreshList();
                                }
                            } else {
                                showEmptyState();
                            }
                        } else {
                            showEmptyState();
                        }
                        // The refresh header is finished on both success and failure so its
                        // spinner does not hang.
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

                        // A failure on any page, including a later load-more, makes the error
                        // container visible even when earlier pages are loaded.
                        showErrorState();

                    }
                });
    }


    public void refreshList() {
        // Hands the accumulated list to the mediary and redraws the whole adapter rather than
        // inserting only the new range.
        listMediary.setData(expertMeBeans);
        adapter.notifyDataSetChanged();
    }


    protected void showEmptyState() {
        // isAdded guards against responses arriving after the fragment is detached. The retry
        // button is hidden because an empty result is not an error.
        if (isAdded() && mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.no_content);
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.GONE);
            }
        }
    }


}
