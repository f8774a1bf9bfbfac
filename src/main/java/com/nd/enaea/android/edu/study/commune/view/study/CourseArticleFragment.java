/*
 * Shows a paged list of course-related articles in a pull-to-refresh RecyclerView and opens a
 * tapped article in a dialog. Each request sends the page, the page size, the course title and
 * tags, and any class name received from the courseInfo event. reloadFirstPage clears the list and
 * starts at page 1, while loadNextPage works out the page from the adapter's item count.
 * Successful responses are appended to articles and the whole list is pushed to the list
 * intermediary, and a sequence number drops any response that a newer request has superseded. An
 * overlay container switches between loading, no-content and network-error states.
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.commune.data.model.CourseArticle;
import com.nd.enaea.android.commune.data.model.CourseInfo;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseArticleListMdiary;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ModelJsonParser;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 课程内容的文章碎片
 */
public class CourseArticleFragment extends LazyLoadFragment implements View.OnClickListener {

    /**
     * Articles per request, sent as pagenum; loadNextPage also divides the held item count by it,
     * so its page arithmetic assumes every full page holds exactly this many items.
     */
    private static final int pageSize = CommuneUtils.valueOrDefault(20);

    /**
     * The views below are assigned by the binding class and set to null when it is unbound, which
     * is why the callbacks check them for null.
     */
    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;

    @BindView(R.id.rv_content)
    RecyclerView recyclerView;

    /**
     * Overlay for the empty, loading and failed states; the show methods below reconfigure its
     * text, icon, loader and retry button.
     */
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Supplies the rows to the adapter; refreshList hands it the articles list and then notifies
     * the adapter.
     */
    protected CourseArticleListMdiary listIntermediary;

    protected RecyclerViewHeaderFooterAdapter adapter;

    private AsyncHttpClient httpClient;

    /**
     * Restored under the same key that newInstance writes into the arguments; requestArticles
     * reads title and tags from it, so it must be non-null before any request.
     */
    @Restore("course_info")
    StudyCenterForMobile courseInfo;

    /**
     * Every article received since the last reload, in arrival order; only reloadFirstPage clears
     * it.
     */
    List<CourseArticle> articles = new ArrayList<>();

    // 下一个要请求的页码
    private int page = 1;
    /**
     * Server-reported article count, re-read from the first held article after each non-empty
     * response; load-more compares it with articles.size().
     */
    private int total;
    /**
     * Static, so it is shared by every instance; initContent sets it only when a current user
     * exists, otherwise it keeps whatever value it already had.
     */
    private static String userId;
    // 通过事件通知获得的课程分类，用于参数的传递
    private String className = "";
    // 最近一次请求的序号，序号不符的响应不再处理
    private int requestSeq;
    // 最近一次请求是否尚未返回
    private boolean requesting;

    /**
     * 创建该碎片
     * @param courseInfo 课程信息
     * @return 返回本碎片
     */
    public static CourseArticleFragment newInstance(StudyCenterForMobile courseInfo) {
        CourseArticleFragment courseArticleFragment = new CourseArticleFragment();
        Bundle bundle = new Bundle();
        // This key must equal the @Restore key on courseInfo.
        bundle.putSerializable("course_info", courseInfo);
        courseArticleFragment.setArguments(bundle);
        return courseArticleFragment;
    }

    @ReceiveEvents(name = "courseInfo")
    private void onCourseInfoReceived(CourseInfo courseInfo) {

        // A new class name changes the query, so the list is rebuilt from page 1; a response still
        // pending for the old filter is ignored because the reload takes a new sequence number.
        className = courseInfo.getClassname();
        reloadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_article;
    }

