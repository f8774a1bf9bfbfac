/*
 * Sets up a header, a segmented tab bar and a pager holding one NoticeAndPlanFragment for each
 * ProjectType value. Each control's listener moves the other, so tapping a tab or swiping a page
 * keeps both on the same index.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.plan.NoticeAndPlanFragment;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

/**
 * The chosen project's plans, notices and briefs, one NoticeAndPlanFragment page each; opens on
 * the notices.
 */
public class ProjectNoticeFragment extends AbsSubFragment {

    /**
     * Page order follows the enum's declaration order, and the tab titles below are matched to it
     * by position.
     */
    private static final NoticeAndPlanFragment.ProjectType[] TYPES = NoticeAndPlanFragment.ProjectType.values();

    public static ProjectNoticeFragment newInstance() {
        return new ProjectNoticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_notice;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        SimpleHeaders header = findView(R.id.simple_header);
        header.setBackOnFragment(this);
        header.setCenterText(R.string.project_notice);
        final SegmentTabLayout tabs = findView(R.id.tl_tab);
        final ViewPager pager = findView(R.id.main_vp);
        // Titles pair with TYPES by index as plan, notice, briefing, so reordering ProjectType
        // needs the same reorder here.
        tabs.setTabData(new String[]{getString(R.string.mine_plan), getString(R.string.mine_notice), getString(R.string.mine_briefing)});
        // The child fragment manager holds the pages, since they live inside this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only for pages the adapter has not already created.
                return NoticeAndPlanFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }
        });
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.setCurrentTab(position);
            }
        });
        // Both controls are set directly, so the opening page and the highlighted tab agree
        // without relying on the listeners.
        pager.setCurrentItem(NoticeAndPlanFragment.ProjectType.ANNOUNCEMENT.ordinal());
        tabs.setCurrentTab(NoticeAndPlanFragment.ProjectType.ANNOUNCEMENT.ordinal());
    }

    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.project_notice);
    }
}
