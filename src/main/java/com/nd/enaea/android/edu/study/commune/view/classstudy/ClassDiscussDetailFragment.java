/*
 * Shows one class discussion thread: a header with its title, author, date, body, comment count
 * and an optional attachment, and below it a paged list of replies. initContent builds the views
 * in a set order; fetchReplies then pulls one page at a time from the course API and appends it to
 * the replies list that the ClassDiscussDetailIntermediary also reads, refreshing totalCount, the
 * count label and the empty and loading views. Pull-to-refresh, the retry button and several bus
 * events restart paging through reloadReplies. Replies are posted through the circle API using
 * replyText, which the classCatchReplySketch event keeps in step with the stored ActiveAndroid
 * draft. Deleting a reply or the whole thread goes through dialogs and bus events that call back
 * into this fragment.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.CircleThreadDetailEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadDetailMap;
import com.nd.enaea.android.commune.data.model.CircleThreadList;
import com.nd.enaea.android.commune.data.model.ClassDiscuss;
import com.nd.enaea.android.commune.data.model.ClassDiscussAnnex;
import com.nd.enaea.android.commune.data.model.ClassDiscussReply;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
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
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.ViewUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 研讨详情
 */
public class ClassDiscussDetailFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener, ItemClickListener2 {

    /**
     * Read once, when the class loads, from the static AbsRxHermesFragment.getDelegateFlags().
     */
    private static final int defaultFlag = AbsRxHermesFragment.getDelegateFlags();

    public static ClassDiscussDetailFragment newInstance() {
        return new ClassDiscussDetailFragment();
    }

