/*
 * Shows one circle's discussion threads in a pull-to-refresh list filtered by ArticleType, with a
 * panel that stands in for the list while loading, when empty, or on failure. Every reload clears
 * threadList, resets pageIndex to 0, shows the loading panel and calls loadThreads, which requests
 * one page from the course API and appends its threads; refreshAdapter then hands threadList to
 * ClassDiscussIntermediary and notifies the header/footer adapter. Bus events drive deletion: a
 * delete request records threadType and may open a confirmation dialog, and the confirmation's
 * return event deletes on the server only while threadType still matches this fragment's type. A
 * successful delete posts CLASS_DISCUSS_COMONT, which reloads the list. initContent reads the
 * bound views and the restored circleId, articleType and isOutOfDate, so those must already hold
 * their values when it runs.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadList;
import com.nd.enaea.android.commune.data.model.CircleThreadMap;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.study.ClassDiscussDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The RecyclerListener and ItemClickListener2 callbacks below have empty bodies; only onClick
 * reacts to input.
 */
public class ClassDiscussMeFragment extends AbsSubFragment implements
        View.OnClickListener, RecyclerView.RecyclerListener, ItemClickListener2 {

    /**
     * Serves both as the page length sent to the server and as the divisor loadMore uses to turn
     * the number of loaded items into a page index.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    /**
     * Shared by every instance. Any value other than -1 is reset to -1 by the next onStart; the
     * list itself is reloaded by onResume.
     */
    public static long pendingRefreshTime = -1L;

    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;//无数据提示文字
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_add)
    TextView mTvAdd;


    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_head_off)
    LinearLayout llHeadOff;

    /**
     * When true, the add button shows a training-ended toast instead of the post dialog; the value
     * is also passed to ClassDiscussIntermediary when it is created.
     */
    @Restore("is_out_of_date")
    private boolean isOutOfDate;
    /**
     * Selects the server filter through getArticleTypeParam and the empty-state text in
     * updateEmptyView; it uses the same key that newInstance stores in the arguments bundle.
     */
    @Restore("article_type")
    ArticleType articleType;
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    long syllabusId;

    /**
     * Accumulates every page loaded since the last reloadData; initRecyclerView passes this list
     * object to the intermediary, and refreshAdapter passes it again through setThreads.
     */
    private List<CircleThreadList> threadList = new ArrayList<>();
    /**
     * Total reported by the server for the current filter: load-more requests another page only
     * while it exceeds threadList.size(), and the prompt header appears only when it is positive.
     */
    private int totalCount = 0;
    /**
     * Server-reported count used only by the MY_THREAD empty text; for example, 5 is inserted into
     * the "已有…个研讨" message, while 0 falls back to the sofa text.
     */
    private int allCount;

    /**
     * Zero-based page number; loadThreads turns it into the request offset pageIndex * PAGE_SIZE.
     */
    private int pageIndex = 0;

    private ClassDiscussIntermediary intermediary;
    private View headView;
    /**
     * Type of the thread whose deletion was last requested. onDeleteReturn deletes only while it
     * equals articleType, and loadThreads resets it to empty each time it issues a request.
     */
    private String threadType = "";
    private RecyclerViewHeaderFooterAdapter adapter;

    /**
     * Only article_type is put into the arguments here; circleId, syllabusId and isOutOfDate are
     * not set by this factory.
     */
    public static ClassDiscussMeFragment newInstance(ArticleType articleType) {
        ClassDiscussMeFragment classDiscussFragment = new ClassDiscussMeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("article_type", articleType);
        classDiscussFragment.setArguments(bundle);
        return classDiscussFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_discuss_me;
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }


    /**
     * The order matters: initHeaderView inflates headView before initRecyclerView adds it as the
     * adapter header, and initRecyclerView creates intermediary before initListeners attaches the
     * item listener to it.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeaderView();//头部
        initRecyclerView();
        initListeners();
        initRefreshLayout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A fast repeat click is still reported to the Sensors tracker but otherwise does nothing.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_add://添加研讨
                if (!isOutOfDate) {
                    showPostDialog();
                } else {
                    showToast(getString(R.string.training_has_ended));
                }
                break;
            case R.id.tv_refresh:
                reloadData();
                break;
            // Dismissing the prompt stores a value under CLASS_DISSCUSS_PROMPT_SP;
            // showPromptIfNeeded checks only that the key exists, so the header stays hidden on
            // every later load.
            case R.id.ll_head_off:
                llHead.setVisibility(View.GONE);
                new PromptPreferences();
                PromptPreferences.putString("CLASS_DISSCUSS_PROMPT_SP", "1");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reloads from page 0 each time the fragment resumes, dropping any pages already loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }


    @Override
    public void onStart() {
        super.onStart();
        refreshIfNeeded();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemClick(View v, int position) {

    }

    /**
     * Bus handler that opens the reply dialog for the thread carried by the event, tagged
     * CLASS_DISCUSS_COMM.
     */
    @ReceiveEvents(name = "CLASS_DISCUSS_COMM")
    private void showReplyDialog(String eventName, final CircleThreadList threadList) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.CLASS_DISCUSS_COMM, threadList));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * Every instance that receives the event records the thread's type. Only an instance whose
     * articleType, as its enum name (e.g. "MY_THREAD"), equals that type opens the delete
     * confirmation.
     */
    @ReceiveEvents(name = "CLASS_DISCUSS_DELETE_MAIN_BBS")
    private void onDeleteThread(String eventName, final CircleThreadList circleThreadList) {
        threadType = circleThreadList.getType();
        if (threadType.equals(String.valueOf(articleType))) {
            UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
                @Override
                public CommonOperationDialogFragment build() {
                    return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(OperationExtraData.CLASS_DISCUSS_DELETE, circleThreadList));
                }
            }, CommonOperationDialogFragment.TAG);

        }
    }

    /**
     * The server delete runs only if threadType, set by onDeleteThread, still matches; a reload in
     * between clears threadType and the delete is skipped. Code 0 posts CLASS_DISCUSS_COMONT, so
     * the list reloads through onCommentUpdated; any other code shows the server's message.
     */
    @ReceiveEvents(name = "CLASS_DISCUSS_DELETE_MAIN_BBS_return")
    private void onDeleteReturn(String eventName, CircleThreadList circleThreadList) {
        final Long id = circleThreadList.getId();
        LogUtils.logError("TAG","classDiscussType: -------"+threadType);

        if (threadType.equals(String.valueOf(articleType))) {
            bindLifecycle(getAppComponent().getCourseApi().deleteThread(id)).subscribe(new Action1<BaseEntry<Void>>() {
                @Override
                public void call(BaseEntry<Void> voidBaseEntry) {
                    int code = voidBaseEntry.getCode();
                    String message = voidBaseEntry.getMessage();
                    if (code == 0) {
                        EventTracker.post("CLASS_DISCUSS_COMONT");
                        return;
                    } else
                        showToast(message);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // getString needs an attached context, so the toast is skipped if the response
                    // arrives after detach.
                    if (isAdded()) {
                        showToast(getString(R.string.server_exception_and_retry));
                    }
                }
            });
        }

    }


    @ReceiveEvents(name = "CLASS_DISCUSS_COMONT")
    private void onCommentUpdated(String eventName) {
        reloadData();
    }

    /**
     * headView is inflated without a parent and becomes the adapter's header row; the add and
     * refresh buttons come from the bound layout, not from headView.
     */
    private void initHeaderView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_head_view, null);
        mTvAdd.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
    }

    private void initListeners() {
        llHeadOff.setOnClickListener(this);

        if (intermediary != null) {
            intermediary.setItemClickListener(this);
        }
    }

    private void refreshIfNeeded() {
        // -1 is the "nothing pending" value.
        // onResume always reloads right after onStart, so only the pending value is cleared here.
        if (pendingRefreshTime != -1L) {
            pendingRefreshTime = -1L;
        }
    }

    /**
     * The prompt header is shown only when the server reports at least one thread and the user has
     * never dismissed it.
     */
    private void showPromptIfNeeded() {
        boolean hasTipName = PromptPreferences.hasKey("CLASS_DISSCUSS_PROMPT_SP");
        if ((totalCount > 0) && !hasTipName) {
            llHead.setVisibility(View.VISIBLE);
        }

    }

    /**
     * circleId, articleType and isOutOfDate are passed by value into the intermediary here, so
     * reassigning those fields later does not reach it. The layout manager is built from the
     * application context.
     */
    private void initRecyclerView() {
        LinearLayoutManager meLayoutManager = new MyLinearLayoutManager(AppContext.getContext());
        meLayoutManager.setOrientation(RecyclerView.VERTICAL);
        intermediary = new ClassDiscussIntermediary(getActivity(), threadList, circleId, articleType, isOutOfDate);
        if (null != recyclerView) {
            recyclerView.setLayoutManager(meLayoutManager);
        }


        adapter = new RecyclerViewHeaderFooterAdapter(meLayoutManager, intermediary);
        adapter.addHeaderView(headView);
        if (null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }


    }

    /**
     * Clears the list in place rather than replacing it, keeping the list object that
     * initRecyclerView passed to the intermediary.
     */
    private void reloadData() {
        if (null != threadList) {
            threadList.clear();
        }
        pageIndex = 0;
        showLoading();
        loadThreads();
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
     * The add button becomes INVISIBLE and keeps its space, while refresh becomes GONE; both are
     * set again by the later empty or error states.
     */
    private void showLoading() {
        showEmptyContainer();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
        mTvRefresh.setVisibility(View.GONE);
        mTvAdd.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs through finishLoading on every response that reaches the success callback, so the panel
     * first reads no_content; updateEmptyView may replace this when the list turns out empty.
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
     * ALL and MY_THREAD offer the post button, and MY_THREAD uses allCount to choose between the
     * sofa text and a count message; MY_THREADCOMMENT shows no_content and hides the button.
     */
    private void updateEmptyView(){
        if (isAdded()) {
            if (mTvEmpty != null) {
                switch (articleType) {
                    case ALL:
                        mTvEmpty.setText(R.string.come_and_grab_the_sofa);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_class_discuss_all, 0, 0);
                        mTvAdd.setText(R.string.post_now);
                        mTvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mTvAdd.setVisibility(View.VISIBLE);
                        break;
                    case MY_THREAD:
                        if(allCount == 0 ){
                            mTvEmpty.setText(R.string.come_and_grab_the_sofa);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_class_discuss_all, 0, 0);
                        }else {
                            mTvEmpty.setText("已有"+allCount+"个研讨啦，快去发表~");
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_class_discuss_me_post, 0, 0);
                        }
                        mTvAdd.setText(R.string.post_now);
                        mTvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mTvAdd.setVisibility(View.VISIBLE);
                        break;
                    case MY_THREADCOMMENT:
                        mTvEmpty.setText(R.string.no_content);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
                        mTvAdd.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Checks connectivity at the moment of failure to choose between a server-error message and a
     * network message, then shows the refresh button so the user can call reloadData.
     */
    private void showErrorState() {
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
        mTvAdd.setVisibility(View.INVISIBLE);
    }

    //显示对话框
    private void showPostDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ClassDiscussDialogFragment>() {
            @Override
            public ClassDiscussDialogFragment build() {
                // The dialog receives circleId as its payload, so a post goes to the circle this
                // fragment shows.
                return ClassDiscussDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.Class_Discuss_Talk, Long.valueOf(circleId)));
            }
        }, "ClassDiscussFragment");
    }

    /**
     * Maps the filter to the server's thread-type parameter; ALL sends an empty string.
     */
    public static String getArticleTypeParam(ArticleType articleType) {
        switch (articleType) {
            case ALL:
                return "";
            case MY_THREAD:
                return "myThread";
            case MY_THREADCOMMENT:
                return "myThreadComment";
        }
        return "";
    }

    /**
     * The next page comes from what is already shown: if PAGE_SIZE were 20 and 40 items were
     * loaded, pageIndex becomes 2 and the request offset is 40.
     */
    private void loadMore() {
        pageIndex = adapter.getInnerItemCount() / PAGE_SIZE;
        loadThreads();
    }

    /**
     * Results are appended to threadList, so callers first reset it (reloadData) or advance
     * pageIndex (loadMore). A response with a non-zero code only runs finishLoading, which leaves
     * the panel on no_content with no refresh button.
     */
    private void loadThreads() {
        bindLifecycle(getAppComponent().getCourseApi().getCircleThreads(pageIndex * PAGE_SIZE, PAGE_SIZE, circleId, getArticleTypeParam(articleType), syllabusId))
                .subscribe(new Action1<BaseEntry<CircleThreadEntry>>() {
                    @Override
                    public void call(BaseEntry<CircleThreadEntry> circleThreadEntryBaseEntry) {
                        int code = circleThreadEntryBaseEntry.getCode();
                        String msg = circleThreadEntryBaseEntry.getMessage();
                        finishLoading();
                        if (code == 0) {
                            CircleThreadEntry threadEntry = circleThreadEntryBaseEntry.getData();
                            CircleThreadMap circleThreadMap = threadEntry.getCircleThreadMap();
                            // Broadcasts the whole map from this response before the list is
                            // updated.
                            EventTracker.post("CLASS_DISCUSS_REFRESH", circleThreadMap);
                            totalCount = circleThreadMap.getTotalCount();
                            allCount = circleThreadMap.getAllcount();
                            List<CircleThreadList> list = circleThreadMap.getCircleThreadDtoList().getMyCourseList();
                            if (null != threadList && null != list) {
                                threadList.addAll(list);
                            }
                            // An empty list after appending means nothing at all has been loaded
                            // for this filter, so the type-specific empty panel is shown instead
                            // of the list.
                            if (null != threadList && threadList.size() > 0) {
                                refreshAdapter();
                                showPromptIfNeeded();
                            } else {
                                showEmptyContainer();
                                finishLoadingEmpty();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                        showErrorState();
                    }
                });

        // Runs right after the request is issued, not when it completes, so any reload clears a
        // pending delete type.
        threadType = "";

    }

    /**
     * updateEmptyView sets the text and the buttons, and the spinner and pull-refresh animation
     * are then stopped.
     */
    private void finishLoadingEmpty() {
        updateEmptyView();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    private void finishLoading() {
        showNoContent();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * The else branch is reached only if threadList is null; loadThreads calls this only with a
     * non-empty list.
     */
    private void refreshAdapter() {
        if (null != threadList) {
            if (null != intermediary) {
                intermediary.setThreads(threadList);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            hideEmptyContainer();
        } else {
            showEmptyContainer();
        }
    }

    private void initRefreshLayout() {

        swipeRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                reloadData();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // Another page is requested only while the server total exceeds what is loaded.
                // The footer animation is closed after 2000 ms either way.
                if (totalCount > threadList.size()) {
                    loadMore();
                }
                refreshlayout.finishLoadMore(2000);
            }
        });
        //经典头部
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        //自定义底部
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));

        swipeRefresh.setHeaderHeight(60f);
        swipeRefresh.setEnableRefresh(true);

    }

    /**
     * Filter for the list. Its name is compared with a thread's type in the delete handlers, and
     * getArticleTypeParam maps it to the API parameter.
     */
    public enum ArticleType {
        ALL, MY_THREAD, MY_THREADCOMMENT;
    }
}