    protected void bindListeners() {
        mTvRefresh.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // tv_refresh is the retry button in the empty overlay; ll_root is an article row whose tag
        // carries its CourseArticle.
        switch (v.getId()) {
            case R.id.tv_refresh:
                showLoading();
                reloadFirstPage();
                break;

            case R.id.ll_root:
                CourseArticle article = (CourseArticle) v.getTag();

                // Rapid repeated taps are dropped before another dialog opens; the click is still
                // reported to tracking on this early return, as on the normal path.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (article != null) {
                    showArticleDialog(article);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The RecyclerView and adapter are created before the refresh listeners are attached,
        // because a response ends in refreshList, which uses listIntermediary and adapter.
        initRecyclerView();
        bindListeners();
        initRefreshLayout();
        User user = CommuneDb.getCurrentUser();
        if (user != null) {
            userId = String.valueOf(user.getUserId());
        }
    }

    /**
     * 重新从第一页开始加载文章
     */
    private void reloadFirstPage() {
        // Resetting page and clearing articles first makes the next response the new start of the
        // list.
        page = 1;
        articles.clear();
        requestArticles();
    }

    /**
     * 各种刷新监听器等初始化
     */
    private void initRefreshLayout() {

        swipeRefresh.setOnRefreshListener(
            new OnRefreshListener() {
                @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                    reloadFirstPage();

                }
            }
        );

        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // A request is sent only while the server total exceeds what is held and no
                // request is pending. The footer is ended after 2000 ms either way, whether or
                // not the request has finished.
                if (!requesting && total > articles.size()) {
                    loadNextPage();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });

        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);

        swipeRefresh.setEnableRefresh(true);
        swipeRefresh.setEnableLoadMore(true);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        listIntermediary = new CourseArticleListMdiary(this);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, listIntermediary);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新数据，列表添加数据
     */
    public void refreshList() {

        listIntermediary.setArticles(articles);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载下一页数据，即上拉加载更多用
     */
    private void loadNextPage() {
        // The page is derived from what the adapter holds, not from page: with pageSize 20 and 45
        // items, 45 / 20 + 1 gives page 3, and exactly 40 items also gives page 3.
        int size = adapter.getInnerItemCount();
        page = size / pageSize + 1;

        requestArticles();
    }

    /**
     * 发起请求
     */
    private void requestArticles() {

        // The client is created on the first request and reused, so the 20000 ms timeout applies
        // to every later request as well.
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
            httpClient.setTimeout(20000);
        }

        // Each request takes a fresh sequence number; its handlers compare it with requestSeq, so
        // only the latest request updates state or views.
        final int seq = ++requestSeq;
        requesting = true;
        String userCookie = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pagenum", pageSize);

        String keywords = courseInfo.getCourseTitle();
        // Title, tags and class name are optional filters: a null or empty value leaves the
        // parameter out.
        if (keywords != null && !keywords.isEmpty()) {
            params.put("keywords", keywords);
        }
        String kw = courseInfo.getCourseTags();
        if (kw != null && !kw.isEmpty()) {
            params.put("kw", kw);
        }
        if (className != null && !className.isEmpty()) {
            params.put("classname", className);
        }
        params.put("appid", "YOUR_APP_ID");
        params.put("userId", userId);
        httpClient.addHeader("Cookie","MASUSS=" + userCookie);
        httpClient.addHeader("User-Agent", Config.USER_AGENT_API);
        httpClient.addHeader("Referer", Config.REFERER_API);
        httpClient.get(Config.PROTOCOL_API + Config.NEWS_API + "/api/nlp/newslistbyes/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A stale response returns without clearing requesting, which the newer request
                // set and will clear itself.
                if (seq != requestSeq) {
                    return;
                }
                requesting = false;
                // Decoded with the platform default charset.
                String response = new String(responseBody);

                List<CourseArticle> list = ModelJsonParser.parseCourseArticles(response);

                // A null or empty parse result shows the empty overlay but leaves articles as they
                // were, so earlier pages stay in the list data.
                if (list != null && list.size() > 0) {
                    hideEmptyView();
                    articles.addAll(list);
                    total = articles.get(0).getTotal();

                    refreshList();
                } else {
                    showEmptyView();
                }
                // Reached on both branches, so the refresh header is finished 300 ms after any
                // current successful response.
                finishRefreshDelayed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                requesting = false;
                // Failure finishes the refresh header at once; the load-more footer is ended by
                // its own 2000 ms delay in onLoadMore.
                showNetworkError();

                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * 弹窗显示正文文章
     *
     * @param article 文章
     */
    private void showArticleDialog(CourseArticle article) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CourseArticleDialogFragment>() {
            @Override
            public CourseArticleDialogFragment build() {
                // The article is wrapped with the COURSE_ARTICLE type before it reaches the
                // dialog.
                return CourseArticleDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.COURSE_ARTICLE, article));
            }
        }, CourseArticleDialogFragment.TAG);
    }

    /**
     * 隐藏空界面
     */
    private void hideEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空界面
     */
    private void showEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示空界面且带加载动画
     */
    private void showLoading() {
        showEmptyView();
        // The text and loader are updated only while the hosting activity is not destroyed;
        // getActivity() must be non-null here.
        if (!getActivity().isDestroyed()) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mPbEmptyLoader.setVisibility(View.VISIBLE);
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * 服务器返回文章内容为空时的显示处理
     */
    private void showEmptyContent() {
        // Text is changed only while the fragment is attached and its views are bound.
        if (isAdded()) {
            if (mTvEmpty != null) {
                mTvEmpty.setText(R.string.no_content);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            }
        }
    }

    /**
     * 设置无内容时的显示
     */
    private void showNoContent() {
        showEmptyContent();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * 请求失败时的显示处理
     */
    private void showNetworkError() {
        showEmptyView();

        if (mTvEmpty != null) {
            // A server failure is told apart from lost connectivity by checking the device
            // network, and the text and icon are chosen to match.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // 网络正常但连接服务器失败，服务器异常
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                // 网络不正常，请检查网络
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
        EventTracker.track("course_comment_netWrong", Boolean.FALSE);

    }

    /**
     * 延迟300毫秒执行，相当于停止刷新
     */
    private void finishRefreshDelayed() {

        // The no-argument Handler posts to the Looper of the thread that calls this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {

                    swipeRefresh.finishRefresh();
                }
                // A null text view means the views were unbound before the delay ran, so nothing
                // further is touched.
                if (mTvEmpty == null) {
                    return;
                }
                // 空界面显示为无内容状态
                showEmptyContent();
                // After a successful response the overlay is reset to its no-content look, with
                // loader and retry hidden, whether or not the overlay is visible.
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }
}
