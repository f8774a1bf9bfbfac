/*
 * Shows one paged list of notices, plans or briefings for the user's current cluster, chosen by
 * the PROJECT_TYPE argument. initContent reads the type and cluster, builds the RecyclerView, and
 * only when a cluster exists starts a loader and sets up pull-to-refresh. requestList fetches
 * pages with getNoticeList, appends them to noticeAndPlanList and pushes the list into the
 * intermediary; refresh restarts at page 0 while loadMore derives the page from items already
 * shown. Each request is numbered so that only the latest response changes the screen. The empty
 * container switches between loading, no-content and error states.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.plan;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.cache.TotalCache;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.NoticeAndPlan;
import com.nd.enaea.android.commune.data.model.NoticeAndPlanEntryMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class NoticeAndPlanFragment extends AbsSubFragment implements View.OnClickListener {
    protected static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    public static final String NOTICE_TYPE = "notice";
    public static final String PLAN_TYPE = "plan";
    public static final String BRIEF_TYPE = "brief";

    public static final int TYPE_PLAN = 0;

    public static final int TYPE_ANNOUNCEMENT = 1;
    //项目类型
    public enum ProjectType{
        PLAN,ANNOUNCEMENT,BREFING
    }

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
    NoticeOrPlanListInterMediary interMediary;
    RecyclerViewHeaderFooterAdapter adapter;

    /**
     * Zero-based page; the request offset is pageIndex * PAGE_SIZE.
     */
    protected int pageIndex = 0;

    public int loaderId = AbsRxHermesFragment.getDelegateFlags();


    /**
     * Accumulates every page loaded since the last refresh; its size compared with totalCount
     * decides whether load-more asks for more.
     */
    List<NoticeAndPlan> noticeAndPlanList = new ArrayList<>();

    /**
     * Key matches the one newInstance writes into the arguments.
     */
    @Restore("PROJECT_TYPE")
    ProjectType projectType;

    @Restore("notice_or_plan_tpye")
    int noticeOrPlanType;
    String noticePlanType;
    /**
     * Server-reported total for the current type, replaced on each successful response.
     */
    protected int totalCount = 0;
    /**
     * Stamped on each request; a response whose stamp is older than the latest is dropped, so a
     * slow earlier page cannot append after a refresh.
     */
    private int requestSeq = 0;
    String title;
    ClusterForMobile cluster;


    private void hideEmptyContainerDelayed() {
        // Runs 300 ms later on the current thread's looper; by then the fragment may be detached
        // or its views unbound, hence the checks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null
                        && mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);

    }
    /**
     * Only ANNOUNCEMENT requests data right away here; the other types wait for a refresh from
     * visibility, pull-down or the retry button. cluster is read first because requestList returns
     * early without it.
     */
    private void initType(){
        cluster = ClusterCache.getCluster();
        switch (projectType){
            case PLAN:
                noticePlanType = PLAN_TYPE;
                title = getString(R.string.mine_plan);
                break;
            case ANNOUNCEMENT:
                noticePlanType = NOTICE_TYPE;
                title = getString(R.string.mine_notice);
                refresh();
                break;
            case BREFING:
                noticePlanType = BRIEF_TYPE;
                title = getString(R.string.mine_briefing);
                break;
        }
    }

    /**
     * Clearing before requesting makes the next response replace the list rather than extend it.
     */
    private void refresh() {
        pageIndex = 0;
        noticeAndPlanList.clear();
        requestList();
    }

    private void initSmartRefresh() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests only while fewer items are held than the server total: 20 held of 45
                // asks for another page, 45 of 45 does not; finishLoadMore(2000) closes the footer
                // after 2 seconds either way.
                if (totalCount > noticeAndPlanList.size()){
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

    private void showErrorView() {

        mVgEmptyContainer.setVisibility(View.VISIBLE);
        if (mTvEmpty != null) {
            // Connectivity separates a server error from a network error, each with its own text
            // and icon.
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


    /**
     * The type travels in the arguments bundle so it is available again when the fragment is
     * re-created.
     */
    public static NoticeAndPlanFragment newInstance(ProjectType projectType){
        NoticeAndPlanFragment fragment = new NoticeAndPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROJECT_TYPE",projectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reuses the empty container's views as a loading indicator and hides the retry button while
     * waiting.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_notice_plan;
    }

    protected void bindClickListener() {
        mTvRefresh.setOnClickListener(this);
    }
    protected void showContent() {
        hideEmptyContainerDelayed();
    }

    DataCallback<List<NoticeAndPlan>> listCallback = new DataCallback<List<NoticeAndPlan>>() {

        @Override
        public void deliver(List<NoticeAndPlan> noticeAndPlanList) {

        }
    };


    /**
     * Builds a selection from user name, circle id and type and restarts the loader under loaderId
     * with it; cluster must be non-null, which initContent checks before calling.
     */
    public void loadData(){
        QueryBuilder builder = new QueryBuilder("userName",AuthProvider.INSTANCE.getUserName());
        builder.whereLong("circleId",cluster.getCircleId());
        builder.whereString("noticePlanType",noticePlanType);

        AbsLoader loader = new BasicListLoader<>(NoticeAndPlan.class, listCallback);
        loader.setSelectionAndArgs(builder.getSelection(), builder.getSelectionArgs());
        getLoaderManager().restartLoader(loaderId, null, loader);
    }


    /**
     * The intermediary holds the items and the header/footer adapter wraps it; refreshList later
     * updates both.
     */
    public void initRecyclerView(){
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        interMediary = new NoticeOrPlanListInterMediary(getActivity(),this);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager,interMediary);
        mRvList.setAdapter(adapter);
    }

    protected void loadMore() {
        // The page follows from items already shown: with 40 items and a page size of 20,
        // pageIndex becomes 2 and the request offset 40.
        pageIndex = adapter.getInnerItemCount() / PAGE_SIZE;
        requestList();
    }

    public void requestList(){
        if (cluster == null){
            return;
        }
        // Pre-increment gives this request the newest number; both callbacks compare it with
        // requestSeq when they run.
        final int seq = ++requestSeq;
        bindLifecycle(getAppComponent().getCourseApi().getNoticeList(
                AuthProvider.INSTANCE.getUserName(),cluster.getCircleId(),
                pageIndex*PAGE_SIZE,PAGE_SIZE,noticePlanType)).subscribe(new rx.functions.Action1<NoticeAndPlanEntryMap.NoticeAndPlanEntryList>() {
            @Override
            public void call(NoticeAndPlanEntryMap.NoticeAndPlanEntryList noticeAndPlanEntryList) {
                if (seq != requestSeq){
                    return;
                }
                if (noticeAndPlanEntryList != null){
                    // totalCount is overwritten while items are appended, so a full reload depends
                    // on refresh() having cleared the list first.
                    totalCount = noticeAndPlanEntryList.getTotalCount();
                    List<NoticeAndPlan> planList = noticeAndPlanEntryList.getNoticeAndPlanEntry().getNoticeAndPlanList();
                    noticeAndPlanList.addAll(planList);
                    // The empty state appears only when nothing at all is held, counting earlier
                    // pages, not just when this page is empty.
                    if (noticeAndPlanList != null && !noticeAndPlanList.isEmpty()){
                        showContent();
                        refreshList();
                    }else {
                        showEmptyView();
                    }
                }else {
                    showEmptyView();
                }
                // Stores the total under the type string, such as plan, even after a null
                // response, when totalCount keeps its previous value.
                TotalCache.saveTotal(String.valueOf(noticePlanType),totalCount);
                if (swipeRefresh != null){
                    swipeRefresh.finishRefresh();
                }

            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A stale failure is ignored too, so it cannot cover content from a newer request
                // with the error view.
                if (seq != requestSeq){
                    return;
                }
                if (swipeRefresh != null){
                    swipeRefresh.finishRefresh();
                }
                showErrorView();
            }
        });
    }

    public void refreshList(){
        // Hands over the whole accumulated list each time and redraws every row.
        interMediary.setItems(noticeAndPlanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    protected void showEmptyView() {

        // isAdded skips the update when the response arrives after the fragment has left its
        // activity.
        if (isAdded()) {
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
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Handles the header back button, the retry button and list rows with one listener.
        switch (view.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_refresh:
                showLoading();
                refresh();
                break;
            case R.id.ll_root:
                // Rows carry their NoticeAndPlan as the view tag; the detail screen receives its
                // type, circle id and the id parsed from its string form.
                NoticeAndPlan noticeAndPlan = (NoticeAndPlan) view.getTag();
                if (noticeAndPlan != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type",noticeAndPlan.getType());
                    bundle.putLong("CircleId",noticeAndPlan.getCircleId());
                    bundle.putLong("NoticeAndPlanId",Integer.parseInt(noticeAndPlan.getNoticeAndPlanId2()));
                    ContainerActivity
                            .start(
                                    getContext(),
                                    MenuFragmentTag.NoticePlanDetailFragment, bundle);
                }
                break;
        }
        // Every click is reported to the analytics helper after handling, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // initType runs first because it sets cluster and noticePlanType, which loadData and
        // requestList read.
        initType();
        initRecyclerView();
        bindClickListener();
        // Without a cluster the fragment stops here, leaving pull-to-refresh unset, and
        // requestList also returns early.
        if (cluster == null){
            return;
        }
        showLoading();
        loadData();
        initSmartRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads from page 0, so returning to this page shows fresh data.
        if (isVisibleToUser){
            refresh();
        }
    }
}
