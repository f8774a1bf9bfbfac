/*
 * Loads the questions from getMyExpertQuestions for the circle in ExpertReplyFragment.circleId
 * into a pull-to-refresh list, and lets each question be edited, followed up, deleted or switched
 * between public and private. Item actions arrive as named bus events. Each one first asks the
 * server through checkExpertAction whether expert actions are currently allowed, and only then
 * opens a dialog or sends the change. A successful delete or visibility change calls refresh,
 * which sets pageIndex to 0 so that loadData replaces expertMeList instead of appending to it.
 * initContent has to build the adapter and mediary before any loadData response reaches
 * refreshList, and onVisible reloads page 0 each time the page is shown.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.ExpertMeBean;
import com.nd.enaea.android.commune.data.model.ExpertMeMap;
import com.nd.enaea.android.commune.data.model.ExpertMeQuestionList;
import com.nd.enaea.android.commune.data.model.ExpertTimeMap;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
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

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ExpertMeFragment extends AbsSubFragment implements View.OnClickListener {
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
    @BindView(R.id.tv_expert_me_footer)
    TextView mTvExpertMeFooter;

    /**
     * Filled from ClusterCache by loadCluster when content is initialised.
     */
    ClusterForMobile cluster;
    /**
     * Divides the adapter's item count in loadMore to get the next page index; its value comes
     * from CommuneUtils.valueOrDefault(-1).
     */
    protected static final int pageSize = CommuneUtils.valueOrDefault(-1);
    /**
     * 0 means the next loadData response replaces expertMeList; any other value makes it append.
     */
    protected int pageIndex = 0;     // 加载更多的时候使用
    /**
     * Backing rows handed to listMediary in refreshList; cleared only when a response arrives
     * while pageIndex is 0.
     */
    List<ExpertMeBean> expertMeList = new ArrayList<>();
    RecyclerViewHeaderFooterAdapter adapter;
    ExpertMeListMediary listMediary;
    protected int pageOffset = 0;
    /**
     * Passed to ExpertMeListMediary when the list is built; true unless changed before
     * initRecyclerView runs.
     */
    protected boolean isOwnList = true;

    /**
     * Pull-down calls refresh and pull-up calls loadMore, but load-more is switched off at the end
     * of this method, so only pull-down is active after setup.
     */
    private void initRefreshLayout() {

        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMore();
                // Ends the footer animation after 2000 ms whatever the request does, because
                // loadData only ever calls finishRefresh and never finishLoadMore.
                refreshlayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60);
        swipeRefresh.setEnableRefresh(true);
        swipeRefresh.setEnableLoadMore(false);
    }

    /**
     * 添加错误相关显示
     */
    private void showErrorState() {
        mVgEmptyContainer.setVisibility(View.VISIBLE);

        if (mTvEmpty != null) {
            // Picks the message by connectivity: with a network the failure is shown as a server
            // error, without one as a network problem; the retry button is shown in both cases so
            // onClick can reload.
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

    public static ExpertMeFragment newInstance() {
        return new ExpertMeFragment();
    }

    /**
     * 校验当前是否可以操作，通过后执行对应操作
     *
     * @param expertMeBean     列表中item的数据对象
     * @param SurplusQuestionCloselyCount 剩余的追问次数
     * @param action 操作类型：0 编辑，1 追问，2 删除，3 切换公开
     */
    private void checkExpertAction(ExpertMeBean expertMeBean,int SurplusQuestionCloselyCount, int action) {
        // Asks the server for the current time window of the circle; only a valid answer lets the
        // action run, an invalid one toasts the server's prompt, and a null answer does nothing.
        // Only action 1 reads the count, so the other callers pass 0. Example: action 1 with a
        // count of 0 shows the exhausted toast instead of the reply dialog.
        bindLifecycle(getAppComponent().getCourseApi().getExpertTimes(ExpertReplyFragment.circleId)).subscribe(new Action1<ExpertTimeMap>() {
            @Override
            public void call(ExpertTimeMap expertTimeMap) {
                if (expertTimeMap != null) {
                    if (expertTimeMap.isIsValid()) {
                        if (action == 0) { //编辑
                            showAskDialog(expertMeBean, expertMeBean.getQuestionId(), expertMeBean.getContent());
                        } else if (action == 1) { //追问
                            if (SurplusQuestionCloselyCount>0){
                                showReplyDialog(expertMeBean);
                            }else {
                                showToast("追问次数已用尽");
                            }
                        } else if (action == 2) { //删除
                            showOperationDialog(expertMeBean);
                        } else if (action == 3) {
                            togglePublic(expertMeBean);
                        }

                    } else {
                        showToast(expertTimeMap.getPromtMessage());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed check picks its hint by current connectivity, and the action is not
                // retried.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast(getString(R.string.net_err_hint_two));
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
            }
        });
    }

    /**
     * 删除弹框
     *
     * @param bean 要删除的问题
     */
    private void showOperationDialog(ExpertMeBean bean) {
        // The dialog gets only the question id under the delete type; the delete request itself is
        // sent in onDeleteConfirmed.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(OperationExtraData.ITME_EXPERT_ME_DELETE, bean.getQuestionId()));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * 追问弹框
     *
     * @param expertMeBean 要追问的问题
     */
    private void showReplyDialog(ExpertMeBean expertMeBean) {
        // Opens the full-screen reply in follow-up mode for this question id; the remaining-count
        // check has already passed in checkExpertAction.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ReplyFullScreenDialogFragment>() {
            @Override
            public ReplyFullScreenDialogFragment build() {
                return ReplyFullScreenDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.EXPERT_REPLY_ME_ASK, expertMeBean.getQuestionId()));
            }
        }, ReplyFullScreenDialogFragment.TAG);
    }

    /**
     * 切换是否公开
     *
     * @param expertMeBean 要切换的问题
     */
    private void togglePublic(ExpertMeBean expertMeBean) {

        if (expertMeBean != null) {
            // Sends the negation of the bean's current flag. Only code 0 triggers a reload from
            // page 0; other codes show the server's message.
            bindLifecycle(getAppComponent().getCourseApi().setExpertQuestionPublic(expertMeBean.getQuestionId(), !expertMeBean.isIsPublic())).subscribe(new Action1<BaseEntry<Void>>() {
                @Override
                public void call(BaseEntry<Void> voidBaseEntry) {

                    int code = voidBaseEntry.getCode();
                    String msg = voidBaseEntry.getMessage();

                    if (code == 0) { //0代表执行成功
                        refresh();
                    } else {
                        showToast(msg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        showToast(getString(R.string.net_err_hint_two));
                    } else {
                        showToast(getString(R.string.net_err_hint));
                    }
                }
            });
        }
    }


    /**
     * 空状态 - 正在加载中
     */
    private void showLoading() {
        // Gives the empty container its loading look: spinner on, icon cleared, retry hidden. The
        // container's own visibility is left as it is.
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
    }

    private void showAskDialog(ExpertMeBean expertMeBean, long questionId, String questionTitle) {
        // Opens the reply dialog in edit mode, passing the expert account, question id, current
        // text and current public flag.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ReplyFullScreenDialogFragment>() {
            @Override
            public ReplyFullScreenDialogFragment build() {
                return ReplyFullScreenDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.EXPERT_REPLY, expertMeBean.getProfessorAccountId(), questionId, questionTitle, expertMeBean.isIsPublic()));
            }
        }, ReplyFullScreenDialogFragment.TAG);
    }

    /**
     * 提问页面的 追问点击
     *
     * @param eventName 事件名
     * @param expertMeBean 被点击的问题
     */
    @ReceiveEvents(name = "itme_expert_me_ask")
    private void onAskEvent(String eventName, ExpertMeBean expertMeBean) {
        // Passes the bean's remaining follow-up count so that checkExpertAction can block a
        // follow-up once it reaches 0.
        checkExpertAction(expertMeBean,expertMeBean.getSurplusQuestionCloselyCount(),1);
    }

    /**
     * 提问页面的 删除点击
     *
     * @param eventName 事件名
     * @param expertMeBean 被点击的问题
     */
    @ReceiveEvents(name = "itme_expert_me_delete")
    private void onDeleteEvent(String eventName, ExpertMeBean expertMeBean) {
        if (expertMeBean != null) {
            // Delete does not use the follow-up count, so 0 is passed.
            checkExpertAction(expertMeBean, 0,2);
        }
    }

    /**
     * 删除弹框确定后删除问题
     *
     * @param questionId 要删除的问题id
     */
    @ReceiveEvents(name = "itme_expert_me_delete_yes")
    private void onDeleteConfirmed(String eventName, long questionId) {
        // On code 0 a success toast is shown and the list reloads from page 0; any other code
        // shows the server's message and leaves the list as it is.
        bindLifecycle(getAppComponent().getCourseApi().deleteExpertQuestion(questionId)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                int code = voidBaseEntry.getCode();
                String msg = voidBaseEntry.getMessage();
                if (code == 0) {
                    showToast("删除成功");
                    refresh();
                } else {
                    showToast(msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast(getString(R.string.net_err_hint_two));
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
            }
        });
    }

    /**
     * 提问页面的 编辑点击
     *
     * @param eventName 事件名
     * @param expertMeBean 被点击的问题
     */
    @ReceiveEvents(name = "itme_expert_me_edit")
    private void onEditEvent(String eventName, ExpertMeBean expertMeBean) {
        if (expertMeBean != null) {
            // Editing does not use the follow-up count; action 0 opens showAskDialog once the time
            // check passes.
            checkExpertAction(expertMeBean,0, 0);
        }
    }

    /**
     * 提问页面的 是否公开 点击
     *
     * @param eventName 事件名
     * @param expertMeBean 被点击的问题
     */
    @ReceiveEvents(name = "itme_expert_me_is_public")
    private void onPublicEvent(String eventName, ExpertMeBean expertMeBean) {
        // Action 3 leads to togglePublic, which reloads the list on success.
        checkExpertAction(expertMeBean,0,3);
    }

    /**
     * 收到刷新事件后刷新提问页面
     * @param eventName 事件名
     */
    @ReceiveEvents(name = "expert_refresh")
    private void onRefreshEvent(String eventName) {
        // Reloads from the first page whenever the expert_refresh event is posted.
        refresh();
        LogUtils.logError("TAG", "DELETE: ---------");
    }

    private void hideEmptyContainerDelayed() {
        // Hides the container after 300 ms. The check on the activity and the view skips the
        // change if the fragment has left its activity or its bindings were cleared in the
        // meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    //    获取圈子对象
    private void loadCluster() {
        cluster = ClusterCache.getCluster();
    }

    //    刷新操作
    private void refresh() {
        // Setting pageIndex to 0 is what makes loadData clear expertMeList before adding the
        // response.
        pageIndex = 0;
        loadData();
    }

    //    设置列表
    public void initRecyclerView() {
        // The footer is shown here and filled later by loadData with the question totals.
        mTvExpertMeFooter.setVisibility(View.VISIBLE);
        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        // This fragment is passed to the mediary as its click listener.
        listMediary = new ExpertMeListMediary(getActivity(), isOwnList, this);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, listMediary);
        mRvList.setAdapter(adapter);
    }

    //    上滑加载数据
    protected void loadMore() {
        // Turns the number of rows already shown into a page index by integer division: if
        // pageSize were 10, 25 rows would give 2. Any nonzero result makes loadData append.
        pageIndex = adapter.getInnerItemCount() / pageSize;
        loadData();
    }

    //    加载数据
    public void loadData() {
        // A null map or a null question list shows the empty state. swipeRefresh.finishRefresh() is reached on
        // every success and error path.
        bindLifecycle(getAppComponent().getCourseApi().getMyExpertQuestions(ExpertReplyFragment.circleId)).subscribe(new Action1<ExpertMeMap>() {
            @Override
            public void call(ExpertMeMap expertMeMap) {
                if (expertMeMap != null) {
                    ExpertMeQuestionList expertMeQuestionList = expertMeMap.getExpertMeQuestionList();
                    if (expertMeQuestionList != null) {
                        List<ExpertMeBean> list = expertMeQuestionList.getList();
                        //获取返回的封装类的总问题数以及关闭的问题数
                        int totalCount = expertMeMap.getTotalCount();
                        int closedCount = expertMeMap.getClosedCount();
                        String question;
                        // Example: totalCount 5 and closedCount 2 gives the longer footer that
                        // names both counts; closedCount 0 leaves out the closed part.
                        if (closedCount == 0) {
                            question = "温馨提示：共" + totalCount + "个问题";
                        } else {
                            question = "温馨提示：共" + totalCount + "个问题" + " 已关闭" + closedCount + "个问题";
                        }

                        mTvExpertMeFooter.setText(question);

                        // The first page replaces the rows and later pages append.
                        if (pageIndex == 0) {
                            expertMeList.clear();
                        }
                        expertMeList.addAll(list);
                        if (expertMeList == null || expertMeList.isEmpty()) {
                            showEmptyState();
                        } else {
                            // Non-empty data hides the empty container after a short delay and
                            // pushes the whole list to the mediary.
                            hideEmptyContainerDelayed();
                            refreshList();
                        }
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The header is released before the error view is shown, so the pull-down spinner
                // does not keep running after a failure.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                showErrorState();
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
            LogUtils.logError("TAG", "onVisible: " + "-------------222");
            // Each time the page becomes visible the list reloads from page 0, so changes made on
            // other screens show up without waiting for an event.
            refresh();

    }

    //    刷新列表
    public void refreshList() {
        // Passes expertMeList to the mediary, then redraws every row instead of only the changed
        // range.
        listMediary.setData(expertMeList);
        adapter.notifyDataSetChanged();
    }

    protected void showEmptyState() {
        // Skips all UI changes once the fragment is no longer added to its activity.
        if (!isAdded()) {
            return;
        }
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.no_content);
            // INVISIBLE keeps the spinner's space in the layout, while showErrorState uses GONE
            // and removes it.
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_me;
    }

    @Override
    public void onClick(View v) {
        // Handles the header back button, the retry button and list rows. A row's tag has to hold
        // its ExpertMeBean, and its question id is passed in a bundle to open the reply details
        // screen.
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    //  返回
                    getActivity().finish();
                }
                break;
            case R.id.tv_refresh:
                // Retry shows the loading look first, then reloads page 0.
                showLoading();
                refresh();
                break;
            case R.id.ll_root:
                // Ignores quick repeat taps so a single row does not open the details screen
                // twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                ExpertMeBean expertMeBean = (ExpertMeBean) v.getTag();
                if (expertMeBean != null) {
                    long questionId = expertMeBean.getQuestionId();
                    Bundle bundle = new Bundle();
                    bundle.putLong("questionId", questionId);
                    ContainerActivity.start(getContext(), MenuFragmentTag.ExpertReplyDetailsFragment, bundle);
                }
            default:
                break;
        }

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        loadCluster();
        initRecyclerView();
        bindListeners();
        showLoading();
        initRefreshLayout();
    }

    protected void bindListeners() {
        // Only the retry button is wired here; rows get this fragment through the mediary's
        // constructor.
        mTvRefresh.setOnClickListener(this);
    }
}
