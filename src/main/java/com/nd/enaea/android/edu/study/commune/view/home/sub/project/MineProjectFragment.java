/*
 * Shows the signed-in user's projects (ClusterForMobile rows) and lets the user pick one to study.
 * Two paths feed it: loadClusterList runs a local loader filtered by userName, and
 * clusterLoaderCallback stores the rows and fills the list through projectListInterMediary;
 * refreshData calls getMyClusters, and its subscriber only sets hasSelectedProject, shows the
 * empty or error view and ends the pull-to-refresh. loadFailCount and resumed are shared by both
 * paths to decide when an empty list means an error screen. Tapping a row checks its status, then
 * either opens the portfolio page or switchProject caches the cluster, flips the database selected
 * flags and opens MainActivity.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.project;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.study.DownloadHelper;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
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

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 项目列表
 */

public class MineProjectFragment extends AbsSubFragment implements View.OnClickListener {

    @BindView(R.id.rv_project_list)
    RecyclerView mRvProjectList;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.rl_guide_page)
    RelativeLayout rl_guide_page;
    @BindView(R.id.guide_page_img)
    ImageView guide_page_img;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    /**
     * Filled through the Restore annotation under this key; a non-empty value makes initContent
     * set isStudyPortfolio.
     */
    @Restore("STUDY_PORTFOLIO_TYPE")
    String studyPortfolioType;
    @Restore("ENTRANCE_TYPE")
    String entranceType;
    ProjectListInterMediary projectListInterMediary;
    RecyclerViewHeaderFooterAdapter recyclerAdapter;
    List<ClusterForMobile> clusterList;
    /**
     * Reset to 0 at the start of every refreshData and incremented on each network failure;
     * deliver shows the error view for an empty list only while it is above 0.
     */
    private int loadFailCount = 0;
    /**
     * Set in onResume; until then a failed refreshData counts the failure but does not switch to
     * the error view.
     */
    boolean resumed = false;
    /**
     * Set to true by refreshData when any returned cluster isSelected; nothing shown sets it back,
     * and the back button uses it to decide between finishing and the select-project dialog.
     */
    boolean hasSelectedProject = false;
    boolean isStudyPortfolio = false;
    boolean initialized = false;
    //项目
    DataCallback<List<ClusterForMobile>> clusterLoaderCallback = new DataCallback<List<ClusterForMobile>>() {

        // Called with the loader's rows for the current user; the list is stored before the view
        // checks, so it is kept even when the views are not ready yet.
        @Override
        public void deliver(List<ClusterForMobile> data) {

            clusterList = data;
            // 判断 UI 组件是否存在
            if (null == recyclerAdapter || mRvProjectList == null || getActivity() == null){
                return;
            }

            try {
                // An empty list with no recorded failure leaves the current loading or empty view
                // as it is; the empty view for a server result with no projects comes from
                // refreshData's showNoContent.
                if (clusterList == null || clusterList.isEmpty()) {
                    // 如果在网络访问异常状态下，展示网络访问异常界面
                    if (loadFailCount > 0) {
                        showLoadError();
                    }
                } else {

                    // The empty container is hidden after a 300 ms delay, while showData fills the
                    // list at once.
                    onDataLoaded();
                    showData();
                }
            } catch (Exception e) {
                // Any exception from the view updates is logged and swallowed, so the loader keeps
                // running.
                Logger.logException("mCommonLoaderListener.resetData():", e);
            }
        }
    };

    /**
     * 切换项目，切换成功
     *
     * @param previousCluster 之前选中的项目
     * @param currentCluster  现在选中的项目
     */
    private void switchProject(final ClusterForMobile currentCluster, final ClusterForMobile previousCluster) {
        // 设置全局cluster
        DownloadHelper.initDownloader(getActivity().getApplicationContext());
        // The new cluster is cached before the adapter refresh and the database writes;
        // previousCluster may be null when nothing was selected, which setClusterSelected accepts.
        ClusterCache.saveCluster(currentCluster);

        if(null != recyclerAdapter) {
            recyclerAdapter.notifyDataSetChanged();
        }
        showToast("切换项目成功");
        // 更新数据库
        setClusterSelected(previousCluster, false);
        setClusterSelected(currentCluster, true);
        // 切换项目之后，跳转到首页。
        Handler handler = new Handler();
        // After 500 ms, and only if the fragment still has an activity, opens MainActivity with
        // checkedId set to the learning tab.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("checkedId", MainActivity.TAB_LEARNING);
                    startActivity(intent);
                }
            }
        }, 500);
    }

    /**
     * The check runs inside the delayed task because the view fields are set to null on unbind,
     * which can happen during the 300 ms wait.
     */
    private void hideEmptyContainer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() != null && null != mVgEmptyContainer) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * The overlay is shown at most once: the key is written when it appears, so later calls find
     * it and skip. The status bar turns black_75 with it, and tapping guide_page_img in onClick
     * hides the overlay and turns the bar white again.
     */
    private void showGuidePage() {
        PromptPreferences prefs = new PromptPreferences();
        if (!PromptPreferences.hasKey("APP_PROMPT_LEARNING_CARD_SP")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    rl_guide_page.setVisibility(View.VISIBLE);
                    StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.black_75);
                    PromptPreferences.putString("APP_PROMPT_LEARNING_CARD_SP", "1");
                }
            }, 100);
        }

    }

    /**
     * The back button and the "绑定学习卡" text both use this fragment as listener; onClick tells them
     * apart by tv_header_left and tv_header_right.
     */
    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.mine_project));
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, MineProjectFragment.this);
        mFrgHeader.setRightEndButton(0, "绑定学习卡", MineProjectFragment.this);
        mFrgHeader.setRightTextColor(R.color.red_ffde340d);
    }

    private void initSwipeRefresh() {

        // Pull-down re-runs only the network request, not the local loader.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more just ends after 2000 ms; it is switched off below in any case.
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60);
        swipeRefresh.setEnableRefresh(true);
    }

    /**
     * Must run before the loader delivers, since deliver returns early while recyclerAdapter is
     * null.
     */
    private void initRecyclerView() {
        //初始化recycler
        RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        ((LinearLayoutManager)layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mRvProjectList.setLayoutManager(layoutManager);
        // The fragment is passed in as click handler, so row taps reach onClick as R.id.ll_root
        // with the ClusterForMobile in the view's tag.
        projectListInterMediary = new ProjectListInterMediary(getActivity(), this);
        recyclerAdapter = new RecyclerViewHeaderFooterAdapter((LinearLayoutManager) layoutManager, projectListInterMediary);
        mRvProjectList.setAdapter(recyclerAdapter);

        //重新加载
        mTvRefresh.setOnClickListener(this);
        guide_page_img.setOnClickListener(this);
        // Keeps the guide overlay drawn above the list and the other views.
        rl_guide_page.bringToFront();
    }

    /**
     * The message is chosen by connectivity at the moment it is shown: server error when
     * connected, network error otherwise; the retry text is made visible in both cases.
     */
    private void showLoadError() {
        if (mTvEmpty != null) {
            if(NetworkUtils.isConnected(getActivity())){
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            }else{
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }

        }
        if(mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if(mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    public static MineProjectFragment newInstance() {
        return new MineProjectFragment();
    }


    /**
     * Has no null checks, so it must only be called after the views are bound, as in initContent
     * and the retry click.
     */
    private void showLoading() {//显示加载
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 提示没有选中项目
     */
    private void showSelectProjectDialog() {
        // The dialog is built inside the supplier and tagged with its class name;
        // MineProjectNavigator handles its two buttons.
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonDialogFragment fragment = CommonDialogFragment.newInstance("您要选择项目才能学习",
                    getString(R.string.back_to_home), getString(R.string.ok));
            fragment.setListener(new MineProjectNavigator(this));
            return fragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    protected void onDataLoaded() {
        hideEmptyContainer();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_mine_project;
    }

    /**
     * Order matters: the adapter must exist before loadClusterList starts delivering. Both the
     * local loader and the network request start here, and onResume starts the network request
     * again.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        initHeader();
        initRecyclerView();
        showLoading();
        loadClusterList();

        refreshData();
        initSwipeRefresh();

        // isStudyPortfolio changes both the back button and what a row tap opens.
        if (studyPortfolioType != null && !studyPortfolioType.isEmpty()) {
            isStudyPortfolio = true;
        }
    }

    /**
     * Selects only rows whose userName is the current user; restartLoader with the same id
     * replaces any earlier loader, so results from an older query are not delivered.
     */
    public void loadClusterList() {
        QueryBuilder query = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName());
        AbsLoader loader = new BasicListLoader<>(ClusterForMobile.class, clusterLoaderCallback);
        loader.setSelectionAndArgs(query.getSelection(), query.getSelectionArgs());
        this.getLoaderManager().restartLoader(AbsRxHermesFragment.getDelegateFlags(), null, loader);
    }

    /**
     * 更新数据库内项目列表
     *
     * @param clusterForMobile 传null时注意避免崩溃
     */
    public void setClusterSelected(final ClusterForMobile clusterForMobile, final boolean selected) {
        // Work is deferred until subscription. A null cluster is passed through with no query;
        // otherwise the row matching the current userName and its clusterId gets its selected flag
        // written inside a transaction. If no row matches, nothing is written, and errors are only
        // logged.
        bindLifecycle(
                Observable.defer(new Func0<Observable<Object>>() {
                    @Override
                    public Observable<Object> call() {

                        if (clusterForMobile == null) {
                            return Observable.just(clusterForMobile);
                        }
                        QueryBuilder query = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                                .and("clusterId", clusterForMobile.getClusterId());

                        ClusterForMobile prevSelClu = new Select().from(ClusterForMobile.class).where(query.getSelection(), query.getSelectionArgs()).executeSingle();
                        if (prevSelClu != null) {
                            ActiveAndroid.beginTransaction();
                            prevSelClu.setSelected(selected);
                            prevSelClu.save();
                            ActiveAndroid.setTransactionSuccessful();
                            ActiveAndroid.endTransaction();
                        }

                        return Observable.just(clusterForMobile);
                    }
                })
        ).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.log(throwable.toString());
                    }
                }
        );
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_header_left:
                // In portfolio mode back always finishes; otherwise it finishes only when the last
                // successful refreshData saw a selected project, else it shows the select-project
                // dialog.
                if (isStudyPortfolio) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    if (!hasSelectedProject) {
                        showSelectProjectDialog();
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
                break;

            case R.id.tv_header_right: {//绑定学习卡
                ContainerActivity.start(getContext(), MenuFragmentTag.useStudyCard, null);
                break;
            }

            case R.id.ll_root: {
                // A fast repeat tap is still tracked, then ignored.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                ClusterForMobile clu = (ClusterForMobile) view.getTag();

                // A row with confineEnabled only shows "培训未开始". Otherwise status 2 or -1 opens the
                // project, 0 and 1 or 3 show waiting toasts, and any other status does nothing.
                boolean confineEnabled = clu.isConfineEnabled();
                int circlePlanStatus = clu.getCirclePlanStatus();
                if (!confineEnabled) {
                    if (circlePlanStatus == 2 || circlePlanStatus == -1) {
                        if (isStudyPortfolio) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("circleId", clu.getCircleId());
                            ContainerActivity.start(getContext(), MenuFragmentTag.StudyPortfolioFragment, bundle);
                        } else {
                            //有选中项目，判断为切换项目操作，更新数据库，重启mainactivity
                            ClusterForMobile curSelClu = ClusterCache.getCluster();
                            if (curSelClu != null && clu != null) {
                                // Tapping the already selected project (same circleId) only
                                // re-saves it to the cache and closes; the break leaves the
                                // switch, so tracking below still runs.
                                if (curSelClu.getCircleId() == clu.getCircleId()) {//同一个项目，直接关闭
                                    ClusterCache.saveCluster(clu);
                                    getActivity().finish();
                                    break;
                                }
                                //切换项目
                                switchProject(clu, curSelClu);
                            } else if (curSelClu == null && clu != null) { //没选中项目
                                // With no project selected yet, the switch runs with a null
                                // previous cluster.
                                switchProject(clu, curSelClu);
                            }
                        }
                    } else if (circlePlanStatus == 0) {
                        showToast("该项目正在教学部署过程中，请等待");
                    } else if (circlePlanStatus == 1) {
                        showToast("教学计划审核中，请等待");
                    } else if (circlePlanStatus == 3) {
                        showToast("教学计划审核中，请等待");
                    }
                } else {
                    showToast("培训未开始");
                    //项目限制操作
                }
            }
            break;

            case R.id.tv_refresh://重新加载
                showLoading();
                refreshData();
                break;

            case R.id.guide_page_img:
                rl_guide_page.setVisibility(View.GONE);
                StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Refreshes before calling super, and each call resets loadFailCount to 0.
     */
    @Override
    public void onResume() {
        resumed = true;
        refreshData();
        super.onResume();
    }

    /**
     * 请求最新项目列表，失败时记录失败次数，页面已显示时展示错误界面
     */
    public void refreshData() {
        loadFailCount = 0;
        bindLifecycle(
                getAppComponent().getCourseApi().getMyClusters()
        ).subscribe(new Action1<BaseEntry<MyClusterInfo>>() {
                    @Override
                    public void call(BaseEntry<MyClusterInfo> entry) {

                        // An empty or null server list shows the no-content view; otherwise
                        // hasSelectedProject becomes true if any cluster is flagged selected. The
                        // refresh spinner is stopped in both cases.
                        List<ClusterForMobile> clusterForMobileList = entry.getData().getClusterForMobileList();

                        if (clusterForMobileList == null || clusterForMobileList.size() == 0) {
                            showNoContent();
                        }else {
                            for (ClusterForMobile clusterForMobile:clusterForMobileList){
                                if (clusterForMobile.isSelected())hasSelectedProject = true;
                            }
                        }
                        if (null != swipeRefresh)swipeRefresh.finishRefresh();

                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures after the fragment is detached are dropped before any view is
                        // touched.
                        if(!isAdded()){
                            return;
                        }

                        if (null != swipeRefresh)swipeRefresh.finishRefresh();

                        showNetError();
                        loadFailCount++;
                        // For example, a failure before the first onResume only raises
                        // loadFailCount to 1; a later empty delivery from the loader then shows
                        // the error view.
                        if(resumed) {
                            showLoadError();
                        }
                    }
                });
    }



    /**
     * Shows the guide overlay check first, then hands the list to the intermediary and redraws the
     * rows.
     */
    public void showData() {
        showGuidePage();
        projectListInterMediary.setClusters(clusterList);
        //更新项目列表的ui
        recyclerAdapter.notifyDataSetChanged();
    }

    protected void showNoContent() {
        if(!isAdded() ){
            return;
        }
        // 如果 UI 尚未初始化，先不做显示
        if(mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setGravity(Gravity.CENTER);
            mTvEmpty.setText(getString(R.string.no_content));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.GONE);
            }
        }
    }
}
