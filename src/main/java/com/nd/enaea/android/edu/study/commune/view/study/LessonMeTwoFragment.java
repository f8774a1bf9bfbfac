/*
 * Shows the signed-in user's course list for one circle and syllabus, with pull-to-refresh, paged
 * loading and per-course actions. At start it shows a loading state, reads cached course totals,
 * wires the list and its listeners, loads the rows through a loader and sets up refresh. Each
 * resume, pull or filter event calls the course API, whose counts replace and re-cache the totals
 * and decide whether the empty layout shows. studyCenterList is the shared state: the loader
 * replaces it, taps and long presses index into it, and refreshAdapter hands it to
 * LessonIntermediary. A tap routes by course type and network state, a long press checks
 * removability and asks the server before the delete dialog, and the add button opens one of three
 * course-selection screens.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.CourseTotalCache;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.commune.data.model.LessonMap;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.StudyCenterInfo;
import com.nd.enaea.android.commune.data.model.StudyCenterInfos;
import com.nd.enaea.android.core.common.scheduler.SchedulerProvider;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemLongClickListener;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.LessonIntermediary;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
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
 * 我的课程(课程中心)
 */
public class LessonMeTwoFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener, ItemClickListener2, ItemLongClickListener {


    /**
     * Passed to restartLoader, so each call to loadStudyCenterList replaces the previous load
     * under the same id rather than starting another one.
     */
    public static final int LOADER_ID = AbsRxHermesFragment.getDelegateFlags();
    /**
     * Rows per request. The API offset is pageIndex * PAGE_SIZE, and loadNextPage divides the
     * shown row count by this value.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    public static int pageOffset;
    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rv_lesson)
    RecyclerView recyclerView;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @Restore("syllabusId")
    long syllabusId;
    @Restore("clusterId")
    private long clusterId;
    @Restore("circleId")
    long circleId;
    @Restore("usedCount")
    private int usedCount;
    @Restore("totalCount")
    private int totalCount;
    @Restore("cluster_name")
    private String clusterName;
    @Restore("endTime")
    private String endTime;
    /**
     * When true, rows get no long-click listener, so no deletion is offered, and every add-button
     * visibility update leaves that button alone or hidden.
     */
    @Restore("is_required")
    private boolean isRequired;
    /**
     * When true, the header-right and add buttons do nothing instead of opening course selection.
     */
    @Restore("is_out_of_date")
    private boolean outOfDate;
    /**
     * When true, a row tap only shows a toast. The value is also copied onto a course before its
     * details open.
     */
    @Restore("is_out_of_date")
    private boolean trainingEnded;
    /**
     * Routes selection to the module-based screen, and makes every long press answer that the
     * course cannot be deleted.
     */
    @Restore("isSelectByCourseModule")
    private boolean isSelectByCourseModule;
    @Restore("isClosedCourseTag")
    private boolean isClosedCourse;
    /**
     * Decides whether a list-refresh event sets categoryId or titleFilter. It is also passed to
     * the API and to the two non-module selection screens.
     */
    @Restore("isCourseCategory")
    private boolean isCourseCategory;
    @Restore("SyllabusType")
    String syllabusType;
    @Restore("isCourseCategory4jwu")
    private boolean isCourseCategory4jwu;
    @Restore("syllabusName")
    private String syllabusName;


    /**
     * Backing list for the rows. Loader results replace it wholesale and refreshCourseProgress
     * edits it in place, so refreshAdapter must hand it to the adapter again after each change.
     */
    List<StudyCenterForMobile> studyCenterList = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter headerFooterAdapter;
    private LessonIntermediary lessonIntermediary;

    /**
     * Zero-based page to fetch, reset to 0 before a full reload. For example, with a page size of
     * 10 and 20 rows shown, loadNextPage sets it to 2 and requests offset 20.
     */
    private int pageIndex = 0;
    /**
     * Server total taken from courseTotalInfo. Load-more fetches another page only while this
     * exceeds the number of rows held.
     */
    private int listTotal;
    /**
     * Sent as isCompleted in the loader query, and as the completion filter in the course API
     * call.
     */
    private String completedFilter = "true";
    private boolean loadOnStart = true;
    private String titleFilter = "";
    private long categoryId = 0;

    /**
     * Required and completed counts. They come first from the cache read and are then replaced by
     * each API answer.
     */
    private CourseTotalInfo courseTotalInfo;
    /**
     * Built in loadCachedTotalInfo before any request, then reused by both API callbacks to save
     * fresh totals.
     */
    private String cacheKey;
    private PromptPreferences localPrefs;

