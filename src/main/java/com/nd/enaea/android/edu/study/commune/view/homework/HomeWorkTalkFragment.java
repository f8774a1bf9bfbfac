/*
 * Shows the comment thread for one course or homework item, identified by courseId, with
 * pull-to-refresh and paging, and lets the user post comments, reply to them and delete comments
 * or replies. The rows in the list come from a local loader that queries stored CourseComment rows
 * for the current user and course and hands them to deliver(). fetchComments asks the course API
 * for one page but only uses the answer to update totalCount and the loading, empty and error
 * views. Event-bus handlers open the operation and reply dialogs, reload from page zero, and run
 * deletions. The unsent reply text is kept as a ReplySketch row keyed by user name and course id,
 * and is echoed to the input through the "commentCatchSketch" event.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.enaea.android.api.ApiServices.CourseApi;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.CourseComment;
import com.nd.enaea.android.commune.data.model.DeleteReplyBundle;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CourseCommentDb;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseCommentIntermediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkTalkFragment extends AbsSubFragment implements View.OnClickListener, DataCallback<List<CourseComment>> {

    /**
     * Page size for offset paging: a request for page pageIndex starts at pageIndex * pageSize.
     */
    private final static int pageSize = CommuneUtils.valueOrDefault(-1);
    /**
     * Id passed to restartLoader, so each restart replaces the previous comment query instead of
     * adding a second one.
     */
    private final static int loaderId = AbsRxHermesFragment.getDelegateFlags();

    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;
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
    @BindView(R.id.rl_reply)
    LinearLayout mRlReply;
    @BindView(R.id.et_reply)
    TextView etReply;
    @BindView(R.id.et_send)
    TextView etSend;
    @BindView(R.id.pb_sending)
    ProgressBar pbSending;

    /**
     * When true, replying and deleting stay open only if homeWorkKind is "zuoye"; any other kind
     * gets the "training has ended" toast.
     */
    @Restore("is_out_of_date")
    private boolean outOfDate;
    /**
     * The value "unsubmit" makes a tap on the reply bar do nothing but record the click.
     */
    @Restore("homeworkStatus")
    private String homeworkStatus;
    @Restore("id")
    long courseId;
    @Restore("home_work_type")
    String homeWorkType;
    /**
     * "yanxiu" requires a comment of at least 20 trimmed characters, and "zuoye" keeps actions
     * open after outOfDate.
     */
    @Restore("zuoye_haishi_yanxiu")
    private String homeWorkKind;

    private RecyclerViewHeaderFooterAdapter adapter;
    private CourseCommentIntermediary intermediary;
    /**
     * Zero-based page index; every refresh event resets it to 0 before fetching.
     */
    private int pageIndex = 0;
    /**
     * Taken from the first item of the latest non-empty API page; load-more fetches only while it
     * exceeds comments.size().
     */
    private int totalCount;
    /**
     * Replaced as a whole by deliver() with the loader's list, not appended to.
     */
    private List<CourseComment> comments = new ArrayList<>();
    /**
     * Mirror of the current draft, set only by onSketchCaught; sendComment validates and posts
     * this text, not the text in etReply.
     */
    private String replyContent = "";


    /**
     * The match is on uid and replyId (the user name and courseId). A null result means no draft.
     */
    private ReplySketch findReplySketch() {
        String userId = AuthProvider.INSTANCE.getUserName();
        QueryBuilder queryBuilder = new QueryBuilder("uid", userId)
                .andString("replyId", getReplyId());
        // ActiveAndroid runs this select on the calling thread, so every draft lookup is a
        // synchronous database read.
        return new Select()
                .from(ReplySketch.class)
                .where(queryBuilder.getSelection(), queryBuilder.getSelectionArgs())
                .executeSingle();
    }

    private void hideEmptyView() {
        mRlEmpty.setVisibility(View.GONE);
    }

    private void onLoadSuccess() {
        // The delay is 300 ms. Bindings may be cleared by unbind before it runs, which is why the
        // views are null-checked here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (null == mTvEmpty) {
                    return;
                }
                // Only the empty view's text changes here; its visibility is set by deliver(), so
                // the text reads correctly if the list stays empty.
                showNoContent();
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * On the failure path this is followed by showErrorView, which replaces the "no content" text
     * set here with a network or server message.
     */
    private void onLoadFailure() {
        showNoContent();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.comment);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * Local rows are selected by userId and courseId, and the results arrive in deliver(). Because
     * the same loaderId is reused, calling this on every resume restarts one loader instead of
     * stacking queries.
     */
    private void startCommentLoader() {
        QueryBuilder queryBuilder = new QueryBuilder("userId", AuthProvider.INSTANCE.getUserName())
                .andLong("courseId", courseId);
        AbsLoader loader = new BasicListLoader<>(CourseComment.class, this);
        loader.setSelectionAndArgs(queryBuilder.getSelection(), queryBuilder.getSelectionArgs());
        getLoaderManager().restartLoader(loaderId, null, loader);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new MyLinearLayoutManager(AppContext.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        // The intermediary gets the same list instance this fragment holds; deliver() later swaps
        // in the loader's list through setComments.
        intermediary = new CourseCommentIntermediary(getActivity(), comments, homeWorkType, homeWorkKind, outOfDate);
        adapter = new RecyclerViewHeaderFooterAdapter(manager, intermediary);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Used by pull-to-refresh; the event handlers below do the same reset inline.
     */
    private void reloadFirstPage() {
        pageIndex = 0;
        fetchComments();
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
                // More is requested only while the server total exceeds the rows shown; for
                // example, totalCount 25 with 20 shown fetches the next page. finishLoadMore(2000)
                // closes the footer after 2000 ms whether or not a fetch was started.
                if (totalCount > comments.size()) {
                    loadNextPage();
                }

                refreshlayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60);
        swipeRefresh.setEnableRefresh(true);
    }

    private void loadNextPage() {
        // The next page is derived from the adapter's item count by integer division. With
        // pageSize 10, 20 items give page 2 (offset 20), while 25 items also give 2, so a partial
        // page is requested again.
        pageIndex = adapter.getInnerItemCount() / pageSize;
        fetchComments();
    }

    /**
     * The message depends on connectivity: with a network the cause is shown as a server error,
     * without one as a network problem. In both cases the refresh button appears, and tapping it
     * calls fetchComments again.
     */
    private void showErrorView() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.mipmap.ic_no_server_exception,
                        0,
                        0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.mipmap.ic_no_wifi,
                        0,
                        0);
            }
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    public static HomeWorkTalkFragment newInstance() {
        return new HomeWorkTalkFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_work_talk;
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    /**
     * Opens the operations dialog for one of the user's own replies, passing the bundle with the
     * comment and reply ids.
     */
    @ReceiveEvents(name = "course_on_click_reply")
    private void onCourseReplyClick(String action, final DeleteReplyBundle bundle) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                return CommonOperationDialogFragment.newInstance(new OperationExtraData(OperationExtraData.OPERATION_ON_MY_REPLY, bundle));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    @ReceiveEvents(name = "commentCatchSketch")
    private void onSketchCaught(Object caughtSketch) {
        // A non-empty draft enables the send button in red; a null or empty draft restores the
        // hint text, greys the button and disables it.
        if (caughtSketch != null && !TextUtils.isEmpty(caughtSketch.toString())) {
            replyContent = caughtSketch.toString() + "";
            etReply.setText(caughtSketch.toString());
            etSend.setTextColor(getResources().getColor(R.color.red_ffe2241d));
            etSend.setEnabled(true);
        } else {
            replyContent = "";
            etReply.setText(R.string.course_comment_hint);
            etSend.setTextColor(getResources().getColor(R.color.gray_9b));
            etSend.setEnabled(false);
        }
    }

    @ReceiveEvents(name = "refreshCommentData")
    private void onRefreshCommentData(String action) {
        // Only the page index is reset here; the list itself is refreshed through the loader.
        pageIndex = 0;
        fetchComments();
    }

    @ReceiveEvents(name = "refresh_comment")
    private void onRefreshComment(String action) {
        pageIndex = 0;
        fetchComments();
    }

    private void fetchComments() {
        showLoading();
        CourseApi service = getAppComponent().getCourseApi();
        // The offset is pageIndex * pageSize; for example, page 2 with pageSize 10 asks for rows
        // starting at 20.
        bindLifecycle(service.getCourseComments2(homeWorkType, courseId, pageIndex * pageSize, pageSize))
                .subscribe(new rx.functions.Action1<List<CourseComment>>() {
                    @Override
                    public void call(List<CourseComment> apiComments) {
                        // A null or empty page leaves totalCount at its previous value.
                        if (apiComments != null && apiComments.size() > 0) {
                            totalCount = apiComments.get(0).getTotalCount();
                        }
                        onLoadSuccess();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable errpr) {
                        // The failure path finishes the refresh at once, while the success path
                        // waits for the 300 ms delay in onLoadSuccess.
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                        onLoadFailure();
                        showErrorView();
                    }
                });
    }

    private void publishComment(String comment) {
        // The send button is hidden by sendComment before this call, and both callbacks show it
        // again and hide the spinner.
        bindLifecycle(getAppComponent().getCourseApi().postComment(homeWorkType, courseId, comment))
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        clearSketch();
                        showToast(getString(R.string.publish_success));
                        // This fragment also receives "refreshCommentData", so a successful post
                        // reloads from page zero.
                        EventTracker.post("refreshCommentData");
                        etSend.setVisibility(View.VISIBLE);
                        pbSending.setVisibility(View.GONE);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // On failure the text in the input is stored as a draft, so it is still
                        // there when the user tries again.
                        saveSketch();
                        showNetError();
                        etSend.setVisibility(View.VISIBLE);
                        pbSending.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * An empty input deletes any stored draft; otherwise the existing row for this user and course
     * is updated, or a new one is created. The save runs inside a transaction, and the posted
     * event then updates the send button through onSketchCaught.
     */
    private void saveSketch() {
        String string = "";
        if (etReply != null) {
            string = etReply.getText().toString();
        }
        if (TextUtils.isEmpty(string)) {
            clearSketch();
            return;
        }

        ReplySketch sketch = findReplySketch();
        sketch = sketch == null ? new ReplySketch() : sketch;
        sketch.setUid(AuthProvider.INSTANCE.getUserName());
        sketch.setContent(string);
        sketch.setReplyId(getReplyId());

        ActiveAndroid.beginTransaction();
        sketch.save();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
        EventTracker.postWithData("commentCatchSketch", string);
    }

    private void sendComment() {
        // Checks are on the trimmed length, in this order: empty, over 200, and under 20 for
        // "yanxiu". For example, 15 characters are rejected for "yanxiu" but accepted for "zuoye".
        if (replyContent.trim().length() == 0) {
            showToast(getResources().getString(R.string.common_reply_length_empty));
            return;
        }

        if (replyContent.trim().length() > 200) {
            showToast(getResources().getString(R.string.common_reply_length_too_long_s));
            return;
        }

        if ("yanxiu".equals(homeWorkKind) && replyContent.trim().length() < 20) {
            showToast(getResources().getString(R.string.comment_length_less_20));
            return;
        }

        // The send button is swapped for a spinner until publishComment's callback restores it, so
        // it cannot be tapped while a post is in flight.
        etSend.setVisibility(View.GONE);
        pbSending.setVisibility(View.VISIBLE);
        publishComment(replyContent);
    }

    private void showNoContent() {
        // The isAdded check matters because this runs from a delayed runnable that may fire after
        // the fragment is detached.
        if (isAdded() && mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_content);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    @ReceiveEvents(name = "deleteCommentAsk")
    private void onDeleteCommentAsk(String eventName, final CourseComment comment) {
        // The dialog is posted 50 ms later on the current thread's looper. When outOfDate is set,
        // the same rule as the reply bar applies: only "zuoye" may still delete.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (outOfDate) {
                    if ("zuoye".equals(homeWorkKind)) {
                        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
                            @Override
                            public CommonOperationDialogFragment build() {
                                return CommonOperationDialogFragment.newInstance(new OperationExtraData(OperationExtraData.OPERATION_DELETE_COMMENT_CONFIRM, comment));
                            }
                        }, CommonOperationDialogFragment.TAG);
                    } else {
                        showToast(getString(R.string.training_has_ended));
                    }
                } else {
                    UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
                        @Override
                        public CommonOperationDialogFragment build() {
                            return CommonOperationDialogFragment.newInstance(new OperationExtraData(OperationExtraData.OPERATION_DELETE_COMMENT_CONFIRM, comment));
                        }
                    }, CommonOperationDialogFragment.TAG);
                }
            }
        }, 50);
    }

    private void showEmptyView() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Runs at the start of every fetch: it shows the loading text, clears the icon and shows the
     * progress bar.
     */
    private void showLoading() {
        if (!getActivity().isDestroyed()) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }

    @ReceiveEvents(name = "course_on_click_comment")
    private void onCommentClick(String action, final CourseComment comment) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData(ReplyExtraData.COURSE_COMMENT_REPLY_THREE, comment, homeWorkType));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    private void initListeners() {
        etSend.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
        mRlReply.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Before the homework is submitted, a tap only records the click and opens
                        // no dialog.
                        if ("unsubmit".equals(homeworkStatus)) {//未交作业
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (outOfDate) {
                            if ("zuoye".equals(homeWorkKind)) {
                                UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
                                    @Override
                                    public CommonReplyDialogFragment build() {
                                        return CommonReplyDialogFragment.newInstance(new ReplyExtraData(ReplyExtraData.COURSE_COMMENT, courseId, homeWorkType));
                                    }
                                }, CommonReplyDialogFragment.TAG);
                            } else {
                                showToast(getString(R.string.training_has_ended));
                            }
                        } else {
                            UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
                                @Override
                                public CommonReplyDialogFragment build() {
                                    return CommonReplyDialogFragment.newInstance(new ReplyExtraData(ReplyExtraData.COURSE_COMMENT, courseId, homeWorkType));
                                }
                            }, CommonReplyDialogFragment.TAG);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );
    }

    @ReceiveEvents(name = "notify_course_comment_change")
    private void onCommentChanged(String actionType, CourseComment common) {
        pageIndex = 0;
        fetchComments();
    }

    /**
     * The user name and the course id, as the comment dialog (type 0) keys its draft.
     */
    private String getReplyId() {
        // For example, user name "u1" and course 42 give "u1-42". saveSketch and findReplySketch
        // both depend on this exact format to find the same draft row.
        return AuthProvider.INSTANCE.getUserName() + "-" + courseId;
    }

    @ReceiveEvents(name = "deleteComment")
    private void onDeleteComment(String action, final CourseComment comment) {
        // On success the stored comment row is removed from the table that the loader reads, and a
        // toast confirms the deletion.
        bindLifecycle(getAppComponent().getCourseApi().deleteComment(homeWorkType, comment.getCommnetId()))
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        CourseCommentDb.deleteComment(courseId, comment.getCommnetId());
                        showToast(getString(R.string.delete_talk_success));
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        showNetError();
                    }
                });
    }

    @ReceiveEvents(name = "deleteReply")
    private void onDeleteReply(String action, final DeleteReplyBundle bundle) {
        // The reply is deleted on the server by its reply id, and then from the local table by
        // course, comment and reply id.
        bindLifecycle(getAppComponent().getCourseApi().deleteCourseDiscussReply(bundle.getReplyId()))
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showToast(getString(R.string.delete_reply_success));
                        CourseCommentDb.deleteResponse(courseId, bundle.getCommentId(), bundle.getReplyId());
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        showNetError();
                    }
                });
    }

    @Override
    public void deliver(List<CourseComment> ts) {
        if (ts == null) {
            return;
        }
        if (ts.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        this.comments = ts;
        intermediary.setComments(ts);
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles the header back button, the error view's refresh button and the send button;
        // every click is recorded afterwards.
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            case R.id.tv_refresh:
                fetchComments();
                break;
            case R.id.et_send:
                sendComment();
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        // Each resume restarts the loader and refetches the current pageIndex, which is not reset
        // to 0 here.
        super.onResume();
        startCommentLoader();
        fetchComments();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initListeners();
        initRecyclerView();
        initRefreshLayout();
    }

    public void clearSketch() {
        // The empty draft event is posted first, so the input is reset even when no stored row
        // exists.
        EventTracker.postWithData("commentCatchSketch", "");
        ReplySketch sketch = findReplySketch();
        if (sketch == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        sketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }
}
