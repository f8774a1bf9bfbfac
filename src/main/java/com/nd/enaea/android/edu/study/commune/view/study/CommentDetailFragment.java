/*
 * Shows one course comment with its replies and lets the current user reply to it or delete it.
 * initContent builds the title bar, a header with the comment, a reply-list footer and the list,
 * then binds listeners and starts a local-database loader whose deliver callback swaps in the
 * stored replies. Replies are sent and deleted through the course API. Events received by name
 * bring in draft text, new replies and delete requests. Unsent reply text is kept as a ReplySketch
 * row keyed by user and comment, and the same draft event name carries it back into the input.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.AddReplyResult;
import com.nd.enaea.android.commune.data.model.CourseComment;
import com.nd.enaea.android.commune.data.model.CourseCommentResponse;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CourseCommentDb;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Header-and-list screen for a single CourseComment; the shared replies list is handed to
 * CommentDetailIntermediary and changed in place or replaced, with replyAdapter notified after
 * each change.
 */
public class CommentDetailFragment extends AbsSubFragment implements OnClickListener, RecyclerView.RecyclerListener, ItemClickListener2, DataCallback<List<CourseComment>> {

    private final static int dialogRequestCode = AbsRxHermesFragment.getDelegateFlags();
    private final static int noneId = CommuneUtils.valueOrDefault(-1);
    /**
     * Loader id passed to restartLoader in loadComments, so each call replaces the earlier comment
     * query instead of adding a second one.
     */
    private final static int commentLoaderId = AbsRxHermesFragment.getDelegateFlags();
    private View headerView;

    /**
     * Adapter delegate for reply rows; it only exists after initRecyclerView, so bindListeners
     * must run after it.
     */
    private CommentDetailIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter replyAdapter;

    View emptyReplyView;
    private TextView replyEmptyText;
    private ProgressBar replyProgress;
    private RelativeLayout replyEmptyLayout;

    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;
    @BindView(R.id.pb_sending)
    ProgressBar pbSending;
    @BindView(R.id.et_reply)
    TextView etReply;
    @BindView(R.id.et_send)
    TextView etSend;
    // empty error
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    // header
    private SimpleDraweeView avatarView;
    private TextView nickNameView;
    private TextView praiseView;
    private TextView dateView;
    private TextView operationView;
    private RelativeLayout textOperationLayout;
    private TextView contentView;
    private TextView commentCountView;

    // body
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    /**
     * Shown in the header by updateReplyCount. deliver sets it to the size of the loaded list, a
     * new reply adds one and a successful delete takes one away.
     */
    private int replyCount;
    /**
     * Filled under the Restore key as written; only the value "zuoye" is checked, and it lets an
     * out-of-date comment still be replied to or deleted.
     */
    @Restore("zuoye_haishi_yanxiu")
    private String commentMode;
    @Restore("is_out_of_date")
    private boolean isOutOfDate;
    @Restore("comment_type")
    private String commentType;
    /**
     * The comment being shown. It must be set before initContent, because initHeaderView,
     * loadComments and buildReplyId all dereference it.
     */
    @Restore("comment_itme")
    private CourseComment comment;
    /**
     * Starts empty so the intermediary gets a non-null list. initContent replaces it with the
     * comment's own replies and deliver replaces it again with the stored ones.
     */
    private List<CourseCommentResponse> replies = new ArrayList<>();
    private int pageIndex = 0;

    private boolean isLoading = false;
    private boolean isSending = false;
    /**
     * Text that sendReply submits. In this file it is only set by onCommentCatchReplySketch, not
     * read from etReply, so sending uses the last draft event rather than whatever the input
     * shows.
     */
    private String replyDraft = "";

