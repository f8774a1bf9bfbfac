/*
 * Shows the signed-in user's courses for one circle and syllabus as a pull-to-refresh, load-more
 * list, and routes item taps to the right kind of player or prompt. The rows come from a Hermes
 * loader started in initContent, which hands them to deliver, where they replace studyItems and
 * refresh the adapter. A separate course API call, fetchStudyList, fetches course totals and
 * assessment counts by page and decides whether the empty container shows. The fetch runs on every
 * resume and refresh, and after list-change events. The totals are cached under a per-user,
 * per-syllabus key so a saved value can be read back at startup. studyItems, courseTotalInfo,
 * pageIndex and the two filters are the state shared by the loading, paging and click paths.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.core.common.scheduler.SchedulerProvider;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.CourseTotalCache;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.commune.data.model.LessonMap;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.StudyCenterInfo;
import com.nd.enaea.android.commune.data.model.StudyCenterInfos;
import com.nd.enaea.android.commune.data.model.VrEntry;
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
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 学习中心Fragment
 */
public class LessonMeFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener, DataCallback<List<StudyCenterForMobile>>,
        ItemClickListener2, ItemLongClickListener {
    /**
     * Id for the loader restarted by loadCourseList, so each restart replaces the earlier request
     * instead of adding a second one.
     */
    public static final int LOADER_ID = AbsRxHermesFragment.getDelegateFlags();
    /**
     * Rows per page, used both as the request size and as the divisor that turns the shown row
     * count into a page index.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    public static int sPendingCount;
    @BindView(R.id.rv_lesson)
    RecyclerView recyclerView;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;
    @Restore("syllabusId")
    long syllabusId;
    @Restore("SyllabusType")
    String syllabusType;
    @Restore("isSelectByCourseModule")
    private boolean isSelectByCourseModule;
    @Restore("isCourseCategory")
    private boolean isCourseCategory;
    @Restore("isCourseCategory4jwu")
    private boolean isCourseCategory4jwu;
    @Restore("totalCount")
    private int totalCount;
    @Restore("usedCount")
    private int usedCount;
    @Restore("is_required")
    private boolean isRequired;
    @Restore("isClosedCourseTag")
    private boolean isClosedCourseTag;
    @Restore("clusterId")
    private long clusterId;
    @Restore("is_out_of_date")
    private boolean isTrainingEnded;
    @Restore("circleId")
    long circleId;
    @Restore("syllabusName")
    private String syllabusName;
    @Restore("is_out_of_date")
    private boolean isOutOfDate;
    @Restore("endTime")
    private String endTime;
    @Restore("cluster_name")
    private String clusterName;
    /**
     * The rows the adapter shows and that clicks index into. deliver replaces the reference, and
     * refreshCourseProgress edits it in place.
     */
    List<StudyCenterForMobile> studyItems = new ArrayList<>();
    private PromptPreferences paramStore;
    private LessonIntermediary lessonAdapter;
    /**
     * Built in loadCachedTotal from user name, circle and syllabus. Every later save of course
     * totals uses this key, so it must be set before any fetch returns.
     */
    private String cacheKey;
    /**
     * Server total of courses, copied from courseTotalInfo in refreshAdapter. Load-more only
     * fetches while this exceeds the rows already held.
     */
    private int lessonTotalCount;

    private CourseTotalInfo courseTotalInfo;
    private RecyclerViewHeaderFooterAdapter headerFooterAdapter;
    private String tagText;
    /**
     * Zero-based page. fetchStudyList requests from offset pageIndex * PAGE_SIZE, so 0 always
     * means the first page.
     */
    private int pageIndex = 0;
    /**
     * Passed as text both to the loader query and to the course API, so that both sources filter
     * on the same completion state.
     */
    private String completedFilter = "false";
    private boolean needsReload = true;

    /**
     * Title filter set by the list-refresh event and cleared by the course-list update event. It
     * is kept across paging so later pages match the first.
     */
    private String courseTitleFilter = "";
    /**
     * Category filter, used instead of the title filter when isCourseCategory is set.
     */
    private long categoryId = 0;
    /**
     * Course picked by the last item click. openVrCourse reads it, so a tap must set it before the
     * VR request starts.
     */
    private long selectedCourseId = -1;


    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_me;
    }

    @Override
    protected void initContent(Bundle bundle) {
        // Runs first so cacheKey exists before loadCourseList or any later fetch can save totals.
        // The views are bound before the list and the refresh layout are wired.
        loadCachedTotal();
        initClickListeners();
        initRecyclerView();
        bindAdapterListener();
        loadCourseList();
        initRefreshLayout();
        paramStore = new PromptPreferences();
        LogUtils.logError("TAG", "afterCreate: ----------------");
    }

    /**
     * Shows a one-button notice. Both listener callbacks are empty, so closing the dialog triggers
     * nothing else in this fragment.
     */
    private void showSingleDialog(String title, String content) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment newFragment = CommonSingleDialogFragment.newInstance(title, content);
                newFragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return newFragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Two-button prompt for an icourse item whose network state needs confirming. What happens on
     * confirm is left to LessonMeVideoTipListener, which gets the fragment, the title and the
     * course.
     */
    private void showConfirmDialog(String title, String content, final StudyCenterForMobile mobile) {
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                    title,
                    getString(R.string.btn_cancel),
                    content);
            dialogFragment.setListener(new LessonMeVideoTipListener(
                    LessonMeFragment.this,
                    title,
                    mobile));
            return dialogFragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Final step for an icourse item when the network is fine. LessonMeOpenListener receives the
     * course so it can act on confirm.
     */
    private void showIcourseDialog(String title, String content, final StudyCenterForMobile mobile) {
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonSingleDialogFragment dialogFragment = CommonSingleDialogFragment.newInstance(
                    title,
                    content);
            dialogFragment.setListener(new LessonMeOpenListener(
                    LessonMeFragment.this,
                    mobile));
            return dialogFragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * 共用loader加载数据
     */
    private void loadCourseList() {
        // Filters by user, project, circle, syllabus and completion flag. The loader is given this
        // fragment as its DataCallback, so its rows arrive through deliver.
        QueryBuilder queryBuilder = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                .addString("projectId", Config.getProjectId())
                .addLong("circleId", circleId)
                .addLong("syllabusId", syllabusId)
                .addString("isCompleted", completedFilter);
        AbsLoader loader = new BasicListLoader<>(StudyCenterForMobile.class, this);
        loader.setSelectionAndArgs(queryBuilder.getSelection(), queryBuilder.getSelectionArgs());
        getLoaderManager().restartLoader(LOADER_ID, null, loader);
    }

    /**
     * Two underscores follow the user name before circleId. For user "u", circle 5 and syllabus 7
     * the key is "u__5_7".
     */
    private void loadCachedTotal() {
        StringBuffer buffer = new StringBuffer(AuthProvider.INSTANCE.getUserName());
        buffer.append("_");
        buffer.append("_").append(circleId).append("_")
                .append(syllabusId);
        cacheKey = buffer.toString();
        // Reads the cached totals on the io scheduler and stores them on the main thread. Until
        // this returns, courseTotalInfo may still be null, which onItemClick handles by treating
        // the assessment counts as 0.
        Observable.defer(() -> Observable.just(CourseTotalCache.getCourseTotal(cacheKey)))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(total -> {
                    courseTotalInfo = total;
                });
    }

    /**
     * 初始化列表
     */

    private void initRecyclerView() {
        // Both the layout manager and the wrapping header/footer adapter share this instance. The
        // RecyclerView is given the wrapper, not lessonAdapter directly.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //绑定适配器
        lessonAdapter = new LessonIntermediary(getActivity(), studyItems);
        recyclerView.setLayoutManager(layoutManager);
        headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, lessonAdapter);
        recyclerView.setAdapter(headerFooterAdapter);
        // Long-press removal is wired only for non-required syllabi. Required lists never reach
        // onItemLongClick.
        if (!isRequired) {
            lessonAdapter.setItemLongClickListener(this);
        }
    }

    /**
     * Resets to page 0 and refetches with the current filters. Used by pull-to-refresh, the retry
     * button, resume and the course-list update event.
     */
    final void reloadFirstPage() {
        pageIndex = 0;
        fetchStudyList(courseTitleFilter, categoryId);
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches only while the server total exceeds the rows held. The footer is
                // finished after 2000 ms either way, so it never stays spinning when nothing more
                // is requested.
                if (lessonTotalCount > studyItems.size()) {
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

    private void initClickListeners() {
        mTvAdd.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
    }

    private void loadNextPage() {
        // Derives the next page from rows already shown rather than incrementing a counter. If the
        // page size were 10 and 25 rows were shown, integer division gives page 2, so the fetch
        // starts at offset 20.
        pageIndex = headerFooterAdapter.getInnerItemCount() / PAGE_SIZE;
        fetchStudyList(courseTitleFilter, categoryId);
    }

    /**
     * Failure view. Connectivity picks a server-error or a no-network message and icon. The
     * spinner and add button are hidden, and the retry button is shown. Each view is null-checked
     * because this may run after the views are unbound.
     */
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
        if (mTvAdd != null) {
            mTvAdd.setVisibility(View.INVISIBLE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }

    }

    public static LessonMeFragment newInstance() {
        return new LessonMeFragment();
    }

    /**
     * Applies the filter from a list-refresh event. In category mode only categoryId changes,
     * otherwise only the title, so the other filter keeps its last value. The fetch then restarts
     * at page 0.
     */
    @ReceiveEvents(name = "Lesson_list_refresh")
    private void onLessonListRefresh(String key, LessonMap map) {
        map.getType();
        if (isCourseCategory) {
            this.categoryId = map.getCategoryId();
        } else {
            this.courseTitleFilter = map.getTitle();
        }

        pageIndex = 0;
        fetchStudyList(courseTitleFilter, categoryId);
    }

    private void fetchStudyList(String titleFilter, long categoryId) {
        // Offset is pageIndex * PAGE_SIZE. bindLifecycle ties the request to this fragment's
        // lifecycle.
        bindLifecycle(getAppComponent().getCourseApi().getStudyCenterInfo2(pageIndex * PAGE_SIZE, PAGE_SIZE, circleId, syllabusId, completedFilter, titleFilter, categoryId, isCourseCategory))
                .subscribe(new Action1<StudyCenterInfo>() {
                    @Override
                    public void call(StudyCenterInfo response) {
                        // The response can arrive after the fragment is detached, so views are
                        // touched only while it is still added.
                        if (!isAdded()) return;
                        finishRefreshing();
                        if (response != null) {
                            // Rebuilt from every non-null response and saved under cacheKey, so
                            // the next start can show the latest totals before the network
                            // answers.
                            courseTotalInfo = new CourseTotalInfo();
                            courseTotalInfo.setTotalCount(response.getTotalCount());
                            courseTotalInfo.setAssessmentRequire(response.getAssessmentRequire());
                            courseTotalInfo.setAssessmentComplete(response.getAssessmentComplete());
                            CourseTotalCache.saveCourseTotal(cacheKey, courseTotalInfo);
                            EventTracker.track("LESSON_ME_DATA", courseTotalInfo);
                        }

                        //展示空页面的时候
                        if (response == null || response.getStudyCenterList().getStudyCenterForMobileList() == null || response.getStudyCenterList().getStudyCenterForMobileList().isEmpty()) {
                            showEmptyView();
                            EventTracker.track("lesson_fragment_learning ", true);
                        } else {
                            hideEmptyView();
                            EventTracker.track("lesson_fragment_learning ", false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the pull-to-refresh header is closed at once, not after the
                        // 300 ms delay used on success, and the error view replaces the empty
                        // hint.
                        if (!isAdded()) return;
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                        showErrorState();
                    }
                });
    }

    // 刷新最近点击课程的学习进度
    private void refreshCourseProgress() {
        // Refetches the single course last opened, whose id onItemClick stored in
        // PromptPreferences, and updates its row and the totals without reloading the whole list.
        LogUtils.logError("TAG", "remoteDataResume:------courseId--------- " + PromptPreferences.getLong("on_item_lick_courseId"));
        bindLifecycle(getAppComponent().getCourseApi().getStudyCenterInfos2(circleId, syllabusId, PromptPreferences.getLong("on_item_lick_courseId")))
                .subscribe(new Action1<StudyCenterInfos>() {
                    @Override
                    public void call(StudyCenterInfos response) {
                        if (!isAdded()) return;
                        if (response != null) {
                            courseTotalInfo = new CourseTotalInfo();
                            courseTotalInfo.setTotalCount(response.getTotalCount());
                            courseTotalInfo.setAssessmentRequire(response.getAssessmentRequire());
                            courseTotalInfo.setAssessmentComplete(response.getAssessmentComplete());
                            CourseTotalCache.saveCourseTotal(cacheKey, courseTotalInfo);
                            StudyCenterForMobile studyCenterForMobile = response.getStudyCenterList();
                            if (studyCenterForMobile != null) {
                                long id = studyCenterForMobile.getCourseId();
                                if (studyItems != null) {
                                    // Finds the row whose course id matches and swaps in the fresh
                                    // copy, or removes it once progress reaches 100. The adapter
                                    // is refreshed after each match.
                                    for (int i = 0; i < studyItems.size(); i++) {
                                        StudyCenterForMobile model = studyItems.get(i);
                                        if (model.getCourseId() == id) {
                                            //进度为100%的移除
                                            if (Integer.valueOf(studyCenterForMobile.getStudyProgress()) == 100) {
                                                studyItems.remove(i);
                                            } else {
                                                studyItems.set(i, studyCenterForMobile);
                                            }
                                            refreshAdapter();
                                        }
                                    }
                                }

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

    private void openVrCourse() {
        bindLifecycle(getAppComponent().getCourseApi().getVrCourse(selectedCourseId, circleId))
                .subscribe(new Action1<BaseEntry<VrEntry>>() {
                    @Override
                    public void call(BaseEntry<VrEntry> entry) {
                        // Code 0 means success. The returned VR URL is opened with an ACTION_VIEW
                        // intent, so whichever app handles that URL shows it.
                        if (0 == entry.getCode()) {
                            String originUrl = entry.getData().getVrMap().getVrUrl();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(originUrl);
                            intent.setData(content_url);
                            startActivity(intent);
                        } else {
                            // The server message is shown when present, otherwise a fixed fallback
                            // text. The error path below makes the same choice from the
                            // throwable's message.
                            if (TextUtils.isEmpty(entry.getMessage())) {
                                CommuneUtils.showToast(getActivity(), "VR课程获取失败");
                            } else {
                                CommuneUtils.showToast(getActivity(), entry.getMessage());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String msg = throwable.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            CommuneUtils.showToast(getActivity(), "VR课程获取失败");
                        } else {
                            CommuneUtils.showToast(getActivity(), msg);
                        }

                    }
                });
    }

    /**
     * Sets the empty text and icon and shows the add button only for non-required syllabi. It is
     * called after every successful fetch, so the text is ready whenever the empty container
     * becomes visible.
     */
    private void showEmptyHint() {
        if (!isAdded()) return;
        if (isRequired) {
            mTvAdd.setVisibility(View.INVISIBLE);
        } else {
            mTvAdd.setVisibility(View.VISIBLE);
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.optional_no_course_data_two));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showEmptyView() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Skips all work once the activity is finishing or the fragment is detached. Otherwise it
     * shows the empty container with a spinner and wait text, and hides the retry and add buttons,
     * until the fetch answers.
     */
    private void showLoadingState() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
        if (mTvEmpty == null && mPbEmptyLoader == null) return;

        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.VISIBLE);
        mTvAdd.setVisibility(View.INVISIBLE);
    }

    /**
     * After the course list changes elsewhere, the title filter is cleared and page 0 is reloaded.
     * The category filter is kept.
     */
    @ReceiveEvents(name = "UPDATE_COURSE_LIST")
    private void onCourseListUpdated() {
        EventTracker.remove("UPDATE_COURSE_LIST");
        courseTitleFilter = "";
        reloadFirstPage();
    }


    private void bindAdapterListener() {
        lessonAdapter.setItemClickListener(this);
    }

    /**
     * The dialog text depends on whether the server reports the course as completed.
     * LessonMeDeleteListener gets the row position to act on when the user confirms.
     */
    private void showDeleteConfirm(final int position, final boolean isCompleted) {
        UiUtil.showDialog(getFragmentManager(), () -> {
            CommonDialogFragment dialogFragment;
            if (isCompleted) {
                dialogFragment = CommonDialogFragment.newInstance(
                        getString(R.string.sure_to_del_course),
                        getString(R.string.cancel),
                        getString(R.string.btn_confirm));
            } else {
                dialogFragment = CommonDialogFragment.newInstance(
                        getString(R.string.del_course_notify),
                        getString(R.string.cancel),
                        getString(R.string.btn_confirm));
            }
            dialogFragment.setListener(new LessonMeDeleteListener(
                    LessonMeFragment.this,
                    position));
            return dialogFragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Copies the total into lessonTotalCount before notifying, so load-more compares against the
     * latest total. The wrapper adapter is notified because it is the one attached to the
     * RecyclerView.
     */
    private void refreshAdapter() {
        if (studyItems != null) {
            if (courseTotalInfo != null) {
                lessonTotalCount = courseTotalInfo.getTotalCount();
            }
            lessonAdapter.setCourses(studyItems);


            //刷新adapt
            headerFooterAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * A null delivery is ignored and the current rows are kept. Otherwise the list reference is
     * replaced and handed to the adapter.
     */
    @Override
    public void deliver(List<StudyCenterForMobile> items) {
        if (items == null) return;
        studyItems = items;
        refreshAdapter();
    }

    private void hideEmptyView() {
        mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * Closes the header and resets the empty state 300 ms later, using a Handler on the calling
     * thread's looper. The null check on mTvEmpty stops the delayed task from touching views that
     * are no longer bound.
     */
    final void finishRefreshing() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (mTvEmpty == null) return;
                showEmptyHint();
                mTvRefresh.setVisibility(View.GONE);
                mPbEmptyLoader.setVisibility(View.GONE);
            }
        }, 300);
    }

    private void finishRefreshOnError() {
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        showEmptyHint();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle paramBundle = new Bundle();
        // The position indexes studyItems directly, so it must match the row order set in deliver
        // or refreshCourseProgress.
        StudyCenterForMobile course = studyItems.get(position);
        boolean isIcourse = course.isIcourseTag();
        boolean isRichMedia = course.isRichmediaTag();
        boolean isExternalLink = course.isExternalLinkTag();
        String courseContentType = course.getCourseContentType();
        selectedCourseId = course.getCourseId();
        int assessmentRequire = courseTotalInfo != null ? courseTotalInfo.getAssessmentRequire() : 0;
        int assessmentComplete = courseTotalInfo != null ? courseTotalInfo.getAssessmentComplete() : 0;
        Integer studyProgress = Integer.valueOf(course.getStudyProgress());
        // Saved so refreshCourseProgress can find this course later. onDestroy removes the key.
        PromptPreferences.putLong("on_item_lick_courseId", selectedCourseId);
        /* 考核要求已完成、课程已关闭学习且尚未开始学习（进度为0）时禁止学习 */
        if (isOutOfDate) {
            showToast(getString(R.string.training_has_ended));
        } else if (assessmentRequire > 0
                && assessmentComplete >= assessmentRequire
                && isClosedCourseTag
                && studyProgress == 0) {
            showSingleDialog(getString(R.string.prohibition_of_learning), getString(R.string.ok));
        } else if ("video".equals(courseContentType)) {
            // Training context is copied onto the course before it is serialized into the bundle
            // for CourseStudyActivity.
            course.setOutOfDate(isOutOfDate);
            course.setEndTime(endTime);
            course.setClusterName(clusterName);
            course.setClusterId(clusterId);
            paramBundle.putSerializable("course_info", course);
            CourseStudyActivity.start(getActivity(), paramBundle);
        } else if ("icourse".equals(courseContentType)) {
            // Offline, or on mobile data without download permission, the confirm dialog with
            // LessonMeVideoTipListener is shown, each with its own message. Otherwise the icourse
            // dialog with LessonMeOpenListener is shown.
            if (!NetStateManager.isConnected()) {
                showConfirmDialog(getString(R.string.please_check), getString(R.string.ok), course);
            } else if (NetStateManager.isConnected() && (!NetStateManager.isWifi()) && (!MobileNetDownloadCache.isAllowDownloading())) {
                showConfirmDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on), course);
            } else {
                if (course != null) {
                    showIcourseDialog(getString(R.string.icourse_tips), getString(R.string.ok), course);
                } else {
                    CommuneUtils.showToast(getActivity(), "当前没有最近学习");
                }
            }
        } else if ("vr_course".equals(courseContentType)) {
            openVrCourse();
        } else {
            showSingleDialog(getString(R.string.go_to_computer), getString(R.string.know));
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Rejects empty lists and positions outside the list before any row is read.
        if (studyItems == null || studyItems.size() <= 0 || position >= studyItems.size() || position < 0) {
            return;
        }
        // Module-selected syllabi and rows not marked removable get the same cannot-delete notice.
        // Only the remaining rows ask the server for completion status before the confirm dialog.
        if (isSelectByCourseModule) {
            showSingleDialog(getString(R.string.cannot_be_deleted), getString(R.string.know));
        } else if (!studyItems.get(position).isCanRemove()) {
            showSingleDialog(getString(R.string.cannot_be_deleted), getString(R.string.know));
        } else {
            bindLifecycle(getAppComponent().getCourseApi().isCourseCompleted(circleId, syllabusId, studyItems.get(position).getCourseId()))
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            showDeleteConfirm(position, aBoolean);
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
     * 调整状态栏
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        {
            // A fast repeat click is dropped but still reported to the click tracker, just as the
            // normal path reports it after the switch.
            if (ClickUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            switch (v.getId()) {
                case R.id.tv_header_left:
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    break;
                case R.id.tv_add:
                    // Both add entry points refuse with a toast once the training has ended.
                    // Otherwise they open the course selection screen.
                    if (!isTrainingEnded) {
                        openCourseSelection();
                    } else {
                        showToast(getString(R.string.training_has_ended));
                    }
                    break;
                case R.id.tv_header_right:
                    if (!isTrainingEnded) {
                        openCourseSelection();
                    } else {
                        showToast(getString(R.string.training_has_ended));
                    }
                    break;
                case R.id.tv_refresh:
                    // Shows the spinner first so the retry button disappears while page 0 is
                    // refetched.
                    showLoadingState();
                    reloadFirstPage();
                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the stored course id so a later instance does not refresh progress for a course
        // picked here.
        PromptPreferences.remove("on_item_lick_courseId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the loading state and refetches page 0, so totals and the empty state
        // reflect changes made on other screens.
        showLoadingState();
        reloadFirstPage();
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    /**
     * Passes the syllabus context and the course quota counts to the selection screen.
     * isSelectByCourseModule picks the module screen. Otherwise isCourseCategory4jwu chooses
     * between the multi-select and the plain screen, and both of those also receive
     * isCourseCategory.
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
            if (isCourseCategory4jwu) {
                bundle.putBoolean("isCourseCategory", isCourseCategory);
                ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionMultipleSelectionFragment, bundle);
            } else {
                bundle.putBoolean("isCourseCategory", isCourseCategory);
                ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionFragment, bundle);
            }
        }
    }

}
