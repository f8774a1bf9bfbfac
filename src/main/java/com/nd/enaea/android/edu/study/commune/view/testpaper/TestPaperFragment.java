/*
 * Shows a paged list of exams for one circle and syllabus, with pull-to-refresh, load-more and a
 * header that sums up study and assessment progress. initContent sets up the title bar, the list
 * adapter and the refresh layout, then refreshData starts loadExams. On success, loadExams copies
 * the circle-wide settings onto every Examination, merges the page into the shared examinations
 * list, and calls updateHeadText and refreshAdapter. The pageIndex, pending and totalCount fields
 * coordinate refresh and load-more responses. Bus events marked @ReceiveEvents open dialogs or
 * launch ExamActivity; startExam records examId so that onResume, once initialized is set,
 * re-fetches that one exam through loadExamDigest and swaps it into the list.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.ui.SimpleHeader;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.CircleExamDtoList;
import com.nd.enaea.android.commune.data.model.CircleExamEntry;
import com.nd.enaea.android.commune.data.model.ExamDigestEntry;
import com.nd.enaea.android.commune.data.model.ExamDigestMap;
import com.nd.enaea.android.commune.data.model.Examination;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.CommonOneBtnDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试
 */
public class TestPaperFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener {

    private static final int DELEGATE_FLAGS = AbsRxHermesFragment.getDelegateFlags();
    public static final String TAG = "TestPaperFragment";

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_requCount_head)
    TextView mTvRequCountHead;
    @BindView(R.id.simple_header)
    SimpleHeader simpleHeader;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.ll_head_off)
    LinearLayout llHeadOff;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.homework_linear)
    LinearLayout homeworkLinear;
    private View headView;
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("syllabusName")
    private String syllabusName;
    /**
     * Restored under the "totalCount" key, not into the totalCount field; loadExams and
     * loadExamDigest later overwrite it with the server's assessment requirement.
     */
    @Restore("totalCount")
    private int assessmentRequire;
    @Restore("usedCount")
    private int assessmentComplete;
    /**
     * Study minutes, as the header and dialog texts show; both start at 0 and are set only by
     * loadExams and loadExamDigest, and updateHeadText compares them to choose its layout.
     */
    public int courseRequire;
    public int courseComplete;
    public String examCustomInfo;
    /**
     * Boxed Boolean, passed to the intermediary unchanged.
     */
    @Restore("is_out_of_date")
    private Boolean outOfDate;
    @Restore("isShowAssessRequirement")
    private boolean showAssessRequirement;

    /**
     * The same list object is handed to TestPaperIntermediary at construction, and loadExams
     * clears and appends into it instead of replacing it, so both sides keep seeing one list.
     */
    private List<Examination> examinations = new ArrayList<>();

    /**
     * Page size for getCircleExams; both the request offset and the load-more page number are
     * derived from it.
     */
    private static final int PAGE_SIZE = CommuneUtils.valueOrDefault(-1);
    /**
     * Zero-based page number; refreshData resets it and loadMore recomputes it from the items
     * already shown.
     */
    private int pageIndex = 0;
    /**
     * Server-side total of exams, compared with the loaded count in onLoadMore to decide whether
     * another page exists.
     */
    private int totalCount;
    /**
     * True only while a load-more request is in flight; loadExams drops a load-more response that
     * arrives after this has been cleared.
     */
    private boolean pending = false;

    private TestPaperIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter adapter;

    /**
     * Set from the server; when false and examCustomInfo is non-null, showNoContent displays the
     * custom text instead of the generic empty text.
     */
    public boolean defaultPrompt = true;

    /**
     * Stays -1 until startExam records the opened exam; loadExamDigest requests this id.
     */
    private long examId = -1;

    /**
     * Set at the end of initContent, so onResume fetches a digest only after the list has been set
     * up.
     */
    private boolean initialized = false;

    public static TestPaperFragment newInstance() {
        return new TestPaperFragment();
    }

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        // simpleHeader is null-checked but mTvRefresh is not, so initHeader expects the layout to
        // have been bound.
        if (simpleHeader != null) {
            simpleHeader.setCenterText(syllabusName);
            simpleHeader.getCenterView().setTextColor(getResources().getColor(R.color.white));
            simpleHeader.setLeftButton(R.mipmap.ic_header_back_withe, null, this);
        }
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * 初始化列表数据
     */
    private void initRecyclerView() {
        // Inflated without a parent and added as the adapter's header, above the exam items.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_head_view, null);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        // The intermediary captures circleId, syllabusName and outOfDate at this moment, so they
        // must already be restored when initContent runs.
        intermediary = new TestPaperIntermediary(getActivity(), this.examinations, circleId, syllabusName, outOfDate);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        adapter.addHeaderView(headView);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More pages are requested only while the server's totalCount exceeds the loaded
                // count. finishLoadMore(2000) is called whether or not a request is made.
                if (!pending && totalCount > examinations.size()) {
                    loadMore();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });
        // Custom header and footer views draw the pull-to-refresh and load-more indicators;
        // setEnableRefresh turns pull-to-refresh on.
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        // Starting from page 0 and clearing pending means any load-more response still in flight
        // is discarded by the pending check in loadExams.
        this.pageIndex = 0;
        this.pending = false;
        loadExams(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page number is the shown item count divided by PAGE_SIZE, rounded down; with a page
        // size of 10, 20 loaded items give pageIndex 2 and a request offset of 20.
        this.pageIndex = adapter.getInnerItemCount() / PAGE_SIZE;
        this.pending = true;
        loadExams(false);
    }

    /**
     * 加载考试列表
     */
    private void loadExams(final boolean refresh) {

        // Requests PAGE_SIZE items starting at offset PAGE_SIZE * pageIndex for the current circle
        // and syllabus; the first callback handles server replies, the second handles transport
        // errors.
        bindLifecycle(getAppComponent().getCourseApi().getCircleExams(PAGE_SIZE * pageIndex, PAGE_SIZE, circleId, syllabusId)).subscribe(new rx.functions.Action1<BaseEntry<CircleExamEntry>>() {
            @Override
            public void call(BaseEntry<CircleExamEntry> entry) {
                // A load-more reply is used only while pending is still true, so a refresh started
                // in between wins and the older page is not appended to the refreshed list;
                // clearing pending here lets the next load-more go out.
                if (!refresh) {
                    if (!pending) {
                        return;
                    }
                    pending = false;
                }

                int code = entry.getCode();
                String message = entry.getMessage();

                // Code 0 means success; any other code shows the server message as a toast and
                // falls back to the no-content state.
                if (code == 0) {//成功

                    CircleExamEntry circleExamEntry = entry.getData();
                    if (circleExamEntry == null) {
                        onLoadFailed();
                        return;
                    }
                    // These values describe the circle as a whole and are copied into each
                    // Examination below, so list items and startExam can read them from the item
                    // itself.
                    boolean isAutoGrade = circleExamEntry.getMap().isAutoGrade();
                    int minWordsCount = circleExamEntry.getMap().getMinWordsCount();
                    int minAttachmentSize = circleExamEntry.getMap().getMinAttachmentSize();
                    boolean isReachThreshold = circleExamEntry.getMap().isReachThreshold();
                    courseComplete = circleExamEntry.getMap().getCourseComplete();
                    // This server total drives the onLoadMore decision whether another page is
                    // requested.
                    totalCount = circleExamEntry.getMap().getTotalCount();
                    assessmentRequire = circleExamEntry.getMap().getAssessmentRequire();
                    assessmentComplete = circleExamEntry.getMap().getAssessmentComplete();
                    courseRequire = circleExamEntry.getMap().getCourseRequire();
                    defaultPrompt = circleExamEntry.getMap().isDefaultPrompt();
                    examCustomInfo = circleExamEntry.getMap().getExamCustomInfo();
                    String isAdv = circleExamEntry.getMap().getIsAdv();
                    //数据列表
                    CircleExamDtoList loadData = circleExamEntry.getMap().getCircleExamDtoList();
                    if (loadData == null) {
                        onLoadFailed();
                        return;
                    }
                    List<Examination> examinations = loadData.getExaminations();
                    if (examinations != null && examinations.size() > 0) {
                        for (int i = 0; i < examinations.size(); i++) {
                            Examination ex = examinations.get(i);
                            ex.setAutoGrade(isAutoGrade);
                            ex.setMinWordsCount(minWordsCount);
                            ex.setMinAttachmentSize(minAttachmentSize);
                            ex.setReachThreshold(isReachThreshold);
                            ex.setCourseRequire(courseRequire);
                            ex.setCourseComplete(courseComplete);
                            ex.setTotalCount(totalCount);
                            ex.setAssessmentRequire(assessmentRequire);
                            ex.setAssessmentComplete(assessmentComplete);
                            ex.setIsAdv(isAdv);
                        }
                    }

                    // The local examinations hides the field, hence the qualified name; a refresh
                    // clears the list before appending so pull-to-refresh replaces the content,
                    // while load-more only appends.
                    if (TestPaperFragment.this.examinations != null) {
                        if (refresh) {
                            TestPaperFragment.this.examinations.clear();
                        }
                        if (examinations != null) {
                            TestPaperFragment.this.examinations.addAll(examinations);
                        }
                    }
                    // The header text and list are updated before finishRefreshDelayed; the
                    // null-data paths above return early after onLoadFailed and do not reach that
                    // call.
                    updateHeadText();
                    refreshAdapter();

                } else {
                    showToast(message);
                    onLoadFailed();
                }

                finishRefreshDelayed();
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only a load-more needs its flag cleared here, since refreshData already set
                // pending to false before a refresh request.
                if (!refresh) {
                    pending = false;
                }

                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }

                // Shows a server or network error message and the retry button, whose click runs
                // showLoading and refreshData again.
                showErrorState();
            }
        });
    }

    @SuppressLint("StringFormatMatches")
    private void updateHeadText() {

        String head = "";

        // When study minutes fall short, the header shows the requirement and llHead is visible;
        // for example courseRequire 60 and courseComplete 45 give "课程学满60分钟即可考试(已学45分钟)". On the
        // first call from initContent both are 0, so the else branch runs and llHead is hidden.
        if (courseComplete < courseRequire) {
            head = String.format("考核要求" + assessmentRequire + "个/" + "您还未达到要求");
            mTvRequCountHead.setText("课程学满" + courseRequire + "分钟即可考试" + "(已学" + courseComplete + "分钟)");
            llHead.setVisibility(View.VISIBLE);
        } else {
            // Chooses between a template showing required and completed assessment counts and one
            // showing only the completed count.
            if (showAssessRequirement) {
                head = String.format(getString(R.string.lesson_learned_time_7), assessmentRequire, assessmentComplete);
            } else {
                head = String.format(getString(R.string.lesson_learned_time_18), assessmentComplete);
            }
            llHead.setVisibility(View.GONE);
        }

        mTvHead.setText(head);
    }

    /**
     * 加载考核练习数据异常
     */
    private void showErrorState() {
        if (mTvEmpty != null) {
            // The message and icon depend on connectivity: a server error when connected, a
            // network hint otherwise.
            if (NetworkUtils.isConnected(getActivity())) {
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
     * 重新获取最近打开的考试并更新列表中对应的项
     */
    private void loadExamDigest() {

        // Fetches the exam last opened through startExam; errors are ignored, leaving the list as
        // it was.
        bindLifecycle(getAppComponent().getCourseApi().getExamDigest(examId, syllabusId)).subscribe(new rx.functions.Action1<BaseEntry<ExamDigestEntry>>() {
                                                                       @Override
                                                                       public void call(BaseEntry<ExamDigestEntry> entry) {
                                                                           int code = entry.getCode();
                                                                           String message = entry.getMessage();

                                                                           if (code == 0) {//成功

                                                                               ExamDigestEntry examDigestEntry = entry.getData();
                                                                               ExamDigestMap examDigestMap = examDigestEntry.getExpertMeMap();
                                                                               if (examDigestMap == null) {
                                                                                   return;
                                                                               }

                                                                               Examination examination = examDigestMap.getExamination();
                                                                               if (examination == null) {
                                                                                   return;
                                                                               }

                                                                               // The digest carries only the exam, so the
                                                                               // circle-wide settings are taken from the first list
                                                                               // item and the fragment's count fields are reloaded
                                                                               // from it too; with an empty list nothing changes.
                                                                               if (examinations != null && examinations.size() > 0) {

                                                                                   boolean tempIsAutoGrade = examinations.get(0).isAutoGrade();
                                                                                   int tempMinWordsCount = examinations.get(0).getMinWordsCount();
                                                                                   int tempMinAttachmentSize = examinations.get(0).getMinAttachmentSize();
                                                                                   boolean tempIsReachThreshold = examinations.get(0).isReachThreshold();
                                                                                   courseComplete = examinations.get(0).getCourseComplete();
                                                                                   totalCount = examinations.get(0).getTotalCount();
                                                                                   assessmentRequire = examinations.get(0).getAssessmentRequire();
                                                                                   assessmentComplete = examinations.get(0).getAssessmentComplete();
                                                                                   courseRequire = examinations.get(0).getCourseRequire();
                                                                                   String tempIsAdv = examinations.get(0).getIsAdv();

                                                                                   for (int i = 0; i < examinations.size(); i++) {

                                                                                       // Every entry with a matching id is replaced by the
                                                                                       // fresh exam carrying the copied settings, and the
                                                                                       // adapter is refreshed after each replacement.
                                                                                       if (examinations.get(i).getId() == examination.getId()) {
                                                                                           Examination ex = examination;
                                                                                           ex.setAutoGrade(tempIsAutoGrade);
                                                                                           ex.setMinWordsCount(tempMinWordsCount);
                                                                                           ex.setMinAttachmentSize(tempMinAttachmentSize);
                                                                                           ex.setReachThreshold(tempIsReachThreshold);
                                                                                           ex.setCourseRequire(courseRequire);
                                                                                           ex.setCourseComplete(courseComplete);
                                                                                           ex.setTotalCount(totalCount);
                                                                                           ex.setAssessmentRequire(assessmentRequire);
                                                                                           ex.setAssessmentComplete(assessmentComplete);
                                                                                           ex.setIsAdv(tempIsAdv);
                                                                                           examinations.set(i, ex);
                                                                                           refreshAdapter();
                                                                                       }
                                                                                   }
                                                                               }
                                                                           }
                                                                       }
                                                                   }
                , new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 修改无数据界面的显示
     */
    private void showNoContent() {
        // getString needs an attached fragment, and this also runs from the delayed runnable in
        // finishRefreshDelayed, which can fire after detaching.
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            // The server's custom message replaces the generic text only when it is non-null and
            // default prompts are off.
            if (!defaultPrompt && examCustomInfo != null) {
                mTvEmpty.setText(examCustomInfo);
            } else {
                mTvEmpty.setText(getString(R.string.no_content));
            }
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty container with the loading text, no icon and a visible spinner, and hides
     * the retry button until an error brings it back.
     */
    private void showLoading() {
        showEmptyContainer();

        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
        mTvRefresh.setVisibility(View.GONE);
    }

    /**
     * 显示单按钮对话框
     */
    private void showOneBtnDialog(final String mTitle, final String mContent) {
        // Shows the one-button dialog under the CommonOneBtnDialogFragment.CLASS_NAME tag.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOneBtnDialogFragment>() {
            @Override
            public CommonOneBtnDialogFragment build() {
                return CommonOneBtnDialogFragment.newInstance(mTitle, mContent);
            }
        }, CommonOneBtnDialogFragment.CLASS_NAME);
    }

    /**
     * 显示课程学习时长不足的dialog
     */
    @ReceiveEvents(name = "test_paper_claim")
    private void showLearnDurationDialog(String claim) {
        // The message uses the minutes known at the time of the event; the claim argument is not
        // used. TestPaperCallback gets this fragment to act on the dialog's buttons.
        final String message = "课程学习" + courseRequire + "分钟即可考试" + "\n" + "已学" + courseComplete + "分钟";
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonDialogFragment>() {
            @Override
            public CommonDialogFragment build() {
                CommonDialogFragment fragment = CommonDialogFragment.newInstance(message, getString(R.string.btn_cancel), getString(R.string.to_learn));
                fragment.setListener(new TestPaperCallback(TestPaperFragment.this));
                return fragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * 显示退回原因的弹框
     */
    @ReceiveEvents(name = "test_paper_return_reason")
    private void showReturnReasonDialog(String claim, final String reason) {
        // Shows the return reason with a single acknowledge button; both listener methods are
        // empty, so the dialog only closes.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(reason, getString(R.string.know));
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

    private void refreshAdapter() {

        // A null list shows the empty container instead of touching the adapter. Otherwise,
        // refreshing a non-empty list ends the loading state, and an empty one shows the container.
        if (examinations != null) {

            // The intermediary is handed the same list again before the adapter is notified, so
            // item views bind against the current content.
            if (intermediary != null) {
                intermediary.setExaminations(examinations);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (examinations.isEmpty()) {
                showEmptyContainer();
            } else {
                finishLoadingState();
            }
        } else {
            showEmptyContainer();
        }
    }

    /**
     * Handles the "download_out_of_date" bus event and is also called directly from the listener
     * set in onStart.
     */
    @ReceiveEvents(name = "download_out_of_date")
    private void showOutOfDateDialog(String claim) {
        showOneBtnDialog(getString(R.string.circle_out_of_date), getString(R.string.circle_out_of_date_cannot_study1));
    }

    /**
     * Has no event annotation; it is reached only through the onItemSelected callback set in
     * onStart.
     */
    private void showRequirementDialog(String claim) {
        showOneBtnDialog(getString(R.string.required_to_meet), getString(R.string.study_new_carry_out));
    }

    /**
     * Hides the empty container and ends the refresh animation; refreshAdapter calls it only when
     * the list has items.
     */
    private void finishLoadingState() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }

        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    private void finishRefreshDelayed() {

        // After 300 ms the refresh animation ends, the empty text is set to the no-content message
        // and the spinner and retry button are hidden; the null check on mTvEmpty stops the work
        // once the view is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (mTvEmpty == null) return;
                showNoContent();
                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Used for a success code with missing data: shows the no-content text, hides the spinner and
     * the study-minutes header, and ends the refresh; llHead is not null-checked.
     */
    private void onLoadFailed() {
        showNoContent();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        llHead.setVisibility(View.GONE);

        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * 开始考试
     */
    @ReceiveEvents(name = "home_exam_now")
    private void startExam(String eventName, Examination examination) {
        // examId is stored so that loadExamDigest refreshes this exam when the fragment resumes
        // after ExamActivity.
        examId = examination.getId();
        Intent intent = new Intent(getActivity(), ExamActivity.class);
        // The id goes in as a String; minWordsCount is added only for auto-graded exams and
        // minAttachmentSize only when non-zero, so ExamActivity sees those keys absent otherwise.
        intent.putExtra("id", "" + examination.getId());
        intent.putExtra("isAdv1", examination.getIsAdv());
        intent.putExtra("timeState", examination.getTimeState());
        intent.putExtra("examStatus", examination.getExamStatus());
        intent.putExtra("isAutoGrade", examination.isAutoGrade());
        intent.putExtra("circleId", circleId);
        if (examination.isAutoGrade()) {
            intent.putExtra("minWordsCount", examination.getMinWordsCount());
        }
        if (examination.getMinAttachmentSize() != 0) {
            intent.putExtra("minAttachmentSize", examination.getMinAttachmentSize());
        }
        getActivity().startActivity(intent);
    }

    /**
     * 显示作业介绍对话框
     */
    @ReceiveEvents(name = "home_work_intro")
    private void showHomeWorkIntro(String eventName, final Examination examination) {
        // Opens the homework intro dialog for the given exam, wrapped in ReplyExtraData of type
        // HOME_WORK_DIALOG, under this fragment's TAG.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<HomeWorkDialogFragment>() {
            @Override
            public HomeWorkDialogFragment build() {
                HomeWorkDialogFragment fragment = HomeWorkDialogFragment.newInstance(
                        new ReplyExtraData<>(ReplyExtraData.HOME_WORK_DIALOG, examination));
                return fragment;
            }
        }, TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The status bar colour is set here and again in onResume.
        StatusBarUtils.setStatusBar(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_paper;
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {

        // The order matters: the intermediary must exist before the refresh listeners can trigger
        // loadMore, and showLoading puts up the loading state before refreshData sends the first
        // request.
        initHeader();
        updateHeadText();
        initRecyclerView();
        initRefreshLayout();
        showLoading();
        refreshData();

        initialized = true;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A fast repeat click is still tracked for analytics but performs no action.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
                refreshData();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until initContent has finished.
        if (initialized) {
            loadExamDigest();
        }

        StatusBarUtils.setStatusBar(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is set again on each start and is skipped while the intermediary is still
        // null; onItemSelected opens the requirement dialog and onItemDeselected the out-of-date
        // dialog.
        if (intermediary != null) {
            intermediary.setListener(new TestPaperIntermediary.ItemListener() {
                @Override
                public void onItemSelected(Integer itemId) {
                    showRequirementDialog(null);
                }

                @Override
                public void onItemDeselected(Integer itemId) {
                    showOutOfDateDialog(null);
                }
            });
        }
    }


    @Override
    public CharSequence getPageTitle() {
        // This page has no title of its own.
        return null;
    }

    /**
     * Nothing is released when a row view is recycled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

}
