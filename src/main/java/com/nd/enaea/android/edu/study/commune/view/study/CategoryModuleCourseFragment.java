/*
 * Shows one course category as a paged, selectable list for a circle and syllabus, and marks the
 * courses whose syllabus resource id is in the passed selectedIds. newInstance packs the category
 * arguments, onCreate unpacks them, and initContent then builds the cache key, the list, the first
 * load and the refresh handlers in that order. Every load goes through loadCourses, which replaces
 * courseList on page 0 or appends to it otherwise, then re-applies the selection and posts
 * optional removable courses to EventTracker. The empty container also serves as the loading, hint
 * and error panel, and its retry button reloads the current page.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.TotalCache;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.commune.data.model.CircleCourse;
import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseSelectionIntermediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CategoryModuleCourseFragment extends AbsSubFragment implements View.OnClickListener, ItemClickListener2, RecyclerView.RecyclerListener {

    public static final int REQUEST_CODE = AbsRxHermesFragment.getDelegateFlags();
    /**
     * Used both as the request limit and to derive offsets: the page at pageIndex starts at
     * pageIndex * PAGE_SIZE, and loadNextPage divides the loaded item count by it.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);

    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;

    @BindView(R.id.rv_course_selection)
    RecyclerView recyclerView;

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Used with circleId in the cache key and in every course request.
     */
    @Restore("syllabusId")
    private long syllabusId;

    @Restore("circleId")
    private long circleId;

    /**
     * 缓存key
     * {用户名}_{circleId}_{syllabusId}_{categoryId}
     */
    private String cacheKey;

    /**
     * 总数量
     */
    private int totalCount;

    /**
     * Zero-based page of the latest request; 0 means the next response replaces courseList instead
     * of appending to it.
     */
    private int pageIndex = 0;

    /**
     * 选择课程
     */
    private List<Long> selectedIds;

    /**
     * Starts as the same object handed to the intermediary; page-0 responses swap in a new list,
     * so refreshSelectionState must pass it to the intermediary again.
     */
    private List<CircleCourse> courseList = new ArrayList<>();

    /**
     * 传入分类Id
     */
    private String categoryId;

    private boolean selectedOnly;

    /**
     * Its title becomes the category name sent with each request.
     */
    private CatalogType catalogType;

    private RecyclerViewHeaderFooterAdapter listAdapter;

    private CourseSelectionIntermediary intermediary;


    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * The values go into the arguments, which onCreate reads back, so a fragment the system
     * rebuilds has them too; initContent needs categoryId and catalogType to be non-null.
     */
    public static CategoryModuleCourseFragment newInstance(long categoryId, List<Long> selectedIds, boolean selectedOnly, CatalogType catalogType) {
        CategoryModuleCourseFragment fragment = new CategoryModuleCourseFragment();
        Bundle bundle = new Bundle();
        // The id is stored as text, so an id of 0 becomes "0", the value initRefreshButton checks.
        bundle.putString("categoryId", String.valueOf(categoryId));
        // The cast requires selectedIds to be a Serializable list such as ArrayList.
        bundle.putSerializable("selectedIds", (Serializable) selectedIds);
        bundle.putBoolean("selectedOnly", selectedOnly);
        bundle.putSerializable("catalogType", catalogType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The keys must match the ones newInstance writes.
        categoryId = bundle.getString("categoryId");
        selectedIds = (List<Long>) bundle.getSerializable("selectedIds");
        selectedOnly = bundle.getBoolean("selectedOnly");
        catalogType = (CatalogType) bundle.getSerializable("catalogType");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Order matters: initCacheKey must run before loadCourses so the response can save its
        // total under the key, and initRecyclerView must create the adapter and intermediary that
        // the load callback updates.
        initRefreshButton();
        initCacheKey();
        initRecyclerView();
        bindRecyclerListener();
        loadCourses();

        initRefreshLayout();
    }

    private void initRefreshButton() {
        mTvRefresh.setOnClickListener(this);
        // Category "0" starts with the empty panel hidden.
        if (categoryId.equals("0")) {
            hideEmptyContainer();
        }
    }

    private void initCacheKey() {
        // Key shape is user name, circleId, syllabusId and categoryId joined by underscores; for
        // example user u, circle 3, syllabus 7 and category 12 give u_3_7_12.
        StringBuffer sb = new StringBuffer(AuthProvider.INSTANCE.getUserName());
        sb.append("_").append(circleId).append("_").append(syllabusId)
                .append("_").append(categoryId);
        // Once the key is set, the total saved by an earlier visit is read back, so the load-more
        // check has a count before the first response arrives.
        cacheKey = sb.toString();
        //获取缓存
        totalCount = TotalCache.getTotal(cacheKey);
    }

    private void initRecyclerView() {


        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(AppContext.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The intermediary gets the same courseList object, so pages appended to it show up after
        // notifyDataSetChanged; a page-0 replacement needs setCourseList.
        intermediary = new CourseSelectionIntermediary(getActivity(), courseList);
        // The wrapper's inner item count is what loadNextPage uses to derive the next page.
        listAdapter =
                new RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary);
        recyclerView.setAdapter(listAdapter);
    }


    private void initRefreshLayout() {
        // Pull-down always restarts from page 0, so the response replaces the whole list.
        swipeRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Fetches only while the server total exceeds what is loaded: a total of 25 with
                // 20 loaded fetches, 25 with 25 does not.
                if (totalCount > courseList.size()) {
                    loadNextPage();
                }
                // The footer is closed after 2000 ms whether or not a request was made; the load
                // result does not close it.
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }

    private void reloadFirstPage() {
        pageIndex = 0;
        loadCourses();
    }

    private void loadNextPage() {
        // Derives the page from the adapter's item count; for example, 20 items at a page size of
        // 10 give pageIndex 2 and a request offset of 20.
        pageIndex = listAdapter.getInnerItemCount() / PAGE_SIZE;
        loadCourses();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes courseList directly, so it must match the adapter's order.
        CircleCourse course = courseList.get(position);
        // Courses that cannot be removed ignore taps and keep their state.
        if (!course.isCanRemoved()) {
            return;
        }
        // selectedIds is not changed here, so a later load resets flags from the original
        // selection.
        course.setSelected(!course.isSelected());
        //更新所选的课程
        EventTracker.post("UPDATE_SELECT_TIME_AND_SIZE", course);
        course.save();
    }


    private void loadCourses() {
        // Puts the panel's text and progress bar into their loading look; the panel's visibility
        // is not changed here.
        showLoadingState();
        String categoryName = catalogType.getTitle();
        // A category with that fixed title is sent with an empty name instead.
        if ("未分类".equals(categoryName)) {
            categoryName = "";
        }
        // Requests PAGE_SIZE courses starting at offset pageIndex * PAGE_SIZE.
        bindLifecycle(
                getAppComponent().getCourseApi().getCourseTotalInfo(syllabusId, circleId,
                        pageIndex * PAGE_SIZE,
                        PAGE_SIZE, categoryId, categoryName, selectedOnly))
                .subscribe(new Action1<CourseTotalInfo>() {
                    @Override
                    public void call(CourseTotalInfo courseTotalInfoBaseResponseValue) {
                        // The loading look is cleared 300 ms later, while the refresh header stops
                        // at once.
                        hideLoadingDelayed();
                        swipeRefresh.finishRefresh();
                        // While the static flag on CourseModuleSelectionFragment is set, the
                        // response is dropped, the empty panel is shown and the flag is cleared,
                        // so only one response is skipped.
                        if (CourseModuleSelectionFragment.sNeedRefresh) {
                            showEmptyContainer();
                            CourseModuleSelectionFragment.sNeedRefresh = false;
                            return;
                        }
                        // A null response leaves the list and the total untouched.
                        if (courseTotalInfoBaseResponseValue != null) {
                            // The total is saved before the list is checked, so a response with no
                            // list still updates the cached count.
                            totalCount = courseTotalInfoBaseResponseValue.getTotalCount();
                            TotalCache.saveTotal(cacheKey, totalCount);
                            List<CircleCourse> dataList = courseTotalInfoBaseResponseValue.getDataList();
                            if (null == dataList) {
                                return;
                            }
                            // An empty page shows the empty panel; on page 0 the list is then
                            // emptied as well.
                            if (dataList.isEmpty()) {
                                showEmptyContainer();
                            } else {
                                hideEmptyContainer();
                            }
                            // Page 0 starts a new courseList; later pages are appended to it.
                            if (pageIndex == 0) {
                                courseList = new ArrayList<>();
                            }
                            courseList.addAll(dataList);
                            // The broadcast scans the whole list before selection flags are reset,
                            // so after each append, courses from earlier pages are posted again.
                            broadcastRemovableCourses();
                            refreshSelectionState();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is kept; showLoadError runs first so that the error
                        // text and retry button set by showEmptyError win.
                        swipeRefresh.finishRefresh();
                        showLoadError();
                        showEmptyError();
                    }
                });
    }

    /**
     * 还原选择状态
     */
    private void refreshSelectionState() {

        // Each course's flag is cleared, then set again only when its syllabus resource id is in
        // selectedIds, so a null or empty selectedIds leaves every course unselected.
        if (null != courseList) {
            if (courseList.size() > 0) {
                for (CircleCourse course : courseList) {
                    course.setSelected(false);//重置状态
                    if (null != selectedIds && selectedIds.size() > 0) {
                        if (selectedIds.contains(course.getSyllabusResourceId())) {
                            course.setSelected(true);
                        }
                    }
                }
            }
            // Handing the list over again is needed because page 0 replaced courseList with a new
            // object.
            intermediary.setCourseList(courseList);
            listAdapter.notifyDataSetChanged();
        } else {
            showEmptyContainer();
        }
    }


    /**
     * 广播出去非必修且可删除的课程。
     */
    private void broadcastRemovableCourses() {
        boolean selected = catalogType.isSelected();
        if (null != courseList && courseList.size() > 0) {
            List<CircleCourse> removableList = new ArrayList<>();
            for (CircleCourse course : courseList) {
                // A course counts only if it is not required and can be removed.
                if (!course.isRequired() && course.isCanRemoved()) {
                    removableList.add(course);
                }
            }
            // Nothing is posted when no course qualifies.
            if (removableList.size() > 0) {
                EventTracker.post("UPDATE_SELECT_TIME_AND_SIZE", removableList);
            }
        }
    }

    private void bindRecyclerListener() {
        // The recycler listener is skipped while CourseModuleSelectionFragment's flag is set;
        // loadCourses clears that flag on its next response.
        if (CourseModuleSelectionFragment.sNeedRefresh) {
            return;
        }
        recyclerView.setRecyclerListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_module_category_course;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left: //返回
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            // Retry reloads the current pageIndex, so after a failed load-more it asks for that
            // page again.
            case R.id.tv_refresh: //重试
                loadCourses();
                break;
            default:
                break;
        }
        // Click tracking runs for every view, after the action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showEmptyContainer() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void showEmptyError() {
        if (mTvEmpty != null) {
            // The message depends on connectivity when the error arrives: a server error with a
            // connection, a network hint without one.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);

            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        // Null checks cover a call made after the views were cleared by unbind.
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other panel helpers, this does not null-check the views, so it must run only
     * while they are bound.
     */
    private void showLoadingState() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void showChooseModuleHint() {
        // Skipped when the fragment is detached or its views are cleared.
        if (isAdded() && mTvEmpty != null) {
            mTvEmpty.setText(R.string.please_choose_module);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void hideEmptyContainer() {
        mRlEmpty.setVisibility(View.GONE);
    }

    private void hideLoadingDelayed() {
        // A Handler built with no arguments posts to the looper of the thread that runs this
        // callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views may have been cleared by unbind during the 300 ms wait; unbind nulls
                // all of them together, so checking mTvEmpty is enough.
                if (mTvEmpty == null) {
                    return;
                }
                showChooseModuleHint();
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Hides the progress bar without a null check, unlike showEmptyError, which the failure
     * callback calls right after.
     */
    private void showLoadError() {
        showChooseModuleHint();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

}
