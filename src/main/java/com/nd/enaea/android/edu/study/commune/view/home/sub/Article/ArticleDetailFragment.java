/*
 * Shows the detail page of one article, whose parameters arrive in the restored commonArticle
 * field. initContent runs in a fixed order: it resolves the category title, sets up the header,
 * shows the loading panel, starts a local loader that delivers ArticleDetail rows to deliver(),
 * and fires a server request whose callbacks only switch to the not-found or error panel.
 * deliver() fills the header texts from commonArticle and takes only the body HTML and the
 * attachment list from the loaded row. Panel changes run on the bound view fields, which are null
 * once the views are unbound, so several callbacks check them before use.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.ArticleDetail;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.BasicWebView;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Action1;

/**
 * 课程资讯详情
 */
public class ArticleDetailFragment extends BaseFragment implements View.OnClickListener, DataCallback<List<ArticleDetail>> {

    /**
     * 类别名称
     */
    String title;
    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_datetime)
    TextView mTvDatetime;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.rl_first)
    LinearLayout mRlFirst;
    @BindView(R.id.tv_from)
    TextView mTvFrom;
    @BindView(R.id.webview)
    BasicWebView mWebview;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.sl_reply)
    ScrollView mSlReply;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    @BindView(R.id.tv_plus)
    TextView mTvPlus;
    @BindView(R.id.relation_divider)
    View mRelationDivider;
    @BindView(R.id.ll_relation)
    LinearLayout mLlRelation;

    /**
     * 文章参数
     */
    @Restore("common_article")
    CommonArticle commonArticle;

    /**
     * 内容Loader ID
     */
    public static final int LOADER_ID = AbsRxHermesFragment.getDelegateFlags();

    /**
     * Bodies containing this MIME string get the failure panel instead of being rendered.
     */
    private final String flashMimeType = "application/x-shockwave-flash";

    @Override
    protected int getLayoutId() {
        return R.layout.frg_common_article_detail;
    }

    protected void bindClickListeners() {
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * The order matters: setupHeader reads the title that initTitle computes, and showLoading
     * needs the bound views, which must exist before either data source can answer.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        initTitle();
        setupHeader();
        bindClickListeners();
        showLoading();
        startArticleLoader();
        loadArticleFromServer();
    }

    @Override
    public void deliver(List<ArticleDetail> data) {
        if (data == null || data.isEmpty() || mTvTitle == null) {
            return;
        }

        ArticleDetail article = data.get(0);

        // Title, time, source and author come from the parameters passed in, not from the loaded
        // row; each optional field is hidden when empty.
        mTvTitle.setText(commonArticle.getTitle());

        if (StringUtils.isEmpty(commonArticle.getNewstime())) {
            mTvDatetime.setVisibility(View.GONE);
        } else {
            mTvDatetime.setText(commonArticle.getNewstime());
        }

        if (StringUtils.isEmpty(commonArticle.getBefrom())) {
            mTvFrom.setVisibility(View.GONE);
        } else {
            mTvFrom.setText(commonArticle.getBefrom());
        }
        if (StringUtils.isEmpty(commonArticle.getWriter())) {
            mTvAuthor.setVisibility(View.GONE);
        } else {
            mTvAuthor.setText("作者:" + commonArticle.getWriter());
        }

        // A body containing the flash MIME string shows the failure text and leaves the content
        // panel hidden; any other body, including null, is rendered.
        if (article.getNewstext() != null && article.getNewstext().contains(flashMimeType)) {
            showLoadFailed();
        } else {
            showContent();
            // 显示正文
            final String htmlUrl = buildHtml(article);
            mWebview.loadHtml(htmlUrl, false);
            showRelatedFiles(article);
        }
    }


    /**
     * Swaps the loading panel for the content after 500 ms; the null check covers views that were
     * unbound while the delay was pending.
     */
    private void showContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVgEmptyContainer == null) return;
                mVgEmptyContainer.setVisibility(View.GONE);
                mRlContent.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    private void hideEmptyView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mVgEmptyContainer.setVisibility(View.GONE);
                mPbEmptyLoader.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * 初始化类别名称
     */
    private void initTitle() {
        String schoolId = commonArticle.getClassid();
        int classtype = commonArticle.getClassType();
        int enterpriseId = CommuneUtils.getSelectedId(getActivity());
        //处理类别名称
        title = CommuneUtils.getArticleCategoryName(CommuneUtils.loadPageTag(getActivity(), enterpriseId), Integer.parseInt(schoolId), classtype);
    }

    /**
     * 设置Header
     */
    private void setupHeader() {
        mSimpleHeader.setCenterText(title);
        // Registers this fragment as the back button's listener, so onClick's tv_header_left case
        // handles it.
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }


    /**
     * 启动文章详情 loader
     */
    private void startArticleLoader() {
        // Filters the loader's query to rows whose articleId matches the requested article.
        QueryBuilder criteria = new QueryBuilder("articleId", commonArticle.getArticleId());
        AbsLoader loader = new BasicListLoader<>(ArticleDetail.class, this);
        loader.setSelectionAndArgs(criteria.getSelection(), criteria.getSelectionArgs());
        getLoaderManager().restartLoader(LOADER_ID, null, loader);
    }


    /**
     * Reached when the server answers with a null article; it hides the refresh button because
     * retrying cannot find a missing article.
     */
    protected void showNotFound() {
        if (isAdded() && mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText("你找的文章不存在");
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_course_empty, 0, 0);
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Picks the message and icon by connectivity: the server-error pair when a network is
     * available, the network-check pair otherwise, and shows the refresh button so onClick can
     * retry.
     */
    private void showLoadError() {
        if (null != mTvEmpty) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        if (null != mPbEmptyLoader) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (null != mTvRefresh) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a two-line message, the failure string, a newline, then the retry string, whose
     * RelativeSizeSpan of 1.0 keeps it at normal size. The whole update is skipped when the
     * fragment is detached or the progress bar is unbound.
     */
    protected void showLoadFailed() {
        if (getActivity() == null) {
            return;
        }
        if (null != mPbEmptyLoader) {
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_sup_fail));
            ssb.append("\n");
            SpannableString spanText2 = new SpannableString(getActivity().getResources().getString(R.string.load_sup_retry));
            spanText2.setSpan(new RelativeSizeSpan(1.0f), 0, spanText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spanText2);
            mTvEmpty.setText(ssb);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    public static ArticleDetailFragment newInstance() {
        return new ArticleDetailFragment();
    }

    /**
     * 加载Article详情
     */
    private void loadArticleFromServer() {
        int enterpriseId = CommuneUtils.getSelectedId(getActivity());
        final String pageTag = CommuneUtils.loadPageTag(getActivity(), enterpriseId);
        // The success callback reacts only to a null article; rendering happens in deliver when
        // the loader supplies rows. bindLifecycle wraps the request before subscribing.
        bindLifecycle(getAppComponent().getArticleApi().getArticleDetail2(pageTag, commonArticle.getArticleId())).subscribe(
                new Action1<ArticleDetail>() {
                    @Override
                    public void call(ArticleDetail article) {
                        if (article == null) {
                            showNotFound();
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadError();
                    }
                });
    }

    private void showLoading() {
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
    }

    /**
     * Prepends a style block that caps images at the view width. For a body "<p>x</p>" the result
     * is "<style>\nimg{\n max-width:100%;\n image-rendering:
     * optimizeQuality;\nheight:auto\n}\n</style><p>x</p>". A null body appends the text "null".
     */
    private String buildHtml(ArticleDetail article) {
        //加css样式
        String cssStr = "<style>\nimg{\n" +
                " max-width:100%;\n" +
                "" + getImageStyle() +
                "height:auto\n" +
                "}\n" +
                "</style>";
        return cssStr + article.getNewstext();
    }

    private String getImageStyle() {
        return " image-rendering: optimizeQuality;\n";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;

            // Retry shows the loading panel and repeats only the server request; the loader
            // started in initContent is not restarted.
            case R.id.tv_refresh:
                showLoading();
                loadArticleFromServer();
                break;
        }
        // Reports every click to the analytics helper, whether or not a case matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 显示相关附件
     *
     * @param data 文章详情
     */
    private void showRelatedFiles(ArticleDetail data) {
        // With no attachments the heading, divider and list are hidden; otherwise the list is
        // cleared first so a repeated delivery does not duplicate rows.
        if (data.getFilelist() == null || data.getFilelist().size() <= 0) {
            mTvPlus.setVisibility(View.GONE);
            mRelationDivider.setVisibility(View.GONE);
            mLlRelation.setVisibility(View.GONE);
            return;
        }
        mTvPlus.setVisibility(View.VISIBLE);
        mRelationDivider.setVisibility(View.VISIBLE);
        mLlRelation.setVisibility(View.VISIBLE);
        mLlRelation.removeAllViews();

        for (final ArticleDetail.FileInfo fileInfo : data.getFilelist()) {
            View relationPlusView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_relation_plus, null);
            TextView tvTitle = relationPlusView.findViewById(R.id.tv_title);
            TextView tvSize = relationPlusView.findViewById(R.id.tv_size);
            tvTitle.setText(fileInfo.getFilename());
            // The size text is parsed with 0L supplied as the fallback value and is formatted as a
            // readable size by Formatter.formatFileSize.
            long fileSize = StringUtils.parseLong(fileInfo.getFilesize(), 0L);
            tvSize.setText(Formatter.formatFileSize(getContext(), fileSize));
            relationPlusView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openFileInfo(fileInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mLlRelation.addView(relationPlusView);
        }


    }

    /**
     * 打开相关附件
     */
    private void openFileInfo(ArticleDetail.FileInfo fileInfo) {
        if (fileInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("article_fileinfo", fileInfo);
            ContainerActivity.start(getContext(), MenuFragmentTag.PlusDownFragment, bundle);
        }
    }
}
