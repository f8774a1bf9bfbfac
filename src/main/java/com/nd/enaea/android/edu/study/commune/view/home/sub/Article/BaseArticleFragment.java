/*
 * Shows a pull-to-refresh list of articles of one ArticleType, with a panel that switches between
 * loading, empty and error states. initContent resolves a numeric class type from the selected
 * page tag, builds the list adapter and shows the loading panel. It then calls the subclass's
 * local and remote load hooks, and only after that wires the refresh layout. A successful remote
 * request saves the total article count in TotalCache under the class type. The loader callback
 * reads that count back, so load-more can compare it with the rows already delivered.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.TotalCache;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.enaea.android.tracking.log.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Action1;

public abstract class BaseArticleFragment extends AbsSubFragment implements View.OnClickListener {

    protected static final int pageSize = CommuneUtils.valueOrDefault(-1);
    public int loaderId = AbsRxHermesFragment.getDelegateFlags();
    /**
     * Article type id looked up for the current page tag; null when the lookup finds none, in
     * which case classType falls back to 0.
     */
    Integer classId = null;
    /**
     * Set in onResume and never cleared in this class, so a failed request shows the error panel
     * only once the fragment has been resumed at least once.
     */
    boolean resumed = false;
    protected ArticleListInterMediary interMediary;
    protected RecyclerViewHeaderFooterAdapter adapter;
    protected boolean loading = false;
    /**
     * Total number of articles the server reports for this class type; load-more fetches another
     * page only while this exceeds the rows already delivered.
     */
    protected int totalCount = 0;
    /**
     * Receives the locally stored articles for classType. An empty result shows the error panel
     * only if a remote request has failed since the last requestArticles; otherwise the loading
     * panel stays. A non-empty result stops the refresh animation, hides the panel after 300 ms
     * and pushes the rows to the adapter. UI work is skipped once the adapter, the list view or
     * the activity is gone.
     */
    DataCallback<List<CommonArticle>> loaderListener = new DataCallback<List<CommonArticle>>() {
        @Override
        public void deliver(List<CommonArticle> commonArticles) {
            articles = commonArticles;
            // The count comes from the last successful remote request for this class type, stored
            // in TotalCache under the same key.
            totalCount = TotalCache.getTotal(String.valueOf(classType));
            if (adapter != null && mRvAtrList != null && getActivity() != null) {
                try {
                    if (commonArticles == null || commonArticles.isEmpty()) {
                        if (failureCount > 0) {
                            showErrorState();
                        }
                    } else {
                        finishRefreshAndHideEmpty();
                        refreshAdapter();
                    }
                } catch (Exception e) {
                    Logger.error("mCommonArticleListLoaderListener.resetData():", e);
                }
            }
        }
    };
    /**
     * Last list delivered by the loader; while it is null, load-more fetches nothing.
     */
    List<CommonArticle> articles;


    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    @BindView(R.id.rv_atr_list)
    RecyclerView mRvAtrList;
    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;
    /**
     * The key matches the one newInstance writes into the fragment arguments.
     */
    @Restore("article_type")
    ArticleType articleType;


    /**
     * Page argument for the next remote request: reloadData sets it back to 1 and loadNextPage
     * sets it from the adapter's item count.
     */
    protected int page = 1;
    /**
     * Serves both as the loader filter and as the TotalCache key; 0 when no id was found.
     */
    int classType = 0;
    /**
     * Remote failures counted since the last requestArticles; lets an empty local result be shown
     * as an error instead of leaving the spinner up.
     */
    private int failureCount = 0;

    /**
     * 文章类型
     */
    public enum ArticleType {
        NEWEST, NOTICE, BRIEFING, TRAIN, PICTURENEWS,LIBRARY
    }


    /**
     * Called by initRecyclerView after the adapter is created and before it is attached to the
     * list, so subclasses can configure it first.
     */
    public abstract void initAdapter();

    protected void initView() {
    }

    /**
     * 加载本地数据
     */
    public abstract void loadLocalData();

    /**
     * 加载远程数据
     */
    public abstract void loadRemoteData();

    /**
     * 加载下一页数据
     */
    public abstract void loadNextPageData();

    /**
     * 刷新数据
     */
    public abstract void reloadData();

    /**
     * Posts the hide 300 ms later on the calling thread's looper; the check inside skips it if the
     * fragment has lost its activity or its views were unbound in the meantime.
     */
    private void hideEmptyContainerDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void initSwipeRefresh() {

        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 2 s however the reload goes; the finishRefresh calls
                // made on success or failure may close it sooner.
                refreshLayout.finishRefresh(2000);
                reloadData();
            }
        });

        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with 25 articles in total and 20 delivered, the next page is requested;
                // at 25 of 25, nothing is fetched but the footer still closes.
                if (articles != null && totalCount > articles.size()) {
                    loadNextPage();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });

        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60);
        swipeRefresh.setEnableRefresh(true);

    }

    private void initRecyclerView() {

        MyLinearLayoutManager layoutManager =
                new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (mRvAtrList != null) {
            mRvAtrList.setLayoutManager(layoutManager);
        }
        interMediary = new ArticleListInterMediary(getActivity(), BaseArticleFragment.this);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, interMediary);
        initAdapter();
        // Unlike setLayoutManager above, this call has no null guard, so the list view must be
        // bound before initContent runs.
        mRvAtrList.setAdapter(adapter);
    }

    /**
     * Picks the message and icon by connectivity: a connected device gets the server-error text,
     * an offline one the network-error text. The spinner is hidden and the retry button shown.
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
    }

    /**
     * Every type other than NEWEST yields a CommonArticleFragment; the type is stored in the
     * arguments under the key the articleType field is restored from.
     */
    public static BaseArticleFragment newInstance(ArticleType type) {
        BaseArticleFragment fragment = null;
        switch (type) {
            case NEWEST:
                fragment = NewestArticleFragment.newInstance();
                break;
            case NOTICE:
                fragment = CommonArticleFragment.create();
                break;
            case BRIEFING:
                fragment = CommonArticleFragment.create();
                break;
            case TRAIN:
                fragment = CommonArticleFragment.create();
                break;
            case LIBRARY:
                fragment = CommonArticleFragment.create();
                break;
            case PICTURENEWS:
                fragment = CommonArticleFragment.create();
                break;
            default:
                break;
        }
        Bundle args = new Bundle();
        args.putSerializable("article_type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_article_list;
    }

    /**
     * Assumes the views are bound; used at startup and when retry is tapped.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    protected void bindClickListeners() {
        // Setup clicks
        this.mTvRefresh.setOnClickListener(BaseArticleFragment.this);
    }

    /**
     * Stops the refresh animation at once but hides the state panel only after the 300 ms delay.
     */
    protected void finishRefreshAndHideEmpty() {
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
            hideEmptyContainerDelayed();
        }
    }

    protected void hideEmptyContainer() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    protected void finishRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * Must run before loadArticles, whose query filters on classType; returns with nothing changed
     * when the fragment is detached.
     */
    protected void loadClassType()
    {
        if (getActivity() == null)
            return;

        int selectedId = CommuneUtils.getSelectedId(getActivity());
        String tag = CommuneUtils.loadPageTag(getActivity(), selectedId);
        classId = CommuneUtils.getArticleTypeId(tag,articleType);
        if(classId == null){
            classType = 0;
        }else{
            classType = classId;
        }

    }

    /**
     * Restarting under loaderId replaces any earlier loader with one using the current classType;
     * results arrive in loaderListener.
     */
    public void loadArticles()
    {

        QueryBuilder builder = new QueryBuilder()
                .put("classType", classType);

        AbsLoader loader = new BasicListLoader<>(CommonArticle.class, loaderListener);
        loader.setSelectionAndArgs(builder.getSelection(), builder.getSelectionArgs());
        getLoaderManager().restartLoader(loaderId, null, loader);

    }

    /**
     * Example: with 20 rows in the adapter, page becomes 21 before the subclass request runs.
     */
    protected void loadNextPage() {
        page = adapter.getInnerItemCount() + 1;
        loadNextPageData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Retry shows the spinner again and reloads; an article row carries its CommonArticle as
        // the view tag.
        switch (v.getId()) {
            case R.id.tv_refresh:
                showLoading();
                reloadData();
                break;
            case R.id.ll_root:
                CommonArticle article = (CommonArticle) v.getTag();
                if(article != null){
                    String url = article.getTitleurl();
                    String isurl = article.getIsurl();
                    // When isurl is "1" the row's URL opens in SignUpHtml5Activity. Sign-up links
                    // need a logged-in user with a mobile number, and other links use their
                    // category name as the page title. Any other isurl value opens the in-app
                    // detail screen.
                    if(isurl != null&& !isurl.isEmpty() && isurl.equals("1")){
                        if(url != null&& !url.isEmpty() && url.contains(Config.SIGN_UP_API) ){
                            if (!AuthProvider.INSTANCE.isLogin()) {
                                showVisitorLoginDialog();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                // Early returns record the click themselves because they skip the
                                // tracking call at the end.
                                return;
                            }
                            // String.valueOf turns a null reference into the text "null", which
                            // the check below treats as no number.
                            String mobile = String.valueOf(CommuneDb.getCurrentUser().getMobile());
                            if (mobile == null || mobile.isEmpty() || mobile.equals("null")) {
                                showVerifyPhoneDialog();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            Intent intent = new Intent(getActivity(),SignUpHtml5Activity.class);
                            intent.putExtra("h5url",url);
                            intent.putExtra("title",getString(R.string.sign_up));
                            startActivity(intent);
                        }else{
                            // classid must be numeric text, otherwise parseInt throws.
                            int articleTypeId = Integer.parseInt(article.getClassid());
                            int classType = article.getClassType();
                            String moduleTitle = CommuneUtils.getArticleCategoryName(CommuneUtils.loadPageTag(getActivity(), CommuneUtils.getSelectedId(getActivity())),articleTypeId,classType);
                            Intent intent = new Intent(getActivity(),SignUpHtml5Activity.class);
                            intent.putExtra("h5url",url);
                            intent.putExtra("title",moduleTitle);
                            startActivity(intent);
                        }

                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("common_article", article);
                        ContainerActivity.start(getContext(), MenuFragmentTag.ArticleDetailFragment, bundle);
                    }

                }

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    /**
     * Order matters: the class type before the loader query, the adapter before any delivery
     * reaches refreshAdapter, and the refresh listeners only after the first load has started.
     */
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        loadClassType();
        initRecyclerView();
        bindClickListeners();
        showLoading();
        loadLocalData();
        loadRemoteData();
        initSwipeRefresh();

    }

    protected void requestArticles()
    {
        // Reset so that failures from earlier requests no longer turn an empty local result into
        // the error panel.
        failureCount = 0;
        int selectedId = CommuneUtils.getSelectedId(getActivity());
        String tag = CommuneUtils.loadPageTag(getActivity(), selectedId);
        // Looked up afresh from the page now selected, while the TotalCache key below still uses
        // the classType field set by loadClassType.
        Integer classid = CommuneUtils.getArticleTypeId(tag, articleType);
        // For a class id of -2 no request is made. The empty text and icon are cleared and
        // swipeRefresh.setEnableLoadMore(false) is called instead.
        if(classid != null && classid.intValue() == -2){
            mTvEmpty.setText("");
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            swipeRefresh.setEnableLoadMore(false);
        }else{
            swipeRefresh.setEnableLoadMore(true);
            bindLifecycle(getAppComponent().getArticleApi().fetchArticles(tag, classid, page, pageSize))
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer value) {
                            BaseArticleFragment.this.totalCount = value;
                            // A total of 0 shows the empty panel with its fixed text and hides
                            // retry.
                            if (BaseArticleFragment.this.totalCount == 0)
                                showEmptyState();
                            finishRefresh();

                            TotalCache.saveTotal(String.valueOf(classType), totalCount);
                            loading = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable value) {
                            // Once the fragment is removed, neither the views nor the loading flag
                            // or failure count are touched.
                            if (isAdded()) {
                                finishRefresh();
                                loading = false;
                                failureCount++;
                                if (resumed)
                                    showErrorState();
                            }

                        }
                    });
        }
    }

    /**
     * Hands the latest delivered list to the intermediary and redraws the whole list.
     */
    public void refreshAdapter()
    {
        interMediary.setArticles(articles);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the fragment is detached or the container view is unbound.
     */
    protected void showEmptyState() {

        if (isAdded()) {
            if (mVgEmptyContainer != null) {
                mVgEmptyContainer.setVisibility(View.VISIBLE);
                mTvEmpty.setText("暂无新闻");
                mPbEmptyLoader.setVisibility(View.INVISIBLE);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_course_empty, 0, 0);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Both listener callbacks are empty, so the dialog only informs; it is shown with the dialog
     * class's simple name as its tag.
     */
    protected void showVerifyPhoneDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(getResources().getString(R.string.verify_phone_msg), getResources().getString(R.string.know));
                fragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return fragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }
}
