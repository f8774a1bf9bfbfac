/*
 * Shows a paged list of elective courses for one circle and syllabus, lets the user tick optional
 * courses into a shared selection, and keeps a summary of learned and required minutes up to date.
 * initContent wires the views, loads the first page and fetches a flat category list, which
 * buildCategoryTree turns into three linked levels for a drop-down filter. loadCourses appends
 * each page to courseList, re-marks courses already in the static selectedCourses list, and calls
 * updateSummary. Picking a category in the popup sets selectedCategoryId and calls reloadCourses,
 * which restarts paging from offset zero. The selection is handed to the selected-courses screen
 * through a Bundle and is cleared when this fragment is destroyed.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.ui.CircularProgressBar;
import com.nd.enaea.android.commune.data.cache.TotalCache;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.commune.data.model.CircleCourse;
import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.commune.data.model.SaveCourseCategory;
import com.nd.enaea.android.commune.data.model.ThreeLevelLinkageBean;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseSelectionIntermediary;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.util.common.time.DurationFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

/**
 * Acts as its own click handler for the header, guide, retry, filter and selection views, and
 * receives course item clicks from the intermediary through ItemClickListener2.
 */
public class CourseSelectionMultipleSelectionFragment extends AbsSubFragment
        implements View.OnClickListener, RecyclerView.RecyclerListener, ItemClickListener2 {
    /**
     * Used both as the page length and as the stride for the request offset, so the offset is
     * pageIndex * PAGE_SIZE.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    private static final int PAGE_SIZE_UNUSED = 0;
    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.rv_course_selection)
    RecyclerView recyclerView;
    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.pb_loading)
    CircularProgressBar mPbLoading;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.ll_course_selection_info)
    LinearLayout ll_course_selection_info;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_course_modules)
    TextView mTvCourseModules;
    @BindView(R.id.tv_selected)
    TextView mTvSelectedm;
    @BindView(R.id.tv_course_time)
    TextView mTvCourseTime;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_course_modules)
    LinearLayout mLlCourseModules;
    @BindView(R.id.guide_page_img)
    ImageView guide_page_img;
    @BindView(R.id.rl_guide_page)
    RelativeLayout rl_guide_page;
    /**
     * Created in initRecyclerView over courseList; setupListeners and refreshSelection use it, so
     * it must exist before either runs.
     */
    private CourseSelectionIntermediary courseIntermediary;
    @Restore("clusterId")
    private long clusterId;
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("SyllabusType")
    private String syllabusType;
    /**
     * Holds the restored "totalCount" argument; loadCourses copies it into courseRequireTime,
     * which the summary shows as the required minutes. It is separate from totalCount, which holds
     * the server's course count.
     */
    @Restore("totalCount")
    private int totalCountRestored;
    @Restore("usedCount")
    private int usedCount;
    private RecyclerViewHeaderFooterAdapter courseAdapter;
    /**
     * Zero-based page number; reloadCourses resets it to 0 and loadNextPage increments it.
     */
    private int pageIndex = 0;
    /**
     * Server-reported number of courses for the current filter; load-more fetches another page
     * only while this exceeds courseList.size().
     */
    private int totalCount;
    private List<CircleCourse> courseList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and survives while this screen opens the
     * selected-courses list. Add and remove go through contains, so membership follows
     * CircleCourse equality. onDestroy clears it.
     */
    public static List<CircleCourse> selectedCourses = new ArrayList<>();
    private List<Long> courseIds = new ArrayList<>();
    private List<String> courseNames = new ArrayList<>();
    private List<CatalogType> catalogTypes = new ArrayList<>();
    private int selectedCount;
    /**
     * Sum of courseTime and the selected courses' minutes, stored by updateSummary and passed on
     * as "selectCourseTime".
     */
    private int totalTime;
    /**
     * Minutes from the latest non-empty page response's total course time; updateSummary adds the
     * selected courses' minutes to it.
     */
    private int courseTime = 0;
    private int courseRequireTime = 0;
    private boolean guidePageShown = false;
    /**
     * The next three fields hold the popup positions last committed at each level, and -1 means
     * nothing is chosen at that level. showCategoryPopup reads them to reopen the popup with the
     * same lists and highlights.
     */
    private int topCategoryIndex = -1;
    private int thirdCategoryIndex = -1;
    private int secondCategoryIndex = -1;

    private int topPopupIndex = -1;

    /**
     * Key under which loadCourses stores the server's total count in TotalCache.
     */
    private String cacheName;


    /**
     * Index 0 is always a synthetic "全部" entry with id 0, followed by the categories whose
     * parentId is 0.
     */
    private List<ThreeLevelLinkageBean> topCategories; // 一级目录
    /**
     * Keyed by a top-level id. Each list for a real category starts with a "全部" entry whose
     * parentId is that category. The list for key 0 is empty.
     */
    private Map<Long, List<ThreeLevelLinkageBean>> secondCategoryMap; // 二级目录
    /**
     * Keyed by a second-level id. Every "全部" entry has id 0, so key 0 maps to an empty list.
     */
    private Map<Long, List<ThreeLevelLinkageBean>> thirdCategoryMap; // 三级目录
    /**
     * Row tapped at the top level (positions above 0) that is not yet committed. It becomes
     * topCategoryIndex only when a deeper row finishes the choice.
     */
    private int topPopupSelected = -1;
    private int secondPopupSelected = -1;
    /**
     * Category id sent with every course request. 0 is the id of the top "全部" entry and is the
     * starting value.
     */
    private long selectedCategoryId = 0;
    private PopupWindow categoryPopup;
    /**
     * Flat list returned by loadCategories. updateSummary shows the filter bar only when this list
     * is non-empty.
     */
    private List<ThreeLevelLinkageBean> allCategories = new ArrayList<>(); //所有目录
    /**
     * Lists currently shown in the third and second ListViews. The popup handlers reassign them as
     * the user drills down.
     */
    private List<ThreeLevelLinkageBean> thirdCategories = new ArrayList<>(); //第三级目录
    private List<ThreeLevelLinkageBean> secondCategories = new ArrayList<>(); //第二级目录
    /**
     * Dimming view placed under the filter bar while the popup is open. It is added to rlRoot on
     * show and removed on dismiss.
     */
    private ImageView maskView;
    private LinkageState categoryFilter;
    private String sampleCategoryJson = "{\"success\":true,\"resultCode\":0,\"page\":{\"totalCount\":\"0\",\"pageSize\":0},\"data\":[{\"id\":\"691132697675415552\",\"name\":\"第一类目\",\"parentId\":\"0\",\"sort\":0},{\"id\":\"691132764218048512\",\"name\":\"第二类目\",\"parentId\":\"691132697675415552\",\"sort\":0}],\"extra\":null}";



    /**
     * Must run after initRecyclerView, because courseIntermediary is created there.
     */
    private void setupListeners() {
        recyclerView.setRecyclerListener(this);
        courseIntermediary.setItemClickListener(this);
    }

    /**
     * Marks loaded courses that are already in selectedCourses, then pushes the list into the
     * intermediary and redraws. Flags are only set to true here, never cleared. An empty list
     * re-shows the empty container, which loadCourses has just hidden.
     */
    private void refreshSelection() {
        if (courseList != null && selectedCourses != null && selectedCourses.size() > 0) {

            // Matches by course id rather than object equality, so a course re-fetched on a later
            // page still shows as selected. The set keeps each lookup constant-time.
            Set<Long> ids = new HashSet<>();
            for (CircleCourse circleCousrse : selectedCourses) {
                ids.add(circleCousrse.getCourseId());
            }
            for (CircleCourse bean : courseList) {
                if (ids.contains(bean.getCourseId())) {
                    bean.setSelected(true);
                }
            }
        }
        // The same courseList object is passed each time, and notifyDataSetChanged redraws the
        // whole list, including the header row.
        if(courseList != null ){
            courseIntermediary.setCourseList(courseList);
            courseAdapter.notifyDataSetChanged();
            if(courseList.size() ==0){
                showEmptyView();
            }
        }else {
            showEmptyView();
        }
    }
    /**
     * Builds the three levels from allCategories by parentId. Example: A(id 1, parent 0), B(id 2,
     * parent 1), C(id 3, parent 2) give topCategories [全部(0), A], secondCategoryMap {0: [], 1:
     * [全部(parent 1), B]} and thirdCategoryMap {0: [], 2: [全部(parent 2), C]}. Every pass scans the
     * whole flat list, so the cost grows with the number of categories times the entries at each
     * level.
     */
    private void  buildCategoryTree(){
        topCategories = new ArrayList<>();

        ThreeLevelLinkageBean threeLevelLinkageBeanOne = new ThreeLevelLinkageBean();
        threeLevelLinkageBeanOne.setId(0L);
        threeLevelLinkageBeanOne.setName("全部");
        threeLevelLinkageBeanOne.setParentId(0L);

        topCategories.add(threeLevelLinkageBeanOne);

        secondCategoryMap = new HashMap<>();
        thirdCategoryMap = new HashMap<>();

        // With no categories, the popup still gets a top list holding only "全部" and empty maps, so
        // picking it filters by id 0.
        if(allCategories == null || allCategories.size() == 0){
            return;
        }

        // A parentId of 0 marks a top-level category.
        for(ThreeLevelLinkageBean bean : allCategories){
            if(bean.getParentId() == 0) {
                topCategories.add(bean);
            }
        }

        // The synthetic top "全部" (id 0) never collects children, so its list stays empty and
        // tapping it in the popup commits straight away.
        for (int i = 0; i < topCategories.size(); i++) {//一级节点下的二级节点的集合 id为key 值
            List<ThreeLevelLinkageBean> secondCategories = new ArrayList<>();//二级节点
            for (int j = 0; j < allCategories.size(); j++) {
                if (allCategories.get(j).getParentId() == topCategories.get(i).getId() && topCategories.get(i).getId() != 0) {
                    secondCategories.add(allCategories.get(j));
                }
            }
            // Prepending a "全部" child that carries the parent's id lets the user filter by the
            // whole top category from the second column.
            if (topCategories.get(i).getId() != 0) {
                ThreeLevelLinkageBean threeLevelLinkageBeanTwo = new ThreeLevelLinkageBean();
                threeLevelLinkageBeanTwo.setId(0L);
                threeLevelLinkageBeanTwo.setName("全部");
                threeLevelLinkageBeanTwo.setParentId(topCategories.get(i).getId());

                secondCategories.add(0, threeLevelLinkageBeanTwo);
            }
            secondCategoryMap.put(topCategories.get(i).getId(), secondCategories);
        }
        // Walks every second-level entry under every top key. Each "全部" entry rewrites key 0 with
        // an empty list. Every real second-level entry gets at least a "全部" child, even when it
        // has no real children.
        for (Long bean : secondCategoryMap.keySet()) {//二级节点下的三级节点的集合 id为key 值
            for (int j = 0; j < secondCategoryMap.get(bean).size(); j++) {
                List<ThreeLevelLinkageBean> threeCategories = new ArrayList<>();//三级节点
                for (int k = 0; k < allCategories.size(); k++) {
                    if (allCategories.get(k).getParentId() == secondCategoryMap.get(bean).get(j).getId() && secondCategoryMap.get(bean).get(j).getId() != 0) {
                        threeCategories.add(allCategories.get(k));
                    }
                }
                if (secondCategoryMap.get(bean).get(j).getId() != 0) {
                    ThreeLevelLinkageBean threeLevelLinkageBeanThree = new ThreeLevelLinkageBean();
                    threeLevelLinkageBeanThree.setId(0L);
                    threeLevelLinkageBeanThree.setName("全部");
                    threeLevelLinkageBeanThree.setParentId(secondCategoryMap.get(bean).get(j).getId());

                    threeCategories.add(0, threeLevelLinkageBeanThree);
                }
                thirdCategoryMap.put(secondCategoryMap.get(bean).get(j).getId(), threeCategories);
            }
        }
    }

    private void hideEmptyView() {
        mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * After 300 ms, switches the empty-state text to "no data" and hides the small loader. The
     * text is only seen when the empty container is visible. The null check returns early if the
     * views were unbound while the delay was pending.
     */
    private void showEmptyTextDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mTvEmpty == null) return;

                if (isAdded() && mTvEmpty != null) {
                    mTvEmpty.setText(R.string.no_course_data);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
                }
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
                mPbEmptyLoader.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * Shows the guide overlay once per install. A missing preference key means it has not been
     * shown yet, and the key is written when the overlay appears. After a 100 ms delay it darkens
     * the status bar to match the overlay and records guidePageShown.
     */
    private void showGuidePageIfNeeded() {
        PromptPreferences prompt = new PromptPreferences();

        if (!PromptPreferences.hasKey("APP_PROMPT_ADD_SP")) {
            //弹出引导页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {//出现引导页
                    rl_guide_page.setVisibility(View.VISIBLE);
                    PromptPreferences.putString("APP_PROMPT_ADD_SP", "1");
                    StatusBarUtils.setStatusBar(getActivity(), true, R.color.black_75);
                    guidePageShown = true;
                }
            }, 100);
        }

    }

    /**
     * Sets the status bar colour to match whether the guide overlay is up. initContent calls this
     * before showGuidePageIfNeeded, so the dark branch only applies if it runs again after the
     * guide appeared.
     */
    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.elective));
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mTvCourseModules.setText(R.string.course_classification);
        if (guidePageShown) {
            StatusBarUtils.setStatusBar(getActivity(), true, R.color.black_75);
        } else {
            StatusBarUtils.setStatusBar(getActivity(), true, R.color.white);
        }
    }

    /**
     * Wraps the intermediary in a header/footer adapter and adds one inflated header view above
     * the course rows.
     */
    private void initRecyclerView() {

        View mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.include_head_view, null);

        LinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(AppContext.getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseIntermediary = new CourseSelectionIntermediary(getActivity(), courseList);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        courseAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, courseIntermediary);
        courseAdapter.addHeaderView(mHeadView);

        recyclerView.setAdapter(courseAdapter);
    }

    /**
     * Resets to the first page and empties the list before fetching, so loadCourses appends the
     * new results to an empty list. Pull-to-refresh, the retry button, a category choice and the
     * "UPDATE_CATEGORY_COURSE" event all go through here.
     */
    private void reloadCourses() {
        pageIndex = 0;
        courseList.clear();
        loadCourses();
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadCourses();
            }

        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests more only while the server total exceeds what is loaded. The footer is
                // told to finish after 2000 ms whether or not a page was requested.
                if (totalCount > courseList.size()) {
                    loadNextPage();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }

    /**
     * The next offset is one PAGE_SIZE further, e.g. pageIndex 1 → 2 requests from 2 * PAGE_SIZE.
     */
    private void loadNextPage() {
        pageIndex++;
        loadCourses();
    }

    /**
     * Picks the message by connectivity: with a network it reports a server error, without one a
     * network error. It shows the retry button and hides the filter bar and the summary until a
     * later successful load shows them again.
     */
    private void showLoadError() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {//当前网络可用，服务器异常
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }

        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
        mLlCourseModules.setVisibility(View.GONE);
        ll_course_selection_info.setVisibility(View.GONE);
    }

    public static CourseSelectionMultipleSelectionFragment newInstance() {
        return new CourseSelectionMultipleSelectionFragment();
    }
    /**
     * Fetches the flat category list for the syllabus. A non-empty result rebuilds the tree, and
     * an empty one hides the filter bar. Failures are ignored, which leaves allCategories empty,
     * so updateSummary never shows the filter bar.
     */
    private void loadCategories() {
        bindLifecycle(getAppComponent().getCourseApi().getCategories4jwu(false,syllabusId)).subscribe(new Action1<List<ThreeLevelLinkageBean>>() {
            @Override
            public void call(List<ThreeLevelLinkageBean> threeLevelLinkageBeans) {

                if (threeLevelLinkageBeans != null && threeLevelLinkageBeans.size() > 0) {
                    allCategories = threeLevelLinkageBeans;
                    buildCategoryTree();
                }else{
                    mLlCourseModules.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
    /**
     * Shows the loading state, then requests PAGE_SIZE courses starting at pageIndex * PAGE_SIZE
     * under selectedCategoryId. On success it appends the page, re-marks selections, ends the
     * refresh animation and updates the summary. On failure it shows the error text and the empty
     * container.
     */
    private void loadCourses() {
        showLoadingState();
        bindLifecycle(getAppComponent().getCourseApi().getCourseTotalInfo4jwu(circleId, syllabusId,selectedCategoryId,pageIndex * PAGE_SIZE, PAGE_SIZE)

        ).subscribe(new Action1<CourseTotalInfo>() {
            @Override
            public void call(CourseTotalInfo courseTotalInfo) {
                // Scheduled on every success. It only replaces the loading text and becomes
                // visible if refreshSelection re-shows the empty container.
                showEmptyTextDelayed();
                if (courseTotalInfo != null) {
                    // Stored before the page is appended, so load-more compares against the new
                    // total.
                    totalCount = courseTotalInfo.getTotalCount();
                    TotalCache.saveTotal(cacheName, totalCount);
                    List<CircleCourse> courses = courseTotalInfo.getDataList();
                    if (courses != null && courses.size() > 0) {
                        // Required minutes and course minutes are only updated when the page has
                        // rows, so an empty page keeps the previous figures.
                        courseRequireTime = totalCountRestored;
                        courseTime = DurationFormatter.toMinutes(courseTotalInfo.getTotalCourseTime());
                        courseList.addAll(courses);
                    }
                    // Hidden first, so that refreshSelection's empty-list check decides the final
                    // state.
                    hideEmptyView();
                    refreshSelection();
                }

                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                updateSummary();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLoadError();
                showEmptyView();
            }
        });
    }

    private void showEmptyHint() {
        if (isAdded() && mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_course_data);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    /**
     * Enables the button that opens the selected list only while the shared selection is
     * non-empty. onResume calls it because the other screen may have changed that list.
     */
    private void updateSelectButton() {
        if (selectedCourses.size() > 0) {
            mTvSelectedm.setEnabled(true);
        } else {
            mTvSelectedm.setEnabled(false);
        }
    }

    private void showEmptyView() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Touches the views without null checks, so it must only run while the view is bound.
     */
    private void showLoadingState() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    /**
     * Opens a half-screen popup with one ListView per category level. It first restores the last
     * committed path from the three index fields. A tap drills down when the chosen entry has
     * children, and otherwise commits selectedCategoryId, dismisses the popup and reloads. The map
     * parameters shadow the fields of the same names.
     */
    private void showCategoryPopup(View filterBar, View filterLabel,final List<ThreeLevelLinkageBean> topCategories, final Map<Long, List<ThreeLevelLinkageBean>> secondCategoryMap, final Map<Long, List<ThreeLevelLinkageBean>> thirdCategoryMap) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.group_list, null, false);
        DisplayMetrics dm = new DisplayMetrics();// 取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        categoryPopup = new PopupWindow(contentView,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 2);

        ListView lvCategory = contentView.findViewById(R.id.lv_category);//一级目录
        final ListView lvSonCategory = contentView.findViewById(R.id.lv_son_category);//二级目录
        final ListView lvGrandsonCategory = contentView.findViewById(R.id.lv_grandson_category);//三级目录

        // Each adapter is given its level (0 to 2) and the remembered row to highlight.
        final CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), topCategories, 0, topCategoryIndex);
        final CategoryAdapter sonCategoryAdapter = new CategoryAdapter(getActivity(), secondCategories, 1, secondCategoryIndex);
        final CategoryAdapter grandsonCategoryAdapter = new CategoryAdapter(getActivity(), thirdCategories, 2, thirdCategoryIndex);

        lvSonCategory.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvSonCategory.setAdapter(sonCategoryAdapter);

        lvGrandsonCategory.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvGrandsonCategory.setAdapter(grandsonCategoryAdapter);

        lvSonCategory.setVisibility(View.INVISIBLE);
        lvGrandsonCategory.setVisibility(View.INVISIBLE);

        // Restores the second column from topCategoryIndex. This also reassigns the
        // secondCategories field, which the click handlers below read.
        if (secondCategoryIndex != -1) {
            lvSonCategory.setVisibility(View.VISIBLE);
            secondCategories = secondCategoryMap.get(topCategories.get(topCategoryIndex).getId());
            if (secondCategories != null && secondCategories.size() > 0) {
                lvSonCategory.setVisibility(View.VISIBLE);
                sonCategoryAdapter.setItems(secondCategories);
                sonCategoryAdapter.notifyDataSetChanged();
            }
        }else {
            lvSonCategory.setVisibility(View.INVISIBLE);
        }

        // Restores the third column by indexing secondCategories with secondCategoryIndex.
        if (thirdCategoryIndex != -1) {
            lvGrandsonCategory.setVisibility(View.VISIBLE);
            if(secondCategories != null && secondCategories.size() > 0){
                thirdCategories = thirdCategoryMap.get(secondCategories.get(secondCategoryIndex).getId());
            }
            if (thirdCategories != null && thirdCategories.size() > 0) {  //有孙子
                lvGrandsonCategory.setVisibility(View.VISIBLE);
                grandsonCategoryAdapter.setItems(thirdCategories);
                grandsonCategoryAdapter.notifyDataSetChanged();
            }
        }else {
            lvGrandsonCategory.setVisibility(View.INVISIBLE);
        }

        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the top "全部". Choosing it commits at once and clears the deeper
                // choices. Other rows are only held in topPopupSelected until a deeper row
                // completes the path.
                if(position == 0){
                    topCategoryIndex = position;
                    secondCategoryIndex = -1;
                    thirdCategoryIndex = -1;
                }else {
                    topPopupSelected = position;
                }

                String  categoryName = topCategories.get(position).getName();
                categoryAdapter.setSelectedPosition(position);
                // Opening a level resets the highlight in the column below it to none.
                secondCategories = secondCategoryMap.get(topCategories.get(position).getId());
                if(secondCategories!=null&&secondCategories.size()>0){
                    lvSonCategory.setVisibility(View.VISIBLE);
                    lvGrandsonCategory.setVisibility(View.INVISIBLE);
                    sonCategoryAdapter.setSelectedPosition(-1);

                    sonCategoryAdapter.setItems(secondCategories);
                    sonCategoryAdapter.notifyDataSetChanged();
                }else {
                    // Only reached for an entry without children, such as the top "全部", whose id 0
                    // then becomes the filter.
                    selectedCategoryId = topCategories.get(position).getId();
                    categoryPopup.dismiss();
                    if(categoryName.equals("全部")){
                    }
                    reloadCourses();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        lvSonCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Position 0 is the second-level "全部", which completes the path, so the pending top
               // row is committed here.
               if(position == 0){
                    secondCategoryIndex = position;
                    thirdCategoryIndex = -1;
                    topCategoryIndex = topPopupSelected;
               }else {
                   secondPopupSelected = position;
               }

               long categoryId = secondCategories.get(position).getId();

               String  categoryName = secondCategories.get(position).getName();

               sonCategoryAdapter.setSelectedPosition(position);

               thirdCategories = thirdCategoryMap.get(secondCategories.get(position).getId());
               // A "全部" row filters by its parent's id, so choosing it under category 1 requests
               // category 1.
               if(categoryName.equals("全部")){
                   categoryId = secondCategories.get(position).getParentId();
                   for(int i=0;i<topCategories.size();i++){
                        if(secondCategories.get(position).getParentId() == topCategories.get(i).getId()){
                            categoryName = topCategories.get(i).getName();
                        }
                   }

               }
                // With the tree from buildCategoryTree, a real entry always has at least a "全部"
                // child and drills down. Only the "全部" row (key 0, empty list) commits from this
                // column.
                if(thirdCategories!=null&&thirdCategories.size()>0){
                    lvGrandsonCategory.setVisibility(View.VISIBLE);
                    grandsonCategoryAdapter.setSelectedPosition(-1);
                    grandsonCategoryAdapter.setItems(thirdCategories);
                    grandsonCategoryAdapter.notifyDataSetChanged();
                }else {
                    selectedCategoryId = categoryId;
                    categoryPopup.dismiss();
                    reloadCourses();
               }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        lvGrandsonCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A third-level tap always completes the path, so the pending top and second
                // positions become the remembered indices.
                thirdCategoryIndex = position;
                secondCategoryIndex = secondPopupSelected;
                topCategoryIndex = topPopupSelected;
                categoryPopup.dismiss();

                selectedCategoryId = thirdCategories.get(position).getId();
                String  categoryName = thirdCategories.get(position).getName();
                // A third-level "全部" filters by its second-level parent, e.g. the "全部" under id 2
                // requests id 2.
                if(categoryName.equals("全部")){
                    selectedCategoryId = thirdCategories.get(position).getParentId();
                    for(int i=0;i<secondCategories.size();i++){
                        if(thirdCategories.get(position).getParentId() == secondCategories.get(i).getId()){
                            categoryName = secondCategories.get(i).getName();
                        }
                    }

                }

                grandsonCategoryAdapter.setSelectedPosition(position);
               reloadCourses();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        lvCategory.setAdapter(categoryAdapter);
        lvCategory.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//设置单选模式

        // Focusable plus outside-touchable with a background drawable lets a tap outside or the
        // back key close the popup, which then fires the dismiss listener.
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int popupWidth = categoryPopup.getWidth();
        int xPoint = screenWidth / 2 - popupWidth / 2;

        // Filled with the label's on-screen coordinates; only the y value is used for the mask
        // margin.
        int[] location = new int[2];
        filterLabel.getLocationInWindow(location);
        filterLabel.getLocationOnScreen(location);

        maskView = new ImageView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The dimming mask starts below the filter bar. Its top margin is filterLabel's screen y plus both
        // view heights. For example, y 200 with heights 48 and 44 gives a top margin of 292.
        params.setMargins(0,location[1]+ filterLabel.getHeight()+filterBar.getHeight(), 0, 0);
        maskView.setLayoutParams(params);

        maskView.setBackgroundColor(getResources().getColor(R.color.black_30));

        // The mask is attached to the root layout on each show and detached in the dismiss
        // listener, so only one mask exists at a time.
        rlRoot.addView(maskView);
        maskView.setVisibility(View.VISIBLE);

        categoryPopup.showAsDropDown(filterBar);


        // Removes the dimming mask and resets the filter label colour and arrow whichever way the
        // popup closes.
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
                rlRoot.removeView(maskView);
                mTvCourseModules.setTextColor(getResources().getColor(R.color.h3_black));
                mTvCourseModules.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_bottom, 0);
            }
        });
    }

    /**
     * Lets other screens force a reload from the first page under the current filter.
     */
    @ReceiveEvents(name = "UPDATE_CATEGORY_COURSE")
    private void onUpdateCategoryCourse() {
        reloadCourses();
    }



    /**
     * Adds the minutes of every selected course to courseTime and stores the result in totalTime,
     * then formats it with the required minutes. The colour span starts at index 3 and spans the
     * learned value, e.g. "125" colours indices 3 to 5. The filter bar is shown only if categories
     * have loaded, and the summary row is always shown.
     */
    private void updateSummary() {
        int selectedTime = 0;
        for (int i = 0; i < selectedCourses.size(); i++) {
            selectedTime += DurationFormatter.toMinutes(selectedCourses.get(i).getContentLength());
        }
        //已选课程学时
        String lessonTime = String.valueOf(totalTime = courseTime + selectedTime);
        String requiredTime = String.valueOf(courseRequireTime);

        String timeStr = String.format(getString(R.string.lesson_learned_time_12), requiredTime, lessonTime);
        SpannableStringBuilder style = new SpannableStringBuilder(timeStr);
        style.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.color_primary)), 3, (3 + lessonTime.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCourseTime.setText(style);

        if(allCategories!=null&&allCategories.size()>0){
            mLlCourseModules.setVisibility(View.VISIBLE);
        }
        ll_course_selection_info.setVisibility(View.VISIBLE);
    }

    /**
     * Sent when the selection has been submitted elsewhere; it closes the host activity.
     */
    @ReceiveEvents(name = "UPDATE_COURSE_LIST")
    private void onUpdateCourseList() {
        getActivity().finish();
    }

    /**
     * Keeps the shared list in step with the course's selected flag, and the contains checks
     * prevent duplicates and missed removals. Both onItemClick and the
     * "UPDATE_SELECT_TIME_AND_SIZE_NEW" event lead here, and the method then refreshes the button
     * and the summary.
     */
    @ReceiveEvents(name = "UPDATE_SELECT_TIME_AND_SIZE_NEW")
    private void onSelectTimeUpdated(CircleCourse circleCourse) {

        new SaveCourseCategory(circleCourse.getSyllabusResourceId(), circleCourse.getCourseId());

        if (circleCourse.isSelected()) {
            if (!selectedCourses.contains(circleCourse)) {
                selectedCourses.add(circleCourse);
            }
        } else {
            if (selectedCourses.contains(circleCourse)) {
                selectedCourses.remove(circleCourse);
            }
        }
        LogUtils.logError("TAG", "updateSelectTimeAndSize: --circleCourseList--" + selectedCourses);
        updateSelectButton();
        updateSummary();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    /**
     * All four views report to onClick, which dispatches on the view id.
     */
    protected void bindClicks() {
        mTvRefresh.setOnClickListener(this);
        mTvSelectedm.setOnClickListener(this);
        mTvCourseModules.setOnClickListener(this);
        guide_page_img.setOnClickListener(this);
    }

    /**
     * Required courses and courses chosen before this screen cannot be toggled. Any other course
     * flips its flag, syncs the shared list and redraws the whole adapter. The position is used
     * directly as an index into courseList.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (courseList == null || courseList.size() == 0) return;
        if (courseList.get(position).isRequired()) {
            CommuneUtils.showToast(getActivity(), "不能操作必修课");
        } else {
            CircleCourse circleCourse = this.courseList.get(position);

            //已选课程，不能再选了
            if (circleCourse.isBeforeSelected()) {
                CommuneUtils.showToast(getActivity(), "已选课程,不能重复选择");
                return;
            }

            circleCourse.setSelected(!circleCourse.isSelected());
            onSelectTimeUpdated(circleCourse);
            courseAdapter.notifyDataSetChanged();

        }
    }

    /**
     * tv_selected passes ids, type, both minute totals and the shared selection list to the
     * selected-courses screen. The cast works because the static list is an ArrayList.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.guide_page_img:
                rl_guide_page.setVisibility(View.GONE);
                EventTracker.track("CourseSelectionGuidePageHeader");
                StatusBarUtils.setStatusBar(getActivity(), true, R.color.white);
                break;
            case R.id.tv_refresh:
                reloadCourses();
                break;
            case R.id.tv_course_modules:

                showCategoryPopup(mLlCourseModules, mTvCourseModules, topCategories, secondCategoryMap, thirdCategoryMap);
                break;
            case R.id.tv_selected:
                Bundle bundle = new Bundle();
                bundle.putLong("circleId", circleId);
                bundle.putLong("clusterId", clusterId);
                bundle.putLong("syllabusId", syllabusId);
                bundle.putString("SyllabusType", syllabusType);
                bundle.putInt("selectCourseTime", totalTime);
                bundle.putInt("courseRequireTime", courseRequireTime);
                bundle.putSerializable("circleCourseList", (Serializable) selectedCourses);
                ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionListFragment, bundle);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Empties the static selection so that the next instance starts with nothing selected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedCourses.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSelectButton();
    }

    /**
     * Order matters here: initRecyclerView must come before setupListeners and reloadCourses,
     * because both use the intermediary and the adapter. loadCategories runs last, so the first
     * course page may finish before the category tree exists.
     */
    @Override
    protected void initContent(Bundle view) {
        initHeader();
        bindClicks();
        initRecyclerView();
        setupListeners();
        reloadCourses();
        initRefreshLayout();
        showGuidePageIfNeeded();
        loadCategories();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_selection_multistage;
    }








}
