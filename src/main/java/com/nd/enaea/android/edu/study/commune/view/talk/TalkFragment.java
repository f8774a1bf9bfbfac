/*
 * Shows the current user's talk posts in a pull-to-refresh RecyclerView under a collapsing app
 * bar. initContent sets up the app bar listener, the list, the click listeners, a loader over
 * locally cached talks, and the refresh layout, in that order. The list content comes from the
 * cached query in loadData. loadTalks asks the circle API for one page and keeps only the returned
 * total, which decides whether load-more fetches further pages. The empty container switches
 * between loading, no-content and error states. Praise, comment and delete bus events update items
 * in place; delete also removes the matching cached row.
 */
package com.nd.enaea.android.edu.study.commune.view.talk;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.TalkListEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SpaceItemDecoration;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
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

import rx.functions.Action1;

/**
 * 说说Fragment
 */
public class TalkFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener, ItemClickListener2 {
    public static final String TAG = "TalkFragment";
    /**
     * Page length used both as the request limit in loadTalks and as the divisor in loadMore, so
     * it must not be zero or loadMore's integer division throws.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    /**
     * Id under which loadData registers its loader; restartLoader with the same id replaces the
     * earlier query instead of adding a second one.
     */
    private static final int LOADER_ID = AbsRxHermesFragment.getDelegateFlags();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Total talk count reported by the last successful loadTalks. It is zero until then, so
     * load-more fetches nothing before the first response.
     */
    private int totalCount;
    private RecyclerViewHeaderFooterAdapter adapter;
    private TalkIntermediary intermediary;
    //滑动状态
    private TalkFragment.CollapsingToolbarLayoutState collapseState;


    /**
     * List shared with the intermediary. loadData replaces this reference with the delivered list
     * and passes the new one to intermediary.setData, so both must be changed together.
     */
    private List<TalkListEntry.TalkItem> talkList = new ArrayList<>();

    /**
     * Zero-based page index; loadTalks sends page * PAGE_SIZE as the request offset.
     */
    private int page = 0;

