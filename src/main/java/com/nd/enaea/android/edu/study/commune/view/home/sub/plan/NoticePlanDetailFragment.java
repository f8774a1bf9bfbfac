/*
 * Shows the full text of one notice, plan or brief in a web view, with an empty-state panel for
 * loading, failure and retry. initContent sets the header title from type, shows the loading state
 * and starts two requests: a loader query whose results arrive in deliver, and an API call that
 * fills the title, time and web view. On success the content panel replaces the empty panel half a
 * second later. On error the panel shows a network- or server-specific message and the refresh
 * button, whose click repeats the API call.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.plan;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.NoticePlanDetail;
import com.nd.enaea.android.commune.data.model.NoticePlanDetailMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.MediumBoldTextView;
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

public class NoticePlanDetailFragment extends AbsSubFragment implements View.OnClickListener, DataCallback<List<NoticePlanDetail>> {


    /**
     * Read by initTitle; only "notice", "plan" and "brief" are recognised, and any other value
     * leaves titleText null.
     */
    @Restore(value = "Type")
    String type;

    /**
     * circleId and noticePlanId identify the item and go both into the loader query and into the
     * API request.
     */
    @Restore(value = "CircleId")
    Long circleId;

    @Restore(value = "NoticeAndPlanId")
    Long noticePlanId;

    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;

    @BindView(R.id.tv_title)
    MediumBoldTextView mTvTitle;

    @BindView(R.id.tv_time)
    TextView mTvTime;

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

    /**
     * A detail body containing this MIME type string is not rendered; loadDetail shows the failure
     * text instead.
     */
    private final String flashMimeType = "application/x-shockwave-flash";
    String titleText;

    /**
     * Prepends a style block so images shrink to the page width and keep their aspect ratio. For a
     * body "<p>x</p>" the result is the img rule followed directly by "<p>x</p>". detail must be
     * non-null.
     */
    private String buildHtml(NoticePlanDetail detail) {
        return "<style>\n" +
                "img{\n" +
                " max-width:100%;\n" +
                // CSS code to improve image quality
                getImageCss() +
                "height:auto\n" +
                "}\n" +
                "</style>" + detail.getDetail();
    }

    /**
     * 延迟显示成功页面
     */
    private void showContentDelayed() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unbinding nulls every bound view together, so this one check covers the views
                // below when the runnable fires after the views are gone.
                if (mVgEmptyContainer == null)
                    return;
                mVgEmptyContainer.setVisibility(View.GONE);
                mRlContent.setVisibility(View.VISIBLE);
                if (mTvRefresh != null)
                    mTvRefresh.setVisibility(View.GONE);
            }
        }, 500);
    }


    /**
     * Must run before initHeader, which copies titleText into the header.
     */
    private void initTitle() {
        if ("notice".equals(type)) {
            titleText = getString(R.string.mine_notice);
        } else if ("plan".equals(type)) {
            titleText = getString(R.string.mine_plan);
        } else if ("brief".equals(type)) {
            titleText = getString(R.string.mine_briefing);
        }
    }


    private void initHeader() {
        mSimpleHeader.setCenterText(titleText);
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }


    /**
     * Queries by user name, circle id and item id, and restarts rather than initialises the
     * loader, so a repeated call replaces an earlier load with the same id. Results reach deliver
     * because this fragment is passed as the callback.
     */
    private void startListLoader() {
        AbsLoader lastAskListLoader;
        QueryBuilder builder = new QueryBuilder()
                .addString("userName", AuthProvider.INSTANCE.getUserName());
        builder.addLong("circleId", circleId);
        builder.addLong("noticeAndPlanId", noticePlanId);
        lastAskListLoader = new BasicListLoader<NoticePlanDetail>(NoticePlanDetail.class, this);
        lastAskListLoader.setSelectionAndArgs(builder.getSelection(), builder.getSelectionArgs());
        this.getLoaderManager().restartLoader(AbsRxHermesFragment.getDelegateFlags(), null, lastAskListLoader);
    }

    /**
     * 加载失败
     */
    private void showLoadError(){
        // Views are checked for null because the error can arrive after the views were unbound.
        if (mTvEmpty != null) {
            // A connected device points to a server problem, otherwise to the missing network;
            // each case gets its own message and top icon.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        if (mPbEmptyLoader != null)
            mPbEmptyLoader.setVisibility(View.GONE);
        if (mTvRefresh != null)
            mTvRefresh.setVisibility(View.VISIBLE);
    }

    public static NoticePlanDetailFragment newInstance() {
        return new NoticePlanDetailFragment();
    }

    /**
     * 加载数据
     */
    private void loadDetail() {

        // Subscribes with separate success and error actions, and any error from the request goes
        // to showLoadError.
        bindLifecycle(getAppComponent().getCourseApi().getNoticePlanDetail(
                AuthProvider.INSTANCE.getUserName(), circleId, noticePlanId)
        ).subscribe(new Action1<NoticePlanDetailMap>() {
                 @Override
                 public void call(NoticePlanDetailMap noticePlanDetailMap) {
                     // detail is used without a null check, so the response must carry one.
                     NoticePlanDetail detail = noticePlanDetailMap.getNoticePlanDetail();
                     mTvTitle.setText(detail.getTitle());
                     mTvTime.setText(detail.getPostTime());
                     // 不支持
                     if ((detail.getDetail() != null && detail.getDetail().contains(flashMimeType))) {
                         showDetailLoadFailure();
                     } else {
                         // The content panel is revealed 500 ms after scheduling, while the HTML
                         // load below starts at once.
                         showContentDelayed();
                         // 加载详情
                         String html = buildHtml(detail);
                         mWebview.loadHtml(html, false);
                     }
                 }
             }, new Action1<Throwable>() {
                 @Override
                 public void call(Throwable throwable) {
                     showLoadError();
                 }
             }

        );
    }


    /**
     * Touches views without null checks, so it must only run while views are bound, as in
     * initContent and the refresh click.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    protected void initListeners() {
        mTvRefresh.setOnClickListener(this);
    }


    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    public void deliver(List<NoticePlanDetail> data) {
        if (data != null) {
            data.isEmpty();
        }

    }

    /**
     * 加载详情失败
     */
    protected void showDetailLoadFailure() {
        // Needs the activity for string resources; without one nothing changes.
        if (getActivity() == null) {
            return;
        }
        if (mPbEmptyLoader != null) {
            // INVISIBLE hides the spinner but keeps its layout space, unlike the GONE used in
            // showLoadError.
            this.mPbEmptyLoader.setVisibility(View.INVISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    getActivity().getResources()
                            .getString(R.string.load_sup_fail));
            // The failure text and the retry hint go on two lines: load_sup_fail, a newline, then
            // load_sup_retry.
            builder.append("\n");

            SpannableString retryText = new SpannableString(getActivity().getResources()
                    .getString(R.string.load_sup_retry));
            retryText.setSpan(new RelativeSizeSpan(1.0f), 0,
                    retryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(retryText);
            this.mTvEmpty.setText(builder);

            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the back and refresh ids are handled; any other click only reaches the tracking
        // call.
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.tv_refresh:
                // 刷新
                showLoading();
                // Refresh repeats only the API request; the loader query is not restarted.
                loadDetail();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The title must exist before the header reads it, and the loading state is shown before
        // either request can report back.
        initTitle();
        initHeader();
        initListeners();
        showLoading();
        startListLoader();
        loadDetail();
    }

    private String getImageCss() {
        return " image-rendering: optimizeQuality;\n";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_notice_or_plan_detail;
    }
}
