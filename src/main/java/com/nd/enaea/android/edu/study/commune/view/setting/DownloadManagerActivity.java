/*
 * Hosts a two-segment tab bar and a ViewPager with the 缓存中 page at position 0 and the 已缓存 page at
 * position 1. The header's right button toggles edit mode for whichever page is showing. Each page
 * has its own edit flag and its own enabled flag here, so switching pages restores that page's
 * header text and enabled state. Incoming named bus events set whether the button may be enabled
 * and end edit mode after a delete, and each toggle is posted under a per-position event name.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 *
 */
public class DownloadManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tl_tab)
    SegmentTabLayout mTlTab;//标签栏
    @BindView(R.id.main_vp)
    ViewPager mMainVp;
    @BindView(R.id.iv_header_left)
    ImageButton mIvHeaderLeft;
    @BindView(R.id.tv_tittle)
    TextView mTvTittle;
    @BindView(R.id.iv_header_right)
    TextView mIvHeaderRight;

    private DownloadPagerAdapter pagerAdapter;
    /**
     * The order must match the fragments added in DownloadPagerAdapter: index 0 is
     * DownloadIngManagerFragment and index 1 is DownloadIngAfterManagerFragment.
     */
    private String[] tabTitles = new String[]{"缓存中", "已缓存"};

    /**
     * The inCached fields belong to page 0 and the cached fields to page 1. The edit flags choose
     * between the 取消 and 编辑 labels, and the enabled flags remember what each page last reported.
     */
    private boolean cachedEditMode = false;
    private boolean inCachedEditMode = false;
    private boolean inCachedRightEnabled = false;
    private boolean cachedRightEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager2;
    }

    /**
     * Ends edit mode for the page named by sender after a delete. Any other sender value changes
     * no flag but still resets the label, and a null sender throws.
     */
    @ReceiveEvents(name = "download_delete")
    private void onDownloadDeleted(String text, String sender) {
        mIvHeaderRight.setText("编辑");

        if (sender.equals("inCached")) {
            inCachedEditMode = false;
        } else if (sender.equals("cached")) {
            cachedEditMode = false;
        }
    }

    private void initHeader() {
        mIvHeaderRight.setText("编辑");
        mTvTittle.setText(getResources().getString(R.string.mine_download_management_me));

        mIvHeaderLeft.setOnClickListener(this);
        mIvHeaderRight.setOnClickListener(this);
    }

    private void initViewPager() {

        mTlTab.setTabData(tabTitles);
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        mMainVp.setAdapter(pagerAdapter);

        // The tab listener moves the pager and the page listener below moves the tab, so both stay
        // in step whichever one the user touches.
        mTlTab.setOnTabSelectListener(
                new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        mMainVp.setCurrentItem(position);
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                }
        );

        mMainVp.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    // Restores the header for the newly shown page from its stored flags. For
                    // example, swiping to page 1 while cachedEditMode is true shows 取消 and applies
                    // cachedRightEnabled.
                    @Override
                    public void onPageSelected(int position) {
                        mTlTab.setCurrentTab(position);
                        if (position == 0) {
                            if (inCachedEditMode) {
                                mIvHeaderRight.setText("取消");
                            } else {
                                mIvHeaderRight.setText("编辑");
                            }

                            mIvHeaderRight.setEnabled(inCachedRightEnabled);
                        } else {
                            if (cachedEditMode) {
                                mIvHeaderRight.setText("取消");
                            } else {
                                mIvHeaderRight.setText("编辑");
                            }

                            mIvHeaderRight.setEnabled(cachedRightEnabled);
                        }
                    }
                }
        );
    }

    /**
     * The stored flag is always updated, but the button changes now only if page 0 is on screen.
     * Otherwise onPageSelected applies the flag when the user arrives.
     */
    @ReceiveEvents(name = "download_manager_button_0")
    private void setInCachedRightEnabled(boolean enabled) {
        inCachedRightEnabled = enabled;

        if (mMainVp.getCurrentItem() == 0) {
            mIvHeaderRight.setEnabled(enabled);
        }
    }

    @ReceiveEvents(name = "download_manager_button_1")
    private void setCachedRightEnabled(boolean enabled) {
        cachedRightEnabled = enabled;

        if (mMainVp.getCurrentItem() == 1) {
            mIvHeaderRight.setEnabled(enabled);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        initHeader();
        initViewPager();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                // The left button first leaves edit mode on the current page, and closes the
                // screen only when that page is not editing.
                int currentItem = mMainVp.getCurrentItem();
                if (currentItem == 0) {
                    if (inCachedEditMode) {
                        toggleEditMode();
                    } else {
                        finish();
                    }
                } else if (currentItem == 1) {
                    if (cachedEditMode) {
                        toggleEditMode();
                    } else {
                        finish();
                    }
                }

                break;
            case R.id.iv_header_right:
                toggleEditMode();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts any given activity class with an empty extras bundle. The slide animation is applied
     * only when the caller is an Activity, since a plain Context has no pending transition to
     * override.
     */
    public static void startWithAnim(Class<? extends Activity> className, Context packageContext) {
        Bundle bundle = new Bundle();

        Intent intent = new Intent(packageContext, className);

        intent.putExtras(bundle);

        packageContext.startActivity(intent);

        if (packageContext instanceof Activity) {
            ((Activity) packageContext).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Flips the edit flag of the shown page and posts the value from before the flip. Entering
     * edit mode on page 0 sets 取消 and posts false; leaving it sets 编辑 and posts true.
     */
    private void toggleEditMode() {
        if (mMainVp.getCurrentItem() == 0) {
            if (!inCachedEditMode) {
                mIvHeaderRight.setText("取消");
            } else {
                mIvHeaderRight.setText("编辑");
            }

            EventTracker.post("download_manager_edit_0", inCachedEditMode);
            inCachedEditMode = !inCachedEditMode;
        } else {
            if (!cachedEditMode) {
                mIvHeaderRight.setText("取消");
            } else {
                mIvHeaderRight.setText("编辑");
            }

            EventTracker.post("download_manager_edit_1", cachedEditMode);
            cachedEditMode = !cachedEditMode;
        }
    }

    class DownloadPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Both pages are created once in the constructor and getItem returns those same instances,
         * so a list index equals the page position.
         */
        List<BaseFragment> fragments;

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(DownloadIngManagerFragment.newInstance());
            fragments.add(DownloadIngAfterManagerFragment.newInstance());

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called, so it removes and re-adds them.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
