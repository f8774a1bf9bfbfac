/*
 * Lists courses for the course selection screen, paging them from the course API into a
 * RecyclerView topped by a header, and lets the user toggle optional courses. onCreate reads the
 * newInstance arguments; initContent then sets up the empty state, the cached total, the status
 * bar, the list and its listeners, and starts the first load. loadCourses appends each page to
 * courseList, marks courses already held in CourseSelectionFragment.selectedCourses as selected,
 * and saves the server total under a per-user cache key. Pull-to-refresh goes back to page zero,
 * and load-more asks for another page only while fewer courses are held than that total. The empty
 * container switches between loading, no-data and error text; the error text comes with a retry
 * view that reloads from the start.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.TotalCache;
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
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 课程选择界面-课程分类
 */

public class CategoryCourseFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener, ItemClickListener2 {
    public static final int requestCode = AbsRxHermesFragment.getDelegateFlags();
    /**
     * Courses per request, and also the multiplier that turns pageIndex into the offset sent to
     * the API.
     */
    private static final int pageSize = CommuneUtils.valueOrDefault(-1);
    private String categoryId;
    /**
     * Holds every page loaded since the last refresh. The intermediary is given this same list,
     * and refreshData clears it in place rather than replacing it.
     */
    private List<CircleCourse> courseList = new ArrayList<>();
    private CourseSelectionIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter headerFooterAdapter;
    private String keyword;
    private boolean isFiltered;
    private boolean isDarkTheme;
    /**
     * Server total, seeded from TotalCache before the first response. Load-more compares it with
     * courseList.size().
     */
    private int totalCount;
    /**
     * Zero-based page number: loadNextPage advances it, refreshData resets it, and a failed
     * request steps it back.
     */
    private int pageIndex = 0;
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("circleId")
    private long circleId;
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
     * Key for the saved total, joined from user name, circle, syllabus and category. For example,
     * user "u" with circle 3, syllabus 7 and category 12 gets "u_3_7_12".
     */
    private String cacheKey;

    private void loadCourses() {
        showLoadingEmpty();
        // Only one filter is sent. Filtered mode blanks the keyword and keeps the category;
        // otherwise the category is blanked and the keyword kept. The blanked field stays blank
        // for later pages and refreshes.
        if (isFiltered) {
            keyword = "";
        } else {
            categoryId = "";
        }
        // The offset is pageIndex * pageSize, so with a page size of 20 the third page (pageIndex
        // 2) starts at offset 40.
        bindLifecycle(getAppComponent().getCourseApi().getCourseTotalInfo(syllabusId, circleId, pageIndex * pageSize, pageSize, categoryId, keyword, isFiltered)).subscribe(new Action1<CourseTotalInfo>() {
            @Override
            public void call(CourseTotalInfo courseTotalInfo) {
                // Every successful response, even an empty page, hides the loader after a delay,
                // so the no-data text takes over from the waiting text.
                hideLoaderDelayed();
                if (courseTotalInfo != null) {
                    totalCount = courseTotalInfo.getTotalCount();
                    // The next visit with the same cacheKey starts from this total.
                    TotalCache.saveTotal(cacheKey, totalCount);
                    List<CircleCourse> data = courseTotalInfo.getDataList();
                    // An empty or missing page ends the refresh and returns here.
                    if (data == null || data.isEmpty()) {
                        if (courseList != null && courseList.size() > 0) {
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                        return;
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            // Any non-empty page hides the empty container.
                            hideEmptyView();
                            // Reapplies the shared selection by course id, so a course already in
                            // the selection shows as selected when its page loads; this loop never
                            // clears a flag.
                            for (int j = 0; j < CourseSelectionFragment.selectedCourses.size(); j++) {
                                if (data.get(i).getCourseId() == CourseSelectionFragment.selectedCourses.get(j).getCourseId()) {
                                    data.get(i).setSelected(true);
                                }
                            }
                        }
                        // Appends rather than replaces, which is how the paged list grows;
                        // refreshData is the only place that clears it.
                        courseList.addAll(data);
                        refreshList();
                    }
                }
                // Also reached for a null response, so the refresh spinner still stops.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Undoes loadNextPage's increment so the next load-more retries the failed page; a
                // failed first page stays at zero.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                showEmptyState();
                // Runs after showEmptyState and overwrites its no-data text with a network or
                // server message, then shows the retry view.
                showErrorState();
            }
        });
    }

