/*
 * Hosts the expert Q&A screen: a header with a back button, a three-tab strip and a ViewPager
 * whose pages come from ExpertPagerAdapter. initContent builds the header first, then the tabs.
 * Tab taps and page swipes each update the other, and the header's right-end search button is
 * shown only on index 2. The static noLookReplyCount decides whether the pager opens on index 1 or
 * 0, and the "expert_refresh" event also jumps to index 1. Header clicks either finish the host
 * activity or open ExpertReplySearchActivity.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家答疑 --- TAB
 */

public class ExpertReplyFragment extends AbsSubFragment implements View.OnClickListener {


    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.tl_tab)
    SegmentTabLayout mTlTab;
    @BindView(R.id.main_vp)
    ViewPager mMainVp;


	/**
	 * Static, so each value is shared by every instance of this fragment rather than held per
	 * screen.
	 */
	@Restore("circleId")
	public static long circleId;
	@Restore("clusterId")
	public static long clusterId;
	/**
	 * Read when the tabs are built: any value above zero opens the pager on index 1 instead of 0.
	 */
	@Restore("noLookReplyCount")
	public static long noLookReplyCount;//未查看回复数量


	private ExpertPagerAdapter pagerAdapter;//vp的适配器

	/**
	 * Index 0, 1 and 2 here must match the order of the fragments added in ExpertPagerAdapter and
	 * the index-2 check that shows the search button.
	 */
	private String[] tabTitles = {"专家列表", "我的问题", "所有问题"};
    public static ExpertReplyFragment newInstance() {
        Bundle args = new Bundle();

        return new ExpertReplyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_reply;
    }


    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.expert_reply));
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * Index 2 is the only tab with a search button; other tabs call this with false, which passes
     * 0 as the icon resource.
     */
    private void updateSearchIcon(boolean  hasSearc){
        if (hasSearc){
            mFrgHeader.setRightEndButton(R.mipmap.ic_expert_reply_search, null, this);
        }else {
            mFrgHeader.setRightEndButton(0, null, this);
        }
    }

    private void initTabs() {

	    mTlTab.setTabData(tabTitles);
	    pagerAdapter = new ExpertPagerAdapter(getChildFragmentManager());
	    mMainVp.setAdapter(pagerAdapter);

	    mTlTab.hideMsg(0);
	    mTlTab.hideMsg(1);
	    mTlTab.hideMsg(2);

	    // Tab taps drive the pager and the page listener below drives the tab strip, so the two
	    // stay in step whichever one the user touches.
	    mTlTab.setOnTabSelectListener(new OnTabSelectListener() {
		    @Override
		    public void onTabSelect(int position) {
			    mMainVp.setCurrentItem(position);
			    if (position == 2){
                    updateSearchIcon(true);
                }else {
                    updateSearchIcon(false);
                }
		    }

		    @Override
		    public void onTabReselect(int position) {
		    }
	    });

	    mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		    @Override
		    public void onPageScrolled(int i, float v, int i1) {
		    }

		    @Override
		    public void onPageSelected(int i) {
			    mTlTab.setCurrentTab(i);
			    if (i == 2){
                    updateSearchIcon(true);
                }else {
                    updateSearchIcon(false);
                }
		    }

		    @Override
		    public void onPageScrollStateChanged(int i) {
		    }
	    });

	    // Runs after both listeners are registered, so moving to page 1 also reaches
	    // onPageSelected and updates the tab strip and search button. Example: noLookReplyCount 3
	    // opens index 1; 0 opens index 0.
	    if (ExpertReplyFragment.noLookReplyCount > 0) {//有未查看回复
		    mMainVp.setCurrentItem(1);//跳到我的答疑
	    } else {
		    mMainVp.setCurrentItem(0);
	    }
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initTabs();

    }

	private void refreshUnreadState() {
	}

	private void refreshNoLookCount() {
	}


	/**
	 * Builds all three page fragments up front in the constructor; getItem returns those same
	 * objects rather than new ones per call.
	 */
	class ExpertPagerAdapter extends FragmentStatePagerAdapter {

		List<BaseFragment> fragments = new ArrayList<>();

		public ExpertPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments.add(ExpertFragment.newInstance());
			fragments.add(ExpertMeFragment.newInstance());
			fragments.add(ExpertAllFragment.newInstance());

		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		/**
		 * POSITION_NONE tells ViewPager that no page keeps its position, so after
		 * notifyDataSetChanged every page is torn down and requested again through getItem.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}
	}


	/**
	 * Switches both the tab strip and the pager to index 1 when the "expert_refresh" event
	 * arrives.
	 */
	@ReceiveEvents(name = "expert_refresh")
	private void onExpertRefresh(String s) {
        mTlTab.setCurrentTab(1);
        mMainVp.setCurrentItem(1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (null != getActivity()) {
                    getActivity().finish();
                }
                break;

            // Starts the search screen only while the fragment is added, so getActivity is not
            // null at this point.
            case R.id.tv_header_right:
                if (isAdded()) {
                    Intent intent = new Intent(getActivity(), ExpertReplySearchActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
        }
        // Placed after the switch, so every click is recorded, including IDs that neither case
        // matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnreadState();
        refreshNoLookCount();

    }
}