    /**
     * Builds an ACTION_VIEW intent for docUrl and starts it through a chooser, but only if some
     * installed activity can resolve it. If none can, it shows a toast asking the user to install
     * a browser.
     */
    public static void openUrl(Context context, String docUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri webAddress;
        webAddress = Uri.parse(docUrl);
        intent.setData(webAddress);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            CommuneUtils.showToast(context, "请下载浏览器");
        }
    }

    /**
     * The thread on display. Its id is used for the reply fetch, the draft key, posting replies
     * and the delete dialog.
     */
    @Restore("classDiscuss")
    private CircleThreadList discuss;
    /**
     * Copied onto every reply that fetchReplies receives.
     */
    @Restore("circleId")
    private long circleId;
    /**
     * When true, opening the reply dialog and the delete menu both only show a training-ended
     * toast. The flag is also handed to the intermediary.
     */
    @Restore("is_out_of_date")
    private boolean isOutOfDate;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;
    private ClassDiscussDetailIntermediary intermediary;
    private View headerView;
    /**
     * Inflated in initReplyEmptyView and added to the adapter as its footer, so it sits below the
     * replies and holds the no-reply text and spinner.
     */
    private View replyEmptyHeaderView;
    private TextView titleView;
    private TextView nickNameView;
    private TextView dateView;
    private TextView contentView;
    private TextView commentCountView;
    private LinearLayout annexContainer;
    private LinearLayout uploaderContainer;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * The single list shared with the intermediary: it is passed to its constructor and to
     * setItems, cleared by reloadReplies and appended to by fetchReplies.
     */
    private List<ClassDiscussReply> replies = new ArrayList<>();

    /**
     * The server's reply count from the last successful fetch, lowered by one locally after a
     * delete. Load-more compares it with replies.size().
     */
    private int totalCount = 0;
    /**
     * Zero-based page number; fetchReplies requests offset pageIndex * pageSize.
     */
    private int pageIndex = 0;
    /**
     * Set on entry to fetchReplies and cleared in both callbacks, so load-more cannot start a
     * second request while one is in flight.
     */
    private boolean loading = false;
    /**
     * Serves as the request limit in fetchReplies and as the divisor in loadNextPage.
     */
    private static final int pageSize = CommuneUtils.valueOrDefault(-1);
    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    private RelativeLayout replyEmptyContainer;
    private TextView replyEmptyView;
    private ProgressBar replyProgressBar;
    /**
     * The text sendReply validates and posts. Only onReplySketchCaught sets it, so sending does
     * not read etReply.
     */
    private String replyText = "";
    //回复的TextView
    @BindView(R.id.et_reply)
    TextView etReply;
    @BindView(R.id.et_send)
    TextView etSend;
    @BindView(R.id.pb_sending)
    ProgressBar pbSending;//正在发送的小菊花

    /**
     * No per-holder cleanup is done when a row is recycled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }


    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.talk_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_discuss_detail;
    }

    /**
     * One-button dialog whose confirm finishes the host activity; cancel does nothing.
     * fetchReplies uses it for alert type "A1", and postReply uses it for error messages
     * containing 删除.
     */
    private void showSingleDialog(final String message, final String ok) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(message, ok);
                fragment.setListener(new DialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        getActivity().finish();
                    }
                });
                return fragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * The order matters. initDetailHeader and initReplyEmptyView must run before initRecyclerView,
     * because the adapter adds headerView and replyEmptyHeaderView as its header and footer.
     * initRecyclerView creates the intermediary that bindListeners then registers with.
     * showLoading runs before the first fetchReplies.
     */
    @Override
    protected void initContent(Bundle bundle) {
        initHeader();
        initDetailHeader();
        initReplyEmptyView();
        bindReplyClick();
        initRecyclerView();
        bindListeners();
        showLoading();
        fetchReplies();
        initSmartRefresh();
    }

    /**
     * Returns to page 0 and clears the shared list, notifying the adapter before the fetch so old
     * rows vanish at once. The first page then refills the list. totalCount is left until that
     * response replaces it.
     */
    private void reloadReplies() {
        pageIndex = 0;
        replies.clear();
        adapter.notifyDataSetChanged();
        fetchReplies();
    }

    private void hideEmptyView() {
        if (mRlEmpty != null) mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * Puts the no-reply text and icon on the full-screen empty view and hides its spinner. It does
     * not change whether mRlEmpty itself is visible.
     */
    private void showNoReplyOnEmpty() {
        showNoReplyHint();
        if (mPbEmptyLoader != null) mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * Runs 300 ms later on a new Handler. Every view is null-checked because the fragment's views
     * may be gone by then. The refresh header closes and the retry link hides; when mTvEmpty still
     * exists, the empty view switches to the no-reply state.
     */
    private void finishRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) swipeRefresh.finishRefresh();
                if (mTvRefresh != null) mTvRefresh.setVisibility(View.GONE);
                if (mTvEmpty == null) {
                    return;
                }
                showNoReplyOnEmpty();
            }
        }, 300);
    }

    private void initSmartRefresh() {
        swipeRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull resets paging to the first page rather than refetching the current one.
                reloadReplies();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Fetches only when no request is running and the server reports more replies than
                // are held. For example, totalCount 25 with 20 replies loads another page, while
                // 20 of 20 does not.
                if (!loading && totalCount > replies.size()) {
                    loadNextPage();
                }
                // Called whether or not a page was requested, so the footer closes after 2000 ms
                // in either case.
                refreshlayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60);

        swipeRefresh.setEnableRefresh(true);
    }


    /**
     * Acts only when both the text view and the spinner are bound. It swaps in the loading text
     * with no drawable and hides the retry link.
     */
    private void showLoading() {
        if (mTvEmpty != null && mPbEmptyLoader != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mPbEmptyLoader.setVisibility(View.VISIBLE);
            mTvRefresh.setVisibility(View.GONE);
        }
    }


    /**
     * Skips when the fragment is not attached, since it can run from the delayed runnable in
     * finishRefresh.
     */
    private void showNoReplyHint() {
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.talk_detail_no_reply);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    /**
     * Footer version of the empty state: it shows the footer container with the no-reply text and
     * no icon.
     */
    private void showReplyEmpty() {
        if (replyEmptyContainer != null && replyEmptyView != null) {
            replyEmptyContainer.setVisibility(View.VISIBLE);
            replyEmptyView.setText(R.string.talk_detail_no_reply);
            replyEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Shows the footer with the loading text and its spinner. Each view is checked separately.
     */
    private void showReplyLoading() {
        if (replyEmptyView != null) {
            replyEmptyView.setText(R.string.wait_for_loading);
            replyEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (replyEmptyContainer != null) {
            replyEmptyContainer.setVisibility(View.VISIBLE);
        }
        if (replyProgressBar != null) {
            replyProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideReplyEmptyView() {
        if (replyEmptyContainer != null) {
            replyEmptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner is set INVISIBLE rather than GONE, so the footer keeps its layout. If nothing
     * was appended, the footer then switches to the no-reply text.
     */
    private void hideReplyLoading() {
        if (replyProgressBar != null) {
            replyProgressBar.setVisibility(View.INVISIBLE);
        }
        if (replies.isEmpty()) {
            showReplyEmpty();
        }
    }

    /**
     * Chooses between a server-error and a no-network message and icon using
     * NetworkUtils.isConnected. It then hides the spinner and shows the retry link, whose tap goes
     * through onClick to reload.
     */
    private void showLoadError() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isConnected(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        if (mPbEmptyLoader != null) mPbEmptyLoader.setVisibility(View.GONE);
        if (mTvRefresh != null) mTvRefresh.setVisibility(View.VISIBLE);
        showEmptyContainer();
    }

    private void showEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Derives the next page from the number of rows the adapter holds. For example, if pageSize
     * were 10 and 30 replies were shown, pageIndex becomes 3 and the request starts at offset 30.
     */
    private void loadNextPage() {
        pageIndex = adapter.getInnerItemCount() / pageSize;
        fetchReplies();
    }

    /**
     * Empties uploaderContainer first, so the attachment row that every page response re-adds does
     * not stack up. The row shows the ellipsized file name, hides its delete control and opens the
     * download link when tapped.
     */
    private void addAnnex(ClassDiscussAnnex classDiscussAnnex) {
        uploaderContainer.removeAllViews();
        String fileName = classDiscussAnnex.getFilename();
        final String docUrl;
        fileName = ViewUtils.ellipsizeName(fileName);
        // The link is PROTOCOL_API + RAW_API + "/" + the annex's download path. For a path
        // "a/b.pdf" it ends in "/a/b.pdf".
        docUrl = Config.PROTOCOL_API + Config.RAW_API + "/" + classDiscussAnnex.getDownLoadUrl();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent; addView below supplies the layout params.
        View view = inflater.inflate(R.layout.uploader_adapter_layout, null, false);
        TextView fileTextView = view.findViewById(R.id.home_work_uploader_file_textview);
        TextView deleteTestView = view.findViewById(R.id.uploader_delete_textview);
        deleteTestView.setVisibility(View.GONE);
        fileTextView.setText(fileName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openUrl(getActivity(), docUrl);
                // The analytics hook runs after the browser intent is started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        uploaderContainer.addView(view);
    }

    /**
     * Inflated from the application context and filled from discuss. The count label first shows
     * the thread's own comment count; the first successful fetch replaces it with totalCount. The
     * reply bar also gets its hint here, so etReply must already be bound.
     */
    private void initDetailHeader() {
        headerView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_class_discuss_detail_header, null);
        titleView = headerView.findViewById(R.id.tv_nick_title);
        nickNameView = headerView.findViewById(R.id.tv_nick_name);
        dateView = headerView.findViewById(R.id.tv_date);
        contentView = headerView.findViewById(R.id.tv_content);
        commentCountView = headerView.findViewById(R.id.tv_comment_cnt);
        annexContainer = headerView.findViewById(R.id.ll_annex);
        uploaderContainer = headerView.findViewById(R.id.uploader_content_view_detail);
        titleView.setText(discuss.getTitle());
        nickNameView.setText(discuss.getScreenName());
        dateView.setText(discuss.getPostTimeInfo());
        contentView.setText(discuss.getContent());
        updateCommentCount(discuss.getThreadCommentCnt());
        etReply.setHint(getResources().getString(R.string.course_comment_hint));
    }

    /**
     * Counts from 1 to 999 are shown in full-width parentheses, anything above 999 as "999+", and
     * zero or negative values as 0. For example, 1500 gives "( 999+ )".
     */
    private void updateCommentCount(int count) {
        if (commentCountView != null) {
            if (count > 0 && count <= 999) {
                commentCountView.setText(String.format(AppContext.getString(R.string.seminar_and_communication) + "（ " + count + " ）"));
            } else if (count > 999) {
                commentCountView.setText(String.format(AppContext.getString(R.string.seminar_and_communication) + " ( 999+ )"));
            } else {
                commentCountView.setText(String.format(AppContext.getString(R.string.seminar_and_communication) + " ( 0 )"));
            }
        }
    }

    /**
     * The intermediary is given the same replies list this fragment mutates. The adapter wraps it
     * with the detail header on top and the empty/loading footer below.
     */
    private void initRecyclerView() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        intermediary = new ClassDiscussDetailIntermediary(getActivity(), replies, isOutOfDate);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(replyEmptyHeaderView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initReplyEmptyView() {
        //初始化空视图
        replyEmptyHeaderView = getActivity().getLayoutInflater().inflate(R.layout.include_empty_reply_view, null);
        replyEmptyView = replyEmptyHeaderView.findViewById(R.id.tv_reply_empty);
        replyProgressBar = replyEmptyHeaderView.findViewById(R.id.pb_reply_progress);
        replyEmptyContainer = replyEmptyHeaderView.findViewById(R.id.rl_reply_empty);
    }

    /**
     * intermediary must already exist, so this runs after initRecyclerView. The retry link and
     * send button both route to onClick.
     */
    private void bindListeners() {
        mTvRefresh.setOnClickListener(this);
        intermediary.setOnItemClickListener(this);
        etSend.setOnClickListener(this);
    }

    /**
     * The right-hand delete button is added only when the thread's user name equals the signed-in
     * user's. discuss.getUserName() must be non-null, since equals is called on it.
     */
    private void initHeader() {
        simpleHeader.setCenterText(R.string.Detail_Detail);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        if (discuss.getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
            simpleHeader.setRightButton(0, getString(R.string.delete), this);
        }
    }

    //保存回复草稿
    private void saveReplySketch() {
        // Reads what etReply currently displays rather than replyText.
        String content = etReply != null ? etReply.getText().toString() : "";
        // Empty input removes any stored draft instead of saving an empty one.
        if (TextUtils.isEmpty(content)) {
            clearReplySketch();
            return;
        }
        // Reuses the row stored under the same uid and replyId, so each user keeps at most one
        // draft per thread through this path.
        ReplySketch sketch = findReplySketch();
        if (sketch == null) {
            sketch = new ReplySketch();
        }
        sketch.setUid(AuthProvider.INSTANCE.getUserName());
        sketch.setContent(content);
        sketch.setReplyId(getReplyId());
        // The save runs inside an ActiveAndroid transaction that is marked successful before it
        // ends, so the write is committed.
        ActiveAndroid.beginTransaction();
        sketch.save();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
        // Posting the saved text lets onReplySketchCaught refresh replyText and the send button.
        EventTracker.postEventData("classCatchReplySketch", content);
    }

    /**
     * The draft key combines the user name and the thread id, as the reply dialog (type 8) keys
     * it. For user name u and thread 42 it is "u-class_discuss_comm42".
     */
    private String getReplyId() {
        return AuthProvider.INSTANCE.getUserName() + "-class_discuss_comm" + discuss.getId();
    }

    /**
     * Decides from the thread's original comment count in discuss, not from totalCount.
     */
    private void checkEmptyReplies() {
        if (discuss.getThreadCommentCnt() == 0) {
            showReplyEmpty();
        }
    }

    /**
     * Looks up the draft by uid and replyId; executeSingle returns the first matching row, or null
     * when there is none.
     */
    private ReplySketch findReplySketch() {
        String userName = AuthProvider.INSTANCE.getUserName();
        QueryBuilder queryBuilder = new QueryBuilder("uid", userName)
                .and("replyId", getReplyId());
        ReplySketch sketch = new Select()
                .from(ReplySketch.class)
                .where(queryBuilder.getSelection(), queryBuilder.getSelectionArgs())
                .executeSingle();
        return sketch;
    }

    private void clearReplySketch() {
        // The empty event is posted before the lookup, so the reply bar is reset even when no
        // draft is stored.
        EventTracker.postEventData("classCatchReplySketch", "");
        ReplySketch sketch = findReplySketch();
        if (sketch == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        sketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    /**
     * Row taps do nothing here; reply and delete actions arrive through the bus events below.
     */
    @Override
    public void onItemClick(View view, final int groupPosition) {
    }

    /**
     * Opens the operation dialog for CLASS_DISCUSS_DELETE on this thread. The deletion itself runs
     * in onDiscussDeleted when its event arrives.
     */
    private void showOperationDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(OperationExtraData.CLASS_DISCUSS_DELETE, discuss));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * Not private, so other code in this package can call it. On code 0 it reloads the list and
     * shows the new count at once, e.g. 5 becomes 4. The fetch started by reloadReplies later
     * overwrites totalCount with the server's value. A non-zero code shows the server message, and
     * a thrown error shows the network error.
     */
    final void deleteReply(final ClassDiscussReply replyToDeleted) {
        bindLifecycle(getAppComponent()
                .getCourseApi()
                .deleteThreadComment(replyToDeleted.getId()))
                .subscribe(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        int errorCode = voidBaseEntry.getCode();
                        String errorMsg = voidBaseEntry.getMessage();
                        if (errorCode == 0) {
                            reloadReplies();
                            showToast(getString(R.string.delete_success));
                            totalCount--;
                            updateCommentCount(totalCount);
                            checkEmptyReplies();
                        } else {
                            showToast(errorMsg);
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
     * Fast repeated clicks are dropped but still reported to analytics. Each handled click is also
     * reported at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_refresh:
                showLoading();
                reloadReplies();
                break;
            case R.id.et_send:
                sendReply();
                break;
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_header_right:
                // Deleting the thread is offered only while the training is still active.
                if (!isOutOfDate) {
                    showOperationDialog();
                } else {
                    showToast(getString(R.string.training_has_ended));
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Checks the trimmed replyText: empty text or more than 200 characters is rejected with a
     * toast, so a 201-character reply is never sent. The send button is swapped for a spinner
     * until postReply's callback swaps them back.
     */
    private void sendReply() {
        if (replyText.trim().length() == 0) {
            showToast(getResources().getString(R.string.comment_length_empty));
            return;
        }
        if (replyText.trim().length() > 200) {
            showToast(getResources().getString(R.string.common_reply_length_too_long_s));
            return;
        }
        etSend.setVisibility(View.GONE);
        pbSending.setVisibility(View.VISIBLE);
        postReply(replyText);
    }

    /**
     * Both callbacks return early when the fragment is detached, before touching its views. On
     * code 0 the draft is cleared and CLASS_DISCUSS_COMONT is posted, which this fragment's
     * onCommentSent handles by reloading the replies. A non-zero code keeps the draft and shows
     * the server message.
     */
    private void postReply(final String content) {
        bindLifecycle(getAppComponent()
                .getCircleApi()
                .replyThread(discuss.getCircleId(), discuss.getId(), content))
                .subscribe(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> entry) {
                        int errorCode = entry.getCode();
                        String errorMsg = entry.getMessage();
                        if (!isAdded()) {
                            return;
                        }

                        if (errorCode == 0) {
                            clearReplySketch();
                            EventTracker.postEvent("CLASS_DISCUSS_COMONT");
                            showToast(getString(R.string.has_been_sent));
                        } else {
                            saveReplySketch();
                            showToast(errorMsg);
                        }
                        etSend.setVisibility(View.VISIBLE);
                        pbSending.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs before the attachment check, so etReply is re-enabled even after
                        // the fragment is detached.
                        etReply.setEnabled(true);
                        if (!isAdded()) {
                            return;
                        }
                        saveReplySketch();
                        // A message containing 删除 gets the single-button dialog whose confirm
                        // closes the activity. Any other failure shows the generic network error.
                        // Either way the draft is saved first.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("删除")) {
                            showSingleDialog(throwable.getMessage(), getString(R.string.know));
                        } else {
                            showNetError();
                        }
                        etSend.setVisibility(View.VISIBLE);
                        pbSending.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Opens the reply dialog in CLASS_DISCUSS_COMM mode for the whole thread.
     */
    private void openReplyDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                CommonReplyDialogFragment dialogFragment = CommonReplyDialogFragment.newInstance(
                        new ReplyExtraData<>(ReplyExtraData.CLASS_DISCUSS_COMM, discuss));
                return dialogFragment;
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * Requests offset pageIndex * pageSize with limit pageSize for this thread. For example, page
     * 2 with a pageSize of 10 asks from offset 20.
     */
    private void fetchReplies() {
        loading = true;
        bindLifecycle(getAppComponent()
                .getCourseApi()
                .getThreadDetail(pageIndex * pageSize, pageSize, discuss.getId()))
                .subscribe(new Action1<BaseEntry<CircleThreadDetailEntry>>() {
                    @Override
                    public void call(BaseEntry<CircleThreadDetailEntry> entry) {
                        int errorCode = entry.getCode();
                        String errorMsg = entry.getMessage();
                        String AlertType = entry.getAlertType();
                        if (errorCode == 0) {
                            // On code 0 the response is assumed to carry data; only the map inside
                            // it is null-checked.
                            CircleThreadDetailMap circleThreadDetailMap = entry.getData().getCircleThreadDetailMap();
                            if (circleThreadDetailMap != null) {
                                // The server total replaces any local adjustment made by
                                // deleteReply.
                                totalCount = circleThreadDetailMap.getTotalCount();
                                ClassDiscussAnnex classDiscussAnnex = circleThreadDetailMap.getCircleThreadDetailAttachmentList();
                                List<ClassDiscussReply> circleThreadDetailReplies = circleThreadDetailMap.getCircleThreadDetailReplyList()
                                        .getClassDiscussReplies();
                                // The attachment is shown only when its own code is 0, and it is
                                // rebuilt on every page.
                                if (classDiscussAnnex != null && classDiscussAnnex.getCode() == 0) {
                                    addAnnex(classDiscussAnnex);
                                    annexContainer.setVisibility(View.VISIBLE);
                                }
                                if (circleThreadDetailReplies != null) {
                                    // Only a non-empty page hides the footer. An empty page leaves
                                    // it, and hideReplyLoading below may then show the no-reply
                                    // text.
                                    if (!circleThreadDetailReplies.isEmpty()) {
                                        hideReplyEmptyView();
                                    }
                                    for (int index = 0; index < circleThreadDetailReplies.size(); index++) {
                                        final ClassDiscussReply circleThreadDetailReplie = circleThreadDetailReplies.get(index);
                                        // Each reply is stamped with this screen's circleId before
                                        // it is stored.
                                        circleThreadDetailReplie.setCircleId(circleId);
                                    }
                                    if (replies != null) {
                                        replies.addAll(circleThreadDetailReplies);
                                    }
                                    // Passes the same list the intermediary already holds, then
                                    // redraws the whole adapter.
                                    intermediary.setItems(replies);
                                    adapter.notifyDataSetChanged();
                                    loading = false;
                                    updateCommentCount(totalCount);
                                }
                            }
                            // Hides the full-screen empty view on any code-0 response, even when
                            // the map is null.
                            hideEmptyView();
                        } else if (AlertType != null && AlertType.equals("A1")) {
                            showSingleDialog(errorMsg, getString(R.string.know));
                        } else {
                            showToast(errorMsg);
                        }

                        // Reached after every branch above, so the loading flag, refresh header
                        // and footer spinner are reset on any response.
                        loading = false;
                        finishRefresh();
                        hideReplyLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a thrown error the refresh header closes at once rather than after
                        // the delay, and the full-screen error view with retry is shown.
                        if (swipeRefresh != null) swipeRefresh.finishRefresh();
                        loading = false;
                        showLoadError();
                    }
                });
    }

    /**
     * Non-empty text becomes replyText and is shown in etReply. Send is enabled only if the text
     * has non-whitespace characters. Null or empty input clears replyText, puts the hint string
     * into etReply as text and disables send.
     */
    @ReceiveEvents(name = "classCatchReplySketch")
    private void onReplySketchCaught(Object sketch) {
        if (sketch != null && !TextUtils.isEmpty(sketch.toString())) {
            replyText = "" + sketch.toString();
            etReply.setText(sketch.toString());
            if (TextUtils.isEmpty(sketch.toString().trim())) {
                etSend.setTextColor(getResources().getColor(R.color.gray_9b));
                etSend.setEnabled(false);
            } else {
                etSend.setTextColor(getResources().getColor(R.color.red_ffe2241d));
                etSend.setEnabled(true);
            }
        } else {
            replyText = "";
            etReply.setText(getResources().getString(R.string.course_comment_hint));
            etSend.setTextColor(getResources().getColor(R.color.gray_9b));
            etSend.setEnabled(false);
        }
    }

    /**
     * Triggered by the refresh_talk_comment event and restarts paging from page 0.
     */
    @ReceiveEvents(name = "refresh_talk_comment")
    private void onRefreshTalkComment(String str) {
        reloadReplies();
    }

    /**
     * Opens the reply dialog in CLASS_DISCUSS_REPLY mode for the reply carried by the event.
     */
    @ReceiveEvents(name = "reply_class_discuss_comment")
    private void showReplyCommentDialog(String eventName, final ClassDiscussReply reply) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.CLASS_DISCUSS_REPLY, reply));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * Asks for confirmation with cancel and submit buttons; a DetailReplyListener holding this
     * fragment and the reply handles the choice.
     */
    @ReceiveEvents(name = "delete_talk_comment")
    private void showDeleteCommentDialog(String eventName, final ClassDiscussReply replyToDeleted) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                        getString(R.string.delete_determine),
                        getString(R.string.btn_cancel),
                        getString(R.string.pickerview_submit));
                dialogFragment.setListener(new DetailReplyListener(ClassDiscussDetailFragment.this, replyToDeleted));
                return dialogFragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Handles the event postReply posts after a successful send by reloading from page 0.
     */
    @ReceiveEvents(name = "CLASS_DISCUSS_COMONT")
    private void onCommentSent(String str) {
        reloadReplies();
    }

    @ReceiveEvents(name = "CLASS_DISCUSS_DELETE_MAIN_BBS_return")
    private void onDiscussDeleted(String eventName, final CircleThreadList classDiscuss) {
        // Uses the id of the thread carried by the event, not the discuss field.
        final Long classID = classDiscuss.getId();
        bindLifecycle(getAppComponent()
                .getCourseApi().deleteThread(classID)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                int errorCode = voidBaseEntry.getCode();
                String errorMsg = voidBaseEntry.getMessage();
                if (errorCode == 0) {
                    showToast(getString(R.string.delete_talk_success));
                    // Stores the deleted thread's id in the static
                    // ClassDiscussMeFragment.pendingRefreshTime before closing this screen.
                    ClassDiscussMeFragment.pendingRefreshTime = classID;
                    getActivity().finish();
                } else {
                    showToast(errorMsg);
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
     * A tap on the reply bar is checked in order: fast-click guard, then login, then whether the
     * training has ended. Only if all pass does the reply dialog open. Visitors see the login
     * dialog instead.
     */
    private void bindReplyClick() {
        etReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!isOutOfDate) {
                    openReplyDialog();
                } else {
                    showToast(getString(R.string.training_has_ended));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
