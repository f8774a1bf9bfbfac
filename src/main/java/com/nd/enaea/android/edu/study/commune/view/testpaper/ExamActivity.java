/*
 * Shows an exam paper one question per page in a view pager, counts down the time left and submits
 * the answers when time runs out. initContent copies the intent extras into static fields.
 * loadExamData then fetches the paper and flattens every topic's questions into the static
 * questions list. When answers are still open it also seeds answerBeans with one blank answer per
 * question, builds the pager and starts the countdown. The bottom buttons, local broadcasts and
 * results from ScantronItemActivity all move the pager, turning a topic index plus an in-topic
 * index into a flat page index. The back key and the left button finish the screen or show an exit
 * popup depending on educationType, timeState and examStatus, and onDestroy clears the shared
 * static lists.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.ExamEntry;
import com.nd.enaea.android.commune.data.model.ExamMap;
import com.nd.enaea.android.commune.data.model.ExamPaperDTO;
import com.nd.enaea.android.commune.data.model.ExamQuestionDTOs;
import com.nd.enaea.android.commune.data.model.ExamTopicDTOs;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;
import com.nd.enaea.android.edu.study.commune.view.testpaper.bean.ListtextBean;
import com.nd.enaea.android.edu.study.commune.view.util.BroadcastSender;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.MediumBoldTextView;
import com.nd.enaea.android.edu.study.commune.view.util.NumberCDViewUtils.NumberCDView;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import rx.functions.Action1;

/**
 * 考试答题界面
 */
