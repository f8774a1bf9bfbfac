/*
 * Shows a paged list of common questions in a pull-to-refresh list, with an empty-state area and
 * three contact buttons below. initContent wires the header, list adapter and refresh controls,
 * then loadProblems fetches a page at offset pageIndex * PAGE_SIZE and appends the returned items
 * to problems, which the mediator hands to the adapter. pageIndex, problems and totalCount are
 * shared state. A pull or the retry text resets them through reloadFirstPage, and load-more
 * derives the next page from the adapter's item count only while totalCount exceeds the loaded
 * size. The empty area shows loading, no-content or error states and is hidden 300 ms after a load
 * once items exist.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;
import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.CommonProblemDTO;
import com.nd.enaea.android.commune.data.model.CommonQuestionEntry;
import com.nd.enaea.android.commune.data.model.CommonQuestionMap;
import com.nd.enaea.android.commune.data.model.QuestionListList;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.ConsumerHotlineDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.JiguangLoginHelper;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks from the header back button, the retry text and the three contact buttons all reach
 * onClick, which tells them apart by view id.
 */
public class CommonProblemFragment extends AbsSubFragment implements View.OnClickListener {

    /**
     * 默认分页数
     */
    protected static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);

    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    /**
     * 加载进度条，显示于空视图中
     */
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    /**
     * 空视图文本
     */
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * 空视图刷新按钮
     */
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * 空视图容器，放置于列表区域，当列表展示的条目数为空时显示此视图，否则隐藏
     */
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;

    //绑定视图
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * 头像
     */
    @Restore("Avatar")
    private String avatar;

    /**
     * 当前加载的页码
     */
    protected int pageIndex = 0;

    /**
     * 数据展示列表的条目数大于0时，展示的列表载体
     */
    private RecyclerViewHeaderFooterAdapter adapter;

    /**
     * Created in setupRecyclerView with this fragment and given to the adapter; refreshAdapter
     * passes the whole problems list to it before telling the adapter the data changed.
     */
    private CommonProblemMediary mediator;

    /**
     * Accumulates every page loaded since the last reloadFirstPage; load results are appended, and
     * within this class only reloadFirstPage clears it.
     */
    List<CommonProblemDTO> problems = new ArrayList<>();


    /**
     * 数据展示列表的总条目数大于0时，列表的尾部视图
     */
    private View footerView;
    /**
     * Created on first use in showHotlineDialog and reused by later calls.
     */
    private ConsumerHotlineDialogFragment hotlineDialog;
    /**
     * 留言按钮，绑定视图
     */
    @BindView(R.id.tv_leave_a_message)
    TextView mTvLeaveAMessage;

    /**
     * 在线客服按钮，绑定视图
     */
    @BindView(R.id.tv_customer_service)
    TextView mTvCustomerService;

    /**
     * 电话按钮，绑定视图
     */
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    public static CommonProblemFragment newInstance() {
        Bundle args = new Bundle();
        return new CommonProblemFragment();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_problem;
    }


    /**
     * setupRecyclerView must run before loadProblems because it creates the mediator and adapter
     * that refreshAdapter feeds; the refresh listeners are set last, after the first load has
     * started.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        initHeader();
        setupRecyclerView();
        bindRefreshListener();
        loadProblems();
        initSmartRefresh();

    }


    /**
     * Only the retry text is bound here; the three contact buttons get this listener in
     * setupRecyclerView.
     */
    private void bindRefreshListener() {
        mTvRefresh.setOnClickListener(this);

    }


    /**
     * Sends the full accumulated list, not just the new page, to the mediator and redraws the
     * whole adapter; the empty view is shown only when problems is null.
     */
    private void refreshAdapter() {
        if (problems != null) {
            if (this.mediator != null) {
                this.mediator.setItems(problems);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else {
            showEmptyView();
        }
    }


    /**
     * After 300 ms, finishes any running refresh and hides the empty area and retry text, but only
     * while the fragment still has an activity and at least one item is loaded; with no items the
     * empty state set by the caller stays visible.
     */
    private void stopRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (getActivity() != null) {
                    if (mVgEmptyContainer != null && !problems.isEmpty()) {
                        mVgEmptyContainer.setVisibility(View.GONE);
                        if (mTvRefresh != null) {
                            mTvRefresh.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * Does nothing while the fragment is not added or before the container is bound. Otherwise it
     * shows the empty area with the no-content text and icon and hides the progress bar while
     * keeping its space.
     */
    protected void showEmptyView() {

        if (isAdded() ) {
            if ( mVgEmptyContainer != null) {
                mVgEmptyContainer.setVisibility(View.VISIBLE);
                mTvEmpty.setText(getString(R.string.no_content));
                mPbEmptyLoader.setVisibility(View.INVISIBLE);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            }
        }
    }

    /**
     * Same as showEmptyView, then removes the progress bar from layout entirely; used on load
     * failure before showLoadError sets the error text.
     */
    private void showEmptyContent() {
        showEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }


    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.help_center));
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * Fast clicks are tracked and ignored. Every other path reaches the tracking call at the end,
     * except the back case with no activity, which tracks and returns itself.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.tv_header_left:
                if (getActivity() == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                getActivity().finish();
                break;
            case R.id.tv_refresh:
                reloadFirstPage();
                break;
            case R.id.tv_leave_a_message:
                // Leaving a message needs a login: a signed-out user is sent to the login flow
                // instead of the question page.
                if (!AuthProvider.INSTANCE.isLogin()) {
                    JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_LOGIN);
                } else {

                    ContainerActivity.start(getContext(), MenuFragmentTag.QuestionAndAnswerFragment,null);
                }
                break;
            case R.id.tv_customer_service:

                // The online service button opens RobotActivity directly.
                Intent intent = new Intent(getActivity(), RobotActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_phone:
                showHotlineDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The builder returns the cached dialog, creating it only the first time; UiUtil.showDialog
     * gets the fragment manager and the dialog class name as tag.
     */
    private void showHotlineDialog() {

        UiUtil.DialogBuilder<ConsumerHotlineDialogFragment> builder = new UiUtil.DialogBuilder<ConsumerHotlineDialogFragment>() {
            @Override
            public ConsumerHotlineDialogFragment build() {
                if (hotlineDialog == null) {
                    hotlineDialog = ConsumerHotlineDialogFragment.newInstance();
                }
                return hotlineDialog;
            }
        };

        UiUtil.showDialog(getFragmentManager(), builder, ConsumerHotlineDialogFragment.class.getName());

    }


    /**
     * Resets paging to the first page and drops the loaded items before fetching, so the result
     * replaces the list rather than extending it; used by both the pull gesture and the retry
     * text.
     */
    private void reloadFirstPage(){

        pageIndex = 0;
        problems.clear();
        loadProblems();

    }

    /**
     * 开始在线客服
     */
    static void startOnlineChat(Activity activity, String avatar) {
        // Static helper: the chat SDK's request base is set to Tencent_REQUEST before initSdkChat
        // is called.
        KfStartHelper moorConfig = new KfStartHelper(activity);
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);

        // With no current user, id, name, phone and address are passed to the SDK as empty strings
        // rather than null.
        User user = CommuneDb.getCurrentUser();
        String userId = "";
        String screenName = "";
        String telePhone = "";
        String address = "";
        if (user != null) {
            userId = String.valueOf(user.getUserId());
            screenName = user.getScreenName();
            telePhone = user.getMobile();
            address = user.getWorkAddress();
        }
        // Arguments are a fixed access id literal, the signed-in user name from AuthProvider, the
        // user id, the avatar supplied by the caller, then name, phone and address.
        moorConfig.initSdkChat("YOUR_ACCESS_ID", AuthProvider.INSTANCE.getUserName(), userId, avatar,
                screenName, telePhone, address);
    }

    private void initSmartRefresh() {

        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        // Loads another page only while totalCount from the last successful response exceeds the
        // items held; finishLoadMore(2000) is called in both cases. Example: totalCount 25 with 20
        // loaded triggers loadNextPage, while 25 with 25 only finishes.
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (totalCount > problems.size()) {
                    loadNextPage();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });

        // Header and footer are set after the listeners, and the header height is given as 60.
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);

    }

    /**
     * The footer is inflated without a parent and added to the adapter right after the adapter
     * wraps the mediator.
     */
    public void setupRecyclerView() {

        footerView = LayoutInflater.from(this.getActivity())
                .inflate(R.layout.include_learning_footer, null);

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(
                AppContext.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);
        mediator = new CommonProblemMediary(this.getActivity(), this);
        adapter = new RecyclerViewHeaderFooterAdapter(
                linearLayoutManager, mediator
        );
        adapter.addFooterView(footerView);

        mRvList.setAdapter(adapter);

        mTvLeaveAMessage.setOnClickListener(this);
        mTvCustomerService.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);


    }

    /**
     * 总条目数
     */
    protected int totalCount = 0;

    /**
     * Derives the page from the adapter's item count by integer division. Example with a page size
     * of 10: 20 items give pageIndex 2 and a request at offset 20; 25 items also give pageIndex 2,
     * since the remainder is dropped.
     */
    protected void loadNextPage() {
        pageIndex = adapter.getInnerItemCount() / PAGE_SIZE;
        loadProblems();
    }


    /**
     * showLoading switches the empty-area widgets to the loading state before each request,
     * load-more requests included.
     */
    private void loadProblems() {
        showLoading();

        ApiServices.UserApi userApi = getAppComponent().getUserApi();
        // The offset is pageIndex * PAGE_SIZE and the count is PAGE_SIZE, so pageIndex counts
        // pages, not items.
        bindLifecycle(userApi.getCommonQuestions(pageIndex * PAGE_SIZE, PAGE_SIZE))
                .subscribe(new rx.functions.Action1<BaseEntry<CommonQuestionEntry>>() {

                    @Override
                    public void call(BaseEntry<CommonQuestionEntry> item) {
                        int retCode=item.getCode();
                        String retMsg=item.getMessage();

                        // A non-zero code shows the load error. A null entry, map or question
                        // list shows the empty view and returns after stopRefreshDelayed.
                        if (retCode == 0)
                        {
                            CommonQuestionEntry questionEntry=item.getData();
                            if (questionEntry==null) {
                                showEmptyView();
                                stopRefreshDelayed();
                                return; }
                            CommonQuestionMap map = questionEntry.getMap();
                            if (map==null) {
                                showEmptyView();
                                stopRefreshDelayed();
                                return; }
                            // totalCount is stored before the question list is checked, so a
                            // response with a map but no list still updates the load-more limit.
                            totalCount=map.getTotalCount();
                            QuestionListList questionListList=map.getQuestionListList();
                            if (questionListList==null) {
                                showEmptyView();
                                stopRefreshDelayed();
                                return; }

                            List<CommonProblemDTO>   problem = questionListList.getCommonProblems();
                            if (problem != null ) {
                                // A page with items is appended and the adapter redrawn. A page
                                // with zero items calls showEmptyView, but if earlier pages are
                                // held, stopRefreshDelayed hides the empty area again after 300
                                // ms; e.g. a load-more returning 0 items while 20 are shown ends
                                // with the list visible.
                                if (problem.size()>0)
                                {
                                    if(problems!=null)
                                        problems.addAll(problem);
                                    refreshAdapter();
                                }
                                else { showEmptyView(); }
                            } else {
                                showEmptyView();

                            }

                        } else if (isAdded()) {
                            // A non-zero code is handled only while the fragment is added; it
                            // shows the connectivity-dependent error with the retry text.
                            showEmptyContent();
                            showLoadError();
                        }

                        // Runs after both the code-0 and non-zero branches, ending the pull
                        // animation 300 ms later.
                        stopRefreshDelayed();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors arriving after the fragment is no longer added are dropped;
                        // otherwise the refresh ends at once, without the 300 ms delay, and the
                        // error state is shown.
                        if (!isAdded())
                            return;
                        if (swipeRefresh!=null)
                             swipeRefresh.finishRefresh();
                        showEmptyContent();
                        showLoadError();
                    }
                });
    }
    /**
     * Picks message and icon by NetworkUtils.isConnected: connected gives the server-exception
     * text, not connected the network text. Either way the progress bar is removed and the retry
     * text shown.
     */
    private void showLoadError() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isConnected(this.getActivity())) {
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
     * Puts the empty-area children in the loading state; the container's own visibility is left
     * unchanged.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);

    }
}