    private boolean loading = false;


    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.main_menu_talk);
    }

    /**
     * 初始化RecycleView
     */
    private void initRecyclerView() {
        // The same layout manager instance goes to both the header/footer adapter and the
        // RecyclerView.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The intermediary starts with the empty talkList; later lists reach it through setData in
        // loadData.
        intermediary = new TalkIntermediary(getActivity(), talkList);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        recyclerView.setLayoutManager(layoutManager);
        // Item spacing is 10dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(UiUtil.dpToPx(getActivity(), 10.0F), false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Resets to the first page, so a refresh always requests offset 0.
     */
    private void refresh() {
        page = 0;
        loadTalks();
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches another page only while the server total is larger than what is held.
                // For example, a total of 25 with 20 held loads more, but a total of 20 does not.
                if (totalCount > talkList.size()) {
                    loadMore();
                }
                // The footer is closed after a 2000 ms delay in every case, even when no request
                // was made.
                refreshLayout.finishLoadMore(2000);
            }
        });

        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));

        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }

    private void loadMore() {
        // The next page follows from the number of items the adapter already holds. For example,
        // 20 items with a page size of 10 gives page 2 and offset 20.
        page = adapter.getInnerItemCount() / PAGE_SIZE;
        loadTalks();
    }

    @ReceiveEvents(name = "need_login")
    private void onNeedLogin(final String event) {
        showVisitorLoginDialog();
    }

    /**
     * Chooses the message by connectivity. With a network the failure is shown as a server
     * problem, and without one as a network problem. The null checks let it run after the views
     * have been unbound.
     */
    private void showLoadError() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception,
                        0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi,
                        0, 0);
            }
        }

        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    public TalkFragment() {
    }

    public static TalkFragment newInstance() {
        return new TalkFragment();
    }

    /**
     * Opens the shared operation dialog for one of the user's own talks, marked as coming from the
     * main list and carrying the talk id.
     */
    @ReceiveEvents(name = "operation_on_my_talk")
    private void onOperationOnMyTalk(final String event, final long talkId) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(OperationExtraData.OPERATION_ON_MY_TALK_FROM_MAIN, talkId));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    @ReceiveEvents(name = "praise_talk")
    private void onPraiseTalk(final String event, final TalkListEntry.TalkItem talkItem) {
        // On success the item is marked praised and its count raised by one locally, without
        // reloading. Any error only shows the network error message.
        bindLifecycle(getAppComponent().getCircleApi().praiseTalk(talkItem.getTalkId()))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(final Void aVoid) {
                        talkItem.setUp(true);
                        talkItem.setUpNum(talkItem.getUpNum() + 1);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        showNetError();
                    }
                });
    }

    @ReceiveEvents(name = "talk_refresh")
    private void onTalkRefresh(final String event) {
        refresh();
    }

    /**
     * Same effect as onTalkRefresh, but the handler takes no event argument.
     */
    @ReceiveEvents(name = "talk_list_refresh")
    private void onTalkListRefresh() {
        refresh();
    }

    /**
     * Shows the waiting state, then requests one page. On success the Integer result becomes
     * totalCount and the refresh ends after a delay. On failure the refresh ends at once and the
     * error state replaces the spinner.
     */
    private void loadTalks() {
        showLoadingState();

        bindLifecycle(getAppComponent().getCircleApi().loadTalks(page * PAGE_SIZE, PAGE_SIZE))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        totalCount = integer;
                        loading = false;
                        onLoadComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        onLoadFailed();
                        showLoadError();
                    }
                });
    }

    private void showNoTalk() {
        // Does nothing once the fragment is detached. Otherwise it sets the no-content text and
        // icon without changing the container's visibility.
        if (!isAdded()) {
            return;
        }

        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_talk);

            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content,
                    0, 0);
        }

    }

    /**
     * 初始化AppBar的监听
     */
    private void initAppBarListener() {
        // Maps the offset to three states. An offset of 0 means fully expanded and shows the
        // header. A magnitude reaching the total scroll range means collapsed and shows the title.
        // Anything between hides both. For example, with a range of 300, an offset of -300
        // collapses and -150 is intermediate.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapseState = CollapsingToolbarLayoutState.EXPANDED;
                    }
                    tv_title.setVisibility(View.INVISIBLE);
                    tv_head.setVisibility(View.VISIBLE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapseState = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                    tv_title.setVisibility(View.VISIBLE);
                    tv_head.setVisibility(View.INVISIBLE);
                } else {
                    if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                    tv_title.setVisibility(View.INVISIBLE);
                    tv_head.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Unlike showLoadingState, this also makes the empty container visible; loadData calls it when
     * the cache holds no talks.
     */
    private void showLoading() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Puts the waiting text and spinner in the empty area and hides the retry link, but leaves the
     * container's own visibility as it is.
     */
    private void showLoadingState() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.GONE);
        mTvRefresh.setVisibility(View.GONE);
    }

    /**
     * Opens the full-screen reply dialog with ReplyExtraData.TALK and a null second argument.
     */
    private void showReplyDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ReplyFullScreenDialogFragment>() {
            @Override
            public ReplyFullScreenDialogFragment build() {
                return ReplyFullScreenDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.TALK, null));
            }
        }, ReplyFullScreenDialogFragment.TAG);
    }

    @Override
    public void onResume() {
        // Each resume requests the first page again, in addition to the load started in
        // initContent.
        super.onResume();

        //重新加载数据
        refresh();
    }

    /**
     * 点击说说
     *
     * @param v        点击的item
     * @param position item的位置
     */
    @Override
    public void onItemClick(View v, final int position) {

    }

    /**
     * Must run after initRecyclerView, because it sets the item listener on intermediary, which is
     * created there.
     */
    private void bindListeners() {
        tv_title.setOnClickListener(this);
        tv_head.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
        intermediary.setOnItemClickListener(this);
    }

    @ReceiveEvents(name = "notify_main_comment_change")
    private void onNotifyMainCommentChange(final String event, final TalkListEntry.TalkItem talkItem) {
        // Raises the reply count locally by one and redraws, without asking the server.
        talkItem.setReplyNum(talkItem.getReplyNum() + 1);
        adapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "delete_talk_from_main")
    private void onDeleteTalk(final String event, final long talkId) {
        // After the server confirms the delete, the success toast is shown and the cached TalkItem
        // row for the current user and this talk id is removed from the local database.
        bindLifecycle(getAppComponent()
                .getCircleApi()
                .deleteTalk(talkId))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showToast(getString(R.string.delete_talk_success));
                        QueryBuilder builder = new QueryBuilder()
                                .whereText("userId", AuthProvider.INSTANCE.getUserName())
                                .whereNumber("talkId", talkId);
                        // executeSingle yields at most one row and null when none matches, hence
                        // the check before delete.
                        Model model = new Select().from(TalkListEntry.TalkItem.class).where(builder.getWhereClause(),
                                builder.getWhereArgs()).executeSingle();
                        if (model != null) {
                            model.delete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNetError();
                    }
                });
    }

    @Override
    protected void initContent(final Bundle savedInstanceState) {
        // Order matters: initRecyclerView creates the intermediary and adapter that bindListeners
        // and the loader callback use.
        initAppBarListener();
        initRecyclerView();
        bindListeners();
        loadData();
        initRefreshLayout();
    }


    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Repeated fast clicks are dropped. Every exit path still reports the click to the
        // analytics tracker before returning.
        if (ClickUtil.isFastClick()) {
            //忽略过快点击
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_refresh:
                refresh();
                break;
            case R.id.tv_title:
                // Both the title and the header open the reply dialog for logged-in users;
                // visitors get the login dialog instead.
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showReplyDialog();
                break;
            case R.id.tv_head:
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showReplyDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {

    }

    /**
     * 用Loader加载本地缓存的说说
     */
    private void loadData() {
        // Limits the cached query to rows whose userId equals the current user name.
        QueryBuilder builder = new QueryBuilder()
                .whereText("userId", AuthProvider.INSTANCE.getUserName());
        AbsLoader loader = new BasicListLoader<>(TalkListEntry.TalkItem.class, new DataCallback<List<TalkListEntry.TalkItem>>() {
            @Override
            public void deliver(final List<TalkListEntry.TalkItem> data) {
                // A null delivery is ignored. An empty one shows the waiting message and hides the
                // app bar. A non-empty one hides the empty view, shows the app bar and swaps in
                // the new list.
                if (data == null) {
                    return;
                }
                if (data.isEmpty()) {
                    showLoading();
                    app_bar.setVisibility(View.GONE);

                } else {
                    hideEmpty();
                    app_bar.setVisibility(View.VISIBLE);

                    talkList = data;
                    intermediary.setData(talkList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        loader.setSelectionAndArgs(builder.getWhereClause(), builder.getWhereArgs());
        // Restarting rather than initialising makes each call run the query afresh with the
        // current user's selection.
        getLoaderManager().restartLoader(LOADER_ID, null, loader);

    }

    /**
     * 加载完成后延时300ms结束刷新并更新空视图
     */
    private void onLoadComplete() {
        // The Handler uses the calling thread's looper. Because the runnable runs 300 ms later,
        // views may already be unbound, hence the null checks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != swipeRefresh) {
                    swipeRefresh.finishRefresh();
                }
                if (null == mTvEmpty) {
                    return;
                }
                showNoTalk();
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Ends the refresh immediately, unlike onLoadComplete, and leaves the retry link to
     * showLoadError, which loadTalks calls right after.
     */
    private void onLoadFailed() {
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        showNoTalk();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * The three positions of the collapsing app bar, set in initAppBarListener.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

}
