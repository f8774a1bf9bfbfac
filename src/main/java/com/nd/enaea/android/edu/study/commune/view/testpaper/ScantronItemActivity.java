/*
 * Shows the answer sheet of an exam paper: a list with one row per topic, each holding a grid of
 * numbered cells coloured by answer state and review status, plus score, pass badge, submit time,
 * duration and a submit button. Data comes from static fields of ExamActivity and from
 * QuestionItemFragment.answerBeans rather than from the intent, which supplies only status strings
 * and ids. initContent reads the extras, loads the topics and calls bindData, which wires the
 * adapters and the summary views; onResume refreshes the shared answer list and the submit button
 * state. Submitting posts the JSON from buildSubmitJson and closes with result 333, while tapping
 * a cell closes with result 222 and the cell's position.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.commune.data.model.ExamQuestionDTOs;
import com.nd.enaea.android.commune.data.model.ExamTopicDTOs;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.testpaper.bean.JudgeBean;
import com.nd.enaea.android.edu.study.commune.view.testpaper.bean.ListtextBean;
import com.nd.enaea.android.edu.study.commune.view.testpaper.bean.SubmitBean;
import com.nd.enaea.android.edu.study.commune.view.util.NoScrollGridView;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

//试卷题号界面
public class ScantronItemActivity extends BaseActivity {

    @BindView(R.id.scantron_listview)
    ListView scantron_listview;
    /**
     * Read when the instance is constructed, so ExamActivity.questions must already be non-null
     * before this activity is created; the count is fixed from then on.
     */
    int questionCount = ExamActivity.questions.size();
    /**
     * Holds 1-based question numbers filled by initIndexes, e.g. a count of 3 gives {1, 2, 3}.
     */
    int[] indexes = new int[questionCount];
    @BindView(R.id.scantron_linearlayout)
    LinearLayout scantronLinearlayout;
    @BindView(R.id.scantron_fraction)
    TextView scantronFraction;
    @BindView(R.id.scantron_fraction1)
    TextView scantronFraction1;
    @BindView(R.id.scantron_time)
    TextView scantronTime;
    @BindView(R.id.tv_and)
    TextView tvUnreviewed;
    @BindView(R.id.scantron_comment)
    LinearLayout scantron_comment;
    @BindView(R.id.scantron_comment_text)
    TextView scantron_comment_text;
    @BindView(R.id.img_qualified)
    ImageView img_qualified;
    @BindView(R.id.exam_submission_method)
    TextView examSubmissionMethod;
    @BindView(R.id.exam_time)
    TextView tvExamTime;
    @BindView(R.id.tv_submit_result)
    TextView tvSubmitResult;
    @BindView(R.id.exam_ll)
    LinearLayout examLl;
    @BindView(R.id.ll_bonnom_x)
    LinearLayout ll_bonnom_x;
    /**
     * timeState, examStatus and isAdv are intent extras holding strings such as "0", "1" or "2";
     * every check compares with "x".equals(field), so a missing extra (null) matches no branch.
     */
    private String timeState;
    private String examStatus;
    private double userScore;
    private String totalScore;
    private int passScore;
    /**
     * Written by AnswerCardAdapter.getView for each cell and read by getScoreText within that same
     * getView call, so it always reflects the cell being bound.
     */
    private Object accountScore;
    /**
     * Set from ExamActivity.questions; bindGradedItem and bindScoredItem number each cell by its
     * position in this list.
     */
    private List<ExamQuestionDTOs> examQuestions;
    private PaperListAdapter paperAdapter;
    private String isAdv;
    /**
     * A single list instance passed by reference to PaperListAdapter and to every
     * AnswerCardAdapter, so refilling it with clear and addAll is seen by the adapters after
     * notifyDataSetChanged.
     */
    private List<ListtextBean> answerList = new ArrayList<>();
    /**
     * Filled once in initContent from the paper's topic list; each entry becomes one row of the
     * ListView.
     */
    private List<ExamTopicDTOs> topics = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Starts at 0, so the first tap on the submit button always passes the 2000 ms check.
     */
    private long lastClickTime = 0L;
    /**
     * These static fields outlive the activity instance and are shared with the static
     * buildSubmitJson, which reassigns questionAnswers and answerMap on each call.
     */
    private static List<ListtextBean> questionAnswers ;
    private static HashMap<Long, String> answerMap;
    private static String examId;
    private static long circleId;
    /**
     * Maps topic id to a map of question id to answer JSON; buildSubmitJson overwrites the entry
     * for each topic id and nothing here removes entries.
     */
    private static HashMap<Long,HashMap<Long,String>> topicAnswerMap = new HashMap<>();
    private double totalScoreValue;
    /**
     * Set to true after a successful submission; the submit button's click listener then skips
     * submitExam.
     */
    private boolean submitted = false;

    /**
     * initContent calls this before reading the intent extras and loading topics, so this bindData
     * call sees empty topics and a null examStatus; the later call in initContent runs with full
     * data. bindData reads ExamActivity.examMap without a null check, so it must already be set
     * here.
     */
    private void initIndexes() {
        for (int i = 0; i < questionCount; i++) {
            indexes[i] = i + 1;
        }

        bindData();
    }

    /**
     * Returns the questions still counted as unfinished, each as a JudgeBean carrying the name of
     * the topic whose id equals the answer's id1, plus the question's rank and id. Answer i is
     * paired with ExamActivity.questions entry i, so both lists must be in the same order and
     * answerList must not be longer than questions.
     */
    private List<JudgeBean> getUnfinishedJudges() {
        // Refreshes answerList from the static answers first, so callers always see the latest
        // edits.
        if (questionAnswers != null) {
            answerList.clear();
            answerList.addAll(questionAnswers);
        }
        List<JudgeBean> JudgeS = new ArrayList<>();
        for (int i = 0; i < answerList.size(); i++) {
            JudgeBean judgeBean = new JudgeBean();
            String sub = answerList.get(i).getSub();
            final String type = ExamActivity.questions.get(i).getType();
            Long id1 =  answerList.get(i).getId1();
            List<ExamTopicDTOs> examTopics = ExamActivity.examTopics;
            // A fill-in question is unfinished if any entry is exactly the empty string, e.g.
            // ["x", ""] is listed. Entries are not trimmed, so ["x", " "] is not listed.
            if (type.equals("gap_filling_question")) {
                try {
                    // If sub is not a JSON array, the JSONException is caught below and the
                    // question is simply not listed.
                    JSONArray listChildAdapter = new JSONArray(sub);
                    for (int j = 0; j < listChildAdapter.length(); j++) {
                        if ("".equals(listChildAdapter.get(j))) {
                            for(int k = 0;k<examTopics.size();k++){
                                Long topicId =  Long.valueOf(examTopics.get(k).getId()) ;
                                if(topicId.equals(id1)){
                                    judgeBean.setName(examTopics.get(k).getName());
                                    judgeBean.setRank(ExamActivity.questions.get(i).getRank());
                                    judgeBean.setId((long) ExamActivity.questions.get(i).getId());
                                    // The same bean instance is reused for every blank of one
                                    // question, so contains finds it after the first add and each
                                    // question adds at most one entry.
                                    if(!JudgeS.contains(judgeBean)){
                                        JudgeS.add(judgeBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure only skips this question; later answers are still checked.
                    e.printStackTrace();
                }
            }
            // An essay counts as unfinished when its trimmed first entry is under 20 characters,
            // e.g. "  short text " trims to 10. With auto grading on, it also counts while still
            // shorter than ExamActivity.minWordsCount.
            if (type.equals("essay_question")) {
                try {
                    int essaySum = 0;
                    JSONArray listChildAdapter = new JSONArray(sub);
                    // An empty array makes get(0) throw JSONException, which is caught, so an
                    // essay with no entries is not listed.
                    Object response = listChildAdapter.get(0);
                    essaySum = response.toString().trim().length();
                    if (essaySum < 20) {
                        for(int m = 0;m<examTopics.size();m++){
                            Long topicId =  Long.valueOf(examTopics.get(m).getId()) ;
                            if(topicId.equals(id1)){
                                judgeBean.setName(examTopics.get(m).getName());
                                judgeBean.setRank(ExamActivity.questions.get(i).getRank());
                                judgeBean.setId((long) ExamActivity.questions.get(i).getId());
                                if(!JudgeS.contains(judgeBean)){
                                    JudgeS.add(judgeBean);
                                }
                            }
                        }
                    } else {
                        if (ExamActivity.isAutoGrade) {
                            if((essaySum < ExamActivity.minWordsCount)){
                                for(int m = 0;m<examTopics.size();m++){
                                    Long topicId =  Long.valueOf(examTopics.get(m).getId()) ;
                                    if(topicId.equals(id1)){
                                        judgeBean.setName(examTopics.get(m).getName());
                                        judgeBean.setRank(ExamActivity.questions.get(i).getRank());
                                        judgeBean.setId((long) ExamActivity.questions.get(i).getId());
                                        if(!JudgeS.contains(judgeBean)){
                                            JudgeS.add(judgeBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Entries appear in answerList order, one per unfinished question.
        return JudgeS;

    }

    /**
     * Shows an informational dialog whose confirm and cancel callbacks do nothing, tagged with the
     * fragment's simple class name; submitExam uses it to report a failed submission.
     */
    private void showSingleDialog(String title, String message) {

        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment cdf = CommonSingleDialogFragment.newInstance(title, message);
                cdf.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return cdf;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());

    }
    /**
     * Shows the post-submission popup centred on the window that holds tvSubmitResult and dims the
     * screen; its single button closes the activity.
     */
    private void showResultPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.exam_pupo3_layout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false); // 设置 false 点击屏幕其他地方，popupWindow 不消失
        popupWindow.setOutsideTouchable(false); // 设置false 点击屏幕制定区域之外，popupWindow 不消失
        popupWindow.setAnimationStyle(R.style.dialogstyle);
        // The popup is created before the dim is applied, and the dismiss listener set below is
        // what brings the alpha back to 1.0.
        popupWindow.showAtLocation(tvSubmitResult, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.5f);
        TextView textView = contentView.findViewById(R.id.btn_pupo3);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Result code 333 is the same one submitExam sets after a successful submission.
                Intent intent = new Intent();
                setResult(333, intent);
                finish();
            }
        });
        // Runs on every dismiss, including the one in onDestroy, so the window is never left
        // dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Fills answerList, builds the topic adapter and sets the summary views from
     * ExamActivity.examMap. The visibility of the summary and of the submit button depends on
     * examStatus, isAdv and timeState, and the click listeners are installed here. It runs twice
     * per launch, so each step overwrites the previous state.
     */
    private void bindData() {
        // Clearing before addAll keeps answerList from holding duplicates when bindData runs
        // again.
        questionAnswers = QuestionItemFragment.answerBeans;
        LogUtils.logError("TAG", "ExamActivity.listtextBeen: ----" + questionAnswers);
        if (questionAnswers != null) {
            answerList.clear();
            answerList.addAll(questionAnswers);
        }
        // A new adapter replaces the one from any earlier call; it shares topics and answerList by
        // reference.
        paperAdapter = new PaperListAdapter(this, topics, answerList);
        scantron_listview.setAdapter(paperAdapter);
        scantronTime.setText(ExamActivity.examMap.getExamPaperDTO().getSubmitTime());
        //根据试卷的状态控制空格  有普通卷和高级卷在不同状态下的为切换：

        userScore = ExamActivity.examMap.getExamPaperDTO().getUserScore();
        // totalScore is a string and is shown as is; userScore and passScore drive the pass badge
        // below.
        totalScore = ExamActivity.examMap.getExamPaperDTO().getTotalScore();
        passScore = ExamActivity.examMap.getExamPaperDTO().getPassScore();
        scantronFraction1.setText(totalScore);
        if (ExamActivity.examMap.getExamPaperDTO().isAutoSubmit()) {
            examSubmissionMethod.setText("自动交卷");
        } else {
            examSubmissionMethod.setText("自主交卷");

        }
        // The value is shown followed by the minutes suffix, e.g. 90 becomes "90分钟".
        int accountTime = ExamActivity.examMap.getExamPaperDTO().getAccountTime();
        tvExamTime.setText(accountTime+"分钟");


        String teacherReview = ExamActivity.examMap.getExamPaperDTO().getTeacherReview();
        scantron_comment_text.setText(teacherReview);
        // The comment area is hidden when the review is null or empty and shown otherwise.
        if (teacherReview == null || teacherReview.length() <= 0) {
            scantron_comment.setVisibility(View.GONE);
        } else {
            scantron_comment.setVisibility(View.VISIBLE);
        }
        // On the first call examStatus is still null, so this whole block is skipped.
        if (examStatus != null) {
            if ("0".equals(examStatus)) { //已提交
                scantronLinearlayout.setVisibility(View.GONE);
                tvSubmitResult.setVisibility(View.VISIBLE);
                img_qualified.setVisibility(View.GONE);
            } else if ("1".equals(examStatus)) { //未评阅
                scantronFraction.setText("未评阅");
                tvUnreviewed.setVisibility(View.VISIBLE);
                scantronLinearlayout.setVisibility(View.VISIBLE);
                tvSubmitResult.setVisibility(View.GONE);
                img_qualified.setVisibility(View.GONE);
            } else if ("2".equals(examStatus)) { //已评阅
                scantronFraction.setText(CommuneUtils.formatDouble(userScore) + "分");
                scantronLinearlayout.setVisibility(View.VISIBLE);
                tvSubmitResult.setVisibility(View.GONE);
                // A passScore of 0 hides the badge; otherwise passScore 60 with userScore 59.5
                // shows the unqualified icon, while 60.0 shows the qualified one.
                if (passScore == 0) {
                    img_qualified.setVisibility(View.GONE);
                } else {
                    if (passScore > userScore) {
                        img_qualified.setImageResource(R.drawable.icon_unqualified);
                    } else {
                        img_qualified.setImageResource(R.drawable.icon_qualified);
                    }
                    img_qualified.setVisibility(View.VISIBLE);
                }
            }
        }
        // For an advanced paper the submit button is visible only when examStatus is "0",
        // overriding the block above.
        if ("1".equals(isAdv)) { //高级卷
            if ("0".equals(examStatus)) {
                tvSubmitResult.setVisibility(View.VISIBLE);
            } else {
                tvSubmitResult.setVisibility(View.GONE);
            }
        }
        // For a normal paper, timeState "1" applies the same rule and timeState "2" always hides
        // the button; any other timeState keeps the visibility set above.
        if ("0".equals(isAdv)) {
            if ("1".equals(timeState)) {
                if ("0".equals(examStatus)) {
                    tvSubmitResult.setVisibility(View.VISIBLE);
                } else {
                    tvSubmitResult.setVisibility(View.GONE);
                }
            }
            if ("2".equals(timeState)) {
                tvSubmitResult.setVisibility(View.GONE);
            }

        }
        tvSubmitResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than 2000 ms after the last accepted tap are ignored, e.g. taps at 0
                // ms and 1500 ms run once; lastClickTime moves only when a tap is accepted.
                if((System.currentTimeMillis() - lastClickTime) > 2000){
                    if(!submitted) {
                        submitExam();
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        ll_bonnom_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtil.isFastClick reports true; otherwise the sheet just
                // closes with no result set.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                finish();
            }
        });

    }
    /**
     * Handles the bus event named "exam_submits_two" by showing the result popup.
     */
    @ReceiveEvents(name = "exam_submits_two") //提交试卷（第二次）
    private void onSubmitEvent(String state) {
        LogUtils.logError("TAG","ontinuousPlay: -------------------");
        showResultPopup();

    }

    /**
     * Enables the orange submit background only when every answer has content and
     * getUnfinishedJudges returns nothing; otherwise it shows the grey one.
     */
    private void updateSubmitButton() {
        //有未填的显示灰色  没有显示橘色

        int queSize = ExamActivity.questions.size();
        int spinerListSize = answerList.size();

        // Checks run only when the answer count equals the question count; otherwise the button
        // keeps its current state.
        if (answerList != null && queSize == spinerListSize) {
            boolean isDatas = true;
            boolean isDatas2 = true;
            for (int i = 0; i < answerList.size(); i++) {
                // Trimmed entries are concatenated, e.g. sub [" A ", "B"] gives "AB" and ["", " "]
                // gives "".
                StringBuilder sb = new StringBuilder();
                String response = answerList.get(i).getSub();
                try {
                    JSONArray listChildAdapter = new JSONArray(response);
                    for (int j = 0; j < listChildAdapter.length(); j++) {
                        sb.append(listChildAdapter.get(j).toString().trim());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty concatenation marks the paper as having an empty answer.
                if ((sb.toString() == null) || "".equals(sb.toString())) {
                    isDatas = false;
                } else {
                    JSONArray listChildAdapter = null;
                    try {
                        listChildAdapter = new JSONArray(sb);
                        if (listChildAdapter .length() == 1) {
                            if (listChildAdapter.get(0) == null || "".equals(listChildAdapter.get(0))) {
                                isDatas = false;
                            }
                        } else if (listChildAdapter.length() > 1) {
                            isDatas2 = false;
                            for (int j = 0; j < listChildAdapter.length(); j++) {
                                if (listChildAdapter.get(j) != null && !"".equals(listChildAdapter.get(j))) {
                                    isDatas2 = true;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If any answer was empty, neither branch runs and the button keeps whatever state it
            // had.
            if (isDatas && isDatas2) {
                if (getUnfinishedJudges().size() == 0) {
                    tvSubmitResult.setEnabled(true);
                    tvSubmitResult.setBackgroundResource(R.mipmap.bg_ubmit_test_paper);
                } else {
                    tvSubmitResult.setEnabled(false);
                    tvSubmitResult.setBackgroundResource(R.mipmap.bg_ubmit_test_paper_gray);
                }
            }
        }

    }
    /**
     * Builds the submission body {"examId", "topicList": [{"topicId", "questionDTOs": [{"id",
     * "accountAnswer", "score"}]}]} from ExamActivity.examTopics and
     * QuestionItemFragment.answerBeans. Every topic appears, with an empty questionDTOs array when
     * it has no answers. It also refills the static answerMap and topicAnswerMap and a SubmitBean
     * as side effects.
     */
    public static   JSONObject   buildSubmitJson(){
        List<ExamTopicDTOs> topicDTOs1 = ExamActivity.examTopics;
        List<SubmitBean.TopicListBean> topicListBeanList1 = new ArrayList<>();
        SubmitBean.TopicListBean topicListBean1 = new SubmitBean.TopicListBean();
        SubmitBean submitBean = new SubmitBean();


        // 构建Json数据
        JSONObject topObject = new JSONObject();
        JSONArray topics = new JSONArray();
        // Each topic starts a fresh answerMap, so topicAnswerMap gets a separate inner map per
        // topic.
        for (int i = 0; i < topicDTOs1.size(); i++) {
            answerMap = new HashMap<>();
            Long topicId = (long)topicDTOs1.get(i).getId();
            List<SubmitBean.TopicListBean.QuestionDTOsBean> questionDTOsBeanList1 = new ArrayList();
            JSONObject topicJson = new JSONObject();
            JSONArray questions = new JSONArray();
            // Reassigns the static questionAnswers from the fragment on every topic pass, so the
            // body always uses the latest answers.
            if ((questionAnswers =QuestionItemFragment.answerBeans) != null) {
                for (int j = 0; j <questionAnswers.size(); j++){
                    // Answers are grouped by id1 matching the topic id, e.g. two answers with id1
                    // 7 both go under topicId 7, in answer-list order.
                    if(topicId.equals(questionAnswers.get(j).getId1())){
                        answerMap.put(questionAnswers.get(j).getId2(),questionAnswers.get(j).getSub());
                        SubmitBean.TopicListBean.QuestionDTOsBean questionBean1 = new SubmitBean.TopicListBean.QuestionDTOsBean();
                        questionBean1.setId(questionAnswers.get(j).getId2());
                        questionBean1.setAccountAnswer(questionAnswers.get(j).getSub());
                        questionDTOsBeanList1.add(questionBean1);

                        Long questionId = questionAnswers.get(j).getId2();
                        String accountAnswer = questionAnswers.get(j).getSub();
                        // The score object is put as is, so its JSON form depends on its runtime
                        // type.
                        Object accountScore = questionAnswers.get(j).getScore();
                        JSONObject questionJson = new JSONObject();
                        try {
                            questionJson.put("id",questionId);
                            questionJson.put("accountAnswer",accountAnswer);
                            questionJson.put("score",accountScore);
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        questions.put(questionJson);
                    }
                }
            }
            topicAnswerMap.put(topicId,answerMap);
            topicListBean1.setTopicId(topicId);
            topicListBean1.setQuestionDTOs(questionDTOsBeanList1);
            topicListBeanList1.add(topicListBean1);

            //数据转json
            try {
                topicJson.put("topicId",topicId);
                topicJson.put("questionDTOs",questions);
            }catch (JSONException e) {
                e.printStackTrace();
            }
            topics.put(topicJson);
        }
        submitBean.setExamId(examId);
        submitBean.setTopicList(topicListBeanList1);
        try {
            // examId in the body comes from ExamActivity.examId, not from the intent extra.
            topObject.put("examId",ExamActivity.examId);
            topObject.put("topicList",topics);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return topObject;

    }

    /**
     * Sends the paper with buildSubmitJson and the uuid from ExamActivity.examMap. On success it
     * marks the paper submitted and closes with result 333 after 500 ms; on failure it shows the
     * failure dialog.
     */
    public void submitExam() {
        // The button stays unclickable while the request is in flight and is made clickable again
        // on both the success and the failure path.
        tvSubmitResult.setClickable(false);
        String id = ExamActivity.examMap.getUuid();
        UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        // The circleId comes from the intent, which is -1 if the extra is missing.
        bindLifecycle(getPresenter().getSubmitApi().submitExam( id,circleId,"0", buildSubmitJson())).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                voidBaseEntry.getCode();
                final String message = voidBaseEntry.getMessage();
                // Set before the 500 ms delay, so taps during that window no longer reach
                // submitExam.
                submitted = true;
                LogUtils.logError("TAG", "提交返回message++++++: " + message);
                // The toast and finish are posted 500 ms later on a Handler bound to the calling
                // thread's Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommuneUtils.showToast(ScantronItemActivity.this, message);
                        Intent intent = new Intent();
                        setResult(333, intent);
                        finish();
                    }
                },500);

                tvSubmitResult.setClickable(true);


            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Both dialog strings come from resources, with the second one used as the dialog
                // message.
                showSingleDialog(getString(R.string.submit_fails), getString(R.string.know));
                tvSubmitResult.setClickable(true);
            }
        });
    }

    /**
     * Starts the slide-up enter animation; finish below pairs it with a slide-down exit.
     */
    @Override
    protected int getLayoutId() {
        overridePendingTransition(R.anim.slide_up, R.anim.slide_no_anim);
        return R.layout.fragment_exam;

    }

    /**
     * Every exit (cell tap with 222, submission with 333, the close button) goes through here and
     * plays the slide-down animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_down);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the popup and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Order matters: initIndexes (and its bindData) runs first, then the extras are read, then
     * topics are loaded and bindData runs again with the status strings set.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        initIndexes();
        Intent intent = getIntent();
        timeState = intent.getStringExtra("timeState");
        examStatus = intent.getStringExtra("examStatus");
        // Stored in a static field so the static buildSubmitJson can put it in the SubmitBean.
        examId = intent.getStringExtra("id");
        circleId = intent.getLongExtra("circleId",-1);
        isAdv = intent.getStringExtra("isAdv1");
        // Topics are loaded and rebound only when ExamActivity has both questions and examMap.
        if (ExamActivity.questions != null) {
            if (ExamActivity.examMap != null) {
                examQuestions = ExamActivity.questions;
                List<ExamTopicDTOs> examTopicDTOs = ExamActivity.examMap.getExamPaperDTO().getExamTopicDTOs().getExamTopicDTOs();
                topics.addAll(examTopicDTOs);
                bindData();
            }
        }
        LogUtils.logError("TAG", "ExamActivity.mDatas: ----" + examQuestions);
        LogUtils.logError("TAG", "ExamActivity.examBean: ----" + topics);

    }

    /**
     * Dismissing here keeps a showing popup from staying attached to a window that is being
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs each time the sheet is shown, so edits made elsewhere in the exam are reflected in cell
     * colours and the button state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ((questionAnswers =QuestionItemFragment.answerBeans) != null) {
            answerList.clear();
            answerList.addAll(questionAnswers);
        }
        //listview数据更新
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (paperAdapter != null) {
                    paperAdapter.notifyDataSetChanged();
                }
            }
        }, 100);
        updateSubmitButton();
    }

    /**
     * Adapter with one row per topic; each row's grid gets its own AnswerCardAdapter over that
     * topic's questions and the shared answer list.
     */
    private class PaperListAdapter extends BaseAdapter {

        private Context context;
        private List<ExamTopicDTOs> topics = new ArrayList<>();
        private List<ListtextBean> answers;

        public PaperListAdapter(Context context, List<ExamTopicDTOs> topics, List<ListtextBean> answerList) {
            this.context = context;
            this.topics = topics;
            this.answers = answerList;

        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through PaperViewHolder, but builds a new AnswerCardAdapter and click
         * listener on every bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PaperViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.scantron_listview_item, null);
                holder = new PaperViewHolder();
                holder.tvPaperName = convertView.findViewById(R.id.tv_paper_name);
                holder.gridView = convertView.findViewById(R.id.gridview);
                convertView.setTag(holder);
            } else {
                holder = (PaperViewHolder) convertView.getTag();
            }
            //控制显示tvPaperName文本
            holder.tvPaperName.setText(topics.get(position).getName());
            topics.get(position).getId();
            List<ExamQuestionDTOs> examQuestionDTOS = topics.get(position).getQuestionDTOs().getExamQuestionDTOS();
            AnswerCardAdapter answerCardAdapter = new AnswerCardAdapter(ScantronItemActivity.this,examQuestionDTOS,answers);
            holder.gridView.setAdapter(answerCardAdapter);
            // A cell tap returns result 222 with "index" as the cell's position within the topic
            // and "position" as the topic row, e.g. the third cell of the second topic gives index
            // 2, position 1.
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("index", position1);
                    intent.putExtra("position", position);
                    setResult(222, intent);
                    finish();
                }
            });

            return convertView;
        }

        class PaperViewHolder {
            TextView tvPaperName;
            NoScrollGridView gridView;
        }
    }


    /**
     * Adapter for one topic's grid of question cells. getView stores the current question's id,
     * type, correct answer and user answer in fields and then calls a bind helper that reads them,
     * so the helpers are valid only within that getView call.
     */
    private class AnswerCardAdapter extends BaseAdapter {

        private Context context;
        private List<ListtextBean> answers;
        private List<ExamQuestionDTOs> questions;
        private Long questionId;
        private String questionType;
        private String answer;
        private String accountAnswer;
        private StringBuilder correctAnswer;
        private StringBuilder userAnswer;
        public AnswerCardAdapter(Context context, List<ExamQuestionDTOs> examQuestionDTOS, List<ListtextBean> answers) {
            this.context = context;
            this.answers = answers;
            this.questions = examQuestionDTOS;
        }



        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Computes per-cell state, resets the cell to a white background and then picks a bind
         * helper from isAdv, timeState and examStatus.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.scantron_gridview_item, null);
                holder = new CardViewHolder();
                holder.numberView = convertView.findViewById(R.id.gridview_tv);
                holder.bgView = convertView.findViewById(R.id.gridview_img_bg);
                holder.bottomView = convertView.findViewById(R.id.gridview_img_bonnom);
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }
            //根据状态控制图片显示
            questionId =(long)questions.get(position).getId();
            questionType = questions.get(position).getType();
            answer = questions.get(position).getAnswer();
            accountAnswer = questions.get(position).getAccountAnswer();
            // Writes the activity's accountScore, which getScoreText reads when a scored cell is
            // bound.
            accountScore = questions.get(position).getAccountScore();
            correctAnswer = new StringBuilder();
            userAnswer = new StringBuilder();
            // Trimmed entries are concatenated, e.g. answer ["A", "C"] gives "AC"; a null
            // accountAnswer leaves userAnswer empty. A parse failure leaves the strings as built
            // so far.
            try {
                JSONArray listChildAdapter = new JSONArray(answer);
                for (int j = 0; j < listChildAdapter.length(); j++) {
                    correctAnswer.append(listChildAdapter.get(j).toString().trim());
                }
                if (accountAnswer != null) {
                    JSONArray listChildAdapter2 = new JSONArray(accountAnswer);
                    for (int k = 0; k < listChildAdapter2.length(); k++) {
                        userAnswer.append(listChildAdapter2.get(k).toString().trim());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any combination not matched below, such as timeState "2" with examStatus "0", keeps
            // this white background.
            holder.bgView.setBackgroundResource(R.drawable.study_exam_card_white);
            if ("1".equals(isAdv)) { //高级卷
                if ("0".equals(examStatus)) {
                    bindSubmittedItem(holder.bgView,holder.bottomView,holder.numberView);
                } else if ("1".equals(examStatus)) {
                    bindGradedItem(holder.bgView,holder.bottomView,holder.numberView);
                } else if ("2".equals(examStatus)) {
                    bindScoredItem(holder.bgView,holder.bottomView,holder.numberView,getScoreText());

                }
            } else if ("0".equals(isAdv)) { //非高级卷
                if ("1".equals(timeState)) { //1为可交卷时间
                    if ("0".equals(examStatus)) { //考试 已提交
                        bindSubmittedItem(holder.bgView,holder.bottomView,holder.numberView);

                    } else if ("1".equals(examStatus)) {//考试未评阅
                        bindGradedItem(holder.bgView,holder.bottomView,holder.numberView);

                    } else if ("2".equals(examStatus)) {//考试已评阅
                        bindScoredItem(holder.bgView,holder.bottomView,holder.numberView,getScoreText());
                    }
                }
                // While submitting is closed only the reviewed states are drawn; status "0" is not
                // handled here.
                if ("2".equals(timeState)) {//2为不可交卷时间
                    if ("1".equals(examStatus)) {//练习未评阅
                        bindGradedItem(holder.bgView,holder.bottomView,holder.numberView);

                    } else if ("2".equals(examStatus)) {//练习已评阅
                        bindScoredItem(holder.bgView,holder.bottomView,holder.numberView,getScoreText());
                    }
                }
            }
            return convertView;
        }
        /**
         * Draws a cell for a submitted paper: red text on pink, no status text or marker. The cell
         * is numbered by the index of the answer whose id2 matches the question, then turned white
         * if the answer is empty or the question appears in getUnfinishedJudges.
         */
        private void bindSubmittedItem(TextView bgView, TextView bottomView, TextView numberView) {
            bgView.setBackgroundResource(R.drawable.study_exam_card_pink);
            bgView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
            numberView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            StringBuilder accountAnswers = new StringBuilder();
            if(answers != null){
                for (int i = 0;i< answers.size();i++){
                    Long id2 = answers.get(i).getId2();
                    if(questionId.equals(id2)){
                        bgView.setText(""+(i+1));
                        String sub = answers.get(i).getSub();
                        Gson gson2 = new Gson();
                        // Gson returns null for empty input, which falls into the white branch
                        // below just like an empty list.
                        List<String> accountAnswerList = gson2.fromJson(sub, new TypeToken<List<String>>() {}.getType());
                        if(accountAnswerList != null && accountAnswerList.size()>0 ){
                            for (int j = 0;j<accountAnswerList.size();j++){
                                accountAnswers.append(accountAnswerList.get(j).trim());
                            }
                            // Non-empty answer: white if this question is unfinished, pink if
                            // nothing is unfinished; if other questions are unfinished but not
                            // this one, the pink set above stays.
                            if(accountAnswers.length()>0){
                                List<JudgeBean> unfinishedJudges = getUnfinishedJudges();
                                if(unfinishedJudges.size()>0) {
                                    for (int m = 0; m < unfinishedJudges.size(); m++) {
                                        //如果比较出来的questionId跟未文的一样
                                        if (unfinishedJudges.get(m).getId().equals(questionId)) {
                                            // getView runs on the UI thread, where runOnUiThread
                                            // runs the action immediately, so the colour is set
                                            // before getView returns.
                                            ScantronItemActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    bgView.setBackgroundResource(R.drawable.study_exam_card_white);
                                                }
                                            });
                                        }
                                    }
                                }else {
                                    ScantronItemActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            bgView.setBackgroundResource(R.drawable.study_exam_card_pink);
                                        }
                                    });
                                }
                            } else {
                                ScantronItemActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bgView.setBackgroundResource(R.drawable.study_exam_card_white);
                                    }
                                });
                            }
                        } else {
                            ScantronItemActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bgView.setBackgroundResource(R.drawable.study_exam_card_white);
                                }
                            });
                        }
                    }
                }
            }
        }
        /**
         * Draws a cell for a paper awaiting review. Fill-in and essay cells show the unreviewed
         * label; other types are judged by comparing the concatenated correct answer with the
         * user's answer.
         */
        private void bindGradedItem(TextView bgView, TextView bottomView, TextView numberView) {
            if (examQuestions != null) {
                for (int i = 0; i < examQuestions.size(); i++) {
                    Long id = (long)examQuestions.get(i).getId();
                    if (questionId.equals(id)) {
                        bgView.setText("" + (i + 1));
                    }
                }
            }
            // Fill-in and essay questions need manual review, so only their status text is shown.
            if (questionType.equals("gap_filling_question") || questionType.equals("essay_question")) {
                bgView.setBackgroundResource(R.drawable.bg_answer_sheet_item_pink);
                numberView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                numberView.setText("未评阅");
                numberView.setTextColor(context.getResources().getColor(R.color.gray_99));
                bgView.setTextColor(context.getResources().getColor(R.color.gray_ff9b9b9b));
            } else {
                numberView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                // The comparison is order-sensitive: user ["A", "B"] matches correct ["A", "B"] as
                // "AB", but ["B", "A"] gives "BA" and is shown as wrong.
                if (correctAnswer.toString().equals(userAnswer.toString())) {
                    bgView.setBackgroundResource(R.drawable.study_exam_card_green);
                    bottomView.setBackgroundResource(R.mipmap.gridview_bonnom_correct);
                    bgView.setTextColor(context.getResources().getColor(R.color.lvse_1FA051));
                } else {
                    bgView.setBackgroundResource(R.drawable.study_exam_card_pink);
                    bottomView.setBackgroundResource(R.mipmap.gridview_bonnom_wrong);
                    bgView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                }
            }
        }
        /**
         * Draws a cell for a reviewed paper: fill-in and essay cells show the score text from
         * getScoreText in green; other types keep a pink background with a correct or wrong marker
         * and green or red text.
         */
        private void bindScoredItem(TextView bgView, TextView bottomView, TextView numberView, Object scoreText) {
            if (examQuestions != null) {
                for (int i = 0; i < examQuestions.size(); i++) {
                    Long id = (long)examQuestions.get(i).getId();
                    if (questionId.equals(id)) {
                        bgView.setText("" + (i + 1));
                    }
                }
            }
            if (questionType.equals("gap_filling_question") || questionType.equals("essay_question")) {
                bgView.setBackgroundResource(R.drawable.study_exam_card_pink);
                numberView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                numberView.setText("得分" + scoreText);
                numberView.setTextColor(context.getResources().getColor(R.color.lvse_1FA051));
                bgView.setTextColor(context.getResources().getColor(R.color.lvse_1FA051));
            } else {
                numberView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                if (correctAnswer.toString().equals(userAnswer.toString())) {
                    bottomView.setBackgroundResource(R.mipmap.gridview_bonnom_correct);
                    bgView.setBackgroundResource(R.drawable.study_exam_card_pink);
                    bgView.setTextColor(context.getResources().getColor(R.color.lvse_1FA051));
                } else {
                    bottomView.setBackgroundResource(R.mipmap.gridview_bonnom_wrong);
                    bgView.setBackgroundResource(R.drawable.study_exam_card_pink);
                    bgView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                }
            }
        }
        class CardViewHolder {
            TextView numberView;
            TextView bgView;
            TextView bottomView;
        }
    }
    /**
     * Formats the current cell's score: whole numbers drop the decimal part, e.g. 5.0 gives "5",
     * while 2.5 is returned as the score object's own string "2.5".
     */
    private String getScoreText() {
        double scoreText = Double.valueOf(accountScore.toString());
        if (scoreText % 1 == 0) {
            return String.valueOf((int) scoreText);
        } else {
            return String.valueOf(accountScore);
        }
    }
}