public class ExamActivity extends AbsSubActivity implements View.OnClickListener,
        NumberCDView.CountDownListener {

    /**
     * Comes from the "timeState" intent extra. The countdown and exit rules treat "1" and null as
     * a paper still running and any other value as expired.
     */
    public static String timeState;// 判断考试是否过期
    @BindView(R.id.exam_rl)//paren layout
            LinearLayout examRl;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.left)
    LinearLayout left;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.gps)
    MediumBoldTextView gps;
    @BindView(R.id.exam_header)
    View exam_header;
    @BindView(R.id.exam_viewpager)
    NoAnimationViewPager examViewpager;
    @BindView(R.id.num_cd_view)
    NumberCDView numberCDView;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.exam_ll)
    LinearLayout examLl;
    /**
     * btn
     */
    @BindView(R.id.but_go_to_paper)
    Button butGoToPaper;
    @BindView(R.id.but_previous_question)
    Button butPreviousQuestion;
    @BindView(R.id.but_next_question)
    Button butNextQuestion;
    @BindView(R.id.tv_time_d)
    TextView tv_time_d;
    @BindView(R.id.head_time)
    LinearLayout head_time;
    /**
     * One ListtextBean per question, holding the topic id, question id, initial answer JSON and
     * score. It is filled by loadExamData only when answers are still open, and cleared in
     * initContent and onDestroy.
     */
    public static List<ListtextBean> answerBeans = new ArrayList<>();
    /**
     * Set from the "minWordsCount" intent extra, which gives -1 when the extra is absent.
     */
    public static int minWordsCount = -1;
    /**
     * Set from the "minAttachmentSize" intent extra, which gives 0 when the extra is absent.
     */
    public static int minAttachmentSize = -1;
    public static boolean isAutoGrade = false;
    //data
    private static Boolean exitPrompted = false;
    /**
     * Holds the latest ViewPager scroll state reported by onPageScrollStateChanged. It is public
     * static so other classes can read whether the pager is idle, dragging or settling.
     */
    public static int pageScrollState;
    /**
     * Comes from the "examStatus" extra. "0" means not submitted, and null follows the same path
     * in the countdown and exit checks; any other value means a result exists and the screen just
     * finishes.
     */
    public static String examStatus;
    public static String examId;
    public static List<ExamTopicDTOs> examTopics; //试题集合
    /**
     * Every question of every topic, flattened in topic order, so a pager position is an index
     * into this list. It is static and loadExamData appends to it, so it must be cleared before
     * each load.
     */
    public static List<ExamQuestionDTOs> questions = new ArrayList<>();
    /**
     * Set by each successful load. startCountDown, submitAnswers, the jump-to-page receiver and
     * onActivityResult all read it, so they depend on a finished load.
     */
    public static ExamMap examMap;
    /**
     * Forwarded both to ScantronItemActivity and to the submit call.
     */
    @Restore("circleId")
    private static long circleId;
    //fragemnt
    private ItemAdapter adapter;
    /**
     * Id of the topic being walked in loadExamData, stored on each seeded answer bean.
     */
    private Long topicId;

    //reveiver等
    private LocalBroadcastManager broadcastManager;
    /**
     * Pager position captured when the back key or left button is handled. onKeyDown compares it
     * with the question count.
     */
    private int lastPosition;
    /**
     * Pager position saved before leaving the page, either through the scantron buttons or through
     * next and previous. onAnswerCardClosed and the back key return to it.
     */
    private int currentIndex;
    private PopupWindow tipPopup;
    /**
     * The "isAdv1" extra, compared with typeZero ("0") and typeOne ("1") to choose timing and exit
     * rules.
     */
    private String educationType;

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    private LinearLayoutManager layoutManager;
    /**
     * Question list of the topic being walked. It is null or empty when the topic has none.
     */
    private List<ExamQuestionDTOs> currentTopicQuestions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle
            persistentState) {
        super.onCreate(savedInstanceState, persistentState);


    }

    /**
     * Extras are read before initListeners because initListeners uses examStatus to show or hide
     * the bottom bar.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        examId = intent.getStringExtra("id");
        educationType = intent.getStringExtra("isAdv1");
        timeState = intent.getStringExtra("timeState");
        examStatus = intent.getStringExtra("examStatus");
        minAttachmentSize = intent.getIntExtra("minAttachmentSize", 0);
        minWordsCount = intent.getIntExtra("minWordsCount", -1);
        isAutoGrade = intent.getBooleanExtra("isAutoGrade", false);
        LogUtils.logError("TAG", "ExamActivity--timeState--试卷状态: " + timeState);
        LogUtils.logError("TAG", "ExamActivity--examStatus--用户状态: " + examStatus);
        LogUtils.logError("TAG", "高教还是基教isAdv1+++++: " + educationType);
        initListeners();
        // The static list may still hold questions from an earlier screen, and loadExamData only
        // appends, so it is emptied first.
        if (questions != null) {
            questions.clear();
        }
        // Clears answerBeans before loading so the seeding in loadExamData starts from an empty
        // list.
        if (answerBeans.size() >= 0) {
            answerBeans.clear();
            loadExamData();
        } else {
            loadExamData();
        }
        isAppInBackground(this);
        // On first entry only, opens PromptActivity over the exam.
        showPromptIfNeeded();
    }

    /**
     * The refresh view is null-checked, but the other views are used directly, so they must be
     * bound before this runs.
     */
    private void initListeners() {
        if (mTvRefresh != null) {
            mTvRefresh.setOnClickListener(this);
        }
        //图片
        img_right.setOnClickListener(this);
        left.setOnClickListener(this);
        butNextQuestion.setOnClickListener(this);
        butPreviousQuestion.setOnClickListener(this);
        butGoToPaper.setOnClickListener(this);

        //未提交时显示底部按钮
        if ("0".equals(examStatus)) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after questions is filled. The page count and button states here depend on the final
     * list size.
     */
    private void initViewPager() {
        examViewpager.setCurrentItem(0);
        adapter = new ItemAdapter(getSupportFragmentManager());
        //设置预加载的方式
        examViewpager.setAdapter(adapter);
        // Setting the offscreen limit to the question count keeps every question page attached, so
        // the pager never rebuilds a page the user already visited.
        examViewpager.setOffscreenPageLimit(questions.size());
        // With a single question both the first-page and last-page rules would apply, so only the
        // go-to-paper button is shown.
        if (questions.size() == 1) {
            butPreviousQuestion.setVisibility(View.GONE);
            butNextQuestion.setVisibility(View.GONE);
            butGoToPaper.setVisibility(View.VISIBLE);
        }

        examViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Chooses the bottom buttons by position. For five questions, position 0 shows only
            // next, position 4 shows previous and go-to-paper, and positions 1 to 3 show previous
            // and next.
            @Override
            public void onPageSelected(int position) {
                // The pager is zero-based and the header is one-based, so position 2 shows "3".
                gps.setText((position + 1) + "");
                exam_header.setVisibility(View.VISIBLE);
                if ("0".equals(examStatus)) {
                    llBottom.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        butPreviousQuestion.setVisibility(View.GONE);
                        butNextQuestion.setVisibility(View.VISIBLE);
                        butGoToPaper.setVisibility(View.GONE);
                    } else if (position == questions.size() - 1) {
                        butPreviousQuestion.setVisibility(View.VISIBLE);
                        butNextQuestion.setVisibility(View.GONE);
                        butGoToPaper.setVisibility(View.VISIBLE);
                    } else {
                        butPreviousQuestion.setVisibility(View.VISIBLE);
                        butNextQuestion.setVisibility(View.VISIBLE);
                        butGoToPaper.setVisibility(View.GONE);
                    }
                } else {
                    llBottom.setVisibility(View.GONE);
                }
                //切换题目时收起键盘
                hideKeyboard();
                QuestionItemFragment.focusPager();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Stored in the public static pageScrollState.
                pageScrollState = state;
            }
        });
        //广播注册
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.leyikao.jumptonext");
        filter.addAction("com.leyikao.jumptopage");
        broadcastManager.registerReceiver(answerReceiver, filter);

    }

    /**
     * Picks the message from connectivity: with a connection it reports a server problem, without
     * one a network problem. It then swaps the spinner for the refresh text so the user can retry.
     */
    private void showNetworkErrorInEmptyView() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                //网络良好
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
     * Runs when the refresh text is tapped after a failed load. It empties questions and notifies
     * the adapter before fetching, so the pager stops showing stale pages.
     */
    private void reload() {
        if (questions != null) {
            questions.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadExamData();
    }

    /**
     * Closes the screen whenever the "mutual_refresh" event arrives. The action argument is not
     * read.
     */
    @ReceiveEvents(name = "mutual_refresh")
    private void onMutualRefresh(String action) {
        finish();
    }

    /**
     * Shows the loading view, then requests the exam by examId. The request is bound to the
     * activity lifecycle through bindLifecycle.
     */
    private void loadExamData() {
        showLoading();
        bindLifecycle(getPresenter().getCourseApi().getExamInfo(examId))
                .subscribe(new Action1<BaseEntry<ExamEntry>>() {
                    @Override
                    public void call(BaseEntry<ExamEntry> baseEntry) {
                        int code = baseEntry.getCode();
                        baseEntry.getMessage();
                        // Only code 0 builds the screen. Any other code skips straight to
                        // hideLoadingDelayed, which leaves the no-content text in the empty view.
                        if (code == 0) {
                            examMap = baseEntry.getData().getExpertMeMap();
                            if (examMap == null) {
                                return;
                            }
                            examMap.getNow();
                            ExamPaperDTO paperDTO = examMap.getExamPaperDTO();
                            if (paperDTO == null) {
                                return;
                            }
                            examTopics = paperDTO.getExamTopicDTOs().getExamTopicDTOs();
                            String paperState = paperDTO.getTimeState();//2为已结束

                            // For typeZero, a paper whose timeState is "2" while the user has not
                            // submitted stops here. The dialog's confirm closes the screen, and no
                            // pages or countdown are set up.
                            if (typeZero.equals(educationType)) {
                                if (examStatus != null && "0".equals(examStatus) && timeState != null && "2".equals(paperState)) {
                                    //基教：未提交且试卷已结束
                                    head_time.setVisibility(View.GONE);
                                    showFinishDialog(getString(R.string.exam_end), getString(R.string.know));
                                    return;//停止加载
                                }
                            }

                            // Walks topics in order. For each topic it seeds answer beans for its
                            // questions, then appends those questions to the flat list.
                            for (int i = 0; i < examTopics.size(); i++) {
                                topicId = (long) examTopics.get(i).getId();
                                currentTopicQuestions = examTopics.get(i).getQuestionDTOs().
                                        getExamQuestionDTOS();
                                for (int j = 0; currentTopicQuestions != null && j < currentTopicQuestions.size(); j++) {
                                    Long Questionid = (long) currentTopicQuestions.get(j).getId();
                                    List<String> text = new ArrayList<>();
                                    text.add("");
                                    // Each initial answer is a JSON array holding one empty
                                    // string, built with JSONArray from a one-element list.
                                    String answerJson = new JSONArray(text).toString();//答案初始化答案
                                    // typeOne seeds beans whenever the exam is unsubmitted.
                                    // typeZero, below, also requires timeState "1".
                                    if (typeOne.equals(educationType) && "0".equals(examStatus)) {
                                        //高教，未提交
                                        ListtextBean bean = new ListtextBean(topicId, Questionid, answerJson, currentTopicQuestions.get(j).getScore());
                                        answerBeans.add(bean);
                                    }
                                    if (typeZero.equals(educationType)) {
                                        if ("1".equals(timeState) && "0".equals(examStatus)) {
                                            //基教，试卷进行中且未提交
                                            ListtextBean bean = new ListtextBean(topicId, Questionid, answerJson, currentTopicQuestions.get(j).getScore());
                                            answerBeans.add(bean);
                                        }
                                    }
                                }

                                // Stops the whole load when a topic has a null list, or an empty
                                // list while nothing has been collected yet. Topics sized [0, 3]
                                // stop at the first topic. Topics sized [3, 0] add nothing for the
                                // second and end with 3 questions.
                                if (currentTopicQuestions == null || (currentTopicQuestions.size() == 0 && questions != null && questions.size() <= 0)) {
                                    showEmptyState();
                                    return;
                                } else {
                                    if (questions != null) {
                                        questions.addAll(currentTopicQuestions);
                                    }
                                }
                            }
                            if (questions != null) {
                                // Creates the adapter and registers the broadcast receiver. The
                                // notify is posted to the UI thread so the pager picks up the full
                                // list.
                                initViewPager();
                                ExamActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            } else {
                                showEmptyView();
                            }
                            //答题状态为空或未提交时开始倒计时
                            if (typeOne.equals(educationType)) {
                                if ("0".equals(examStatus) || examStatus == null) {
                                    startCountDown();
                                    // startCountDown sets countDownSeconds first, so a zero result
                                    // leaves the timer view set but not running.
                                    if (countDownSeconds != 0) {
                                        numberCDView.startCountDown();
                                    }
                                } else {
                                    //已经提交，不显示时间
                                    head_time.setVisibility(View.GONE);
                                }
                            }
                            if (typeZero.equals(educationType)) {

                                if ("1".equals(timeState) || timeState == null) {
                                    if ("0".equals(examStatus) || examStatus == null) {
                                        startCountDown();
                                        if (countDownSeconds != 0) {
                                            numberCDView.startCountDown();
                                        }
                                    } else {
                                        //已经提交，不显示时间
                                        head_time.setVisibility(View.GONE);
                                    }
                                } else {
                                    head_time.setVisibility(View.GONE);
                                }

                            }
                            // Header starts at "1" over the total, for example "1" and "/12" for
                            // twelve questions.
                            gps.setText(1 + "");
                            right.setText("/" + questions.size());
                            hideEmptyView();

                        }
                        hideLoadingDelayed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any request error turns the empty view into the network or server
                        // message with a refresh option.
                        ExamActivity.this.showNetworkErrorInEmptyView();
                    }
                });
    }

    /**
     * Skipped while finishing, so a delayed callback does not touch the view of a closing screen.
     */
    private void showNoContent() {
        if (!isFinishing() && mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_content));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the empty container as the loading view, with a text, the spinner and no icon. This
     * makes the container visible, and only hideEmptyView on a successful load hides it again.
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
        mTvRefresh.setVisibility(View.GONE);
    }

    /**
     * 延时隐藏加载进度
     */
    private void hideLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }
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
     * 接收广播
     */
    private BroadcastReceiver answerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("com.leyikao.jumptonext")) {
                gotoNextQuestion();
            } else if (intent.getAction().equals("com.leyikao.jumptopage")) {
                int position = intent.getIntExtra("index", 0);
                int item = intent.getIntExtra("position", 0);
                int j = 0;
                for (int i = 0; i < item; i++) {
                    j = j + examMap.getExamPaperDTO().getExamTopicDTOs().getExamTopicDTOs().get(i).getQuestionDTOs().getExamQuestionDTOS().size();
                }
                gotoQuestion(j + position);//跳转到跳转到下position+j题
            }
        }
    };

    /**
     * Returns to the page saved before the answer card was opened.
     */
    @ReceiveEvents(name = "Answer_card_closed")
    private void onAnswerCardClosed() {
        LogUtils.logError("TAG", "item: " + "----------" + currentIndex);
        gotoQuestion(currentIndex);
    }

    /**
     * 两次返回退出
     */
    private void pressAgainToExit() {
        if (!exitPrompted) {
            exitPrompted = true;
            showToast("再按一次退出");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPrompted = false;
                }
            }, 2000);
        } else if (!"1".equals(timeState) && timeState != null) {
            finish();
        } else if (!"0".equals(examStatus) && examStatus != null) {
            finish();
        } else if (submitPopup == null && exitPopupAllowed) {
            exitPopupAllowed = false;
            showExitPopup();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Always consumes the back key by returning true, so the default back behaviour never
        // runs. The rules mirror the left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lastPosition = examViewpager.getCurrentItem();
            if (questions.size() != 0) {
                // When the pager reports a position equal to the question count, the back key
                // returns to currentIndex instead of leaving.
                if (lastPosition == questions.size()) {
                    //跳转到提交之前的位置
                    gotoQuestion(currentIndex);
                } else {
                    //基教
                    if ("0".equals(educationType)) {
                        if ("1".equals(timeState) || timeState == null) {
                            if (examStatus != null && "0".equals(examStatus)) {
                                //未提交
                                if (submitPopup == null && exitPopupAllowed) {
                                    exitPopupAllowed = false;
                                    showExitPopup();//带提交的弹出层
                                }
                            } else if (examStatus == null) {
                                //没考过
                                if (submitPopup == null && exitPopupAllowed) {
                                    exitPopupAllowed = false;
                                    showExitPopup();//带提交的弹出层
                                }
                            } else {
                                //已有结果
                                finish();
                            }

                        } else {
                            //试卷过期的情况
                            finish();
                        }
                        //高教
                    } else if ("1".equals(educationType)) {
                        //未提交
                        if (examStatus == null || "0".equals(examStatus)) {
                            if (submitPopup == null && exitPopupAllowed) {
                                exitPopupAllowed = false;
                                showExitPopup();//带提交的弹出层
                            }
                        } else {
                            //已有结果
                            finish();
                        }
                    }
                }
            } else {
                //返回直接退出不弹层
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The scantron intent carries the same extras this screen received, but it is built on every
     * click and only started by the image and go-to-paper buttons.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(ExamActivity.this, ScantronItemActivity.class);
        intent.putExtra("id", "" + examId);
        intent.putExtra("isAdv1", educationType);
        intent.putExtra("timeState", timeState);
        intent.putExtra("examStatus", examStatus);
        intent.putExtra("circleId", circleId);

        switch (v.getId()) {
            //页面跳转
            case R.id.img_right:
            case R.id.but_go_to_paper:
                // A fast repeated tap returns early but is still reported to the analytics helper,
                // so tracking stays consistent.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentIndex = examViewpager.getCurrentItem();
                // Request code 111 is matched in onActivityResult. A result of 222 jumps to a
                // question and 333 closes this screen.
                startActivityForResult(intent, 111);
                break;
            case R.id.but_next_question:
                currentIndex = examViewpager.getCurrentItem();
                // From the last page the target is one past the end. ViewPager clamps it to the
                // last item, so the page does not change.
                if (currentIndex < questions.size()) {
                    gotoQuestion(currentIndex + 1);//下一题
                }
                break;
            case R.id.but_previous_question:
                currentIndex = examViewpager.getCurrentItem();
                if (currentIndex > 0) {
                    gotoQuestion(currentIndex - 1);//上一题
                }
                break;
            // Uses the same exit rules as the back key but without the position check. With no
            // questions loaded it simply finishes.
            case R.id.left://返回不提交
                hideKeyboard();
                lastPosition = examViewpager.getCurrentItem();
                if (questions.size() != 0) {
                    //高教
                    if (typeOne.equals(educationType)) {
                        //未提交
                        if ("0".equals(examStatus) || examStatus == null) {
                            if (submitPopup == null &&
                                    exitPopupAllowed) {
                                exitPopupAllowed = false;
                                showExitPopup();//带提交的弹出层
                            }
                        } else {
                            //已有结果
                            finish();
                        }
                    }
                    //基教，需考虑试卷过期的情况
                    if (typeZero.equals(educationType)) {

                        if ("1".equals(timeState) || timeState == null) {
                            //未提交
                            if ("0".equals(examStatus) || examStatus == null) {
                                if (submitPopup == null &&
                                        exitPopupAllowed) {
                                    exitPopupAllowed = false;
                                    showExitPopup();//带提交的弹出层
                                }
                            } else {
                                //已有结果
                                finish();
                            }
                        } else {
                            //试卷过期的情况
                            finish();
                        }
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_refresh:
                reload();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clears the static lists this screen shares with QuestionItemFragment so the next exam starts
     * empty. It also dismisses any popup still attached to this window and cancels the countdown
     * view before dropping its reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(answerReceiver);
        if (questions != null) {
            questions.clear();
        }
        if (QuestionItemFragment.answerMap != null) {
            QuestionItemFragment.answerMap.clear();
        }
        if (QuestionItemFragment.answerBeans != null) {
            QuestionItemFragment.answerBeans.clear();
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        if (exitPopup != null) {
            exitPopup.dismiss();
            exitPopup = null;
        }
        if (submitPopup != null) {
            submitPopup.dismiss();
            submitPopup = null;
        }
        //清空bean
        if (answerBeans != null) {
            answerBeans.clear();
        }
        numberCDView.cancel();
        numberCDView = null;
    }

    /**
     * Used when a topic has no questions. It shows the no-content text and hides the spinner while
     * keeping the container visible.
     */
    private void showEmptyState() {
        showNoContent();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm closes the screen and cancel does nothing. The dialog is tagged with the fragment
     * class's simple name.
     */
    private void showFinishDialog(final String title, final String content) {
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(title, content);
                fragment.setListener(new DialogActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        finish();

                    }
                });
                return fragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * 首次进入时显示提示页
     */
    private void showPromptIfNeeded() {
        new PromptPreferences();
        if (!PromptPreferences.hasKey("EXAM_PROMPT_SP")) {
            startActivity(new Intent(this, PromptActivity.class));
            PromptPreferences.putString("EXAM_PROMPT_SP", "1");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.applyStatusBar(this);
        StatusBarUtils.setTranslucent(this, true);

    }

    /**
     * A touch that no child view consumed hides the keyboard when something has focus. The hide
     * result is returned as the handled flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hides only when a focused view has a window token. HIDE_NOT_ALWAYS leaves a keyboard the
     * user opened explicitly.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {  //isOpen若返回true，则表示输入法打开
            //隐藏键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 交卷
     */
    public void submitAnswers() {
        // Needs examMap from a successful loadExamData. A response with code 0 shows the
        // submit-complete popup, and any other code shows its message. An error shows its message
        // and closes the screen.
        final String uuid = examMap.getUuid();
        // buildSubmitJson is called here for the log and again for the request, so the JSON is
        // built twice.
        LogUtils.logError("TAG", "answerJSON: " + ScantronItemActivity.buildSubmitJson());

        bindLifecycle(getPresenter().getSubmitApi().submitExam(uuid, circleId, "1", ScantronItemActivity.buildSubmitJson()))
                .subscribe(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        int code = voidBaseEntry.getCode();
                        String message = voidBaseEntry.getMessage();
                        LogUtils.logError("TAG", "提交返回message++++++: " + message);
                        if (code != 0) {
                            showToast(message);
                            return;
                        }
                        // The analytics event is recorded only after the server accepts the
                        // submission.
                        EventTracker.track("exam_submits_two");
                        showSubmitPopup();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                        finish();
                    }
                });

    }

    /**
     * 退出弹出层
     */
    private PopupWindow exitPopup;
    /**
     * Package-visible flag that is false while an exit popup is open.
     */
    boolean exitPopupAllowed = true;

    /**
     * Focusable, outside-touchable and a background drawable together let a tap outside dismiss
     * it. The window is dimmed to 0.5. The left button only dismisses so the user stays, while the
     * right button dismisses and finishes. Every dismissal restores full alpha and allows the next
     * popup.
     */
    private void showExitPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.exam_pupo2_layout, null);
        exitPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置这个才能响应外部点击操作
        exitPopup.setFocusable(true);
        exitPopup.setOutsideTouchable(true);
        exitPopup.setBackgroundDrawable(new BitmapDrawable());//只有这个响应外部弹窗操作
        exitPopup.setAnimationStyle(R.style.dialogstyle);
        View view = examRl;
        exitPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.5f);
        TextView btn2 = popupView.findViewById(R.id.btn_left);
        TextView btn1 = popupView.findViewById(R.id.btn_right);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (exitPopup != null) {
                    exitPopup.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (exitPopup != null) {
                    exitPopup.dismiss();
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        exitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (exitPopup != null) {
                    exitPopup.dismiss();
                }
                setWindowAlpha(1f);
                exitPopupAllowed = true;
            }
        });

    }

    /**
     * 提交完成
     */
    private PopupWindow submitPopup;

    /**
     * Clears the keyboard and any other popup so only this one stays. It is neither focusable nor
     * outside-touchable, so only its button closes it, and that button finishes the screen. Once
     * submitPopup is non-null, the exit popup checks never open another.
     */
    private void showSubmitPopup() {
        hideKeyboard();
        if (exitPopup != null) {
            exitPopup.dismiss();
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.exam_pupo3_layout, null);
        submitPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //不响应外部点击操作
        submitPopup.setFocusable(false);
        submitPopup.setOutsideTouchable(false);
        submitPopup.setAnimationStyle(R.style.dialogstyle);
        View view = examRl;
        submitPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.5f);
        TextView btn = popupView.findViewById(R.id.btn_pupo3);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (submitPopup != null) {
                    submitPopup.dismiss();
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        submitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tipPopup != null) {
                    submitPopup.dismiss();
                }
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Returning false while any popup shows stops every touch from reaching the activity's views,
     * so the exam cannot be changed behind a popup.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (tipPopup != null && tipPopup.isShowing()) {
            return false;
        }
        if (exitPopup != null && exitPopup.isShowing()) {
            return false;
        }
        if (submitPopup != null && submitPopup.isShowing()) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * When time runs out the answers are submitted without asking, and BroadcastSender sends its
     * action with this context.
     */
    @Override
    public void onCountDownEnd() {
        submitAnswers();
        BroadcastSender.sendAction(this);
    }

    @Override
    public void onCountDownFinish() {

    }

    /**
     * Seconds left, set by startCountDown. Zero means the countdown view is not started.
     */
    private long countDownSeconds;
    private String typeZero = "0";//isAdv1：0为基教
    private String typeOne = "1";//isAdv1：1为高教

    /**
     * typeZero counts from the server's now to the paper end time, while typeOne uses the paper's
     * total minutes. A 90 minute typeOne paper gives 5400 s, passed as 5400 * 1000 + 500 = 5400500
     * ms. The extra half second lets the first display show the full value.
     */
    private void startCountDown() {

        if (educationType.equals(typeZero)) {
            String nowDate = examMap.getNow();
            String endDate = examMap.getExamPaperDTO().getEndTime();
            countDownSeconds = getSecondsBetween(nowDate, endDate);
        }
        if (educationType.equals(typeOne)) {
            countDownSeconds = examMap.getExamPaperDTO().getTotalTime() * 60;
        }

        numberCDView.setCountDownValues(countDownSeconds * 1000 + 500);
        numberCDView.setListener(this);
    }

    /**
     * 计算两个时间中间的秒
     *
     * @param nowDate 现在的时间
     * @param endDate 结束的时间
     * @return 时间差，解析失败时返回-100
     */
    public long getSecondsBetween(String nowDate, String endDate) {
        long seconds;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            //毫秒ms

            Date d1 = sdf.parse(nowDate);
            seconds = (sdf.parse(endDate).getTime() - d1.getTime()) / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
            seconds = -100;
        }
        return seconds;
    }

    /**
     * Uses the same topic-plus-index conversion as the jump-to-page broadcast. Only request 111 is
     * handled; any other code is left to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 222) {
            int position = data.getIntExtra("index", 0);
            int item = data.getIntExtra("position", 0);
            int j = 0;
            for (int i = 0; i < item; i++) {
                j = j + examMap.getExamPaperDTO().getExamTopicDTOs().getExamTopicDTOs().get(i).getQuestionDTOs().getExamQuestionDTOS().size();
            }
            gotoQuestion(j + position);//跳转到跳转到下position+j题
        } else if (requestCode == 111 && resultCode == 333) {
            //返回按键直接退出不弹层
            finish();
        }
    }

    /**
     * Finds this app's own process by package name. It returns true when that process has
     * background importance. Otherwise it refreshes the adapter and returns false, and it also
     * returns false when no process matches.
     */
    public boolean isAppInBackground(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    LogUtils.logError("TAG", "后台" + processInfo.processName);
                    // 后台运行
                    return true;
                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    LogUtils.logError("TAG", "前台" + processInfo.processName);
                    // 前台运行
                    break;
                }

            }
        }
        return false;
    }

    /**
     * The adapter is notified after moving so the newly shown page redraws. Past the last page,
     * ViewPager keeps the last item.
     */
    public void gotoNextQuestion() {
        int currentItem = examViewpager.getCurrentItem();
        examViewpager.setCurrentItem(currentItem + 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs the adapter created by initViewPager. The adapter is notified after the move so the
     * target page redraws.
     */
    public void gotoQuestion(int index) {
        examViewpager.setCurrentItem(index);
        adapter.notifyDataSetChanged();
    }
}