    private void showEmptyText() {
        // Checks for a detached fragment and cleared bindings, since this also runs from delayed
        // and asynchronous callbacks.
        if (isAdded() && mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_course_data);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showEmptyView() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void showLoadingEmpty() {
        // Unlike most helpers here, this one does not check the views for null, so it must run
        // only while the bindings exist.
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        recyclerView.setRecyclerListener(this);
        intermediary.setItemClickListener(this);
    }

    private void refreshList() {
        if (courseList != null) {
            // Hands over the whole accumulated list and redraws through the header/footer wrapper,
            // which is the adapter the RecyclerView actually holds.
            intermediary.setCourseList(courseList);
            headerFooterAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    private void hideEmptyView() {
        mRlEmpty.setVisibility(View.GONE);
    }


    private void hideLoaderDelayed() {
        // Runs 300 ms later, possibly after the views were unbound, hence the null check on
        // mTvEmpty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) return;
                showEmptyText();
                mPbEmptyLoader.setVisibility(View.GONE);
                // Hiding the retry view clears an earlier error state once a load succeeds.
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void showEmptyState() {
        showEmptyText();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void loadCachedCount() {
        // Runs before the first loadCourses, so the key uses the category id from the arguments
        // even in keyword mode, where loadCourses later blanks categoryId.
        cacheKey = new StringBuffer(AuthProvider.INSTANCE.getUserName()).append("_").append(circleId).append("_").append(syllabusId).append("_").append(categoryId).toString();
        totalCount = TotalCache.getTotal(cacheKey);
    }

    private void applyStatusBar() {
        if (isDarkTheme) {
            StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.black_75);
        } else {
            StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
        }
    }

    private void initRecyclerView() {
        // Inflated without a parent, then added as the first row of the wrapper adapter.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.include_head_view, null);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // The intermediary shares courseList, so adding to the list and notifying
        // headerFooterAdapter is enough to show new rows.
        intermediary = new CourseSelectionIntermediary(getActivity(), courseList);

        recyclerView.setLayoutManager(layoutManager);

        headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        headerFooterAdapter.addHeaderView(head);
        recyclerView.setAdapter(headerFooterAdapter);
    }

    private void refreshData() {
        // Resets the page and the list before loading so the new first page is not appended after
        // old rows. The notify empties the screen while the request runs.
        pageIndex = 0;
        courseList.clear();
        headerFooterAdapter.notifyDataSetChanged();
        loadCourses();
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks again only while fewer courses are loaded than the total: 40 of 45 loads
                // another page, 45 of 45 does not.
                if (totalCount > courseList.size()) {
                    loadNextPage();
                }
                // Closes the footer after 2000 ms whether or not a request was sent or has
                // finished.
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));

        ClassicsFooterCustomize footerCustomize = new ClassicsFooterCustomize(getActivity());
        swipeRefresh.setRefreshFooter(footerCustomize);

        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }

    private void initEmptyState() {
        // The retry view goes to onClick, which reloads from page zero.
        mTvRefresh.setOnClickListener(this);
        // Category "0" hides the empty container from the start. onCreate always reads a number
        // string here from newInstance's arguments, never null.
        if (categoryId.equals("0")) {
            hideEmptyView();
        }
    }

    private void loadNextPage() {
        pageIndex++;
        loadCourses();
    }

    private void showErrorState() {
        if (mTvEmpty != null) {
            // Connectivity at the moment of failure picks between a server message and an offline
            // message.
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
        if (swipeRefresh != null) {
            // Ends a failed pull-to-refresh, because the success path that would finish it never
            // ran.
            swipeRefresh.finishRefresh();
        }
    }

    public static CategoryCourseFragment newInstance(long categoryId, String keyword, boolean isFiltered, boolean isDarkTheme) {
        CategoryCourseFragment fragment = new CategoryCourseFragment();
        Bundle bundle = new Bundle();
        // Stored as text so initEmptyState can compare it with "0" and loadCourses can send it as
        // a string; 12 becomes "12".
        bundle.putString("categoryId", String.valueOf(categoryId));
        bundle.putString("keyword", keyword);
        bundle.putBoolean("isFiltered", isFiltered);
        bundle.putBoolean("isDarkTheme", isDarkTheme);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The values come from the arguments, which the system keeps when it rebuilds the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Needs the arguments bundle set by newInstance; without it bundle is null and this line
        // throws.
        categoryId = bundle.getString("categoryId");
        keyword = bundle.getString("keyword");
        isFiltered = bundle.getBoolean("isFiltered");
        isDarkTheme = bundle.getBoolean("isDarkTheme");
    }

    @ReceiveEvents(name = "CourseSelectionGuidePageHeader")
    private void onGuideHeaderEvent(String event) {
        // Always sets a white status bar, whatever isDarkTheme says.
        StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_course;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Order matters. initEmptyState and loadCachedCount read categoryId before loadCourses can
        // blank it. initRecyclerView creates the intermediary and adapter that bindListeners and
        // refreshData use. The refresh listeners are attached only after the first load has
        // started.
        initEmptyState();
        loadCachedCount();
        applyStatusBar();
        initRecyclerView();
        bindListeners();
        refreshData();
        initRefreshLayout();
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Required courses cannot be toggled; tapping one only shows a toast.
        if (courseList.get(pos).isRequired()) {
            CommuneUtils.showToast(getActivity(), "\u4e0d\u80fd\u64cd\u4f5c\u5fc5\u4fee\u8bfe");
        } else {
            CircleCourse circleCourse = courseList.get(pos);
            // Courses flagged as selected before also refuse toggling with a toast; only the
            // remaining courses flip.
            if(circleCourse.isBeforeSelected()){
                CommuneUtils.showToast(getActivity(), "\u5df2\u9009\u8bfe\u7a0b,\u4e0d\u80fd\u91cd\u590d\u9009\u62e9");
            }else{
                courseList.get(pos).setSelected(!courseList.get(pos).isSelected());
                // Posts the toggled course, now carrying its new selected flag, then redraws the
                // whole wrapper adapter.
                EventTracker.post("UPDATE_SELECT_TIME_AND_SIZE_NEW", courseList.get(pos));
                headerFooterAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                // Back navigation is skipped when getActivity returns null.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_refresh:
                refreshData();
                break;
        }
        // The click is tracked after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
