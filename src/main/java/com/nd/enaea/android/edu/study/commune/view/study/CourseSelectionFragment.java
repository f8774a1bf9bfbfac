/*
 * Drives a course-picking screen that loads a category map for the current circle and syllabus,
 * shows each category as a ViewPager page with tabs, and tracks the courses the user ticks. A load
 * fills the tabs and the list for the type dialog, and sets both the selected time and the
 * required time. Events from other screens add or remove courses, switch the category filter,
 * reload the data or close the activity. The static selectedCourses list, together with
 * selectTime, is the state that is handed on when the selected-courses button opens the next
 * screen. It is cleared when this fragment is destroyed.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.ui.CircularProgressBar;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.commune.data.model.CategoryInfo;
import com.nd.enaea.android.commune.data.model.CategoryMap;
import com.nd.enaea.android.commune.data.model.CircleCourse;
import com.nd.enaea.android.commune.data.model.SaveCourseCategory;
import com.nd.enaea.android.edu.study.commune.view.util.ViewUtils;
import com.nd.enaea.android.util.common.time.DurationFormatter;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.CourseSelectionAdapter;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.catalogtype.CatalogTypeDialogFrag;
import com.nd.enaea.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseSelectionFragment extends AbsSubFragment implements View.OnClickListener {

    private static final int DEFAULT_CODE = 0;

    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;

    @BindView(R.id.sl_tab)
    SlidingTabLayout mSlTab;

    @BindView(R.id.main_vp)
    ViewPager mMainVp;

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_selected)
    TextView mTvSelectedm;

    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @BindView(R.id.tv_course_time)
    TextView mTvCourseTime;

    @BindView(R.id.tv_course_modules)
    TextView mTvCourseModules;

    @BindView(R.id.ll_course_selection_info)
    LinearLayout ll_course_selection_info;

    @BindView(R.id.pb_loading)
    CircularProgressBar mPbLoading;

    @BindView(R.id.rl_guide_page)
    RelativeLayout rl_guide_page;

    @BindView(R.id.guide_page_img)
    ImageView guide_page_img;

    /**
     * Identifies the circle whose categories are loaded, and is forwarded under the same key when
     * the selected list opens.
     */
    @Restore("circleId")
    private long circleId;

    @Restore("clusterId")
    private long clusterId;

    @Restore("syllabusId")
    private long syllabusId;

    @Restore("SyllabusType")
    private String syllabusType;

    /**
     * Becomes courseRequireTime after each load attempt, whether the result was empty or not.
     */
    @Restore("totalCount")
    private int totalCount;

    @Restore("usedCount")
    private int usedCount;

    /**
     * Chooses which category endpoint loadCategoryData calls and which label the modules button
     * shows.
     */
    @Restore("isCourseCategory")
    private boolean isCourseCategory;

    /**
     * Last non-empty result; onCatalogTypeChanged indexes into its info list.
     */
    private CategoryMap categoryMap;


    /**
     * categoryIds and categoryNames are parallel lists handed to the adapter by reference. Index i
     * of one matches index i of the other, and both are cleared and refilled in place when the
     * filter changes.
     */
    private List<Long> categoryIds = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();
    private CourseSelectionAdapter adapter;
    //已选择的课程
    public static List<CircleCourse> selectedCourses = new ArrayList<CircleCourse>();

    //类目
    private List<CatalogType> catalogTypes = new ArrayList<>();

    /**
     * Id of the last catalog type applied. It lets a repeated change event with the same id return
     * early, and it starts at 0, which is the "all" entry.
     */
    private int currentCatalogId;

    /**
     * selectTime starts from the server's total course length after a load, and selection events
     * then move it up or down. courseRequireTime is copied from totalCount.
     */
    private int selectTime = 0;
    private int courseRequireTime = 0;


    /**
     * Fills the required-time and selected-time values into the format string, then colours only
     * the required-time digits. The span starts at a fixed offset of 3 and runs for the length of
     * the number, so with courseRequireTime 120 it covers characters 3 to 5.
     */
    private void showCourseTime() {
        String time = String.valueOf((courseRequireTime));
        String timeSelected = String.valueOf((selectTime));
        String timeTitle = String.format(getString(R.string.lesson_learned_time_12), time, timeSelected);
        SpannableStringBuilder builder = new SpannableStringBuilder(timeTitle);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_primary));
        builder.setSpan(blueSpan, 3, 3 + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCourseTime.setText(builder);
    }


    @ReceiveEvents(name = "UPDATE_COURSE_LIST")
    private void finishActivity() {
        getActivity().finish();
    }

    /**
     * Keeps selectedCourses and selectTime in step with one course's checked state. The contains
     * checks make a repeated select or deselect a no-op, so the time is never counted twice. For
     * example, selecting a course whose converted length is 30 while selectTime is 90 gives 120,
     * and deselecting it returns to 90. Membership depends on CircleCourse equality.
     */
    @ReceiveEvents(name = "UPDATE_SELECT_TIME_AND_SIZE_NEW")
    private void updateSelectTimeAndSize(CircleCourse courses) {
        SaveCourseCategory category = new SaveCourseCategory(courses.getSyllabusResourceId(), courses.getCourseId());
        if (courses.isSelected()) {
            if (!selectedCourses.contains(courses)) {
                selectedCourses.add(courses);
                selectTime+=DurationFormatter.toDuration(courses.getContentLength());
            }

        } else {
            if (selectedCourses.contains(courses)) {
                selectedCourses.remove(courses);
                selectTime-=DurationFormatter.toDuration(courses.getContentLength());
            }
        }
        LogUtils.logError("TAG", "updateSelectTimeAndSize: --circleCourseList--" + selectedCourses);
        // The button and the time text are refreshed after every event, even when nothing changed.
        updateSelectButtonState();
        showCourseTime();
    }

    public static CourseSelectionFragment newInstance() {
        return new CourseSelectionFragment();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    /**
     * Narrows the pager to the category picked in the type dialog. The early return skips work
     * when the provider's id matches the one already shown, and the pager is moved back to page 0
     * first.
     */
    @ReceiveEvents(name = "catalog_type_changed")
    private void onCatalogTypeChanged() {
        if (currentCatalogId == CatalogTypeProvider.INSTANCE.getCurrCatalogId()) {
            return;
        }
        currentCatalogId = CatalogTypeProvider.INSTANCE.getCurrCatalogId();
        mMainVp.setCurrentItem(0);
        final CatalogType catalogType = CatalogTypeProvider.INSTANCE.getCurrCatalogType();
        int id = catalogType.getClassifyId();
        // Id 0 is the "all" entry, so the lists are reset to the single id 0 and the tabs are
        // hidden.
        if (id == 0) {
            categoryIds.clear();
            categoryNames.clear();
            categoryIds.add((long) 0);
            categoryNames.add("all");
            adapter.notifyDataSetChanged();
            mSlTab.notifyDataSetChanged();
            mSlTab.setVisibility(View.GONE);
        } else {
            // initCategoryTabs numbers categories from 1, so classifyId 3 maps to
            // getCategoryInfoList().get(2). The lists are changed only when a non-empty map has
            // been loaded.
            id = id - 1;
            if (categoryMap != null && categoryMap.getCategoryInfoList() != null && categoryMap.getCategoryInfoList().size() > 0) {
                categoryIds.clear();
                categoryNames.clear();
                CategoryInfo categoryInfo = categoryMap.getCategoryInfoList().get(id);
                categoryIds.add(categoryInfo.getCategoryId());
                categoryNames.add(categoryInfo.getCategoryName());
                mSlTab.setVisibility(View.GONE);
                // Here the adapter is refilled and set on the pager again, unlike the "all"
                // branch, which only notifies.
                adapter.updateData(categoryNames, categoryIds);
                mMainVp.setAdapter(adapter);
                mMainVp.setOffscreenPageLimit(3);
                mSlTab.notifyDataSetChanged();
            }

        }
    }

    /**
     * Shows the loading state, then subscribes, bound to the fragment's lifecycle, to one of two
     * category endpoints chosen by isCourseCategory. Both branches handle the result the same way.
     */
    private void loadCategoryData() {
        showLoadingState();
        if (isCourseCategory) {
            bindLifecycle(getAppComponent().getCourseApi().getCourseCategories(circleId, syllabusId))
                    .subscribe(new Action1<CategoryMap>() {
                        @Override
                        public void call(CategoryMap categoryInfos) {
                            hideLoading();
                            // Only a non-empty category list replaces categoryMap, rebuilds the
                            // tabs, hides the empty container and resets selectTime from the total
                            // course length. An empty or null result leaves the empty container
                            // visible with the no-content text set by hideLoading.
                            if (categoryInfos != null && categoryInfos.getCategoryInfoList() != null && categoryInfos.getCategoryInfoList().size() > 0) {
                                categoryMap = categoryInfos;
                                initCategoryTabs();
                                showContent();
                                selectTime=DurationFormatter.toDuration(categoryMap.getTotalCourseLength());
                                LogUtils.logError("TAG", "类目筛选--categoryMap.getTotalCourseLength()----" + categoryInfos.getTotalCourseLength());
                            }
                            // This runs on every successful response, even an empty one, so the
                            // time text always shows the required count.
                            courseRequireTime = totalCount;
                            showCourseTime();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            showErrorState();
                        }
                    });
        }else {
            bindLifecycle(getAppComponent().getCourseApi().getCourseCategoryRemarks(circleId, syllabusId))
                    .subscribe(new Action1<CategoryMap>() {
                        @Override
                        public void call(CategoryMap categoryInfos) {
                            hideLoading();
                            if (categoryInfos != null && categoryInfos.getCategoryInfoList() != null && categoryInfos.getCategoryInfoList().size() > 0) {
                                categoryMap = categoryInfos;
                                initCategoryTabs();
                                showContent();
                                selectTime=DurationFormatter.toDuration(categoryInfos.getTotalCourseLength());
                                LogUtils.logError("TAG", "正常筛选--categoryMap.getTotalCourseLength()----" + categoryInfos.getTotalCourseLength());
                            }
                            courseRequireTime = totalCount;
                            showCourseTime();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            showErrorState();
                        }
                    });
        }
    }

    /**
     * Runs on every response through hideLoading. The isAdded and null checks avoid touching a
     * view that has already been unbound.
     */
    private void showNoContent() {
        if (isAdded() && mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_content);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    /**
     * Rebuilds catalogTypes for the type dialog, with "all" at classifyId 0 and each category
     * numbered from 1 in list order. An empty category name gets a fixed placeholder title.
     */
    private void initCategoryTabs() {
        if (categoryMap != null) {
            int i = 1;
            List<CategoryInfo> categoryInfoList = categoryMap.getCategoryInfoList();
            if (categoryInfoList != null && categoryInfoList.size() > 0) {
                catalogTypes.clear();
                CatalogType allCat = new CatalogType();
                allCat.setClassifyId(0);
                allCat.setTitle(getString(R.string.category_all_course));
                catalogTypes.add(allCat);
                for (CategoryInfo item : categoryInfoList) {
                    CatalogType catalogType = new CatalogType();
                    catalogType.setClassifyId(i++);
                    if (item.getCategoryName().equals("")) {
                        catalogType.setTitle("未分类");
                    } else {
                        catalogType.setTitle(item.getCategoryName());
                    }

                    catalogTypes.add(catalogType);
                }
            }
            // A new adapter is built over the shared id and name lists, which still hold the
            // single "all" entry from initData. It also receives guidePageShown as it stands at
            // this moment.
            adapter = new CourseSelectionAdapter(getChildFragmentManager(), categoryIds, categoryNames,isCourseCategory,guidePageShown);
            mMainVp.setAdapter(adapter);
            mSlTab.setViewPager(mMainVp);
            mSlTab.setTabPadding(ViewUtils.dpToPx(getActivity(), 5));
        }


    }


    /**
     * initData must run before loadCategoryData, because it seeds the lists the adapter is built
     * from and wires the refresh button that a failed load shows.
     */
    @Override
    protected void initContent(Bundle args) {

        initHeader();

        initData();

        loadCategoryData();

        showGuidePageIfNeeded();
    }

    /**
     * Set to true only once the delayed guide overlay has actually been shown.
     */
    private boolean guidePageShown;

    /**
     * Shows the guide overlay only while the prompt key is absent, after a 100 ms post, and stores
     * the key at the same moment. The overlay therefore appears once per install unless the
     * preference is cleared. The status bar is darkened to match the overlay.
     */
    private void showGuidePageIfNeeded() {
        PromptPreferences prefs = new PromptPreferences();
        if (!PromptPreferences.hasKey("APP_PROMPT_ADD_SP")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_guide_page.setVisibility(View.VISIBLE);
                    PromptPreferences.putString("APP_PROMPT_ADD_SP", "1");
                    StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.black_75);
                    guidePageShown = true;
                }
            }, 100);

        }
    }

    private void hideLoading() {
        showNoContent();

        mPbEmptyLoader.setVisibility(View.GONE);
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        mRlEmpty.setVisibility(View.GONE);
        ll_course_selection_info.setVisibility(View.VISIBLE);
    }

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
        ll_course_selection_info.setVisibility(View.GONE);
    }

    /**
     * mTvEmpty and mTvRefresh are used here without null checks, so this must run only while the
     * views are bound.
     */
    private void showLoadingState() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }


    @ReceiveEvents(name = "UPDATE_CATEGORY_COURSE")
    private void reloadCategoryCourse() {
        loadCategoryData();
    }

    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.elective));
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        if (isCourseCategory) {
            mTvCourseModules.setText(R.string.course_classification);
        }else {
            mTvCourseModules.setText(R.string.course_modules);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_selection;
    }

    /**
     * Seeds the "all" category into both lists and into catalogTypes, and publishes it to
     * CatalogTypeProvider as the current type. A later load's initCategoryTabs clears catalogTypes
     * and rebuilds it with "all" first again.
     */
    protected void initData() {
        categoryIds.add((long) 0);
        categoryNames.add("all");

        CatalogType allCat = new CatalogType();
        allCat.setClassifyId(0);
        allCat.setTitle(getString(R.string.category_all_course));
        catalogTypes.add(allCat);
        CatalogTypeProvider.INSTANCE.update(catalogTypes.get(0));

        mTvRefresh.setOnClickListener(this);
        mTvSelectedm.setOnClickListener(this);
        mTvCourseModules.setOnClickListener(this);
        guide_page_img.setOnClickListener(this);
    }


    /**
     * Handles every click for this fragment by view id. The analytics tracking call at the end
     * runs for all branches, including ids that match no case.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_course_modules:
                showCatalogTypeDialog();
                break;
            // Copies the identifiers, both time counters and the shared selectedCourses list into
            // a bundle for the selected-courses screen.
            case R.id.tv_selected:
                Bundle bundle = new Bundle();
                bundle.putLong("circleId", circleId);
                bundle.putLong("clusterId", clusterId);
                bundle.putLong("syllabusId", syllabusId);
                bundle.putString("SyllabusType", syllabusType);
                bundle.putInt("selectCourseTime", selectTime);
                bundle.putInt("courseRequireTime", courseRequireTime);
                bundle.putSerializable("circleCourseList", (Serializable) selectedCourses);
                ContainerActivity.startFragment(getActivity(), MenuFragmentTag.CourseSelectionListFragment, bundle);
                break;
            case R.id.tv_refresh:
                loadCategoryData();
                break;
            // Dismisses the guide overlay, records a tracking event and restores the light status
            // bar.
            case R.id.guide_page_img:
                rl_guide_page.setVisibility(View.GONE);
                EventTracker.onEvent("CourseSelectionGuidePageHeader");
                StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * selectedCourses is static, so it is cleared here so that a later instance of this screen
     * starts with no selections.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedCourses.clear();
    }

    /**
     * Brings the button back in step with the shared static list whenever the fragment returns to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSelectButtonState();


    }

    /**
     * 更新"Selected Courses"按钮状态
     */
    private void updateSelectButtonState() {
        if (selectedCourses.size() > 0) {
            mTvSelectedm.setEnabled(true);
        } else {
            mTvSelectedm.setEnabled(false);
        }
    }

    /**
     * Hands the current catalogTypes list to the dialog, which is shown under its simple class
     * name as the fragment tag.
     */
    private void showCatalogTypeDialog() {
        UiUtil.showDialog(getFragmentManager(), () -> CatalogTypeDialogFrag.newInstance(catalogTypes),
                CatalogTypeDialogFrag.class.getSimpleName());
    }
}
