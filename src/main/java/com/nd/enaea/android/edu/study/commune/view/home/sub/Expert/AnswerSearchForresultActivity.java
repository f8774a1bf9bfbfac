/*
 * Shows paged search results of expert questions for a title passed in the "searchTitle" extra.
 * initContent builds the list and click listeners, shows the loading state, sets up the refresh
 * layout and reads the title, then resetAndReload fetches the first page. requestData appends each
 * page to items, which refreshList hands to the list mediary. Pull-to-refresh clears the list and
 * restarts from page zero, while load-more asks for the next page only while the server's
 * totalCount exceeds what is held. Empty or failed responses switch the shared empty container to
 * a no-content or error view, and row clicks open a question detail screen.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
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
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AnswerSearchForresultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page size for every request: the row count sent to the server and the divisor in
     * loadNextPage.
     */
    protected static final int pageSize = CommuneUtils.valueOrDefault(0);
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
    @BindView(R.id.tv_cancel)
    TextView tvCancle;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    @BindView(R.id.ll_ce_search)
    LinearLayout llCeSearch;
    RecyclerViewHeaderFooterAdapter adapter;
    ClusterForMobile cluster;
    /**
     * Server-reported total for the current search, compared with items.size() to decide whether
     * more pages exist.
     */
    protected int totalCount = 0;
    /**
     * Zero-based page number; the request offset is pageIndex * pageSize.
     */
    protected int pageIndex = 0;
    ExpertMeListMediary listMediary;
    /**
     * Rows fetched across all pages; only resetAndReload clears it, and this same list object is
     * given to listMediary.
     */
    List<ExpertMeBean> items = new ArrayList<>();
    /**
     * Passed to the mediary when the list is built; this class never changes it from false.
     */
    protected boolean isFromSearch = false;

    private String searchTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_search_forresult;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // initList has to run before resetAndReload because the response path uses adapter and
        // listMediary, and initSearchTitle has to run before it so the first request carries the
        // title.
        loadCluster();

        initList();
        bindClickListeners();

        showLoading();

        initSwipeRefresh();
        initSearchTitle();

        resetAndReload();

    }

    /**
     * Hides the empty container 300 ms after data arrives; the null check covers unbind having
     * cleared the field before the delay ends.
     */
    private void hideEmptyDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVgEmptyContainer == null) {
                    return;
                }
                mVgEmptyContainer.setVisibility(View.GONE);
            }
        }, 300);
    }


    private void initSwipeRefresh() {
        //下拉刷新
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndReload();
            }
        });
        //上拉加载更多
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches only while more rows exist: with totalCount 25 and 20 items loaded it
                // requests again, and at 25 it does not.
                if (totalCount > items.size()) {
                    loadNextPage();
                }

                // The footer is closed after 2000 ms in both cases, whenever any request finishes.
                refreshLayout.finishLoadMore(2000);
            }
        });

        swipeRefresh.setRefreshHeader(new ClassicsHeader(this));
        ClassicsFooterCustomize footer = new ClassicsFooterCustomize(this);
        swipeRefresh.setRefreshFooter(footer);

        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
        swipeRefresh.setEnableLoadMore(true);


    }

    private void initSearchTitle() {
        searchTitle = getIntent().getStringExtra("searchTitle");
        tvReplyContent.setText(searchTitle);
    }

    /**
     * Starts over with page 0, empty items and a fresh request; the adapter is not notified here,
     * so the screen keeps its old rows until the response calls refreshList.
     */
    private void resetAndReload() {
        pageIndex = 0;
        items.clear();
        requestData();
    }

    public void initList() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        // The mediary is given this activity, and onClick's ll_root case reads an ExpertMeBean
        // from the clicked view's tag.
        listMediary = new ExpertMeListMediary(this, isFromSearch,this);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, listMediary);
        mRvList.setAdapter(adapter);
    }

    /**
     * Chooses the message by current connectivity: with a network the failure is shown as a server
     * error, without one as a network problem. In both cases the spinner is hidden and the refresh
     * link is shown for retry.
     */
    private void showLoadError() {
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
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

    public static ExpertAllFragment createAllFragment() {
        return new ExpertAllFragment();
    }

    /**
     * Switches the empty view to its loading look: spinner on, waiting text without an icon,
     * refresh link hidden. It leaves the container's visibility as it is.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
    }

    private void loadCluster() {
        cluster = ClusterCache.getCluster();
    }

    protected void bindClickListeners() {
        tvCancle.setOnClickListener(this);
        llCeSearch.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
    }

    protected void loadNextPage() {
        // Derives the page from the rows already in the adapter by integer division: if pageSize
        // were 10 and 20 rows were shown, pageIndex becomes 2 and the request offset 20.
        pageIndex = adapter.getInnerItemCount() / pageSize;
        requestData();
    }

    public void requestData() {

        // Asks for pageSize rows starting at pageIndex * pageSize for the current title and
        // ExpertReplyFragment.clusterId; the call passes through bindLifecycle before subscribing.
        bindLifecycle(getPresenter().getCourseApi()
                .getAllExpertQuestions(ExpertReplyFragment.clusterId, searchTitle,
                        pageIndex * pageSize, pageSize))
                .subscribe(new Action1<ExpertMeMap>() {
                    @Override
                    public void call(ExpertMeMap meQlist) {

                        if (meQlist != null) {
                            // totalCount is refreshed on every non-null response, so load-more
                            // follows the latest server count.
                            totalCount = meQlist.getTotalCount();
                            ExpertMeQuestionList expertMeQuestionList = meQlist.getExpertMeQuestionList();
                            if (expertMeQuestionList != null) {
                                List<ExpertMeBean> list = expertMeQuestionList.getList();
                                // New rows are appended, so if a later page returns nothing, items
                                // still holds the earlier rows and the list stays visible instead
                                // of switching to the empty view.
                                items.addAll(list);
                                if (items != null && !items.isEmpty()) {
                                    hideEmptyDelayed();
                                    refreshList();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            showEmpty();
                        }

                        // Ends the pull-to-refresh animation on every success path, including
                        // empty results.
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors also end the refresh animation and then show the error view;
                        // items keeps whatever it already held.
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                        showLoadError();

                    }
                });

    }

    public void refreshList() {
        // Hands the whole items list to the mediary and redraws all rows, not just the new ones.
        listMediary.setData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * No-content view: the spinner becomes invisible but keeps its space, and the refresh link is
     * hidden, so an empty result offers no retry. All of it is skipped if unbind has already
     * cleared the container.
     */
    protected void showEmpty() {

        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.no_content);
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.GONE);
            }

        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();

                break;
            case R.id.ll_ce_search:
                // Opens the search screen with the current title and finishes this one, so the new
                // search replaces these results instead of stacking above them.
                Intent intent = new Intent(this, ExpertReplySearchActivity.class);
                intent.putExtra("searchTitle",searchTitle);
                startActivity(intent);
                finish();
                break;

            case R.id.tv_refresh:
                // Retry after an error: switches the empty view to loading, then restarts from
                // page 0.
                showLoading();
                resetAndReload();
                break;
            case R.id.tv_header_left: {
                finish();
                break;
            }
            case R.id.ll_root: {


                // Only row clicks are debounced; fast repeats are still reported to the analytics
                // tracker before returning.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The row's question comes from the view tag; without a tag nothing opens.
                ExpertMeBean meBean = (ExpertMeBean) v.getTag();

                if (meBean != null) {
                    Bundle args = new Bundle();
                    args.putLong("questionId", meBean.getQuestionId());
                    // Opens the detail fragment inside ContainerActivity, keyed by "questionId".
                    ContainerActivity.startFragment(this, MenuFragmentTag.ExpertReplyDetailsFragment, args);
                }

                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
