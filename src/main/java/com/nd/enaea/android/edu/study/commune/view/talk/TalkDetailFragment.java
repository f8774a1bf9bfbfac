/*
 * Shows one talk post with a paged list of its comments, and lets the signed-in user praise the
 * talk, reply to it, delete it or delete their comments. initContent builds the header and footer
 * views and the RecyclerView adapter, starts a local loader over cached TalkComment rows, and
 * requests the first page from the circle API. The network result is stored as the total comment
 * count, while list rows reach the screen through deliver from the loader. Each successful request
 * writes reply and praise counts back into the cached TalkItem row matched by user name and talk
 * id. Named bus events drive deletion, refresh, reply drafts and closing the host activity.
 */
package com.nd.enaea.android.edu.study.commune.view.talk;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.commune.data.model.TalkCommentEntry;
import com.nd.enaea.android.commune.data.model.TalkListEntry;
import com.nd.enaea.android.api.ApiServices.CircleApi;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The fragment is its own click listener and loader callback, so comments, commentCount and
 * pageIndex are shared between the network path (loadComments) and the cached-data path (deliver).
 */
public class TalkDetailFragment extends AbsSubFragment
        implements View.OnClickListener,
        RecyclerView.RecyclerListener,
        ItemClickListener2,
        DataCallback<List<TalkCommentEntry.TalkComment>> {

    // Number of comments requested per page
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    /**
     * Passed to restartLoader, so calling initLoader again replaces the earlier loader under the
     * same id instead of adding a second one.
     */
    private static final int LOADER_ID = AbsRxHermesFragment.getDelegateFlags();

    /**
     * Views bound from fragment_talk_detail; several delayed or asynchronous callbacks below still
     * null-check some of them before use.
     */
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;
    /**
     * Acts as the send control: onClick routes R.id.et_send to submitReply, and draft events
     * switch its colour and enabled state.
     */
    @BindView(R.id.et_send)
    TextView etSend;
    /**
     * Displays either the current draft or the hint text; bindHeaderActions makes a tap open the
     * reply dialog rather than edit in place.
     */
    @BindView(R.id.et_reply)
    TextView etReply;
    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.pb_sending)
    ProgressBar pbSending;

    /**
     * Inflated in initTalkHeader and added as the adapter's header; the view fields below are
     * found inside it and filled from talkItem.
     */
    private View headerView;

    private SimpleDraweeView avatarView;
    private TextView nickNameView;
    private TextView praiseView;
    private TextView dateView;
    private TextView operationView;
    private TextView contentView;
    private TextView commentCountView;
    private RelativeLayout textLayout;

    /**
     * Belong to the footer inflated by initReplyEmptyView; the reply loading, empty and hide
     * helpers toggle them.
     */
    private TextView replyEmptyView;
    private ProgressBar replyProgress;
    private RelativeLayout replyEmptyLayout;

    /**
     * The talk on display; it must be set before initContent, because the header, the loader
     * query, every request and the cached-row updates all read it.
     */
    @Restore("talk_itme")
    private TalkListEntry.TalkItem talkItem;

    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Starts as the same list the intermediary is given; deliver later replaces the reference and
     * hands the new list to the intermediary.
     */
    private List<TalkCommentEntry.TalkComment> comments = new ArrayList<>();
    View emptyReplyView;
    /**
     * Total comment count reported by the server; decremented on each delete and compared with
     * comments.size() to decide whether load-more fetches anything.
     */
    private int commentCount;
    private TalkDetailIntermediary intermediary;

    /**
     * Zero-based page; loadComments requests offset pageIndex * PAGE_SIZE.
     */
    private int pageIndex = 0;
    /**
     * Both are set together in each outcome callback of loadComments.
     */
    private boolean loading = false;
    private boolean loaded = false;
    /**
     * Text that submitSend sends; it changes only through the talkCatchReplySketch event, and an
     * empty value means there is nothing to send.
     */
    private String replyDraft = "";
    /**
     * Re-evaluates the reply view's enabled state after every edit.
     */
    private TextWatcher replyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Passes the trimmed text, but updateSendButtonState also checks the raw text, so "  "
            // (trimmed length 0, raw length 2) still leaves the view enabled.
            updateSendButtonState(etReply.getText().toString().trim());
        }
    };

    /**
     * Caps the shown count at 999: 42 shows 42, 1500 shows 999+, and 0 or any negative value shows
     * 0. Does nothing until initTalkHeader has set commentCountView.
     */
    private void updateCommentCount(int count) {
        if (commentCountView != null) {
            if (count > 0 && count <= 999) {
                // This branch uses an inline format string with full-width parentheses; the other
                // two branches build the label from R.string.comment with ASCII parentheses.
                commentCountView.setText(String.format("评论 %s", "（ " + count + " ）"));
            } else if (count > 999) {
                commentCountView.setText(String.format(AppContext.getString(R.string.comment) + " ( 999+ )"));
            } else {
                commentCountView.setText(String.format(AppContext.getString(R.string.comment) + " ( 0 )"));
            }
        }
    }

    /**
     * Enables etReply unless both the given text and its raw current text are empty.
     */
    private void updateSendButtonState(String text) {
        if (text.length() == 0 && etReply.getText().toString().length() == 0) {
            etReply.setEnabled(false);
        } else {
            etReply.setEnabled(true);
        }
    }

    /**
     * Keeps the cached TalkItem row in step after a comment is deleted. The row is matched on both
     * userId and talkId, so rows cached for other accounts are left alone.
     */
    private void decreaseReplyCount() {

        QueryBuilder q = new QueryBuilder()
                .whereString("userId", AuthProvider.INSTANCE.getUserName())
                .whereLong("talkId", talkItem.getTalkId());

        TalkListEntry.TalkItem run = new Select()
                .from(TalkListEntry.TalkItem.class)
                .where(q.getSelection(),q.getSelectionArgs())
                .executeSingle();

        if (run != null) {
            run.setReplyNum(run.getReplyNum() - 1);
            run.save();
        }

        adapter.getInnerItemCount();
        // Redraws the list only; the in-memory comments list is not changed here.
        adapter.notifyDataSetChanged();

        // The caller must already have decremented commentCount; deleteComment does so, so
        // deleting the last of 1 comment leaves 0 and shows the no-reply footer.
        if (commentCount <= 0) {
            showReplyEmpty();
        }
    }

    /**
     * Must run after initTalkHeader (avatarView, textLayout) and initRecyclerView (intermediary),
     * or these calls hit null fields; initContent keeps that order.
     */
    private void bindListeners() {
        mTvRefresh.setOnClickListener(this);
        etSend.setOnClickListener(this);
        etReply.addTextChangedListener(replyTextWatcher);
        intermediary.setListener(this);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // textLayout is visible only when the signed-in user wrote the talk (see initTalkHeader),
        // so only the author can reach the operation dialog.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperationDialog();
            }
        });
    }

    /**
     * Key of the stored draft for this user and talk; user u1 and talk 42 give "u1-42".
     */
    private String buildReplySketchId() {
        return AuthProvider.INSTANCE.getUserName() + "-" + talkItem.getTalkId();
    }

    private void clearReplySketch() {
        // Posting the empty draft first makes onReplySketchCaught reset the hint and disable
        // sending, even when no stored draft row exists.
        EventTracker.post("talkCatchReplySketch", "");
        ReplySketch sketch = loadReplySketch();
        if (sketch == null) {
            return;
        }
        // The delete runs inside a transaction marked successful before endTransaction, so it is
        // committed.
        ActiveAndroid.beginTransaction();
        sketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    /**
     * The event supplies its own talk id, which is used for both the server delete and the
     * cached-row delete instead of talkItem's id. On failure only the network error is shown and
     * the screen stays open.
     */
    @ReceiveEvents(name = "delete_talk")
    private void onDeleteTalk(String event, long talkId) {
        bindLifecycle(getAppComponent().getCircleApi().deleteTalk(talkId))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showToast(getString(R.string.delete_talk_success));
                        QueryBuilder q = new QueryBuilder()
                                .whereString("userId", AuthProvider.INSTANCE.getUserName())
                                .whereLong("talkId", talkId);
                        TalkListEntry.TalkItem run = new Select()
                                .from(TalkListEntry.TalkItem.class)
                                .where(q.getSelection(),q.getSelectionArgs())
                                .executeSingle();
                        // Removes the cached list row for this user so the deleted talk does not
                        // reappear from local data.
                        if (run != null) {
                            run.delete();
                        }
                        // Closes the host because the talk on display no longer exists.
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
     * Only asks for confirmation; the deletion itself happens when the dialog's listener calls
     * deleteComment, which is package-visible for that reason.
     */
    @ReceiveEvents(name = "delete_talk_comment")
    private void onDeleteTalkComment(String event, TalkCommentEntry.TalkComment comment) {
        showDeleteCommentDialog(event, comment);
    }


    /**
     * Returns the stored draft for this user and talk, or null when none is stored.
     */
    private ReplySketch loadReplySketch() {
        String userName = AuthProvider.INSTANCE.getUserName();
        QueryBuilder q = new QueryBuilder("uid", userName)
                .whereString("replyId", buildReplySketchId());
        return new Select()
                .from(ReplySketch.class)
                .where(q.getSelection(),q.getSelectionArgs())
                .executeSingle();
    }

    private void hideEmptyView() {
        mRlEmpty.setVisibility(View.GONE);
    }

    private void hideReplyEmpty() {
        replyEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * After the spinner is hidden, the no-reply text is shown only when the list is empty;
     * otherwise the footer is left as it is.
     */
    private void hideReplyLoading() {
        replyProgress.setVisibility(View.INVISIBLE);
        if (comments.isEmpty()) {
            showReplyEmpty();
        }
    }

    /**
     * Runs the success clean-up 300 ms later on the main thread: it stops the refresh animation
     * and resets the full-screen panel to its no-info state without a retry button. The null
     * checks cover views that are already gone when it fires.
     */
    private void finishRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                // With no empty-text view there is nothing left to reset, so the rest is skipped.
                if (mTvEmpty == null) return;
                showNoInfo();
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null){
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Failure counterpart that runs at once; the failure callback calls showLoadError right after,
     * which replaces this no-info text with an error message and shows retry.
     */
    private void onLoadFailed() {
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        showNoInfo();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * Takes no arguments; talkItem has to reach its field through the Restore key before
     * initContent runs.
     */
    public static TalkDetailFragment newInstance() {
        return new TalkDetailFragment();
    }

    /**
     * Uses the same 999 cap as the comment label: 5 shows 5, 1500 shows 999+, and 0 shows the
     * praise word. It is highlighted only when the talk is liked and a user is signed in.
     */
    private void bindHeaderActions() {
        if (talkItem.getUpNum() > 0 && talkItem.getUpNum() <= 999) {
            praiseView.setText(talkItem.getUpNum() + "");
        } else if (talkItem.getUpNum() > 999) {
            praiseView.setText("999+");
        } else {
            praiseView.setText(AppContext.getString(R.string.praise));
        }
        if (talkItem.isUp() && AuthProvider.INSTANCE.isLogin()) {
            praiseView.setTextColor(AppContext.getColor(R.color.color_primary));
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img_yes, 0, 0, 0);
        } else {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img, 0, 0, 0);
            praiseView.setTextColor(AppContext.getColor(R.color.gray_83));
        }
        // Both taps ignore fast double clicks and send visitors to the login dialog before doing
        // anything.
        etReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    return;
                }
                openReplyDialog();
            }
        });
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    return;
                }
                // Praise only goes one way: a talk already praised gets a toast, and no path here
                // removes the praise.
                if (!talkItem.isUp()) {
                    praiseTalk();
                } else {
                    showToast(getString(R.string.had_praise));
                }
            }
        });
    }

    /**
     * On success it updates the count and the label, decrements the cached talk's reply number,
     * and then deletes the cached comment row matched by user, talk and comment id. On failure
     * nothing changes except the error message.
     */
    final void deleteComment(TalkCommentEntry.TalkComment comment) {
        bindLifecycle(getAppComponent().getCircleApi().deleteTalkComment(comment.getTalkId(),comment.getCommentId()))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showToast(getString(R.string.delete_success));
                        // Must come before decreaseReplyCount, which checks commentCount to decide
                        // whether to show the empty footer.
                        commentCount--;
                        updateCommentCount(commentCount);
                        decreaseReplyCount();
                        QueryBuilder q = new QueryBuilder()
                                .whereString("userId", AuthProvider.INSTANCE.getUserName())
                                .whereLong("talkId", comment.getTalkId())
                                .whereLong("commentId", comment.getCommentId());
                        TalkCommentEntry.TalkComment run = new Select()
                                .from(TalkCommentEntry.TalkComment.class)
                                .where(q.getSelection(),q.getSelectionArgs())
                                .executeSingle();
                        if (run != null) {
                            run.delete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNetError();
                    }
                });
    }

    /**
     * Single-button dialog whose confirm closes the activity; cancel does nothing. sendReply uses
     * it when the error reports the talk as deleted.
     */
    private void showErrorDialog(final String message, final String buttonText) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment dialog = CommonSingleDialogFragment.newInstance(message, buttonText);
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        getActivity().finish();
                    }
                });
                return dialog;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Builds the footer that shows either loading or no-reply text below the comments; it must
     * exist before initRecyclerView adds it.
     */
    private void initReplyEmptyView() {
        emptyReplyView = getActivity().getLayoutInflater().inflate(R.layout.include_empty_reply_view, null);
        replyEmptyView = emptyReplyView.findViewById(R.id.tv_reply_empty);
        replyProgress = emptyReplyView.findViewById(R.id.pb_reply_progress);
        replyEmptyLayout = emptyReplyView.findViewById(R.id.rl_reply_empty);
    }

    /**
     * The left button reports clicks to this fragment's onClick, where the tv_header_left case
     * goes back.
     */
    private void initTitleBar() {
        simpleHeader.setCenterText(R.string.talk_detail);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * Watches cached comment rows for this user and talk; results arrive in deliver on this
     * fragment.
     */
    private void initLoader() {

        QueryBuilder q = new QueryBuilder()
                .whereString("userId",AuthProvider.INSTANCE.getUserName())
                .whereLong("talkId",talkItem.getTalkId());

        BasicListLoader<TalkCommentEntry.TalkComment> loader = new BasicListLoader<>(TalkCommentEntry.TalkComment.class, this);
        loader.setSelectionAndArgs(q.getSelection(),q.getSelectionArgs());
        getLoaderManager().restartLoader(LOADER_ID, null, loader);

    }

    /**
     * Confirmation dialog whose listener is given this fragment and the comment, so a confirm can
     * call deleteComment.
     */
    private void showDeleteCommentDialog(final String event, final TalkCommentEntry.TalkComment comment) {
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonDialogFragment dialog = CommonDialogFragment.newInstance(getString(R.string.delete_determine), getString(R.string.btn_cancel), getString(R.string.pickerview_submit));
            dialog.setListener(new DeleteCommentConfirmListener(TalkDetailFragment.this, comment));
            return dialog;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Needs headerView and emptyReplyView already inflated. The adapter puts the header above the
     * intermediary's comment rows and the footer below them.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        intermediary = new TalkDetailIntermediary(getActivity(), comments);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(emptyReplyView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts again at page 0. Pull-to-refresh, the retry button, the refresh events and a
     * successful reply all use it.
     */
    private void reloadFirstPage() {
        pageIndex = 0;
        loadComments();
    }

    private void initRefresh() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches only while the server total exceeds the rows shown. For example, a total
                // of 25 with 20 shown loads the next page, and 20 of 20 loads nothing.
                if (commentCount > comments.size()) {
                    loadNextPage();
                }
                // Called on every load-more, so the footer animation always ends within 2000 ms,
                // whether or not a request was made.
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60);
        swipeRefresh.setEnableRefresh(true);
    }

    @ReceiveEvents(name = "Talk_Detail_finish")
    private void onFinish() {
        getActivity().finish();
    }

    @ReceiveEvents(name = "Talk_Detail_refresh")
    private void onRefreshEvent() {
        reloadFirstPage();
    }

    /**
     * Fills the header from the cached talk. The comment label starts from the talk's cached reply
     * number until loadComments reports the server total.
     */
    private void initTalkHeader() {
        headerView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_talk_comment_header, null);
        avatarView = headerView.findViewById(R.id.iv_user_avatar);
        nickNameView = headerView.findViewById(R.id.tv_nick_name);
        praiseView = headerView.findViewById(R.id.tv_praise);
        dateView = headerView.findViewById(R.id.tv_date);
        operationView = headerView.findViewById(R.id.iv_operation);
        textLayout = headerView.findViewById(R.id.iv_text_rl);
        contentView = headerView.findViewById(R.id.tv_content);
        commentCountView = headerView.findViewById(R.id.tv_comment_cnt);
        avatarView.setImageURI(Uri.parse(talkItem.getAccountPhotoUrl()));
        nickNameView.setText(talkItem.getScreenName());
        dateView.setText(talkItem.getPublishTime());
        contentView.setText(talkItem.getContent());
        // Compares the author with the signed-in user name to show the author-only operation area.
        if (talkItem.getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
            textLayout.setVisibility(View.VISIBLE);
        } else {
            textLayout.setVisibility(View.GONE);
        }
        updateCommentCount(talkItem.getReplyNum());
    }

    // The next page index follows from the number of comments already shown
    private void loadNextPage() {
        // Integer division turns the rows shown into the next page. For example, 20 rows with a
        // page size of 10 give page 2 (offset 20), and 25 rows also give page 2, so the request
        // starts again at offset 20.
        pageIndex = adapter.getInnerItemCount()/ PAGE_SIZE;
        loadComments();
    }

    /**
     * Picks a server-error or no-network message from the current connectivity, then swaps the
     * spinner for the retry button.
     */
    private void showLoadError() {
        if (mTvEmpty != null) {
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_no_server_exception,0,0);
            }else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_no_wifi,0,0);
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
     * Opens the talk operations dialog with OPERATION_ON_MY_TALK and this talk's id.
     */
    private void showOperationDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                return CommonOperationDialogFragment.newInstance(
                        new OperationExtraData<>(
                                OperationExtraData.OPERATION_ON_MY_TALK, talkItem.getTalkId())
                );
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * Receives drafts posted by saveReplySketch and clearReplySketch. A null or empty value resets
     * the view to the hint and disables sending; any other value becomes replyDraft and enables
     * sending.
     */
    @ReceiveEvents(name = "talkCatchReplySketch")
    private void onReplySketchCaught(Object object) {
        if (object == null || TextUtils.isEmpty(object.toString())) {
            replyDraft = "";
            etReply.setText(getResources().getString(R.string.course_comment_hint));
            etSend.setTextColor(getResources().getColor(R.color.gray_9b));
            etSend.setEnabled(false);
            return;
        }
        replyDraft = "" + object.toString();
        etReply.setText(object.toString());
        etSend.setTextColor(getResources().getColor(R.color.red_ffe2241d));
        etSend.setEnabled(true);
    }

    @ReceiveEvents(name = "refresh_talk_comment")
    private void onRefreshComments(String event) {
        reloadFirstPage();
    }

    /**
     * Updates only after the server accepts, then mirrors the count and liked state into the
     * cached TalkItem row.
     */
    private void praiseTalk() {
        bindLifecycle(getAppComponent().getCircleApi().praiseTalk(talkItem.getTalkId()))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        talkItem.setUpNum(talkItem.getUpNum() + 1);
                        talkItem.setUp(true);
                        if (talkItem.getUpNum() > 0 && talkItem.getUpNum() <= 999) {
                            praiseView.setText("" + talkItem.getUpNum());
                        } else if (talkItem.getUpNum() > 999) {
                            praiseView.setText("999+");
                        } else {
                            praiseView.setText(AppContext.getString(R.string.praise));
                        }
                        praiseView.setTextColor(AppContext.getColor(R.color.color_primary));
                        praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img_yes, 0, 0, 0);

                        QueryBuilder q = new QueryBuilder()
                                .whereString("userId", AuthProvider.INSTANCE.getUserName())
                                .whereLong("talkId", talkItem.getTalkId());
                        // The cached row is given the new count copied from talkItem, not
                        // incremented separately, so it always matches the screen.
                        TalkListEntry.TalkItem run = new Select().from(TalkListEntry.TalkItem.class)
                                .where(q.getSelection(),q.getSelectionArgs())
                                .executeSingle();

                        if (run != null) {
                            run.setUpNum(talkItem.getUpNum());
                            run.setUp(true);
                            run.save();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNetError();
                    }
                });
    }

    /**
     * Shows both loading states and requests one page. This callback never touches comments: list
     * rows come through deliver, and this path sets the total, the header label, the loading
     * states and the cached counts.
     */
    private void loadComments() {
        showEmptyLoading();
        showReplyLoading();
        CircleApi circleApi = getAppComponent().getCircleApi();
        long talkId = talkItem.getTalkId();
        int length = PAGE_SIZE;

        // Offset is pageIndex * PAGE_SIZE, so page 0 starts at offset 0.
        bindLifecycle(circleApi.loadTalkComments(talkId,pageIndex * length,length))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The emitted integer is taken as the server's total comment count for the
                        // talk.
                        commentCount = integer;
                        loading = false;
                        loaded = true;

                        updateCommentCount(commentCount);

                        finishRefreshDelayed();
                        hideReplyLoading();
                        QueryBuilder q = new QueryBuilder()
                                .whereString("userId", AuthProvider.INSTANCE.getUserName())
                                .whereLong("talkId", talkItem.getTalkId());
                        TalkListEntry.TalkItem run = new Select().from(TalkListEntry.TalkItem.class)
                                .where(q.getSelection(),q.getSelectionArgs())
                                .executeSingle();

                        // Syncs the cached list row with the server total and the praise state
                        // currently held on screen.
                        if (run != null) {
                            run.setReplyNum(commentCount);
                            run.setUp(talkItem.isUp());
                            run.setUpNum(talkItem.getUpNum());
                            run.save();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        loaded = true;
                        onLoadFailed();
                        hideReplyLoading();
                        showLoadError();
                    }
                });

    }

    /**
     * An empty reply view clears the stored draft. Otherwise it upserts the single row keyed by
     * buildReplySketchId and posts the text so the UI reloads it as the draft.
     */
    private void saveReplySketch() {
        String replySketch = etReply != null ? etReply.getText().toString() : "";
        if (TextUtils.isEmpty(replySketch)) {
            clearReplySketch();
            return;
        }
        // Reuses the existing row when there is one, so each user and talk keeps at most one
        // stored draft.
        ReplySketch sketch = loadReplySketch();
        if (sketch == null) {
            sketch = new ReplySketch();
        }
        sketch.setUid(AuthProvider.INSTANCE.getUserName());
        sketch.setContent(replySketch);
        sketch.setReplyId(buildReplySketchId());
        ActiveAndroid.beginTransaction();
        sketch.save();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
        // Posted after the save, so onReplySketchCaught sets replyDraft from text that is already
        // stored.
        EventTracker.post("talkCatchReplySketch", replySketch);
    }

    /**
     * Accepts a draft whose trimmed length is from 1 to 200; a 201-character draft only gets a
     * toast. The untrimmed draft is what gets sent.
     */
    private void submitReply() {
        LogUtils.logError("TAG", "afterCreate: ------------" + talkItem.getTalkId());
        if (replyDraft.trim().length() == 0) {
            showToast(getResources().getString(R.string.comment_length_empty));
            return;
        } else if (replyDraft.trim().length() > 200) {
            showToast(getResources().getString(R.string.common_reply_length_too_long_s));
            return;
        }
        // Swaps the send control for a spinner while the request runs; both sendReply callbacks
        // swap them back.
        etSend.setVisibility(View.GONE);
        pbSending.setVisibility(View.VISIBLE);
        sendReply(replyDraft);
    }

    /**
     * Skipped once the fragment is detached.
     */
    private void showNoInfo() {
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_info);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-reply text in the footer.
     */
    private void showReplyEmpty() {
        replyEmptyLayout.setVisibility(View.VISIBLE);
        replyEmptyView.setText(R.string.talk_detail_no_reply);
        replyEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Puts the footer into its loading state; hideReplyLoading reverses it.
     */
    private void showReplyLoading() {
        replyEmptyView.setText(R.string.wait_for_loading);
        replyEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        replyEmptyLayout.setVisibility(View.VISIBLE);
        replyProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the full-screen panel to loading and hides retry until a failure shows it again.
     */
    private void showEmptyLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.GONE);
    }

    /**
     * For a signed-in user this opens the reply dialog aimed at the given comment
     * (TALK_COMMENT_REPLY); visitors get the login prompt.
     */
    @ReceiveEvents(name = "delete_talk_comments")
    private void onDeleteComments(String event, TalkCommentEntry.TalkComment comment) {
        if (AuthProvider.INSTANCE.isLogin()) {
            UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
                @Override
                public CommonReplyDialogFragment build() {
                    return CommonReplyDialogFragment.newInstance(
                            new ReplyExtraData<>(
                                    ReplyExtraData.TALK_COMMENT_REPLY, comment)
                    );
                }
            }, CommonReplyDialogFragment.TAG);
        } else {
            showVisitorLoginDialog();
        }
    }

    /**
     * Reached both by the event and by a tap on etReply. It checks no login itself; the tap path
     * checks login before calling.
     */
    @ReceiveEvents(name = "submit_talk_comment_from_details")
    private void openReplyDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(
                        new ReplyExtraData<>(
                                ReplyExtraData.TALK_COMMENT, talkItem)
                );
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * Sends the draft as a reply to the talk. Success clears the stored draft, notifies listeners
     * and reloads page 0. Failure stores the text again, so it is not lost.
     */
    private void sendReply(String replyDraft) {
        bindLifecycle(getAppComponent().getCircleApi().replyTalk(replyDraft,AuthProvider.INSTANCE.getUserName(),
                talkItem.getTalkId(),0L,"1"))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // A result that arrives after detach is dropped, so no views or resources
                        // are touched.
                        if (!isAdded()) {
                            return;
                        }
                        clearReplySketch();
                        EventTracker.post("notify_main_comment_change", talkItem);
                        reloadFirstPage();
                        showToast(getString(R.string.has_been_sent));
                        etSend.setVisibility(View.VISIBLE);
                        pbSending.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs before the detach check, so the reply view is re-enabled even when
                        // the rest is skipped.
                        etReply.setEnabled(true);
                        if (!isAdded()) {
                            return;
                        }
                        saveReplySketch();
                        // A message containing the literal text checked for isDeleted is shown in
                        // a dialog whose confirm closes the screen. One containing "108" shows
                        // nothing, and any other failure shows the generic network error.
                        boolean isDeleted = throwable.getMessage() != null && throwable.getMessage().contains("删除");
                        boolean isBanned = throwable.getMessage() != null && throwable.getMessage().contains("108");
                        if (isDeleted) {
                            showErrorDialog(throwable.getMessage(), getString(R.string.know));
                        } else if (!isBanned) {
                            showNetError();
                        }
                        // Reached by every failure branch once the fragment is still attached, so
                        // the spinner never stays in place of the send control.
                        etSend.setVisibility(View.VISIBLE);
                        pbSending.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.talk_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk_detail;
    }

    /**
     * Order matters: the header and footer views must exist before initRecyclerView, and the
     * intermediary before bindListeners. The loader and the first request start before the refresh
     * listeners are set.
     */
    @Override
    protected void initContent(Bundle saveState) {
        initTitleBar();
        initTalkHeader();
        initReplyEmptyView();
        bindHeaderActions();
        initRecyclerView();
        bindListeners();
        initLoader();
        loadComments();
        initRefresh();
    }

    /**
     * A null delivery is ignored. A non-empty list hides the no-reply footer; an empty one still
     * hides the full-screen panel but leaves the footer as it is.
     */
    @Override
    public void deliver(List<TalkCommentEntry.TalkComment> data) {
        if (data == null) {
            return;
        }
        if (!data.isEmpty()) {
            hideReplyEmpty();
        }
        hideEmptyView();
        // Replaces the list reference instead of copying, and hands the same list to the
        // intermediary so the adapter and this field agree.
        this.comments = data;
        intermediary.setComments(comments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * One handler serves the header back button, send and retry; fast double clicks are dropped
     * before the switch.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.et_send:
                if (AuthProvider.INSTANCE.isLogin()) {
                    submitReply();
                } else {
                    showVisitorLoginDialog();
                }
                break;
            case R.id.tv_refresh:
                reloadFirstPage();
                break;
        }
    }

}