    private String searchKeyword;
    /**
     * Also written to preferences under on_item_lick_courseId, so refreshCourseProgress can reload
     * that course later.
     */
    private long selectedCourseId = -1;

    /**
     * Every destination gets the shared ids and counts. isCourseCategory is added only for the two
     * non-module screens.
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
            //全部按照课程模块选课附带的类型
            ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionModuleFragment, bundle);
        } else if (isCourseCategory4jwu) {
            bundle.putBoolean("isCourseCategory", isCourseCategory);
            ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionMultipleSelectionFragment, bundle);
        } else {
            bundle.putBoolean("isCourseCategory", isCourseCategory);
            ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionFragment, bundle);
        }
    }

    /**
     * Dialog with one button whose confirm and cancel callbacks do nothing, so it only informs.
     * The dialog class's simple name serves as the fragment tag.
     */
    private void showSingleDialog(final String content, final String btnText) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                final CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(content, btnText);
                fragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return fragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Two-button prompt shown before playing a video. The answer goes to
     * LessonMeTwoVideoTipListener, which receives this fragment, the message and the course.
     */
    private void showNetworkTipDialog(final String content, final String btnText, final StudyCenterForMobile mobile) {
        UiUtil.showDialog(LessonMeTwoFragment.this.getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                final CommonDialogFragment fragment = CommonDialogFragment
                        .newInstance(content,
                                getString(R.string.btn_cancel),
                                btnText);
                fragment.setListener(new LessonMeTwoVideoTipListener(LessonMeTwoFragment.this, content, mobile));
                return fragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Queries rows for this user, project, circle, syllabus and completion filter through a list
     * loader. A null result leaves the current list untouched; otherwise it replaces
     * studyCenterList and redraws.
     */
    private void loadStudyCenterList() {
        final QueryBuilder builder =
                new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                        .put("projectId", Config.getProjectId())
                        .putLong("circleId", circleId)
                        .putLong("syllabusId", syllabusId)
                        .put("isCompleted", completedFilter);

        getLoaderManager().restartLoader(LOADER_ID, null, new BasicListLoader<>(StudyCenterForMobile.class, new DataCallback<List<StudyCenterForMobile>>() {
            @Override
            public void deliver(List<StudyCenterForMobile> data) {
                if (data == null) {
                    return;
                }
                studyCenterList = data;
                refreshAdapter();
            }
        }).setSelectionAndArgs(builder.getSelection(), builder.getSelectionArgs()));
    }

    /**
     * 加载本地已缓存数据
     */
    private void loadCachedTotalInfo() {
        //key = 用户名__circleId_syllabusId
        StringBuffer bufferKey = new StringBuffer();
        bufferKey.append(AuthProvider.INSTANCE.getUserName());
        bufferKey.append("_");
        bufferKey.append("_");
        bufferKey.append(circleId);
        bufferKey.append("_");
        bufferKey.append(syllabusId);
        // cacheKey is set synchronously here, before the asynchronous read, so API callbacks that
        // save totals already have it. For user u, circle 5 and syllabus 9 it is u__5_9.
        cacheKey = bufferKey.toString();
        // The cache read runs on a background scheduler and its result is assigned on the main
        // thread. A later API answer overwrites it.
        rx.Observable.defer(() -> rx.Observable.just(CourseTotalCache.getCourseTotal(cacheKey)))
                .subscribeOn(SchedulerProvider.background()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<CourseTotalInfo>() {
            @Override
            public void call(CourseTotalInfo result) {
                courseTotalInfo = result;
            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Order matters here. The loading state shows first, cacheKey is set before any request,
        // and the adapter must exist before bindItemListener attaches the click listener and
        // before the loader delivers rows.
        showLoading();
        loadCachedTotalInfo();
        bindClickListeners();
        setupRecyclerView();
        bindItemListener();
        loadStudyCenterList();
        setupRefresh();
        localPrefs = new PromptPreferences();
    }

    /**
     * The adapter starts with the current studyCenterList and is wrapped in a header/footer
     * adapter, which is the one notified of changes.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lessonIntermediary = new LessonIntermediary(getActivity(), studyCenterList);
        recyclerView.setLayoutManager(layoutManager);
        headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, lessonIntermediary);
        recyclerView.setAdapter(headerFooterAdapter);

        // Required courses get no long-click listener, so they are never offered for deletion.
        if (!isRequired) {
            lessonIntermediary.setItemLongClickListener(this);
        }
    }

    /**
     * Restarts from the first page with the current title and category filters. It is called on
     * pull-to-refresh, on retry and on every resume.
     */
    final void refreshList() {
        pageIndex = 0;
        loadStudyCenterInfo(titleFilter, categoryId);
    }

    private void setupRefresh() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });

        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A further page is requested only while the server total is larger than the rows
                // held. For example, a total of 30 with 20 rows loads more, but a total of 20 does
                // not.
                if (listTotal > studyCenterList.size()) {
                    loadNextPage();
                }
                // The footer closes after 2000 ms whatever happened, because loadStudyCenterInfo
                // only finishes the header refresh.
                refreshLayout.finishLoadMore(2000);
            }
        });

        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60f);
        swipeRefresh.setEnableRefresh(true);
    }

    private void bindClickListeners() {
        mTvAdd.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * Derives the next page from the inner adapter's row count rather than incrementing pageIndex.
     */
    private void loadNextPage() {
        pageIndex = headerFooterAdapter.getInnerItemCount() / PAGE_SIZE;
        loadStudyCenterInfo(titleFilter, categoryId);
    }

    /**
     * 加载失败时按网络状态显示服务器异常或网络异常提示
     */
    private void showErrorLayout() {
        // Views may be unbound when a late error arrives, so each one is null-checked. The message
        // depends on whether any network is available.
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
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
        if (mTvAdd != null) {
            mTvAdd.setVisibility(View.INVISIBLE);
        }
        // Shows the retry text; tapping it shows loading again and reloads the first page.
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    public static LessonMeTwoFragment newInstance() {
        return new LessonMeTwoFragment();
    }

    /**
     * Filter-change event. In category mode it sets categoryId, otherwise the title; the other
     * filter keeps its previous value, and loading restarts at page 0.
     */
    @ReceiveEvents(name = "Lesson_list_refresh")
    private void onLessonListRefresh(String type, LessonMap lessonMap) {
        lessonMap.getType();
        if (isCourseCategory) {
            categoryId = lessonMap.getCategoryId();
        } else {
            titleFilter = lessonMap.getTitle();
        }
        pageIndex = 0;
        loadStudyCenterInfo(titleFilter, categoryId);
    }

    /**
     * Fetches one page at offset pageIndex * PAGE_SIZE. The answer updates and caches the totals
     * and picks the empty or list layout, while the rows themselves come from the loader in
     * loadStudyCenterList.
     */
    private void loadStudyCenterInfo(String title, long categoryId) {
        bindLifecycle(getAppComponent().getCourseApi()
                .getStudyCenterInfo2(pageIndex * PAGE_SIZE, PAGE_SIZE, circleId, syllabusId, completedFilter, title, categoryId, isCourseCategory))
                .subscribe(new Action1<StudyCenterInfo>() {
                    @Override
                    public void call(StudyCenterInfo studyCenterInfo) {
                        // Answers arriving after the fragment is detached are dropped, since the
                        // views and getString need an attached fragment.
                        if (!isAdded()) {
                            return;
                        }

                        // Finishes the header and resets the empty hint 300 ms later, whether or
                        // not data came back.
                        finishRefreshDelayed();
                        if (studyCenterInfo != null) {
                            //设置必修欲修的总课程数量
                            courseTotalInfo = new CourseTotalInfo();
                            courseTotalInfo.setTotalCount(studyCenterInfo.getTotalCount());
                            courseTotalInfo.setAssessmentRequire(studyCenterInfo.getAssessmentRequire());
                            courseTotalInfo.setAssessmentComplete(studyCenterInfo.getAssessmentComplete());
                            // Saved under cacheKey so the next start can show these totals before
                            // the network answers.
                            CourseTotalCache.saveCourseTotal(cacheKey, courseTotalInfo);
                            EventTracker.track("LESSON_ME_DATA", courseTotalInfo);
                        }

                        // Shows the empty layout when the answer is null or its course list is
                        // null or empty; any other answer hides it.
                        if (studyCenterInfo == null || studyCenterInfo.getStudyCenterList().getStudyCenterForMobileList() == null || studyCenterInfo.getStudyCenterList().getStudyCenterForMobileList().isEmpty()) {
                            showEmptyLayout();
                        } else {
                            hideEmptyLayout();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }

                        // On error the header finishes at once, and the server or network error
                        // view appears with the retry text.
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                        showErrorLayout();
                    }
                });
    }

    /**
     * 点击课程后执行的操作（刷新对应数据）
     */
    private void refreshCourseProgress() {
        LogUtils.logError("TAG", "remoteDataResume:------courseId--------- " + PromptPreferences.getLong("on_item_lick_courseId"));
        // Reloads only the course last tapped, read back from preferences, together with fresh
        // totals. Failures are ignored.
        bindLifecycle(getAppComponent().getCourseApi().getStudyCenterInfos2(circleId, syllabusId, PromptPreferences.getLong("on_item_lick_courseId")))
                .subscribe(new Action1<StudyCenterInfos>() {
                    @Override
                    public void call(StudyCenterInfos studyCenterInfos) {
                        if (!isAdded()) {
                            return;
                        }
                        if (studyCenterInfos != null) {
                            //设置必修欲修的总课程数量
                            courseTotalInfo = new CourseTotalInfo();
                            courseTotalInfo.setTotalCount(studyCenterInfos.getTotalCount());
                            courseTotalInfo.setAssessmentRequire(studyCenterInfos.getAssessmentRequire());
                            courseTotalInfo.setAssessmentComplete(studyCenterInfos.getAssessmentComplete());
                            CourseTotalCache.saveCourseTotal(cacheKey, courseTotalInfo);

                            StudyCenterForMobile info = studyCenterInfos.getStudyCenterList();
                            if (info != null) {
                                long courseId = info.getCourseId();
                                if (studyCenterList != null) {
                                    for (int i = 0; i < studyCenterList.size(); i++) {
                                        // The matching row is replaced with the new data, or
                                        // removed when its progress parses to 100. For example,
                                        // "100" drops the row and "40" swaps in the update.
                                        if (studyCenterList.get(i).getCourseId() == courseId) {
                                            String studyProgress = info.getStudyProgress();
                                            if (Integer.valueOf(studyProgress) == 100) {
                                                studyCenterList.remove(i);
                                            } else {
                                                studyCenterList.set(i, info);
                                            }
                                            refreshAdapter();
                                        }
                                    }
                                }
                                // Tracking here happens only when a course came back, unlike the
                                // list load, which tracks whenever an answer arrives.
                                EventTracker.track("LESSON_ME_DATA", courseTotalInfo);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Sets the add button and the no-course message for the empty container. The add button shows
     * only for non-required courses while LessonFragment.lessonLearning is set.
     */
    private void showEmptyHint() {
        if (!isAdded()) {
            return;
        }
        if (isRequired) {
            //必修
            mTvAdd.setVisibility(View.INVISIBLE);
        } else {
            if (LessonFragment.lessonLearning) {
                mTvAdd.setVisibility(View.VISIBLE);
            } else {
                mTvAdd.setVisibility(View.INVISIBLE);
            }
        }

        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.optional_no_course_data_two));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showEmptyLayout() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyLayout() {
        mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the host activity is gone or finishing, the fragment is detached, or both
     * the text and progress views are unbound. Otherwise it shows the empty container with a
     * loading message and spinner, and hides retry and add.
     */
    private void showLoading() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || (mTvEmpty == null && mPbEmptyLoader == null)) {
            return;
        }
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 必须设置，因为之前没加载出来时改变了drawbleTop
        mTvRefresh.setVisibility(View.GONE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        showEmptyLayout();
        mTvAdd.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts to a Handler on the calling thread's looper. After 300 ms it finishes the header and,
     * if the views are still bound, shows the no-course hint and hides retry and the spinner.
     */
    final void finishRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }

                if (mTvEmpty == null) {
                    return;
                }

                showEmptyHint();
                mTvRefresh.setVisibility(View.GONE);
                mPbEmptyLoader.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * Does the same work as finishRefreshDelayed, but without the delay and without changing the
     * retry text.
     */
    private void finishRefreshAndHint() {
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }

        showEmptyHint();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    @Override
    protected void onVisible() {
        // Reapplies the add-button rule each time the page becomes visible, so the button follows
        // the current LessonFragment.lessonLearning flag.
        super.onVisible();
        if (!isRequired) {//必修课程不处理
            if (LessonFragment.lessonLearning) {
                mTvAdd.setVisibility(View.VISIBLE);
            } else {
                mTvAdd.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 课程点击事件：视频跳转Html5；图文和外部链接提示去电脑端学习；其他进入课程详情
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        StudyCenterForMobile info = studyCenterList.get(position);
        boolean isVideo = info.isIcourseTag();
        boolean isPictureVideo = info.isRichmediaTag();
        boolean isPdf = info.isExternalLinkTag();
        // The tapped course id is stored in preferences before any branch runs, so
        // refreshCourseProgress can find it even when nothing opens.
        selectedCourseId = info.getCourseId();
        PromptPreferences.putLong("on_item_lick_courseId", selectedCourseId);

        // Branches are checked in order: ended training, then video, then rich media or external
        // link; anything else opens the course details.
        if (trainingEnded) {
            // 培训已到期，只做提示
            showToast(getString(R.string.training_has_ended));
        } else if (isVideo) {
            // Videos need a connection. On a non-WiFi network they also need mobile-network
            // permission from MobileNetDownloadCache; otherwise a prompt carrying the course
            // appears instead of the player.
            if (!NetStateManager.isConnected()) {
                //没有网络，弹窗提示
                showNetworkTipDialog(getString(R.string.please_check), getString(R.string.ok), info);
            } else if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
                //非WiFi网络且未允许移动网络播放时，弹框提示
                showNetworkTipDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on), info);
            } else {
                if (info != null) {
                    Intent intent = new Intent(getActivity(), Html5CurrencyActivity.class);
                    intent.putExtra("recentStudyCenter", info);
                    startActivity(intent);
                } else {
                    CommuneUtils.showToast(getActivity(), "当前没有最近学习");
                }
            }
        } else if (isPictureVideo || isPdf) {
            final String content = getString(R.string.go_to_computer);
            final String btnValue = getString(R.string.know);
            showSingleDialog(content, btnValue);
        } else {
            // The course is stamped with the training-ended flag, end time and cluster before
            // being passed to CourseStudyActivity as course_info.
            info.setOutOfDate(trainingEnded);
            info.setEndTime(endTime);
            info.setClusterName(clusterName);
            info.setClusterId(clusterId);
            bundle.putSerializable("course_info", info);//单门课程详情
            CourseStudyActivity.start(getActivity(), bundle);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemLongClick(View view, final int position) {

        // Positions outside the list are ignored. Module-selected or non-removable courses only
        // get a cannot-delete notice.
        if (studyCenterList != null && studyCenterList.size() > 0 && position < studyCenterList.size() && position >= 0) {
            if (isSelectByCourseModule) {
                final String content = getString(R.string.cannot_be_deleted);
                final String btnText = getString(R.string.know);
                showSingleDialog(content, btnText);
                return;
            } else if (!studyCenterList.get(position).isCanRemove()) {
                final String content = getString(R.string.cannot_be_deleted);
                final String btnText = getString(R.string.know);
                showSingleDialog(content, btnText);
                return;
            }

            // The server's answer is passed to showDeleteDialog; a failed request shows the
            // network error instead.
            bindLifecycle(getAppComponent().getCourseApi().isCourseCompleted(circleId, syllabusId, studyCenterList.get(position).getCourseId()))
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            showDeleteDialog(position, aBoolean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showNetError();
                        }
                    });
        }
    }

    /**
     * A true flag picks the sure-to-delete message and false picks the deletion notice.
     * LessonMeTwoDeleteListener receives this fragment and the row position.
     */
    private void showDeleteDialog(final int position, final boolean isNoFinish) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                final CommonDialogFragment fragment = CommonDialogFragment
                        .newInstance(isNoFinish ? getString(R.string.sure_to_del_course) : getString(R.string.del_course_notify),
                                getString(R.string.cancel),
                                getString(R.string.btn_confirm));
                fragment.setListener(new LessonMeTwoDeleteListener(LessonMeTwoFragment.this, position));
                return fragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps are ignored but still reported to the analytics helper, as on every
        // other exit from this method.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_refresh:
                //重新获取数据
                showLoading();
                refreshList();
                break;
            case R.id.tv_header_left:
                // 回退
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            // Both the header-right button and the add button open course selection only while the
            // training is not out of date.
            case R.id.tv_header_right:
                // 选课
                if (!outOfDate) {
                    openCourseSelection();
                }
                break;
            case R.id.tv_add:
                if (!outOfDate) {
                    openCourseSelection();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_me;
    }

    private void bindItemListener() {
        lessonIntermediary.setItemClickListener(this);
    }

    /**
     * Takes listTotal from the latest totals when present, then gives the current list to the
     * adapter, since the list reference may have been replaced. A null list shows the empty
     * layout.
     */
    private void refreshAdapter() {
        if (studyCenterList != null) {
            if (courseTotalInfo != null) {
                listTotal = courseTotalInfo.getTotalCount();
            }
            lessonIntermediary.setCourses(studyCenterList);
            headerFooterAdapter.notifyDataSetChanged();
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    /**
     * Applies the same add-button rule, using the event's lessonLearning value instead of the
     * static flag.
     */
    @ReceiveEvents(name = "lesson_fragment_learning ")
    private void onMutualLogin(String event, boolean lessonLearning) {
        if (!isRequired) {
            if (lessonLearning) {
                mTvAdd.setVisibility(View.VISIBLE);
            } else {
                mTvAdd.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, so returning from a course or selection screen
        // brings fresh totals.
        refreshList();
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored tapped-course id so a later instance does not reload a stale course.
        PromptPreferences.remove("on_item_lick_courseId");
    }
}
