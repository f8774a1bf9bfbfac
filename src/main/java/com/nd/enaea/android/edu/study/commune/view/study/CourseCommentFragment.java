/*
 * Shows a course's comments in a refreshable, pageable list. On resume it restarts a list loader
 * filtered by the current user and course, and that loader's deliver callback replaces the rows
 * the adapter shows; it also asks the course API for the first page. Pull-to-refresh, the retry
 * button and several bus events (comment changed, comment or reply deleted, refresh requests) all
 * go through refreshFirstPage, while load-more works out the next page index from the adapter's
 * row count. A fetch result only toggles the empty container and records totalCount, which gates
 * load-more. One empty container doubles as the loading, no-content and error view.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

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

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.CourseComment;
import com.nd.enaea.android.commune.data.model.DeleteReplyBundle;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseCommentIntermediary;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseCommentFragment extends LazyLoadFragment implements View.OnClickListener, DataCallback<List<CourseComment>> {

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

    /**
     * Read from the "course_info" key that newInstance writes; startLoader and fetchComments both
     * call course.getCourseId(), so it must be restored before either runs.
     */
    @Restore("course_info")
    StudyCenterForMobile course;

    /**
     * The intermediary receives this list at construction, but deliver reassigns the field, so
     * each new list is also handed over through setComments.
     */
    private List<CourseComment> comments = new ArrayList<>();
    private CourseCommentIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Taken from the first item of each non-empty page; an empty page leaves the previous value in
     * place. Load-more compares it with comments.size().
     */
    private int totalCount;
    /**
     * Zero-based page number; fetchComments requests offset pageIndex * pageSize.
     */
    private int pageIndex = 0;
    private static final int pageSize = CommuneUtils.valueOrDefault(-1);
    private static final int loaderId = AbsRxHermesFragment.getDelegateFlags();
    @Restore("is_out_of_date")
    private boolean isOutOfDate;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The loading state is shown and the list and adapter are built before the base class's
        // initContent runs; the refresh listeners are attached afterwards.
        showLoading();
        initRecyclerView();
        super.initContent(savedInstanceState);
        initRefreshLayout();
    }

    private void showEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        showEmptyContainer();
        // The container is made visible before this check, so a destroyed activity is left with
        // the container showing and its old text. getActivity() must not be null here.
        if (getActivity().isDestroyed()) {
            return;
        }
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    @ReceiveEvents(name = "course_on_click_comment")
    private void onCommentClick(String tag, final CourseComment comment) {
        // Opens the reply dialog for the tapped comment, marked as a course-comment reply in the
        // "course" module.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.COURSE_COMMENT_REPLY_THREE, comment, "course"));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * 接收评论变更事件，并刷新第一页数据。
     */
    @ReceiveEvents(name = "notify_course_comment_change")
    private void onCommentChanged(String tag, CourseComment comment) {
        refreshFirstPage();
    }

    /**
     * 删除评论
     */
    @ReceiveEvents(name = "deleteComment")
    private void deleteComment(String moduleName, CourseComment comment) {
        // On success the list goes back to page 0 before the toast. A failure uses the base
        // class's showNetError and not this fragment's empty-container error view.
        bindLifecycle(getAppComponent().getCourseApi().deleteComment("course", comment.getCommnetId())).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                refreshFirstPage();
                showToast(getString(R.string.delete_comment_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }

    /**
     * 删除回复
     */
    @ReceiveEvents(name = "deleteReply")
    private void deleteReply(String moduleName, final DeleteReplyBundle bundle) {
        bindLifecycle(getAppComponent().getCourseApi().deleteCourseDiscussReply(bundle.getReplyId())).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                refreshFirstPage();
                showToast(getString(R.string.delete_reply_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }

    /**
     * 隐藏空内容布局
     */
    private void hideEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 完成加载延时设置
     */
    private void finishLoadingDelayed() {
        // Runs 300 ms after a successful fetch. It ends the refresh animation, then sets the
        // container to the no-content hint and hides the spinner and retry button. The null checks
        // cover views that were unbound while the delay ran.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The hint text is set even when the container is hidden, so it only shows if a
                // later empty page makes the container visible.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (mTvEmpty == null) {
                    return;
                }
                showNoContentHint();
                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void showNoData() {
        showNoContentHint();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    private void startLoader() {
        // The selection has two conditions, userId (the current user's name) and courseId. Its
        // results come back through deliver.
        QueryBuilder builder = new QueryBuilder("userId", AuthProvider.INSTANCE.getUserName())
                .append("courseId", course.getCourseId());
        AbsLoader loader = new BasicListLoader<>(CourseComment.class, this);
        loader.setSelectionAndArgs(builder.getSelection(), builder.getSelectionArgs());
        // Restarting under the same loaderId drops the earlier loader, so each resume queries
        // again with the current arguments.
        getLoaderManager().restartLoader(loaderId, null, loader);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_comment;
    }

    private void initRecyclerView() {
        // The retry button's clicks go to onClick, case tv_refresh.
        mTvRefresh.setOnClickListener(this);
        LinearLayoutManager manager = new MyLinearLayoutManager(AppContext.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        // The intermediary keeps a reference to the current comments list, and the header/footer
        // adapter wraps it.
        intermediary = new CourseCommentIntermediary(getActivity(), comments,"course");
        adapter = new RecyclerViewHeaderFooterAdapter(manager, intermediary);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public static CourseCommentFragment newInstance(StudyCenterForMobile course) {
        // Stores the course under "course_info", the same key the @Restore field reads.
        CourseCommentFragment commentFragment = new CourseCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_info", course);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    private void refreshFirstPage() {
        // Every full reload starts from offset 0, whatever the page index was before.
        pageIndex = 0;
        fetchComments();
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshFirstPage();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A request is made only while the server total is larger than the local list. For
                // example, totalCount 25 with 20 comments loads more, while 20 with 20 does not.
                // finishLoadMore(2000) closes the footer after up to 2 seconds in both cases.
                if (totalCount > comments.size()) {
                    loadNextPage();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }

    private void loadNextPage() {
        // Integer division of the adapter's inner row count: with pageSize 10, 20 rows give
        // pageIndex 2 and offset 20, and 25 rows also give pageIndex 2.
        pageIndex = adapter.getInnerItemCount() / pageSize;
        fetchComments();
    }

    private void showNetworkError() {
        showEmptyContainer();
        if (mTvEmpty != null) {
            // Chooses the text and icon by connectivity: a server-error message when a network is
            // available, a check-your-network message when it is not.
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
            // Unlike the loading and no-content states, this state shows the retry button.
            mTvRefresh.setVisibility(View.VISIBLE);
        }
        // Reports false on failure; fetchComments reports true under the same event name on
        // success.
        EventTracker.track("course_comment_netWrong", Boolean.FALSE);
    }

    /**
     * 回复点击事件
     **/
    @ReceiveEvents(name = "course_on_click_reply")
    private void onReplyClick(String tag, final DeleteReplyBundle ReplyBDO) {
        // Opens the operation dialog for the user's own reply, passing along the reply bundle.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(OperationExtraData.OPERATION_ON_MY_REPLY, ReplyBDO));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * 刷新评论数据
     **/
    @ReceiveEvents(name = "refreshCommentData")
    private void onRefreshCommentData(String tag) {
        refreshFirstPage();
    }

    @ReceiveEvents(name = "refresh_comment")
    private void onRefreshComment(String tag) {
        refreshFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the loader and reloads page 0, so returning to the screen always
        // shows the first page again.
        StatusBarUtils.apply(getActivity());
        startLoader();
        refreshFirstPage();
    }

    private void fetchComments() {
        // Requests pageSize comments starting at pageIndex * pageSize in the "course" module.
        bindLifecycle(getAppComponent().getCourseApi().getCourseComments2("course", course.getCourseId(),
                pageIndex * pageSize, pageSize)).subscribe(new Action1<List<CourseComment>>() {
            @Override
            public void call(List<CourseComment> commentList) {
                // An empty page, including an empty load-more page, shows the container; a
                // non-empty page hides it and updates totalCount. This callback never changes the
                // rows the adapter shows.
                if (commentList.isEmpty()) {
                    showEmptyContainer();
                } else {
                    hideEmptyContainer();
                    totalCount = commentList.get(0).getTotalCount();
                }
                finishLoadingDelayed();
                EventTracker.track("course_comment_netWrong", Boolean.TRUE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Unlike the success path, the refresh animation ends at once here, without the
                // 300 ms delay.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                showNetworkError();
            }
        });
    }

    private void showNoContentHint() {
        // Also called from the delayed runnable, so it returns quietly if the fragment is no
        // longer attached.
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_content);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    @ReceiveEvents(name = "deleteCommentAsk")
    private void onDeleteCommentAsk(String tag, final CourseComment CommentBDO) {
        // The confirm dialog is posted 50 ms later instead of being shown immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
                    @Override
                    public CommonOperationDialogFragment build() {
                        return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(OperationExtraData.OPERATION_DELETE_COMMENT_CONFIRM, CommentBDO));
                    }
                }, CommonOperationDialogFragment.TAG);
            }
        }, 50);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeated click is ignored but still passed to click tracking before returning.
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_refresh:
                // Retry shows the loading state first, so the error text is replaced while the
                // reload runs.
                showLoading();
                refreshFirstPage();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void deliver(List<CourseComment> data) {
        // A null result keeps the current list; any other result, empty included, replaces it and
        // redraws the whole adapter.
        if (data == null) {
            return;
        }
        comments = data;
        intermediary.setComments(comments);
        adapter.notifyDataSetChanged();
    }
}
