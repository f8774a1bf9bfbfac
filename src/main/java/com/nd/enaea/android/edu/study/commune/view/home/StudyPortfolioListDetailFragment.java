/*
 * Shows the detail of one study portfolio entry: a header with a back button, a title line built
 * from the entry's syllabus name, and a list of its resources. initContent first sets the header,
 * title and empty state from studyPortfolio. It then builds the RecyclerView, whose adapter wraps
 * StudyPortfolioDetailMediary and receives the same entry. Clicks on the header back button and on
 * the ll_study1 view go through onClick, with fast repeats dropped.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.ResourceSimpleItem;
import com.nd.enaea.android.commune.data.model.StudyPortfolioItem;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.StudyPortfolioDetailMediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 我的学习档案 --- 档案列表详情
 */
public class StudyPortfolioListDetailFragment extends AbsSubFragment implements View.OnClickListener {

    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_head_detail)
    TextView mTvHeadDetails;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;


    private RecyclerViewHeaderFooterAdapter headerFooterAdapter;
    private View footerView;
    private TextView headerTextView;

    /**
     * Must be set before initContent runs, because updateViews, setupRecyclerView and getTitleText
     * all dereference it.
     */
    @Restore("STUDY_PORTFOLIO")
    StudyPortfolioItem studyPortfolio;

    private StudyPortfolioDetailMediary portfolioMediary;


    @Override
    protected void initContent(Bundle savedInstanceState) {
        // updateViews runs first, so the empty state is decided from the data before the list is
        // built.
        updateViews();
        setupRecyclerView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_portfolio_list_detail;
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    private void updateViews() {

        // getResourceSimpleList must not return null. A null or empty item list shows the empty
        // state; otherwise the container is hidden.
        List<ResourceSimpleItem> resourceSimpleItems = studyPortfolio.getResourceSimpleList().getResourceSimpleItems();
        if (resourceSimpleItems == null || resourceSimpleItems.size() == 0) {
            showEmptyState();
        } else {
            mVgEmptyContainer.setVisibility(View.GONE);
        }

        simpleHeader.setCenterText(R.string.study_portfolis);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mTvHeadDetails.setText(getTitleText());
    }

    private void setupRecyclerView() {
        LogUtils.logError("TAG", "studyPortfolioListModel: ------"+studyPortfolio.getResourceSimpleList());
        // One vertical layout manager is shared by the RecyclerView and the header/footer adapter.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);

        // The fragment is passed to the mediary as well, and the adapter wraps the mediary.
        portfolioMediary = new StudyPortfolioDetailMediary(getActivity(), this);
        headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, portfolioMediary);
        rvList.setAdapter(headerFooterAdapter);

        if (portfolioMediary != null) {
            portfolioMediary.setPortfolio(studyPortfolio);
        }

        if (headerFooterAdapter != null) {
            // Refreshes the list after the portfolio is handed to the mediary, so the rows reflect
            // it.
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the fragment with no arguments; studyPortfolio has to be supplied by other means
     * before its content is initialised.
     */
    public static StudyPortfolioListDetailFragment newInstance() {
        return new StudyPortfolioListDetailFragment();
    }


    /**
     * @return 研修活动-名称 或 我的课堂-名称
     */
    public String getTitleText() {
        // Discuss-type syllabi get the 研修活动- prefix and others get 我的课堂-, added only when it is
        // missing. For example, name X becomes 研修活动-X, while 研修活动-X stays as it is.
        if (ResourceTypeUtils.isDiscussType(studyPortfolio.getSyllabusType())) {
            if(!studyPortfolio.getSyllabusName().startsWith("研修活动-")){
                return "研修活动-"+studyPortfolio.getSyllabusName();
            }else{
                return studyPortfolio.getSyllabusName();
            }
        } else {
            if(!studyPortfolio.getSyllabusName().startsWith("我的课堂-")){
                return "我的课堂-"+studyPortfolio.getSyllabusName();
            }else{
                return studyPortfolio.getSyllabusName();
            }
        }
    }

    protected void showEmptyState() {
        // Skips the work while the fragment is not attached, because getString needs a context.
        if (!isAdded()) {
            return;
        }
        if (mVgEmptyContainer != null) {

            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.no_content));
            // The loader is made invisible, keeping its space, while the no-content text and icon
            // are shown.
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeated click is still reported to tracking but otherwise ignored.
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();

        switch (id) {
            case R.id.ll_study1:
                // This view only shows a toast asking the user to go back to the study page.
                showToast("请返回学习页面观看视频");
                break;
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    // Back is delegated to the hosting activity, and skipped when the fragment is
                    // detached.
                    getActivity().onBackPressed();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