    private TextWatcher replyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit and passes the trimmed input text to updateSendEnabled.
            updateSendEnabled(etReply.getText().toString().trim());
        }
    };

    /**
     * Needs textOperationLayout from initHeaderView and intermediary from initRecyclerView, so
     * initContent calls it after both.
     */
    private void bindListeners() {
        mTvRefresh.setOnClickListener(this);
        etSend.setOnClickListener(this);
        etReply.addTextChangedListener(replyTextWatcher);

        intermediary.setItemClickListener(this);
        textOperationLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The operation area is shown only on the user's own comment (see initHeaderView).
                // A comment that is not out of date, or an out-of-date one in "zuoye" mode, opens
                // the delete-operation dialog; anything else only shows the training-ended toast.
                if (!isOutOfDate) {
                    UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
                        @Override
                        public CommonOperationDialogFragment build() {
                            return CommonOperationDialogFragment.newInstance(new OperationExtraData<CourseComment>(OperationExtraData.OPERATION_ON_MY_COMMENT_DELETE, comment));
                        }
                    }, CommonOperationDialogFragment.TAG);
                }  else {
                    if ("zuoye".equals(commentMode)) {
                        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
                            @Override
                            public CommonOperationDialogFragment build() {
                                return CommonOperationDialogFragment.newInstance(new OperationExtraData<CourseComment>(OperationExtraData.OPERATION_ON_MY_COMMENT_DELETE, comment));
                            }
                        }, CommonOperationDialogFragment.TAG);
                    }  else {
                        showToast(getString(R.string.training_has_ended));
                    }
                }
                // Reached on every branch, so each tap is tracked exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    /**
     * Key that ties a saved draft to both user and comment; for example user u1 and comment 42
     * give "u1-42".
     */
    private String buildReplyId() {
        return AuthProvider.INSTANCE.getUserName() + "-" + comment.getCommnetId();
    }

    private void clearReplySketch() {
        // Posts an empty draft under the event name onCommentCatchReplySketch listens for, so a
        // receiver resets to the hint text. The stored row is deleted after that.
        EventTracker.post("commentCatchReplySketch", "");
        Model sketch = findReplySketch();
        if (sketch == null) {
            return;
        }

        // Deletes the row inside an ActiveAndroid transaction: it is committed only because
        // setTransactionSuccessful runs before endTransaction.
        ActiveAndroid.beginTransaction();
        sketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }


    /**
     * Handles a confirmed delete of the top comment. The comment parameter shadows the field, so
     * the API call and the cache removal use the comment carried by the event.
     */
    @ReceiveEvents(name = "deleteCommentOperation")
    private void onDeleteCommentOperation(String action, final CourseComment comment) {
        Observable<Void> observable = getAppComponent().getCourseApi().deleteComment(commentType, comment.getCommnetId());
        bindLifecycle(observable).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showToast(getString(R.string.delete_comment_success));
                // On success the cached copy in CourseCommentDb is dropped as well, and the
                // activity is closed because the page has nothing left to show.
                CourseCommentDb.deleteComment(comment.getCourseId(), comment.getCommnetId());
                getActivity().finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }

    /**
     * Asks for confirmation before a reply is deleted; CommentDetailCallback gets this fragment
     * along with the action name and the reply to act on.
     */
    @ReceiveEvents(name = "deleteCommentDetail")
    private void onDeleteCommentDetail(final String action, final CourseCommentResponse response) {
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonDialogFragment fragment = CommonDialogFragment.newInstance(
                    getString(R.string.delete_determine), getString(R.string.btn_cancel), getString(R.string.ok));
            CommentDetailCallback mCallback = new CommentDetailCallback(this, action, response);
            fragment.setListener(mCallback);
            return fragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Looks up the stored draft for the current user and this comment; executeSingle gives null
     * when no row matches.
     */
    private ReplySketch findReplySketch() {
        String uid = AuthProvider.INSTANCE.getUserName();
        QueryBuilder qb = new QueryBuilder("uid", uid).andEquals("replyId", buildReplyId());
        return new Select().from(ReplySketch.class).where(qb.getSelection(), qb.getSelectionArgs()).executeSingle();
    }

    private void hideEmptyView() {
        mRlEmpty.setVisibility(View.GONE);
    }


    private void hideReplyEmptyView() {
        replyEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the footer spinner, and if no replies are left shows the "no replies" footer in its
     * place.
     */
    private void hideReplyProgress() {
        replyProgress.setVisibility(View.INVISIBLE);
        if (replies.isEmpty()) {
            showReplyEmptyView();
        }
    }


    private void showEmptyDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }
                showNoReplyHint();
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void showEmptyLoader() {
        showNoReplyHint();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * 根据网络状态显示服务器异常或网络异常提示
     */
    private void showErrorView() {
        if (mTvEmpty != null) {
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

    /**
     * The reply input is a tap target: a fast repeat tap is dropped, a visitor gets the login
     * dialog, and otherwise the reply dialog opens under the same out-of-date rule as deleting.
     */
    private void bindReplyClick() {
        etReply.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (!isOutOfDate) {
                    openReplyDialog();
                } else {
                    if ("zuoye".equals(commentMode)) {
                        openReplyDialog();
                    }  else {
                        showToast(getString(R.string.training_has_ended));
                    }
                }
                // Each path, including both early returns, calls trackViewOnClick exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public static CommentDetailFragment newInstance() {

        return new CommentDetailFragment();
    }

    /**
     * Draft text arrives here by event name. Null or empty text restores the hint, greys out the
     * send button and disables it; any other text becomes replyDraft, is shown in the input and
     * turns the send button red and enabled.
     */
    @ReceiveEvents(name = "commentCatchReplySketch")
    private void onCommentCatchReplySketch(Object sketch) {
        if (sketch == null || TextUtils.isEmpty(sketch.toString())) {
            replyDraft = "";
            etReply.setText(getResources().getString(R.string.course_comment_hint));
            etSend.setTextColor(getResources().getColor(R.color.gray_9b));
            etSend.setEnabled(false);
        } else {
            replyDraft = "" + sketch.toString();
            etReply.setText(sketch.toString());
            etSend.setTextColor(getResources().getColor(R.color.red_ffe2241d));
            etSend.setEnabled(true);
        }


    }

    /**
     * Also called directly after a successful send, with a null action. The new reply is inserted
     * at index 0 so it shows first, and the header count goes up by one.
     */
    @ReceiveEvents(name = "refresh_comment")
    private void onRefreshComment(String action, AddReplyResult replyResult) {
        replyCount++;
        updateReplyCount(replyCount);
        CourseCommentResponse courseCommentResponse = replyResult.getCourseCommentResponse();
        replies.add(0, courseCommentResponse);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the input text after a failed send. Empty text removes any stored draft. Otherwise the
     * existing row for this user and comment is updated, or a new one is created, then saved in a
     * transaction and posted back as the current draft.
     */
    private void saveReplySketch() {
        String sketch = "";
        if (etReply != null) {
            sketch = etReply.getText().toString();
        }
        if (TextUtils.isEmpty(sketch)) {
            clearReplySketch();
            return;
        }

        ReplySketch replySketch = findReplySketch();
        if (replySketch == null) {
            replySketch = new ReplySketch();
        }
        replySketch.setUid(AuthProvider.INSTANCE.getUserName());
        replySketch.setContent(sketch);
        replySketch.setReplyId(buildReplyId());
        ActiveAndroid.beginTransaction();
        replySketch.save();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();

        EventTracker.post("commentCatchReplySketch", sketch);
    }


    /**
     * Checks the trimmed draft before calling the API: an empty or whitespace-only draft and one
     * over 200 characters only show a toast. Exactly 200 passes, 201 is rejected.
     */
    private void sendReply() {
        if (replyDraft.trim().length() == 0) {
            showToast(getResources().getString(R.string.comment_length_empty));
            return;
        }
        if (replyDraft.trim().length() > 200) {
            showToast(getResources().getString(R.string.common_reply_length_too_long_s));
            return;
        }
        // The send button is swapped for a spinner while the request runs; submitReply swaps them
        // back on both success and failure.
        etSend.setVisibility(View.GONE);
        pbSending.setVisibility(View.VISIBLE);
        submitReply(replyDraft);
    }


    private void showNoReplyHint() {
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.talk_detail_no_repl);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void showEmptyView() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Footer state for a list with no replies: the loading text is replaced and its icon removed.
     */
    private void showReplyEmptyView() {
        replyEmptyLayout.setVisibility(View.VISIBLE);
        replyEmptyText.setText(R.string.talk_detail_no_repl);
        replyEmptyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void showReplyLoading() {
        replyEmptyText.setText(R.string.wait_for_loading);
        replyEmptyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        replyEmptyLayout.setVisibility(View.VISIBLE);
        replyProgress.setVisibility(View.VISIBLE);
    }


    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.GONE);
    }

    /**
     * Queries the local CourseComment table for rows of the current user and this comment's
     * course; the loader's result comes back through deliver.
     */
    private void loadComments() {
        QueryBuilder qb = new QueryBuilder("userId", AuthProvider.INSTANCE.getUserName())
                .andEqualsValue("courseId", comment.getCourseId());
        AbsLoader loader = new BasicListLoader<CourseComment>(CourseComment.class, this);
        loader.setSelectionAndArgs(qb.getSelection(), qb.getSelectionArgs());
        getLoaderManager().restartLoader(commentLoaderId, null, loader);
    }


    /**
     * Answers a specific reply. The reply's comment id is set to this comment's id first, so the
     * dialog gets both the reply and its parent comment.
     */
    @ReceiveEvents(name = "ReplyComment")
    private void onReplyComment(String action, final CourseCommentResponse csResponse) {
        csResponse.setCommentId(comment.getCommnetId());
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<CourseCommentResponse>(ReplyExtraData.COURSE_COMMENT_REPLY_TO, csResponse, commentType));
            }
        }, CommonReplyDialogFragment.TAG);

    }

    /**
     * Replies to the top comment itself, unlike onReplyComment, which targets one reply.
     */
    private void openReplyDialog() {

        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<CourseComment>(ReplyExtraData.COURSE_COMMENT_REPLY, comment, commentType));
            }
        }, CommonReplyDialogFragment.TAG);

    }

    private void initTitleBar() {
        simpleHeader.setCenterText(R.string.Detail_Detail);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * Inflated without a parent, because the adapter, not a layout, places it as the list header.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_talk_comment_header, null);

        avatarView = headerView.findViewById(R.id.iv_user_avatar);
        nickNameView = headerView.findViewById(R.id.tv_nick_name);
        praiseView = headerView.findViewById(R.id.tv_praise);
        dateView = headerView.findViewById(R.id.tv_date);
        operationView = headerView.findViewById(R.id.iv_operation);
        textOperationLayout = headerView.findViewById(R.id.iv_text_rl);
        contentView = headerView.findViewById(R.id.tv_content);
        commentCountView = headerView.findViewById(R.id.tv_comment_cnt);


        // Fills the header from the comment, and praiseView is hidden rather than removed so the
        // row keeps its layout.
        avatarView.setImageURI(Uri.parse(comment.getPhotoUrl()));
        nickNameView.setText(comment.getScreenName());
        dateView.setText(comment.getPostDate());
        contentView.setText(comment.getContent());
        praiseView.setVisibility(View.INVISIBLE);
        // The operation area that leads to delete is shown only when the comment's author name
        // equals the logged-in user name.
        if (comment.getUserName().equals(AuthProvider.INSTANCE.getUserName()))//判断是不是自己
            textOperationLayout.setVisibility(View.VISIBLE);
        else
            textOperationLayout.setVisibility(View.GONE);
        // The hint is set as real text in the input, not as a hint attribute.
        etReply.setText(getResources().getString(R.string.course_comment_hint));
    }

    /**
     * Footer that shows loading or "no replies" below the list; it is inflated before
     * initRecyclerView adds it to the adapter.
     */
    private void initReplyEmptyView() {
        emptyReplyView = getActivity().getLayoutInflater().inflate(R.layout.include_empty_reply_view, null);
        replyEmptyText = emptyReplyView.findViewById(R.id.tv_reply_empty);
        replyProgress = emptyReplyView.findViewById(R.id.pb_reply_progress);
        replyEmptyLayout = emptyReplyView.findViewById(R.id.rl_reply_empty);
    }

    /**
     * Needs headerView and emptyReplyView already inflated. The adapter wraps the intermediary,
     * placing the header above the reply rows and the footer below them.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        intermediary = new CommentDetailIntermediary(getActivity(), replies, isOutOfDate, commentMode);
        replyAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        replyAdapter.addHeaderView(headerView);
        replyAdapter.addFooterView(emptyReplyView);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(replyAdapter);

    }

    /**
     * 提交回复数据
     */
    private void submitReply(String replyInput) {
        Observable<AddReplyResult> observable = getAppComponent().getCourseApi().addReply(commentType, comment.getCommnetId(), replyInput);
        bindLifecycle(observable).subscribe(new Action1<AddReplyResult>() {

            @Override
            public void call(AddReplyResult addReplyResult) {
                // After the fragment is detached its views and resources cannot be used, so the
                // result is dropped.
                if (!isAdded()) {
                    return;
                }

                // The draft is cleared only after the server accepts the reply, so a failed send
                // keeps it.
                clearReplySketch();

                EventTracker.post("notify_course_comment_change", comment);


                // Inserts the reply the server returned instead of reloading the list.
                onRefreshComment(null, addReplyResult);

                showToast(getString(R.string.has_been_sent));
                etSend.setVisibility(View.VISIBLE);
                pbSending.setVisibility(View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Runs before the isAdded check, so the input is re-enabled even when the rest of
                // the handler is skipped.
                etReply.setEnabled(true);
                if (!isAdded()) {
                    return;
                }
                // Stores the input text as a draft so the user can retry.
                saveReplySketch();
                // A server message containing 删除 is shown as the title of a one-button dialog with
                // the "know" label; any other failure, including one with a null message, gets the
                // generic network error.
                if (throwable.getMessage() != null && throwable.getMessage().contains("删除")) {
                    showSingleDialog(throwable.getMessage(), getString(R.string.know));
                }else {
                    showNetError();
                }
                etSend.setVisibility(View.VISIBLE);
                pbSending.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemClick(View v, int position) {

    }

    /**
     * 评论回复数量更新显示
     */
    private void updateReplyCount(int replyCount) {
        if (commentCountView != null) {
            if (replyCount > 0 && replyCount <= 999) {
                commentCountView.setText(String.format("回复 %s", "（ " + replyCount + " ）"));
            } else if (replyCount > 999) {
                commentCountView.setText(String.format(AppContext.getString(R.string.class_discuss_comm) + " ( 999+ )"));
            } else {
                commentCountView.setText(String.format(AppContext.getString(R.string.class_discuss_comm) + " ( 0 )"));
            }
        }
    }


    /**
     * Disables the input only when its raw text is empty. Whitespace-only text still leaves it
     * enabled, because the second check uses the untrimmed text.
     */
    private void updateSendEnabled(String content) {
        if (content.length() == 0 && etReply.getText().toString().length() == 0) {
            etReply.setEnabled(false);
        } else etReply.setEnabled(true);
    }


    /**
     * Package-visible, so other classes in this package can start the API delete of one reply. On
     * success it lowers the count, removes the matching entry from the list by response id and
     * refreshes the footer state.
     */
    final void deleteReply(String action, final CourseCommentResponse response) {
        Observable<Void> observable = getAppComponent().getCourseApi().deleteCommentReply(commentType, response.getResponseId());
        bindLifecycle(observable).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showToast(getString(R.string.delete_comment_success));
                replyCount--;
                updateReplyCount(replyCount);
                queryComment();

                long responseId = response.getResponseId();
                for (int i = 0; i < replies.size(); i++) {
                    if (responseId == replies.get(i).getResponseId()) {
                        replies.remove(i);
                        replyAdapter.notifyDataSetChanged();
                    }
                }
                // If that was the last reply, hideReplyProgress swaps the spinner for the "no
                // replies" footer.
                hideReplyProgress();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }

    /**
     * The title slot carries the server message and the content slot carries the button text, as
     * submitReply passes them in. Both listener callbacks are empty, so either button only closes
     * the dialog.
     */
    private void showSingleDialog(final String title, final String content) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment mDialog = CommonSingleDialogFragment.newInstance(title, content);
                mDialog.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return mDialog;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    private void queryComment() {
        QueryBuilder qb = new QueryBuilder();
        qb.andEquals("userId", AuthProvider.INSTANCE.getUserName()).andEqualsValue("commentId", comment.getCommnetId());
        CourseComment courseComment = new Select().from(CourseComment.class).where(qb.getSelection(), qb.getSelectionArgs()).executeSingle();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_detail;
    }

    /**
     * Order matters: the header and footer views must exist before the list adapter, and the
     * adapter before bindListeners. The loader starts last, and in the meantime the list shows the
     * replies already carried by the comment.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        initTitleBar();

        initHeaderView();

        initReplyEmptyView();

        bindReplyClick();

        initRecyclerView();

        bindListeners();
        loadComments();
        replies = comment.getCourseCommentResponseList().getCourseCommentResponses();
        intermediary.setComments(replies);
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.talk_detail);
    }

    // from DataCallback
    @Override
    public void deliver(List<CourseComment> courseCommentList) {
        if (courseCommentList == null) {
            return;
        }
        // The footer is hidden when any stored comment came back, whether or not the matched one
        // has replies.
        if (!courseCommentList.isEmpty()) {
            hideReplyEmptyView();
        }
        hideEmptyView();
        for (int i = 0; i < courseCommentList.size(); i++) {
            if (courseCommentList.get(i).getCommnetId() == comment.getCommnetId()) {
                replies = courseCommentList.get(i).getCourseCommentResponseList().getCourseCommentResponses();
                replyCount = replies.size();

            }
        }
        // With no replies the page-wide empty container is shown, on top of the footer state.
        if (replies == null || replies.size() <= 0) {
            showEmptyView();
        }
        intermediary.setComments(replies);
        replyAdapter.notifyDataSetChanged();
        replyCount = replies.size();
        updateReplyCount(replyCount);//更新回复数量
    }

    /**
     * Shared handler for the header back button and the send button. A fast repeat tap is dropped
     * first. The back button calls onBackPressed only while attached to an activity, and send
     * follows the same out-of-date rule as the reply and delete actions.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id != R.id.et_send) {
            if (id == R.id.tv_header_left && getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (!isOutOfDate) {
            sendReply();
        } else if ("zuoye".equals(commentMode)) {
            sendReply();
        } else {
            showToast(getString(R.string.training_has_ended));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
