/*
 * Builds a course-study screen with a header, a learned-count summary, two tabs of lesson lists in
 * a ViewPager, and a drop-down category filter. initContent sets up the header, summary text,
 * pager and popup in that order. onResume refills catalogTypes from the course API, and the
 * popup's adapter displays that list. Picking a filter posts a "Lesson_list_refresh" event
 * carrying the category and which tab is showing. The last pick per tab is remembered and restored
 * on page change, and bus events update usedCount or reset the filter.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.commune.data.model.CategoryInfo;
import com.nd.enaea.android.commune.data.model.CategoryMap;
import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.commune.data.model.LessonMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.CatalogFilterAdapter;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LessonFragment extends AbsSubFragment implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance; in this code only onMutualLogin writes it.
     */
    public static boolean lessonLearning = false;
    public static final int requestCode = AbsRxHermesFragment.getDelegateFlags();
    private static final int defaultPopupHeight = CommuneUtils.valueOrDefault(-1);
    /**
     * When false, initHeader adds the course-selection button and loadCategories requests
     * categories with showAllCourses set to true.
     */
    @Restore("is_required")
    private boolean isRequired;

    @Restore("is_out_of_date")
    private boolean isOutOfDate;

    @BindView(R.id.live_lesson_header)
    SimpleHeaders mFrgHeader;

    @BindView(R.id.rl_head)
    TextView mRlHead;
    @BindView(R.id.lesson_appbar)
    AppBarLayout mLessonAppbar;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.xt_content)
    XTabLayout mXtContent;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    //LessonMeFragment的总课程数和已经修课的课程数
    @Restore("syllabusName")
    private String syllabusName;
    /**
     * Used with usedCount both for the summary text and for choosing the starting tab in
     * initViewPager.
     */
    @Restore("totalCount")
    private int totalCount;
    @Restore("usedCount")
    private int usedCount;
    @Restore("clusterId")
    private long clusterId;
    @Restore("circleId")
    private long circleId;
    //    /*是否是直接选择课程的模块*/
    @Restore("isSelectByCourseModule")
    private boolean isSelectByCourseModule;
    @Restore("isClosedCourseTag")
    private boolean isClosedCourseTag;
    //    /*课程分类的标识*/
    @Restore("isCourseCategory")
    private boolean isCourseCategory;
    //    /*课程大全的标识*/
    @Restore("syllabusId")
    private long syllabusId;
    //    /*课程学习要求的标识*/
    @Restore("SyllabusType")
    private String syllabusType;
    @Restore("isShowAssessRequirement")
    private boolean isShowAssessRequirement;
    private CatalogFilterAdapter catalogAdapter;

    private ListView listView;
    /**
     * Position 0 always holds the "all" entry that loadCategories adds first, and categories from
     * the server follow it.
     */
    private List<CatalogType> catalogTypes = new ArrayList<>();
    private boolean dataLoaded = false;
    /**
     * Only ever set to true in this code, never cleared, so once a non-required load runs it stays
     * true for this instance.
     */
    private boolean showAllCourses = false;
    /**
     * Filter positions remembered per tab: lastAllIndex for tab 0, lastOtherIndex for any other
     * tab.
     */
    private int lastAllIndex = 0;
    private int lastOtherIndex = 0;

    /**
     * Filled in initViewPager and served to the pager by index through LessonPagerAdapter.getItem.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    LessonPagerAdapter pagerAdapter;
    PopupWindow popupWindow;

    /**
     * Stores the received flag in the static lessonLearning.
     */
    @ReceiveEvents(name = "lesson_fragment_learning ")
    private void onMutualLogin(String eventName, boolean learning) {
        lessonLearning = learning;
    }


    /**
     * Packs ids, syllabus type and counts into the bundle for the selection screen;
     * isCourseCategory is only added for the non-module screen.
     */
    private void openCourseSelection() {
        Bundle bundle = new Bundle();
        bundle.putLong("circleId", circleId);
        bundle.putLong("clusterId", clusterId);
        bundle.putLong("syllabusId", syllabusId);
        bundle.putString("SyllabusType", syllabusType);
        bundle.putInt("totalCount", totalCount);
        bundle.putInt("usedCount", usedCount);
        if (isSelectByCourseModule) {
            ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionModuleFragment, bundle);
        } else {
            bundle.putBoolean("isCourseCategory", isCourseCategory);
            ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionFragment, bundle);
        }
    }

    /**
     * Rebuilds the filter list from scratch on each call: it clears the list, adds "all", then
     * appends one entry per category when the request answers. Until then the list has only "all",
     * so tapping the title shows the no-filter toast. The callbacks call catalogAdapter, so they
     * rely on initFilterPopup having created it.
     */
    private void loadCategories() {
        catalogTypes.clear();
        CatalogType all = new CatalogType();
        all.setTitle(getString(R.string.category_all_course));
        catalogTypes.add(all);
        if (!isRequired) {
            showAllCourses = true;
        }

        // Id-based path: each entry keeps its server categoryId for onItemClick to post.
        if (isCourseCategory) {//课程分类（以课程分类id作为课程分类请求方式）
            bindLifecycle(getAppComponent().getCourseApi().getCategories(showAllCourses, syllabusId))
                    .subscribe(new Action1<CategoryMap>() {
                        @Override
                        public void call(CategoryMap categoryMap) {
                            if (categoryMap != null) {
                                List<CategoryInfo> categoryInfoList = categoryMap.getCategoryInfoList();
                                if (categoryInfoList != null && categoryInfoList.size() > 0) {
                                    for (int i = 0; i < categoryInfoList.size(); i++) {
                                        CatalogType classify = new CatalogType();
                                        String categoryName = categoryInfoList.get(i).getCategoryName();
                                        long categoryId = categoryInfoList.get(i).getCategoryId();
                                        classify.setTitle(categoryName);
                                        classify.setCategoryId(categoryId);
                                        catalogTypes.add(classify);
                                        // The adapter is notified after each append, so it sees
                                        // the list grow one entry at a time.
                                        catalogAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                    }, new Action1<Throwable>() {
                        // On failure nothing is added, and the list keeps only the "all" entry.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else {//通过分类名称来请求分类
            // Name-based path: entries carry only a title, and onItemClick posts that title.
            bindLifecycle(getAppComponent().getCourseApi().getCategoryRemarks(showAllCourses, syllabusId))
                    .subscribe(new Action1<CategoryMap>() {
                        @Override
                        public void call(CategoryMap categoryMap) {
                            if (categoryMap != null) {
                                List<CategoryInfo> categoryInfoList = categoryMap.getCategoryInfoList();
                                if (categoryInfoList != null && categoryInfoList.size() > 0) {
                                    for (int i = 0; i < categoryInfoList.size(); i++) {
                                        CatalogType classify = new CatalogType();
                                        String categoryName = categoryInfoList.get(i).getCategoryName();
                                        // classifyId is the index within the response, so the
                                        // first category gets 0 but sits at list position 1, after
                                        // "all".
                                        classify.setClassifyId(i);
                                        classify.setTitle(categoryName);
                                        catalogTypes.add(classify);
                                        catalogAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }


    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private void initHeader() {
        if (mFrgHeader != null) {
            mFrgHeader.setCenterText(syllabusName);
            mFrgHeader.getCenterView().setTextColor(getResources().getColor(R.color.white));
            mFrgHeader.setLeftButton(R.mipmap.ic_header_back_withe, null, this);
            if (!isRequired) {
                mFrgHeader.setRightEndButton(R.mipmap.lesson_add_icon, "选课", this);
                mFrgHeader.setRightTextColor(R.color.white);
                mFrgHeader.setRightTextSize(2, 14);
            }

        }
        // This runs only when mFrgHeader is not null, like the block above.
        if (mFrgHeader != null) {
            mFrgHeader.setBackgroundColor(R.color.red_ffe2241d);
        }
        // Tapping the title toggles the filter popup, and the down-arrow drawable marks it as a
        // drop-down.
        mTvHeaderTitle.setOnClickListener(this);
        mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    @SuppressLint("StringFormatMatches")
    private void updateLearnedTime() {
        String learnedTime = usedCount > 0 ?
                (isShowAssessRequirement ? String.format(getString(R.string.lesson_learned_time_8), totalCount, usedCount) : String.format(getString(R.string.lesson_learned_time_19), usedCount))
                : (isShowAssessRequirement ? String.format(getString(R.string.lesson_learned_time_16), totalCount) : getString(R.string.lesson_learned_time_20));
        mRlHead.setText(learnedTime);
    }


    /**
     * Fragments must be added before the adapter is set, because getItem reads them by position.
     * An offscreen limit of 2 keeps both pages alive.
     */
    private void initViewPager() {
        fragments.add(LessonMeFragment.newInstance());
        fragments.add(LessonMeTwoFragment.newInstance());
        pagerAdapter = new LessonPagerAdapter(getChildFragmentManager());
        mVpContent.setAdapter(pagerAdapter);
        mVpContent.setOffscreenPageLimit(2);
        mXtContent.setupWithViewPager(mVpContent);
        // Example: totalCount 5 and usedCount 5 open the second tab, and so do 0 and 0; usedCount
        // 4 of 5 opens the first.
        if (usedCount >= totalCount) {
            mVpContent.setCurrentItem(1);
        } else {
            mVpContent.setCurrentItem(0);
        }
    }

    public static LessonFragment newInstance() {
        return new LessonFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        updateLearnedTime();
        initViewPager();
        initFilterPopup();
    }

    /**
     * The adapter is given catalogTypes, the list that loadCategories fills, and the listeners
     * below tie the popup to the pager.
     */
    private void initFilterPopup() {
        catalogAdapter = new CatalogFilterAdapter(getActivity(), catalogTypes);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.lesson_filter_popu_layout, null, false);
        listView = layout.findViewById(R.id.listView);
        listView.setAdapter(catalogAdapter);
        // Full-width, content-height and focusable, so it takes touches while shown.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background lets outside touches dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window alpha however the popup closes, including by an outside
                // tap.
                setWindowAlpha(getActivity(), 1.0f);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all" entry, posted as categoryId 0 or title "all". Tab 0
                // posts type false and stores lastAllIndex; other tabs post type true. Example:
                // picking position 2 on tab 1 posts type true and sets lastOtherIndex to 2.
                catalogAdapter.setSelectedPosition(position);
                popupWindow.dismiss();
                LessonMap lessonMap = new LessonMap();
                if (isCourseCategory) {
                    long categoryId = catalogTypes.get(position).getCategoryId();
                    lessonMap.setCategoryId(position == 0 ? 0 : categoryId);
                } else {
                    String title = catalogTypes.get(position).getTitle();
                    lessonMap.setTitle(position == 0 ? "all" : title);
                }

                if (mVpContent.getCurrentItem() == 0) {
                    lessonMap.setType(false);
                    lastAllIndex = position;
                } else {
                    lessonMap.setType(true);
                    lastOtherIndex = position;
                }
                EventTracker.post("Lesson_list_refresh", lessonMap);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

        // Switching pages only restores that tab's highlighted filter row; no refresh event is
        // posted.
        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    catalogAdapter.setSelectedPosition(lastAllIndex);
                } else {
                    catalogAdapter.setSelectedPosition(lastOtherIndex);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Dims the activity window to half alpha while the popup is open and anchors the popup below
     * the app bar.
     */
    private void toggleFilterPopup() {

        if (popupWindow.isShowing()) {
            setWindowAlpha(getActivity(), 1f);
            popupWindow.dismiss();

        } else {
            setWindowAlpha(getActivity(), 0.5f);
            popupWindow.showAsDropDown(mLessonAppbar, 0, 0, Gravity.BOTTOM);
        }
    }

    /**
     * Resets the highlighted filter to "all" and returns to the first tab; lastAllIndex and
     * lastOtherIndex keep their values.
     */
    @ReceiveEvents(name = "UPDATE_COURSE_LIST")
    private void onCourseListUpdated() {
        catalogAdapter.setSelectedPosition(0);
        mVpContent.setCurrentItem(0);
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    /**
     * Only the summary text is refreshed; the selected tab is not changed.
     */
    @ReceiveEvents(name = "LESSON_ME_DATA")
    private void onLessonMeData(CourseTotalInfo courseTotalInfo) {
        usedCount = courseTotalInfo.getAssessmentComplete();
        updateLearnedTime();
    }

    /**
     * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND on every call.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    /**
     * A fast double tap returns early but is still tracked. Back finishes the activity, the right
     * button opens selection unless isOutOfDate is set, and the title opens the filter only when
     * the list holds more than the "all" entry.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left: {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
            break;
            case R.id.tv_header_right: {
                //跳转选课页面.
                if (!isOutOfDate) {
                    openCourseSelection();
                }
            }
            break;
            case R.id.tv_header_title: {
                if (catalogTypes != null && catalogTypes.size() > 1) {
                    toggleFilterPopup();
                } else {
                    showToast("暂无筛选");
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
        super.onResume();
        // Categories reload on every resume, so the filter list is rebuilt each time the screen
        // returns.
        loadCategories();
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);

    }


    /**
     * getCount uses the length of the lesson_tabs array, so that array and the fragments list need
     * the same size. tabTitles is read through getActivity at construction, so the adapter must be
     * built while the fragment is attached.
     */
    class LessonPagerAdapter extends FragmentStatePagerAdapter {

        String[] tabTitles = getActivity().getResources().getStringArray(R.array.lesson_tabs);

        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }


        @Override
        public Fragment getItem(int position) {
            // Returns null when fragments is empty.
            if (null != fragments && fragments.size() > 0) {
                return fragments.get(position);
            }
            return null;

        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified.
            return POSITION_NONE;
        }


    }

}
