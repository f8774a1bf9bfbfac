/*
 * Shows the lesson screen for one syllabus. It has a header with back and course-pick buttons, a
 * line of text comparing learned and required counts, two tabbed pages in a ViewPager, and a
 * three-level category drop-down that opens from the title. initContent builds the header, the
 * text, the pager and the drop-down in that order, and the tab and click handlers use the
 * drop-down only after all four steps are done. The restored ids and counts feed both the count
 * text and the bundle sent to the selection screen. Categories are fetched on every resume.
 * Picking a category sends a list-refresh event with the category id and the current tab.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.commune.data.model.LessonMap;
import com.nd.enaea.android.commune.data.model.ThreeLevelLinkageBean;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.DropDown.DropDownAdapter;
import com.nd.enaea.android.edu.study.commune.view.util.DropDown.ThreeLevelDropDown;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LessonMultipleSelectionFragment extends AbsSubFragment implements View.OnClickListener {

    @BindView(R.id.live_lesson_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.rl_head)
    TextView mRlHead;
    @BindView(R.id.lesson_appbar)
    AppBarLayout mLessonAppbar;
    @Restore("is_required")
    private boolean isRequired;
    @Restore("is_out_of_date")
    private boolean isOutOfDate;

    /**
     * Set only by a drop-down pick; it stays 0 until the user chooses a category.
     */
    private long categoryId = 0;

    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;

    private ThreeLevelDropDown dropDownPopup;
    /**
     * Starts empty and is replaced only by a non-empty fetch result, so until categories arrive, a
     * click on the title shows the no-filter toast.
     */
    private List<ThreeLevelLinkageBean> categories = new ArrayList<>();

    @Restore("isCourseCategory")
    private boolean isCourseCategory;

    @Restore("syllabusName")
    private String syllabusName;
    /**
     * Static, so every instance shares it; only the learning event below writes it.
     */
    public static boolean isLearning;
    @Restore("totalCount")
    private int totalCount;
    @Restore("usedCount")
    private int usedCount;
    @Restore("clusterId")
    private long clusterId;
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("SyllabusType")
    private String syllabusType;
    @Restore("isShowAssessRequirement")
    private boolean isShowAssessRequirement;
    @Restore("isClosedCourseTag")
    private boolean isClosedCourseTag;


    /**
     * Stores the event's boolean and ignores its type string.
     */
    @ReceiveEvents(name = "lesson_fragment_learning ")
    private void onMutualLogin(String type, boolean isLogin) {
        isLearning = isLogin;
    }

    /**
     * Passes the restored ids, type and counts under the same keys they were restored from, then
     * opens the multiple-selection screen inside ContainerActivity.
     */
    private void openMultipleSelection() {
        Bundle bundle = new Bundle();
        bundle.putLong("circleId", circleId);
        bundle.putLong("clusterId", clusterId);
        bundle.putLong("syllabusId", syllabusId);
        bundle.putString("SyllabusType", syllabusType);
        bundle.putInt("totalCount", totalCount);
        bundle.putInt("usedCount", usedCount);
        bundle.putBoolean("isCourseCategory", isCourseCategory);
        ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionMultipleSelectionFragment, bundle);
    }

    /**
     * Only onItemSelected acts, and only for the "category" tag that showFilterPopup passes.
     */
    private void initDropDown() {
        (dropDownPopup = ThreeLevelDropDown.createInstance(getActivity(), new ThreeLevelDropDown.LinkageCallback() {
            @Override
            public void onPopupClosed(String tag, boolean state) {

            }

            @Override
            public void onPopupDismissed() {

            }

            @Override
            public void onItemSelected(Object o, String s) {
                System.out.println("======" + o + "=========" + s);
                // Only the "category" tag passed by showFilterPopup is handled.
                if (s.equals("category")) {
                    ThreeLevelLinkageBean bean = (ThreeLevelLinkageBean) o;
                    // A picked bean with id 0 falls back to its parentId. A bean with id 0 and
                    // parentId 12 gives categoryId 12, and a bean with id 7 gives 7.
                    if (bean.getId() == 0) {
                        categoryId = bean.parentId;
                    } else {
                        categoryId = bean.id;
                    }
                    LessonMap map = new LessonMap();
                    map.setCategoryId(categoryId);
                    // The map's type tells listeners which tab was showing: false for page 0, true
                    // for any other page.
                    if (mVpContent.getCurrentItem() == 0) {
                        map.setType(false);
                    } else {
                        map.setType(true);
                    }
                    EventTracker.send("Lesson_list_refresh", map);
                }
            }

            @Override
            public void onSelectionApplied(DropDownAdapter dropDownAdapter, View view) {

            }
        })).setSelectedBackgroundColor(R.color.white);
        // Sets the display keys and colours after creation; the callback above runs only once the
        // popup is shown.
        dropDownPopup.setDismissEnabled(Boolean.TRUE);
        dropDownPopup.setPrimaryKey("name");
        dropDownPopup.setSecondaryKey("code");
        dropDownPopup.setNormalTextColor(R.color.gray_353535);
        dropDownPopup.setSelectedTextColor(R.color.header_primary);
        dropDownPopup.setNormalBackgroundColor(R.color.white);
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private void initHeader() {
        if (mFrgHeader != null) {
            mFrgHeader.setCenterText(syllabusName);
            mFrgHeader.getCenterView().setTextColor(getResources().getColor(R.color.white));
            mFrgHeader.setLeftButton(R.mipmap.ic_header_back_withe, null, this);
            mFrgHeader.setRightEndButton(R.mipmap.lesson_add_icon, "选课", this);
            mFrgHeader.setRightTextColor(R.color.white);
            mFrgHeader.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        mFrgHeader.setBackgroundColor(R.color.red_ffe2241d);
        mTvHeaderTitle.setOnClickListener(this);
        mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    @SuppressLint("StringFormatMatches")
    private void refreshLearnedTimeText() {
        String text;
        // Picks one of four strings. If usedCount is above 0, it shows totalCount and usedCount,
        // or usedCount alone when the assessment requirement is hidden. If usedCount is 0, it
        // shows totalCount alone, or a fixed text. For example, totalCount 10, usedCount 3 and the
        // requirement shown use lesson_learned_time_8 with 10 and 3.
        if (usedCount > 0) {
            if (isShowAssessRequirement){
                text = String.format(getString(R.string.lesson_learned_time_8), totalCount, usedCount);
            }else {
                text = String.format(getString(R.string.lesson_learned_time_19),  usedCount);
            }

        } else {
            if (isShowAssessRequirement){
                text = String.format(getString(R.string.lesson_learned_time_16), totalCount);
            }else {
                text = getString(R.string.lesson_learned_time_20);
            }

        }
        mRlHead.setText(text);
    }

    @BindView(R.id.xt_content)
    XTabLayout mXtContent;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    private void initViewPager() {
        mLessonAppbar.setOnClickListener(this);
        // Page 0 is LessonMeFragment and page 1 is LessonMeTwoFragment; the adapter reads this
        // list, so it must be filled before setAdapter.
        fragments.add(LessonMeFragment.newInstance());
        fragments.add(LessonMeTwoFragment.newInstance());
        pagerAdapter = new LessonPagerAdapter(getChildFragmentManager());
        mVpContent.setAdapter(pagerAdapter);
        // With a limit of 2, both pages stay created while the user switches between them.
        mVpContent.setOffscreenPageLimit(2);
        mXtContent.setupWithViewPager(mVpContent);
        // Opens on the second page once usedCount reaches totalCount, for example 10 of 10;
        // otherwise it opens on the first page.
        if (usedCount >= totalCount) {
            mVpContent.setCurrentItem(1);
        } else {
            mVpContent.setCurrentItem(0);
        }

        mXtContent.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Switching tabs closes an open category popup, so it does not stay over a
                // different page.
                if (dropDownPopup.isPopupShowing()) {
                    dropDownPopup.dismissPopup();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    public static LessonMultipleSelectionFragment newInstance() {
        return new LessonMultipleSelectionFragment();
    }

    LessonPagerAdapter pagerAdapter;
    List<BaseFragment> fragments = new ArrayList<>();

    class LessonPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The length of the resource title array sets the page count, so the array must have no
         * more entries than the fragments list has.
         */
        String[] titles = getActivity().getResources().getStringArray(R.array.lesson_tabs);

        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns null only while the fragments list is empty.
            if (fragments != null && fragments.size() > 0){
                return fragments.get(i);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed, so each page is
         * recreated when the adapter is notified.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private void loadCategories() {
        // If the result is null or empty, the previous list is kept; errors are ignored, so the
        // last good list stays in use.
        bindLifecycle(getAppComponent().getCourseApi().getCategories4jwu(true, syllabusId)).
                subscribe(new Action1<List<ThreeLevelLinkageBean>>() {
                       @Override
                       public void call(List<ThreeLevelLinkageBean> resultListBeans) {
                           if (resultListBeans != null && resultListBeans.size() > 0) {
                               categories = resultListBeans;
                           }
                       }
                   }, new Action1<Throwable>()

                           {
                               @Override
                               public void call(Throwable throwable) {

                               }
                           }

                );
    }


    /**
     * Inflates fresh layouts each time it opens and hands them to the drop-down, together with the
     * screen size, the app bar, the title view and the "category" tag that onItemSelected checks.
     */
    private void showFilterPopup() {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pup_selectlist,
                null);

        View mView = LayoutInflater.from(getActivity()).inflate(
                R.layout.search_param_item, null);

        dropDownPopup.showThreeLevelPopupBelow(
                CommuneUtils.getScreenWidth(getActivity()), CommuneUtils.getScreenHeight(getActivity()), categories, contentView, mView, mLessonAppbar, mTvHeaderTitle, "category", true);
    }

    /**
     * Clicking the title closes the popup if it is open and shows it otherwise.
     */
    private void toggleFilterPopup() {
        // 根据标志 选择action
        if (dropDownPopup.isPopupShowing()) {
            dropDownPopup.dismissPopup();
        } else {
            showFilterPopup();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The status bar style is set here and again in onResume.
        StatusBarUtils.setStatusBarStyle(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson;
    }

    @Override
    protected void initContent(final Bundle bundle) {
        initHeader();
        refreshLearnedTimeText();
        initViewPager();
        // dropDownPopup stays null until this last step runs.
        initDropDown();
    }

    @ReceiveEvents(name = "UPDATE_COURSE_LIST")
    private void onUpdateCourseList() {
        // A course-list update sends the pager back to the first tab.
        mVpContent.setCurrentItem(0);
    }

    @ReceiveEvents(name = "LESSON_ME_DATA")
    private void onLessonMeData(CourseTotalInfo courseTotalInfo) {
        // Only usedCount changes; totalCount keeps its restored value, and the text is rebuilt
        // from both.
        usedCount = courseTotalInfo.getAssessmentComplete();
        refreshLearnedTimeText();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // A click that comes too soon after the previous one is dropped, though it is still
        // reported to the tracking helper.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_header_right:
                // The selection screen is not opened while isOutOfDate is set.
                if (!isOutOfDate)
                    openMultipleSelection();

            case R.id.lesson_appbar:
                if (dropDownPopup.isPopupShowing()) {
                    dropDownPopup.dismissPopup();
                }
                break;
            case R.id.tv_header_title:
                // With no categories loaded yet, a toast replaces the popup.
                if (categories != null && categories.size() > 0) {
                    toggleFilterPopup();
                } else {
                    showToast("暂无筛选");
                }
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 蒙板的显示与隐藏
     *
     * @param activity
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        // 调置蒙板透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Sets the alpha of the whole window and adds the dim-behind flag; neither takes effect
        // until the attributes are written back by setAttributes.
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Categories are reloaded each time the fragment resumes, so the list can change between
        // visits.
        loadCategories();
        StatusBarUtils.setStatusBarStyle(getActivity(), false, R.color.colorPrimary);
    }
}
