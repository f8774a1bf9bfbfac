/*
 * Shows the signed-in user's question-and-answer list with pull-to-refresh and paging, plus a bar
 * for submitting a new question. The list rows come from a local loader that hands them to
 * deliver(). loadQuestions() calls the user API for one page and uses the reply only for the total
 * count, the empty state and the reply bar's visibility. The question draft lives in replyContent,
 * which the "questionCatchReplySketch" event sets, and it is stored in or removed from a
 * ReplySketch row when a submission fails or succeeds. A successful submission posts
 * "refreshQuestion", which this fragment receives to reload from the first page.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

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
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.QuestionEntry;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.api.ApiServices.UserApi;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.QuestionAndAnswerIntermediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.SpaceItemDecoration;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own click listener for the header back button, reply bar, retry and send views, and
 * as the DataCallback that receives the loader's question lists.
 */
public class QuestionAndAnswerFragment extends AbsSubFragment implements View.OnClickListener
        , RecyclerView.RecyclerListener, ItemClickListener2, DataCallback<List<QuestionEntry.MentoringQuestion>> {
    /**
     * Used both for the request offset (pageIndex * pageSize) and to turn the current item count
     * back into a page index.
     */
    private static final int pageSize = CommuneUtils.valueOrDefault(-1);

    /**
     * Id under which initLoader restarts the list loader.
     */
    private static final int loaderId = AbsRxHermesFragment.getDelegateFlags();

    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;

    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;

    @BindView(R.id.rv_content)
    RecyclerView recyclerView;

    private RecyclerViewHeaderFooterAdapter adapter;

    /**
     * Backing list for the adapter; deliver() replaces it with each loader result, and onLoadMore
     * compares its size against totalCount.
     */
    private List<QuestionEntry.MentoringQuestion> questions = new ArrayList<>();

    private QuestionAndAnswerIntermediary intermediary;

    /**
     * Total number of questions reported by the last successful page request; load-more only
     * fetches while this exceeds the number of shown rows.
     */
    private int totalCount;

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * 回复框
     */
    @BindView(R.id.rl_reply)
    LinearLayout rlReply;

    /**
     * Shows the current draft or the submit hint; saveReplySketch reads its text back as the draft
     * to store.
     */
    @BindView(R.id.et_reply)
    TextView mEtReply;
    // 发送的提问
    @BindView(R.id.et_send)
    TextView etSend;
    //发送的progress
    @BindView(R.id.pb_sending)
    ProgressBar pbSending;

    /**
     * Zero-based page requested by loadQuestions.
     */
    private int pageIndex = 0;
    /**
     * 回复内容
     */
    private String replyContent = "";


    public static QuestionAndAnswerFragment newInstance() {
        return new QuestionAndAnswerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_and_answer;
    }

    /**
     * Order matters: initRecyclerView creates the intermediary before bindListeners sets its item
     * listener.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initRecyclerView();
        bindListeners();
        initLoader();
        loadQuestions();
        initRefreshLayout();
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.question_and_answer);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * Restarts the list loader filtered on userName equal to the signed-in user, replacing any
     * earlier loader under the same id, so rows for this user arrive in deliver().
     */
    private void initLoader() {
        QueryBuilder queryBuilder = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName());
        AbsLoader loader = new BasicListLoader<>(QuestionEntry.MentoringQuestion.class, this);
        loader.setSelectionAndArgs(queryBuilder.getSelection(), queryBuilder.getSelectionArgs());
        getLoaderManager().restartLoader(loaderId, null, loader);
        LogUtils.logError("TAG","AuthProvider.INSTANCE.getUserName(): --" +AuthProvider.INSTANCE.getUserName());
        LogUtils.logError("TAG","LOAD_ID --" +loaderId);
        LogUtils.logError("TAG","loader --" +loader);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The intermediary wraps the initial empty list; later lists reach it through deliver().
        intermediary = new QuestionAndAnswerIntermediary(questions);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(UiUtil.dpToPx(getActivity(), 10.0F), false));
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        //触发加载更多是回调
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads another page only while the server total exceeds the shown rows.
                if (totalCount > questions.size()) {
                    loadNextPage();
                }
                // Ends the load-more animation after 2000 ms whether or not a page was requested,
                // since loadQuestions never closes the footer.
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }

    /**
     * Used by pull-to-refresh; resetting the index makes loadQuestions request offset 0.
     */
    private void reloadFirstPage() {
        pageIndex = 0;
        loadQuestions();
    }

    private void loadNextPage() {
        // Derives the next page from the rows the adapter holds, e.g. with a page size of 10 and
        // 20 rows, pageIndex becomes 2 and the request starts at offset 20; integer division makes
        // 25 rows also give page 2.
        pageIndex = adapter.getInnerItemCount() / pageSize;
        loadQuestions();
    }

    @ReceiveEvents(name = "questionCatchReplySketch")
    private void onQuestionSketchReceived(final Object object) {
        // Handles draft text posted under this event name, including the "" from clearReplySketch
        // and the text from saveReplySketch. Null or empty text resets the bar to the hint with a
        // gray, disabled send button; any other text becomes replyContent and enables the send
        // button in red.
        if (object == null || TextUtils.isEmpty(object.toString())) {
            replyContent = "";
            mEtReply.setText(R.string.submit_question_hint);
            etSend.setTextColor(getResources().getColor(R.color.gray_9b));
            etSend.setEnabled(false);
        }else{
            replyContent = object.toString();
            mEtReply.setText(object.toString());
            etSend.setTextColor(getResources().getColor(R.color.red_ffe2241d));
            etSend.setEnabled(true);
        }
    }

    /**
     * 收到刷新事件后从第一页重新加载
     *
     * @param refreshQuestion 未使用
     */
    @ReceiveEvents(name = "refreshQuestion")
    private void onRefreshQuestionEvent(String refreshQuestion) {
        // publishQuestion posts this event after a successful submission, so the new question is
        // fetched starting at offset 0.
        pageIndex = 0;
        loadQuestions();
    }

    /**
     * 加载问答数据
     */
    private void loadQuestions() {
        // Switches the empty area to its loading text and spinner before the request; the empty
        // container itself is only shown or hidden once a result arrives.
        showLoading();

        UserApi userApi = getAppComponent().getUserApi();
        // bindLifecycle ties the request to the fragment lifecycle; it asks for pageSize items
        // starting at pageIndex * pageSize.
        bindLifecycle(userApi.getQuestionMap2(pageIndex * pageSize, pageSize)).subscribe(new Action1<QuestionEntry.QuestionMap>() {
            @Override
            public void call(QuestionEntry.QuestionMap questionMap) {
                // Closing the refresh and resetting the empty text are deferred 300 ms through
                // finishRefreshDelayed.
                finishRefreshDelayed();
                totalCount = questionMap.getTotalCount();
                // Only the returned page decides the empty view; the rows shown still come from
                // the loader.
                if (questionMap.getQuestionList().getMentoringQuestions().isEmpty()) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                // The reply bar is shown after any successful response and hidden after a failure.
                rlReply.setVisibility(View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Null check because the callback can run after unbind has cleared the views.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                // showLoadError shows the empty container and hides its spinner; showNetworkError
                // then picks the message and shows the retry button.
                showLoadError();
                showNetworkError();
                rlReply.setVisibility(View.GONE);
            }
        });
    }

    private void bindListeners() {
        etSend.setOnClickListener(this);
        rlReply.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
        intermediary.setItemClickListener(this);
    }

    /**
     * Looks up the draft row for the signed-in user, keyed by uid and the replyId from
     * buildReplyId; returns null when none exists.
     */
    private ReplySketch findReplySketch() {
        String userName = AuthProvider.INSTANCE.getUserName();
        QueryBuilder queryBuilder = new QueryBuilder("uid", userName)
                .and("replyId", buildReplyId());
        return new Select()
                .from(ReplySketch.class)
                .where(queryBuilder.getSelection(), queryBuilder.getSelectionArgs())
                .executeSingle();
    }

    private void clearReplySketch() {
        // 清空草稿
        EventTracker.postWithData("questionCatchReplySketch", "");
        Model model = findReplySketch();
        if (model == null) {
            return;
        }
        // The delete runs in a transaction marked successful, so endTransaction commits it;
        // without setTransactionSuccessful it would be rolled back.
        ActiveAndroid.beginTransaction();
        model.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    private String buildReplyId() {
        // Every question draft of a user shares one id, e.g. user name u gives "u-question", so
        // this screen reads and writes one draft per user.
        return AuthProvider.INSTANCE.getUserName() + "-question";
    }

    private void saveReplySketch() {
        String content = mEtReply != null ? mEtReply.getText().toString() : "";
        // Empty text removes the stored draft instead of saving it; otherwise the existing row is
        // updated or a new one created, and the text is posted back so the reply bar keeps showing
        // it.
        if (TextUtils.isEmpty(content)) {
            clearReplySketch();
            return;
        }

        ReplySketch sketch = findReplySketch();
        if (sketch == null) {
            sketch = new ReplySketch();
        }
        sketch.setUid(AuthProvider.INSTANCE.getUserName());
        sketch.setContent(content);
        sketch.setReplyId(buildReplyId());

        ActiveAndroid.beginTransaction();
        sketch.save();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
        EventTracker.postWithData("questionCatchReplySketch", content);
    }

    private void showNoContent() {
        if (isAdded() && mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_content);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void finishRefreshDelayed() {
        // Runs 200 + 100 = 300 ms later on a Handler for the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                // Views may be unbound by now; since unbind clears every bound view together, a
                // non-null mTvEmpty means mPbEmptyLoader is still bound too.
                if (QuestionAndAnswerFragment.this.mTvEmpty == null) {
                    return;
                }
                // After a successful load the empty area holds the no-content text and icon, which
                // shows whenever showEmptyView makes it visible.
                showNoContent();
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 200 + 100);
    }

    private void showEmptyView() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        // Assumes views are bound; runs at the start of every load.
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * 显示网络异常不能加载数据
     */
    private void showNetworkError() {
        if (mTvEmpty != null) {
            // Connected device gets the server-exception message and icon; no connection gets the
            // network message with the no-wifi icon.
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
    }

    private void showLoadError() {
        //结束刷新动画
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        showEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    @Override
    public void deliver(List<QuestionEntry.MentoringQuestion> questions) {
        // Ignores null; otherwise the delivered list replaces the field and the intermediary's
        // list, then the whole adapter is redrawn.
        if (questions == null) {
            return;
        }
        this.questions = questions;
        intermediary.setQuestions(questions);
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap too soon after the previous one is dropped but still reported to the tracker, as
        // every other path is at the end.
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.rl_reply:
                showReplyDialog();
                break;
            case R.id.tv_refresh:
                // Retry keeps the current pageIndex, so it repeats the page that failed.
                loadQuestions();
                break;
            case R.id.et_send:
                submitQuestion();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交问答
     */
    private void submitQuestion() {
        // Checks the trimmed length: blank text and text over 200 characters get a toast, e.g. 201
        // characters after trimming are refused and 200 pass; the untrimmed text is what gets
        // sent.
        if (replyContent.trim().length() == 0) {
            showToast(getResources().getString(R.string.common_reply_length_empty));
            return;
        }
        if (replyContent.trim().length() > 200) {
            showToast(getResources().getString(R.string.common_reply_length_too_long_s));
            return;
        }
        // The send button gives way to a progress bar until either publishQuestion callback
        // restores it.
        etSend.setVisibility(View.GONE);
        pbSending.setVisibility(View.VISIBLE);
        publishQuestion(replyContent);
    }

    /**
     * 提问网络请求
     *
     * @param publishContent 提问内容
     */
    private void publishQuestion(final String publishContent) {
        UserApi userApi = getAppComponent().getUserApi();
        bindLifecycle(userApi.submitQuestion(publishContent)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // isAdded guards use of resources and views after the fragment is detached.
                if (!isAdded()) {
                    return;
                }
                LogUtils.logError("TAG", "call: 111111111");
                // Drops the stored draft and resets the bar, then posts "refreshQuestion" so
                // onRefreshQuestionEvent reloads page 0.
                clearReplySketch();
                showToast(getString(R.string.publish_success_question));
                EventTracker.post("refreshQuestion");
                etSend.setVisibility(View.VISIBLE);
                pbSending.setVisibility(View.GONE);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                LogUtils.logError("TAG", "call: 2222222222");
                // Keeps the text by saving it as a draft before showing the error.
                saveReplySketch();
                showNetError();
                etSend.setVisibility(View.VISIBLE);
                pbSending.setVisibility(View.GONE);
            }

        });
    }


    private void showReplyDialog() {
        // Opens the reply dialog in question mode with no extra payload.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.QUESTION
                        , null));
            }
        }, CommonReplyDialogFragment.TAG);
    }


    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }
}
