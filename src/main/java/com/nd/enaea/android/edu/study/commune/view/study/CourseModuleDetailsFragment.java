/*
 * Shows the details of one course-module selection entry: a header with a title and a back button
 * above a vertical list of that entry's courses. initContent sets up the header and then builds
 * the list once from the restored detailBean; nothing is fetched or refreshed here. A tap on the
 * back button finishes the host activity, and every click is passed to click tracking.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.CourseModuleSelectionBean;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseModuleDetailsIntermediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 课程板块详情
 */
public class CourseModuleDetailsFragment extends AbsSubFragment implements View.OnClickListener {

    @BindView(R.id.rv_course_module_details)
    RecyclerView recyclerView;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.live_lesson_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Read from the "course_module_details" key; newInstance sets no arguments. initRecyclerView
     * dereferences it without a null check, so it must be present when initContent runs.
     */
    @Restore("course_module_details")
    private CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX detailBean;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * The empty list here is only a placeholder; initRecyclerView replaces it with the bean's
     * course list.
     */
    private List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean> items = new ArrayList<>();
    private CourseModuleDetailsIntermediary intermediary;


    @Override
    public CharSequence getPageTitle() {
        // No page title is given for this fragment.
        return null;
    }


    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.Detail_Detail));
        // The back button reports clicks to this fragment, and onClick finishes the activity for
        // tv_header_left.
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }


    private void initRecyclerView() {
        // The intermediary shows this exact list object, so the rows are whatever the bean held at
        // setup.
        items = detailBean.getCourseSimpleForMobileDTOs().getList();
        LinearLayoutManager manager = new MyLinearLayoutManager(AppContext.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        intermediary = new CourseModuleDetailsIntermediary(getActivity(), items);
        adapter = new RecyclerViewHeaderFooterAdapter(manager, intermediary);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                // The null check covers a click that arrives after the fragment has detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        // Runs for every click, including ones that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static CourseModuleDetailsFragment newInstance() {
        return new CourseModuleDetailsFragment();
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The header is set up before the list.
        initHeader();
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_module_details;
    }
}
