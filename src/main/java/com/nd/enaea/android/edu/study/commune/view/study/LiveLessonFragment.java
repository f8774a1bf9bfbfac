/*
 * Shows a paged, pull-to-refresh list of live courses for one circle and syllabus, and opens a
 * detail screen for a tapped course. initContent shows a loading panel, sets up the header,
 * progress text and list, then requests page 0. Each response is appended to courseList, the same
 * list object the adapter's intermediary draws from, and updateLessonList copies the server's
 * totals and assessment counts into fields before redrawing. Pull-down restarts from page 0, while
 * pull-up asks for the next page as long as fewer rows are held than totalCount. On each resume
 * after the first, only the last opened course is fetched again and swapped into the list.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.ui.SimpleHeader;
import com.nd.enaea.android.commune.data.model.LiveCourseShowDTOS;
import com.nd.enaea.android.commune.data.model.MyCourseList;
import com.nd.enaea.android.commune.data.model.MyCourseListMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.LiveLessonIntermediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LiveLessonFragment extends AbsSubFragment implements
        View.OnClickListener,
        RecyclerView.RecyclerListener,
        ItemClickListener2 {


    /**
     * Serves both as the page length sent to the server and as the divisor that turns the number
     * of loaded rows into the next page index in loadNextPage.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    @BindView(R.id.live_lesson_header)
    SimpleHeader mFrgHeader;


    //*********课程Layout
    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;//刷新
    @BindView(R.id.rv_lesson)
    RecyclerView recyclerView;
    /*------Empty view data---*/
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Receives the assessment progress sentence built by updateLearnedText.
     */
    @BindView(R.id.rl_head)
    TextView mRlHead;


    /**
     * circleId and syllabusId are passed to both course requests, and circleId is also forwarded
     * to the detail screen.
     */
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("syllabusName")
    private String syllabusName;
    @Restore("isShowAssessRequirement")
    private boolean isShowAssessRequirement;

    /**
     * Start from the values restored under the keys totalCount and usedCount, then
     * updateLessonList overwrites them with each server response. This is separate from the
     * totalCount field below.
     */
    @Restore("totalCount")
    private int assessRequiredCount;
    @Restore("usedCount")
    private int assessCompletedCount;
    /**
     * Read only when it is forwarded to the detail screen in onItemClick.
     */
    @Restore("is_out_of_date")
    private boolean isOutOfDate;

    @Restore("is_required")
    private boolean isRequired;


    /**
     * Row total reported by the latest response. The load-more listener compares it with
     * courseList.size() to decide whether another page exists.
     */
    private int totalCount;
    private LiveLessonIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter adapter;


    /**
     * Handed to the intermediary at construction and never replaced, only cleared and appended in
     * place, so the adapter and this fragment always see the same rows.
     */
    private List<MyCourseList> courseList = new ArrayList<>();
    /**
     * Zero-based page number. The request offset is pageIndex * PAGE_SIZE.
     */
    private int pageIndex = 0;

    /*------Data---*/
    private MyCourseListMap courseListMap;

    /**
     * A header row placed ahead of the course rows. Adapter positions count it, so onItemClick
     * subtracts getHeaderCount before indexing courseList.
     */
    private View headView;


    /**
     * Stays -1 until a course is tapped. refreshLiveItem sends it to the server to fetch that
     * single course again.
     */
    private long selectedLiveId = -1;

    /**
     * False until the first onResume, so the resume that follows initContent does not refetch;
     * initContent has already requested page 0 at that point.
     */
    private boolean resumed = false;


    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    /*
    * 显示空视图
    * */
    private void showEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the empty panel into its loading state: loading text with no icon, a visible spinner,
     * and a hidden retry button.
     */
    private void showLoading() {
        showEmptyView();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * The order matters. initRecyclerView must run before setListeners, which needs the
     * intermediary it creates, and before reloadFirstPage, whose response fills the adapter.
     * updateLearnedText runs early so the restored counts show before any response arrives.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        showLoading();
        initHeader();
        updateLearnedText();
        initRecyclerView();
        setListeners();
        reloadFirstPage();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so the header row's own layout parameters are not applied from
        // a container.
        headView = inflater.inflate(R.layout.include_head_view, null);
        MyLinearLayoutManager lm = new MyLinearLayoutManager(AppContext.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        intermediary = new LiveLessonIntermediary(getActivity(), courseList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(lm);
        }
        // The adapter wraps the intermediary and adds header rows before the intermediary's items.
        adapter = new RecyclerViewHeaderFooterAdapter(lm, intermediary);
        adapter.addHeaderView(headView);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    private void setListeners() {
        // The retry button's listener is set again here, after initHeader. mTvRefresh is not
        // null-checked here, unlike in initHeader.
        mTvRefresh.setOnClickListener(this);
        if (intermediary != null) {
            intermediary.setOnItemClickListener(this);
        }
    }

    /**
     * Clears the list and notifies the adapter before the request, so old rows disappear while the
     * first page loads; the response then appends to the empty list.
     */
    private void reloadFirstPage() {
        pageIndex = 0;
        courseList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestLessonList();
    }

    /*
    * 下拉刷新开启
    * */
    private void initRefreshLayout() {
        // setOnRefreshListener registers the pull-to-refresh callback, which always restarts from page 0.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while courses remain on the server. finishLoadMore(2000) is
                // called either way.
                if (totalCount > courseList.size()) {
                    loadNextPage();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });
        // The refresh header and footer are the animated views that the pull-down and pull-up
        // gestures reveal.
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }

    /**
     * Derives the page from the number of course rows already held, excluding the header. For
     * example, with a page size of 10 and 20 rows loaded, pageIndex becomes 2 and the offset is
     * 20. The integer division rounds down, so 25 rows also give page 2.
     */
    private void loadNextPage() {
        pageIndex = adapter.getInnerItemCount() / PAGE_SIZE;
        requestLessonList();
    }


    /**
     * The message is chosen by connectivity: a server error if the network is up, and a network
     * error otherwise. The spinner is hidden and the retry button is shown so the user can call
     * reloadFirstPage again.
     */
    private void showLoadError() {
        showEmptyView();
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

    }

    /**
     * Runs 300 ms later on the Looper of the thread that calls it. The callback ends the refresh
     * animation, sets the no-course text, hides the spinner and retry button, then hides the whole
     * panel. The early return on a null mTvEmpty skips the view updates once the views are
     * unbound.
     */
    private void finishLoading() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (mTvEmpty == null) {
                    return;
                }

                showNoCourseText();
                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
                hideEmptyView();
            }
        }, 300);
    }

    /**
     * Unlike finishLoading, this leaves the empty panel visible, showing the no-course text and
     * icon, and does not change the retry button.
     */
    private void showNoData() {
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        showNoCourseText();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    public static LiveLessonFragment newInstance() {
        return new LiveLessonFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_lesson;
    }

    /**
     * 课程列表请求
     */
    private void requestLessonList() {
        // Requests PAGE_SIZE rows starting at offset pageIndex * PAGE_SIZE. An empty page, or a
        // first row without live course data, calls showNoData and returns before finishLoading,
        // so the panel stays shown. Only the first row's live data is checked before the whole
        // page is appended.
        bindLifecycle(getAppComponent().getCourseApi().getCourseListPage(pageIndex * PAGE_SIZE, PAGE_SIZE, circleId, syllabusId)).subscribe(new rx.functions.Action1<MyCourseListMap>() {
            @Override
            public void call(MyCourseListMap result) {
                if (result != null) {
                    courseListMap = result;
                    List<MyCourseList> myCourseList = result.getMyCourseDtoList().getMyCourseList();

                    if (myCourseList == null || myCourseList.size() == 0) {
                        showNoData();
                        return;
                    }
                    if (myCourseList.get(0).getLiveCourseShowDTO() == null) {
                        showNoData();
                        return;
                    }
                    if (courseList != null) {
                        courseList.addAll(myCourseList);
                    }


                    updateLessonList();
                } else {
                    // A null result shows the no-data state, but finishLoading below still runs
                    // and hides the panel after 300 ms.
                    showNoData();
                }
                finishLoading();
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Stops only the pull-down animation. The load-more footer is closed separately by
                // finishLoadMore in its listener.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                showLoadError();
            }
        });
    }

    private void refreshLiveItem() {
        // Fetches the one course for selectedLiveId and swaps it into the list in place, leaving
        // the rest of the list untouched.
        bindLifecycle(getAppComponent().getCourseApi().getMyCourses(circleId, syllabusId, selectedLiveId)).subscribe(new rx.functions.Action1<MyCourseListMap>() {
            @Override
            public void call(MyCourseListMap result) {
                // The response can arrive after the fragment is detached, so it is dropped in that
                // case.
                if (!isAdded()) {
                    return;
                }
                // Replaced even when null, so the next updateLessonList takes its totals from this
                // single-course response.
                courseListMap = result;
                if (result != null) {
                    MyCourseList myCourseDto = result.getMyCourseDto();
                    if (myCourseDto != null) {
                        LiveCourseShowDTOS liveCourseShowDTO = myCourseDto.getLiveCourseShowDTO();
                        if (liveCourseShowDTO != null) {
                            long liveId = liveCourseShowDTO.getLiveID();
                            if (courseList != null) {
                                // Replaces every row with the same live id and redraws once for
                                // each match, not just once at the end.
                                for (int i = 0; i < courseList.size(); i++) {
                                    long tempLiveId = courseList.get(i).getLiveCourseShowDTO().getLiveID();
                                    if (tempLiveId == liveId) {
                                        courseList.set(i, myCourseDto);
                                        updateLessonList();
                                    }
                                }
                            }
                        }


                    }
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }


    /**
     * The else branch runs only if courseList is null. Counts and the header text are updated only
     * when a response map is held; otherwise only the rows are redrawn.
     */
    private void updateLessonList() {
        if (courseList != null) {
            if (courseListMap != null) {
                hideEmptyView();
                totalCount = courseListMap.getTotalCount();
                assessRequiredCount = courseListMap.getAssessmentRequire();
                assessCompletedCount = courseListMap.getAssessmentComplete();
                updateLearnedText();
            }
            if (intermediary != null) {
                intermediary.setCourses(courseList);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * getString needs an attached fragment, which is why isAdded is checked; this method is also
     * reached from the delayed callback in finishLoading.
     */
    private void showNoCourseText() {
        if (isAdded()) {
            if (mTvEmpty != null) {
                mTvEmpty.setText(getString(R.string.optional_no_course_data_two));
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
            }
        }
    }

    private void initHeader() {
        if (mTvRefresh != null) {
            mTvRefresh.setOnClickListener(this);
        }
        if (mFrgHeader != null) {
            mFrgHeader.setCenterText(syllabusName);
            mFrgHeader.getCenterView().setTextColor(this.getResources().getColor(R.color.white));
            mFrgHeader.setLeftButton(R.mipmap.ic_header_back_withe, null, this);
        }
    }

    /**
     * Picks one of four strings. Whether any assessments are completed decides if the completed
     * count appears, and isShowAssessRequirement decides if the required count appears. For
     * example, with 3 completed and the requirement shown, the required count and then 3 are
     * formatted into lesson_learned_time_8.
     */
    @SuppressLint("StringFormatMatches")
    private void updateLearnedText() {
        String text;
        if (assessCompletedCount > 0) {
            if (isShowAssessRequirement) {
                text = String.format(getString(R.string.lesson_learned_time_8), assessRequiredCount, assessCompletedCount);
            } else {
                text = String.format(getString(R.string.lesson_learned_time_19), assessCompletedCount);
            }
        } else {
            if (isShowAssessRequirement) {
                text = String.format(getString(R.string.lesson_learned_time_16), assessRequiredCount);
            } else {
                text = getString(R.string.lesson_learned_time_20);
            }
        }
        mRlHead.setText(text);


    }


    @Override
    public void onItemClick(View itemView, int position) {
        // Ignores taps that ClickUtil reports as too soon after the last one, so one course does
        // not open twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Converts an adapter position to a list index. With one header, position 1 maps to
        // courseList index 0.
        int tempPosition = position - adapter.getHeaderCount();
        LiveCourseShowDTOS live = courseList.get(tempPosition).getLiveCourseShowDTO();
        // Remembered so that onResume, when returning from the detail screen, can refresh this one
        // course.
        selectedLiveId = live.getLiveID();
        Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
        intent.putExtra("LiveCourseShowDTO", live);
        intent.putExtra("circleId", circleId);
        intent.putExtra("is_out_of_date", isOutOfDate);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Handles the header's back button, which finishes the activity, and the retry button, which
     * shows the loading panel and restarts from page 0.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_refresh:
                showLoading();
                reloadFirstPage();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume. Each later resume, such as returning from the detail
        // screen, refetches the last selected course.
        if (resumed) {
            refreshLiveItem();
        }
        resumed = true;
        StatusBarUtils.setStatusBar(getActivity(), false, R.color.colorPrimary);
        LogUtils.logError("TAG", "onResume: ------------------");
    }
}
