/*
 * Shows one exam question inside a scrolling page and records the user's answer into shared static
 * state. The index constructor picks the question from ExamActivity.questions. onCreateView reads
 * the isAdv, timeState and examStatus values from the activity's intent and then calls
 * loadQuestion. loadQuestion builds the title and the answer-display visibility, finds the
 * question's topic, and passes control by type string to one setup method. That setup method fills
 * the matching section and may call a bind method that attaches an input listener. Those listeners
 * store ListtextBean answers at slot questionIndex of the static answerBeans list, and
 * updateScoreDisplay sets the score label last.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nd.enaea.android.commune.data.model.ExamQuestionDTOs;
import com.nd.enaea.android.commune.data.model.ExamTopicDTOs;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.study.EmojiFilter;
import com.nd.enaea.android.edu.study.commune.view.testpaper.bean.JudgmentBean;
import com.nd.enaea.android.edu.study.commune.view.testpaper.bean.ListtextBean;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MediumBoldTextView;
import com.nd.enaea.android.edu.study.commune.view.util.NoScrollListview;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The lint suppression is needed because the class declares a fragment constructor that takes an
 * argument.
 */
@SuppressLint("ValidFragment")
public class QuestionItemFragment extends Fragment {
    @BindView(R.id.aswer_edittext)
    EditText aswerEdittext;
    @BindView(R.id.correct_listview)
    ListView correctListview;
    @BindView(R.id.error_listview)
    ListView errorListview;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;

    /**
     * Serves as the position in ExamActivity.questions, the slot in answerBeans, and the shown
     * question number minus one.
     */
    private int questionIndex;
    /**
     * Holds the two fixed true/false options. A list position here is the option id that the
     * judgment listener reads back.
     */
    private List<JudgmentBean> judgmentOptions;
    private OptionAdapter optionAdapter;
    private JudgmentAdapter judgmentAdapter;
    private FillBlankAdapter fillAdapter;
    private Unbinder unbinder;

    /**
     * Set only when loadQuestion finds this question's id inside a topic; otherwise it stays null
     * and is passed on as null.
     */
    private Long topicId;
    private String isAdv;
    /**
     * Both are kept as Object and turned into doubles by parsing their toString, so they must
     * print as numbers.
     */
    private Object score;
    private Object accountScore;
    /**
     * Holds the JSON array text last built by a listener, for example ["0","2"], before it is
     * wrapped in a ListtextBean.
     */
    private String answerJson;
    /**
     * answer is the reference answer and accountAnswer is the user's saved answer; both are read
     * from the question as JSON array text.
     */
    private String answer;
    private String accountAnswer;
    String mark;
    private String timeState;
    private String examStatus;
    private ExamQuestionDTOs question;
    private long questionId;
    private Long count;
    private String topicName;
    private String essayAnswer;
    LocalBroadcastManager broadcastManager;

    /**
     * Static map keyed by question id. Multiple choice stores the joined option marks, judgment
     * stores the chosen mark, and essay stores the trimmed text.
     */
    public static HashMap<Long, String> answerMap = new HashMap<>();
    /**
     * Reused by every multiple-choice click and emptied at the end of each click, so marks from
     * earlier clicks do not pile up.
     */
    private StringBuffer answerBuffer = new StringBuffer();

    /**
     * Replaced in onCreateView by the same list object as ExamActivity.answerBeans, so entries
     * added here are seen by the activity.
     */
    public static List<ListtextBean> answerBeans = new ArrayList<>();

    @BindView(R.id.exam_options)
    LinearLayout examOptions;  //题目选项布局

    @BindView(R.id.exam_judgment)
    LinearLayout examJudgment;  //判断

    @BindView(R.id.exam_fill)
    LinearLayout examFill;  //填空

    @BindView(R.id.exam_answer)
    LinearLayout examAnswer;  //问答

    @BindView(R.id.exam_answer_display)
    LinearLayout examAnswerDisplay;  //开放性问答解析布局

    @BindView(R.id.lv_judgment)
    NoScrollListview lvJudgment; //判断的ListView

    @BindView(R.id.lv_options)
    NoScrollListview lvOptions; //选择题的ListView

    @BindView(R.id.lv_fill)
    NoScrollListview lvFill; //填空的ListView
    @BindView(R.id.score_text)
    TextView scoreText; //得分
    @BindView(R.id.score_img)
    TextView scoreImg;
    @BindView(R.id.tv_exam_answer)
    TextView tv_exam_answer; //开放性答案
    @BindView(R.id.correct)
    TextView correct; //试题答案
    @BindView(R.id.error)
    TextView error;  //我的答案
    @BindView(R.id.question_item_name)
    TextView questionItemName;//题目
    @BindView(R.id.not_viewable)
    TextView notViewable;//试题答案不可看
    @BindView(R.id.exam_score)
    LinearLayout examScore;//得分布局
    @BindView(R.id.ll_exam_answer)
    LinearLayout ll_exam_answer; //开放性试题的答案布局
    @BindView(R.id.ll_qf)
    LinearLayout ll_qf; //外部布局
    @BindView(R.id.tv_paper_name)
    MediumBoldTextView tvPaperName; //试卷名称
    /**
     * Static, so all pages share one pair of references. They are reassigned in onCreateView,
     * onResume and onHiddenChanged, and cleared in onDestroyView.
     */
    private static NestedScrollView scrollView;
    private static LinearLayout pagerItem;
    /**
     * Compared against five literal type strings to choose the setup method and the scoring rule.
     */
    public String questionType;

    /**
     * 公有化无参构造函数
     */
    public QuestionItemFragment() {
    }

    /**
     * Reads the question at construction time. The no-argument constructor leaves question null,
     * which makes loadQuestion return early and onStart finish the activity.
     */
    public QuestionItemFragment(int index) {
        super();
        this.questionIndex = index;
        this.question = ExamActivity.questions.get(index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window resize, rather than pan, when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before any listener fires, because the choice and judgment listeners send
        // through it.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        View view = inflater.inflate(R.layout.fragment_question_item, container, false);
        // These static fields are overwritten by every page that inflates, resumes or is shown
        // again, so focusPager acts on the views of that page.
        scrollView = view.findViewById(R.id.scrollview);
        pagerItem = view.findViewById(R.id.pager_item);

        // Must run before loadQuestion, because every setup and bind method touches the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        Intent intent = getActivity().getIntent();

        // The isAdv field is filled from the extra keyed isAdv1, while the other two extras use
        // the same names as their fields.
        isAdv = intent.getStringExtra("isAdv1");
        timeState = intent.getStringExtra("timeState");
        examStatus = intent.getStringExtra("examStatus");

        // Needs examStatus, which is read just above, and pagerItem, which is assigned from this
        // view earlier in the method.
        updateCardElevation();


        // Shares the activity's list rather than copying it. When the activity has no list, the
        // activity is finished instead.
        if (ExamActivity.answerBeans != null) {
            answerBeans = ExamActivity.answerBeans;
        } else {
            getActivity().finish();
        }

        // Has to run before loadQuestion, because setupJudgment builds its adapter from
        // judgmentOptions.
        initJudgmentOptions();

        loadQuestion();

        return view;
    }
    /**
     * Drops a zero fraction. An accountScore of 3.0 gives "3"; 2.5 fails the test and returns the
     * value's own toString, "2.5".
     */
    private String formatScore() {
        double d = Double.valueOf(accountScore.toString());
        // 判断是 小数还是整数
        if (d % 1.0 == 0) {
            // 如果是整数调用转换方法后返回Int类型
            return String.valueOf((int) d);
        }
        return String.valueOf(accountScore);
    }


    /**
     * Position 0 is mark A ("正确") and position 1 is mark B ("错误"). setupJudgment treats the letter
     * A from convertToLetters as 正确.
     */
    private void initJudgmentOptions() {
        judgmentOptions = new ArrayList<>();

        JudgmentBean judgmentBean3 = new JudgmentBean();
        judgmentBean3.setMark("A");
        judgmentBean3.setContent("正确");
        judgmentBean3.setRank("0");
        judgmentOptions.add(judgmentBean3);

        JudgmentBean judgmentBean2 = new JudgmentBean();
        judgmentBean2.setMark("B");
        judgmentBean2.setContent("错误");
        judgmentBean2.setRank("1");
        judgmentOptions.add(judgmentBean2);
    }

    /**
     * Joins all array elements into one string, then maps each character 0 to 6 onto A to G and
     * skips any other character. For example, ["0","2"] gives "02" and then "AC".
     */
    private String convertToLetters(String json){
        StringBuilder accountAnswer = new StringBuilder();

        // 分割字符串并转换为ABCD格式
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                accountAnswer.append(jsonArray.get(i));
            }
        } catch (JSONException e) {
            // On a parse error the characters joined so far are kept. If the text is not an array
            // at all, nothing is joined and the result is "".
            e.printStackTrace();
        }
        StringBuilder strBuffer = new StringBuilder();
        for (int i = 0; i < accountAnswer.toString().length(); i++) {
            switch (Character.valueOf(accountAnswer.toString().charAt(i)).toString()) {
                case "0":
                    strBuffer.append("A");
                    break;
                case "1":
                    strBuffer.append("B");
                    break;
                case "2":
                    strBuffer.append("C");
                    break;
                case "3":
                    strBuffer.append("D");
                    break;
                case "4":
                    strBuffer.append("E");
                    break;
                case "5":
                    strBuffer.append("F");
                    break;
                case "6":
                    strBuffer.append("G");
                    break;
                default:
                    break;
            }
        }
        return strBuffer.toString();
    }

    /*==== 设置单选题 ======*/
    private void setupSingleChoice(Long topicId, Object score) {
        // Builds the option list in single-selection mode, shows only the options section, fills
        // the answer comparison and decides whether input is allowed.
        optionAdapter = new OptionAdapter(getActivity(), question.getOptionDTOs().getExamOptionDTOS(), lvOptions,
                timeState, examStatus, question, isAdv);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        examOptions.setVisibility(View.VISIBLE);
        examJudgment.setVisibility(View.GONE);
        examFill.setVisibility(View.GONE);
        examAnswer.setVisibility(View.GONE);

        // With no saved user answer, the reference answer stays hidden behind notViewable.
        // Otherwise correct shows the reference letters and error shows the user's letters.
        if (accountAnswer == null || "".equals(accountAnswer) || accountAnswer.length() <= 0) {
            correct.setVisibility(View.GONE);
            notViewable.setVisibility(View.VISIBLE);
        } else {
            if (convertToLetters(accountAnswer) != null && !"".equals(convertToLetters(accountAnswer)) && convertToLetters(accountAnswer).length() > 0) {
                if (answer != null && answer.length() > 0) {
                    correct.setText(convertToLetters(answer));
                }
                error.setText(convertToLetters(accountAnswer));
            } else {
                correct.setVisibility(View.GONE);
                notViewable.setVisibility(View.VISIBLE);
            }
        }

        // isAdv "1" always tries to bind. isAdv "0" binds only when timeState is "1" or null, and
        // shows the score when timeState is "2". Any other isAdv value binds nothing.
        if ("1".equals(isAdv)) {
            bindSingleChoiceListener(topicId);
        }
        if ("0".equals(isAdv)) {
            if ("1".equals(timeState) || timeState == null) {
                bindSingleChoiceListener(topicId);
            }
            if ("2".equals(timeState)) {
                examScore.setVisibility(View.VISIBLE);
            }
        }
    }

    /*==== 单选题绑定 ======*/
    private void bindSingleChoiceListener(Long topicId) {
        // Input is taken only while examStatus is "0" or null. Any other status leaves the list
        // without a click listener and shows the score layout.
        if ("0".equals(examStatus) || examStatus == null) {
            examScore.setVisibility(View.GONE);
            lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Takes out the old bean so that the add below leaves one entry at this slot.
                    // That add needs the list to hold at least questionIndex entries.
                    if (answerBeans != null && answerBeans.size() > 0 && questionIndex < answerBeans.size()) {
                        answerBeans.remove(questionIndex);
                    }
                    //修改Adapter并重绘
                    optionAdapter.notifyDataSetChanged();

                    //获取选中项的id集合
                    long[] checkedOptionId = lvOptions.getCheckedItemIds();

                    //组织答案列表查询到的id即为option的index
                    for (int i = 0; i < checkedOptionId.length; i++) {
                        // The checked id is used straight as an index into the option list, and
                        // the option's mark is kept in the mark field.
                        int optionId = (int) checkedOptionId[i];
                        mark = question.getOptionDTOs().getExamOptionDTOS().get(optionId).getMark();
                        List<String> myOptions = new ArrayList<>();
                        myOptions.add(String.valueOf(optionId));
                        JSONArray jsonArray = new JSONArray(myOptions);
                        answerJson = jsonArray.toString();
                        // Adds a bean holding the chosen index as JSON, for example ["1"], and
                        // then sends the com.leyikao.jumptonext local broadcast. In single mode at
                        // most one id is checked.
                        ListtextBean bean = new ListtextBean(topicId, questionId, answerJson, score);
                        answerBeans.add(questionIndex, bean);
                        Intent intent = new Intent("com.leyikao.jumptonext");
                        broadcastManager.sendBroadcast(intent);
                    }
                    // Reports the click to the Sensors analytics auto-tracker, as the
                    // SensorsDataInstrumented annotation expects.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else {
            examScore.setVisibility(View.VISIBLE);
        }
    }

    /*==== 设置多选题 ======*/
    private void setupMultipleChoice(Long topicId, Object score) {
        // Works like setupSingleChoice but sets multiple-choice mode, and binds through
        // bindMultipleChoiceListener under the same isAdv and timeState rules.
        optionAdapter = new OptionAdapter(getActivity(), question.getOptionDTOs().getExamOptionDTOS(), lvOptions,
                timeState, examStatus, question, isAdv);
        lvOptions.setAdapter(optionAdapter);
        examOptions.setVisibility(View.VISIBLE);
        examJudgment.setVisibility(View.GONE);
        examFill.setVisibility(View.GONE);
        examAnswer.setVisibility(View.GONE);
        lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        if (accountAnswer == null || "".equals(accountAnswer) || accountAnswer.length() <= 0) {
            correct.setVisibility(View.GONE);
            notViewable.setVisibility(View.VISIBLE);
        } else {
            if (convertToLetters(accountAnswer) != null && !"".equals(convertToLetters(accountAnswer)) && convertToLetters(accountAnswer).length() > 0) {
                if (answer != null && answer.length() > 0) {
                    correct.setText(convertToLetters(answer));
                }
                error.setText(convertToLetters(accountAnswer));
            } else {
                correct.setVisibility(View.GONE);
                notViewable.setVisibility(View.VISIBLE);
            }
        }

        if ("1".equals(isAdv)) {
            bindMultipleChoiceListener(topicId);
        }
        if ("0".equals(isAdv)) {
            if ("1".equals(timeState) || timeState == null) {
                bindMultipleChoiceListener(topicId);
            }
            if ("2".equals(timeState)) {
                examScore.setVisibility(View.VISIBLE);
            }
        }
    }

    /*==== 多选题绑定 ======*/
    private void bindMultipleChoiceListener(Long topicId) {
        // Allows input only while examStatus is "0" or null. Otherwise the score layout is shown.
        if ("0".equals(examStatus) || examStatus == null) {
            examScore.setVisibility(View.GONE);
            lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (answerBeans != null && answerBeans.size() > 0 && questionIndex < answerBeans.size()) {
                        answerBeans.remove(questionIndex);
                    }
                    //修改Adapter并重绘
                    optionAdapter.notifyDataSetChanged();

                    //获取选中项的id集合
                    long[] checkedOptionId = lvOptions.getCheckedItemIds();
                    // All checked ids go into one bean. Ids 0 and 2 with marks A and C give
                    // answerJson ["0","2"] and put "AC" into answerMap. With nothing checked, an
                    // empty array bean is still added, and no broadcast is sent.
                    List<String> myOptions = new ArrayList<>();
                    //组织答案列表查询到的id即为option的index
                    for (int i = 0; i < checkedOptionId.length; i++) {
                        int optionId = (int) checkedOptionId[i];
                        answerBuffer.append(question.getOptionDTOs().getExamOptionDTOS().get(optionId).getMark());
                        answerMap.put(questionId, answerBuffer.toString());
                        myOptions.add(String.valueOf(optionId));
                    }
                    JSONArray jsonArray = new JSONArray(myOptions);
                    answerJson = jsonArray.toString();
                    ListtextBean bean = new ListtextBean(topicId, questionId, answerJson, score);
                    answerBeans.add(questionIndex, bean);
                    // Emptied after the map entry is written, so the next click rebuilds the
                    // joined marks from the current selection only.
                    answerBuffer.delete(0, answerBuffer.length());
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else {
            examScore.setVisibility(View.VISIBLE);
        }
    }

    private void updateCardElevation() {
        // examStatus "0" gives a flat card with elevation 0; any other status lifts it to 5.
        if (examStatus.equals("0")) {
            //未结束
            pagerItem.setElevation(0.0f);
        } else {
            pagerItem.setElevation(5.0f);
        }
    }


    /**
     * For example, an essay with examStatus "1" shows 未评阅, while a single-choice question with
     * examStatus "1" shows its score.
     */
    private void updateScoreDisplay() {
        // 填空题和问答题只在状态2时显示分数，其余显示未评阅
        boolean isSubjectiveQuestion = questionType.equals("essay_question") || questionType.equals("gap_filling_question");

        if (isSubjectiveQuestion) {
            // 主观题：只有考试结束（状态2）才显示分数，进行中（状态1）显示未评阅
            if ("2".equals(examStatus)) {
                showScore();
            } else {
                showUnscored();
            }
        } else {
            // 客观题：状态0显示未评阅，其余显示分数
            if ("0".equals(examStatus)) {
                showUnscored();
            } else {
                showScore();
            }
        }
    }

    /*==== 设置判断题 ======*/
    private void setupJudgment(Long topicId, Object score) {

        // Builds the two fixed true/false rows in single-selection mode and shows only the
        // judgment section.
        judgmentAdapter = new JudgmentAdapter(getActivity(), judgmentOptions, lvJudgment,
                timeState, examStatus, question, isAdv);
        lvJudgment.setAdapter(judgmentAdapter);
        lvJudgment.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        examOptions.setVisibility(View.GONE);
        examJudgment.setVisibility(View.VISIBLE);
        examFill.setVisibility(View.GONE);
        examAnswer.setVisibility(View.GONE);


        if (accountAnswer == null || "".equals(accountAnswer) || accountAnswer.length() <= 0) {
            correct.setVisibility(View.GONE);
            notViewable.setVisibility(View.VISIBLE);
        } else {
            // The letter A means 正确 and anything else means 错误, for the reference answer and the
            // user's answer alike. An empty result from convertToLetters therefore also shows 错误.
            if (convertToLetters(accountAnswer) != null && !"".equals(convertToLetters(accountAnswer)) && convertToLetters(accountAnswer).length() > 0) {
                if ("A".equals(convertToLetters(answer))) {
                    correct.setText("正确");
                } else {
                    correct.setText("错误");
                }
                if ("A".equals(convertToLetters(accountAnswer))) {
                    error.setText("正确");
                } else {
                    error.setText("错误");
                }
            } else {
                correct.setVisibility(View.GONE);
                notViewable.setVisibility(View.VISIBLE);
            }
        }

        if ("1".equals(isAdv)) {
            bindJudgmentListener(topicId);
        }
        if ("0".equals(isAdv)) {
            if ("1".equals(timeState) || timeState == null) {
                bindJudgmentListener(topicId);
            }
            if ("2".equals(timeState)) {
                examScore.setVisibility(View.VISIBLE);
            }
        }
    }

    /*==== 判断题绑定 ======*/
    private void bindJudgmentListener(Long topicId) {
        // Takes clicks only while examStatus is "0" or null, and shows the score layout otherwise.
        if ("0".equals(examStatus) || examStatus == null) {
            examScore.setVisibility(View.GONE);
            lvJudgment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (answerBeans != null && answerBeans.size() > 0 && questionIndex < answerBeans.size()) {
                        answerBeans.remove(questionIndex);
                    }

                    //修改Adapter并重绘
                    judgmentAdapter.notifyDataSetChanged();

                    // The broadcast here goes out before the checked ids are read and the bean is
                    // added. The single-choice listener sends it after adding the bean.
                    Intent intent = new Intent("com.leyikao.jumptonext");
                    broadcastManager.sendBroadcast(intent);

                    //获取选中项的id集合
                    long[] checkedOptionId = lvJudgment.getCheckedItemIds();

                    //组织答案列表查询到的id即为option的index
                    for (int i = 0; i < checkedOptionId.length; i++) {
                        int optionId = (int) checkedOptionId[i];
                        // The option id indexes judgmentOptions, so it can only be 0 (mark A) or 1
                        // (mark B).
                        mark = judgmentOptions.get(optionId).getMark();
                        answerMap.put(questionId, mark);
                        List<String> myOptions = new ArrayList<>();
                        myOptions.add(String.valueOf(optionId));
                        JSONArray jsonArray = new JSONArray(myOptions);
                        answerJson = jsonArray.toString();
                        ListtextBean bean = new ListtextBean(topicId, questionId, answerJson, score);
                        answerBeans.add(questionIndex, bean);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else {
            examScore.setVisibility(View.VISIBLE);
        }
    }

    /*==== 设置填空题======*/
    private void setupFillBlank(Long topicId, Object score) {
        // count is the number of blanks. It sizes both the display arrays here and the input rows
        // in bindFillListener.
        count = question.getCount();
        examOptions.setVisibility(View.GONE);
        examJudgment.setVisibility(View.GONE);
        examFill.setVisibility(View.VISIBLE);
        examAnswer.setVisibility(View.GONE);

        if (accountAnswer == null || "".equals(accountAnswer) || accountAnswer.length() <= 0) {

        } else {
            StringBuilder s = new StringBuilder();

            boolean isNullData = false;
            try {
                JSONArray jsonArray = new JSONArray(accountAnswer);
                // The user's answers are shown only when the array has exactly count entries;
                // otherwise every row is blank. For example, with 3 blanks, ["a","","c"] is shown,
                // but isNullData becomes true.
                int longCount = new Long(count).intValue();
                String[] countValue = new String[longCount];
                if (longCount == jsonArray.length()) {
                    for (int a = 0; a < jsonArray.length(); a++) {
                        s.append(jsonArray.get(a).toString().trim());
                        countValue[a] = String.valueOf(jsonArray.get(a));
                        if ("".equals(String.valueOf(jsonArray.get(a)))) {
                            isNullData = true;
                        }
                    }
                } else {
                    for (int a = 0; a < count; a++) {
                        countValue[a] = "";
                    }
                }
                UserListAdapter userListAdapter = new UserListAdapter(getActivity(), countValue);
                errorListview.setAdapter(userListAdapter);

                // The reference answer is shown only when the joined user text is non-empty and no
                // blank was empty.
                if (s.toString() == null || "".equals(s.toString()) || s.toString().length() <= 0 || isNullData) {
                    correct.setVisibility(View.GONE);
                    notViewable.setVisibility(View.VISIBLE);
                } else {
                    if (answer != null && !"".equals(answer)) {
                        // Takes the text between the first [" and the first "], removes the HTML,
                        // and splits it on runs of whitespace into one row per piece. For example,
                        // ["x  y"] gives the rows x and y.
                        String correctStr = answer.substring(answer.indexOf("[\"") + 2, answer.indexOf("\"]"));
                        String[] outPutCorrectStr = Html.fromHtml(correctStr).toString().split("\\s+");
                        PaperOptionAdapter paperOptionAdapter = new PaperOptionAdapter(getActivity(), outPutCorrectStr);
                        correctListview.setAdapter(paperOptionAdapter);
                    } else {
                        correct.setVisibility(View.GONE);
                        notViewable.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("1".equals(isAdv)) {
            bindFillListener(topicId);
        }
        if ("0".equals(isAdv)) {
            if ("1".equals(timeState) || timeState == null) {
                bindFillListener(topicId);
            }
            // When timeState is "2", the fill input is hidden and only the score layout remains.
            if ("2".equals(timeState)) {
                examScore.setVisibility(View.VISIBLE);
                examFill.setVisibility(View.GONE);
            }
        }
    }

    /*==== 填空题绑定 ======*/
    private void bindFillListener(Long topicId) {
        // Builds the blank-input list only while examStatus is "0" or null. Otherwise it shows the
        // score and hides the fill section.
        if ("0".equals(examStatus) || examStatus == null) {
            //未答

            List<String> sortList = new ArrayList<>();
            count = question.getCount();
            //填空数
            int longCont = new Long(count).intValue();

            //答案
            List<String> myOptions = new ArrayList<>();

            //计算填空数
            for (int i = 0; i < longCont; i++) {
                // Row labels are numbered from one, such as "1." and "2.", and each has a matching
                // empty answer slot.
                sortList.add((i + 1) + ".");
                myOptions.add("");
            }

            examScore.setVisibility(View.GONE);
            //初始化填空试题适配器
            fillAdapter = new FillBlankAdapter(getActivity(), sortList, answerBeans, questionIndex);
            lvFill.setAdapter(fillAdapter);

            // myOptions is captured by the listener and keeps every blank's text between calls.
            // Typing x into the second of three blanks gives ["","x",""] in the new bean.
            fillAdapter.setListener(new FillBlankAdapter.AnswerListener() {
                @Override
                public void onAnswer(int position, String answer) {
                    // Has the same effect as setting slot position directly. A position outside 0
                    // to count-1 changes nothing.
                    for (int j = 0; j < longCont; j++) {
                        if (j == position) {
                            if (myOptions != null && myOptions.size() > 0) {
                                myOptions.set(j, answer.trim());
                            }
                        }
                    }


                    JSONArray jsonArray = new JSONArray(myOptions);
                    answerJson = jsonArray.toString();
                    ListtextBean bean = new ListtextBean(topicId, questionId, answerJson, score);
                    answerBeans.add(questionIndex, bean);
                }
            });

        } else {
            examScore.setVisibility(View.VISIBLE);
            examFill.setVisibility(View.GONE);
        }
    }


    /*==== 加载题目 ====*/
    private void loadQuestion() {
        // Options are made non-focusable before anything else, so a focus request on the list does
        // not take the page's scroll position.
        lvOptions.setFocusable(false);
        // With no question, the views keep their layout defaults and no listener is attached.
        if (question == null) return;
        /*==== 分值 ==== */
        String content = question.getContent();
        score = question.getScore();
        // score must print as a number. dScore is used only for the title text.
        double dScore = Double.valueOf(score.toString());
        accountScore = question.getAccountScore();
        answer = question.getAnswer();
        accountAnswer = question.getAccountAnswer();
        questionId = question.getId();
        questionType = question.getType();

        /*==== 设置题目 ==== */
        // 判断 是 小数还是整数
        if (dScore % 1.0 == 0) {
            // 如果是整数调用转换方法后返回Int类型
            questionItemName.setText(questionIndex + 1 + "." + Html.fromHtml(content).toString().trim() + " (" + (int) dScore + "分)");
        } else {
            // 如果是小数直接打印
            questionItemName.setText(questionIndex + 1 + "." + Html.fromHtml(content).toString().trim() + " (" + dScore + "分)");
        }
        // A minimum above 20 is shown only when auto-grading is on. For example, 50 gives
        // (最少50个字), while 10 or auto-grading off gives (最少20个字).
        if (ExamActivity.isAutoGrade) {
            if (ExamActivity.minWordsCount > 20) {
                tvWordCount.setText("(最少" + ExamActivity.minWordsCount + "个字)");
            } else {
                tvWordCount.setText("(最少20个字)");
            }
        } else {
            tvWordCount.setText("(最少20个字)");
        }


        /* ======判断答案是否可见====== */
        if ("1".equals(isAdv)) {
            if (!("0".equals(examStatus)) && examStatus != null) {
                ll_qf.setBackgroundResource(R.color.transparent);
                if("1".equals(examStatus) && (questionType.equals("essay_question")||questionType.equals("gap_filling_question"))){ //进行中 开放性问答 答案不可见
                    examAnswerDisplay.setVisibility(View.GONE);
                }else{
                    examAnswerDisplay.setVisibility(View.VISIBLE);
                }

            } else {
                //未答
                examAnswerDisplay.setVisibility(View.GONE);
                pagerItem.setBackgroundResource(R.color.transparent);
            }
        } else if ("0".equals(isAdv)) {
            if ("1".equals(timeState) || timeState == null) {

                if ("0".equals(examStatus) || examStatus == null) {
                    examAnswerDisplay.setVisibility(View.GONE);
                    // fragment布局背景设为透明
                    pagerItem.setBackgroundResource(R.color.transparent);
                } else {
                    //已答
                    ll_qf.setBackgroundResource(R.color.transparent);
                    if("1".equals(examStatus) && (questionType.equals("essay_question")||questionType.equals("gap_filling_question"))){ //进行中 开放性问答 答案不可见
                        examAnswerDisplay.setVisibility(View.GONE);
                    }else{
                        examAnswerDisplay.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("2".equals(timeState)) {

                if("1".equals(examStatus) && (questionType.equals("essay_question")||questionType.equals("gap_filling_question"))){ //进行中 开放性问答 答案不可见
                    examAnswerDisplay.setVisibility(View.GONE);
                }else {
                    examAnswerDisplay.setVisibility(View.VISIBLE);
                }

                ll_qf.setBackgroundResource(R.color.transparent);
            }
        }
        /* ====判断答案是否可见end ====== */


        //找出改题目对应的试卷Id
        Long questionId = (long) question.getId();
        List<ExamTopicDTOs> examTopicDTOsList = ExamActivity.examMap.getExamPaperDTO().getExamTopicDTOs().getExamTopicDTOs();
        for (int i = 0; i < examTopicDTOsList.size(); i++) {
            List<ExamQuestionDTOs> examQuestionList = examTopicDTOsList.get(i).getQuestionDTOs().getExamQuestionDTOS();
            for (int j = 0; j < examQuestionList.size(); j++) {
                // Null question entries are skipped. The ids are compared as boxed Long values.
                if (examQuestionList.get(j) != null && Long.valueOf(examQuestionList.get(j).getId()).equals(questionId)) {
                    topicName = examTopicDTOsList.get(i).getName();
                    //设置当前试卷名称
                    tvPaperName.setText(topicName);
                    //当前试卷Id
                    topicId = Long.valueOf(examTopicDTOsList.get(i).getId());
                    // The word count shows only for an essay that is still unanswered, meaning
                    // examStatus is "0" or null.
                    if ("essay_question".equals(examQuestionList.get(j).getType())) {
                        if ("0".equals(examStatus) || examStatus == null) {
                            tvWordCount.setVisibility(View.VISIBLE);
                        } else {
                            tvWordCount.setVisibility(View.GONE);
                        }
                    } else {
                        tvWordCount.setVisibility(View.GONE);
                    }
                }
            }
        }


        // These are separate if statements, not else-ifs, but each type string matches at most
        // one. Any other type gets no input section and only the score label.
        if (questionType.equals("single_choice_question")) {
            // 单选题
            setupSingleChoice(topicId, score);
        }
        if (questionType.equals("multiple_choice_question")) {
            //多选题
            setupMultipleChoice(topicId, score);
        }
        if (questionType.equals("true_or_false_question")) {
            //判断题
            setupJudgment(topicId, score);
        }
        if (questionType.equals("gap_filling_question")) {
            // 填空题
            setupFillBlank(topicId, score);
        }
        if (questionType.equals("essay_question")) {
            //问答题
            setupEssay(topicId, score);
        }

        // Runs for every question type after setup, so the score label's text and colour always
        // reflect examStatus.
        updateScoreDisplay();
    }


    /*==== 设置问答题 =====*/
    private void setupEssay(Long topicId, Object score) {
        // Shows only the essay input. If a user answer is stored, it is parsed and shown together
        // with the reference answer.
        examOptions.setVisibility(View.GONE);
        examJudgment.setVisibility(View.GONE);
        examFill.setVisibility(View.GONE);
        examAnswer.setVisibility(View.VISIBLE);
        if (accountAnswer == null || "".equals(accountAnswer) || accountAnswer.length() <= 0) {

        } else {

            try {
                // Only the first array element is used. Its HTML is removed and the text is
                // trimmed, and the result is kept in essayAnswer for the later visibility checks.
                JSONArray jsonArray = new JSONArray(accountAnswer);
                String outPutAccountAnswer = jsonArray.get(0).toString();
                if (outPutAccountAnswer == null || "".equals(outPutAccountAnswer)) {
                    correct.setVisibility(View.GONE);
                    notViewable.setVisibility(View.VISIBLE);
                } else {
                    essayAnswer = Html.fromHtml(outPutAccountAnswer).toString().trim();
                    tv_exam_answer.setText(essayAnswer);
                    if (answer != null && !"".equals(answer)) {
                        // Uses the same first [" to first "] extraction as fill blanks. An empty
                        // extract hides the reference and shows notViewable.
                        String correctStr = answer.substring(answer.indexOf("[\"") + 2, answer.indexOf("\"]"));
                        if (correctStr == null || "".equals(correctStr)) {
                            correct.setVisibility(View.GONE);
                            notViewable.setVisibility(View.VISIBLE);
                        } else {
                            correct.setText(Html.fromHtml(correctStr).toString().trim());
                            correct.setVisibility(View.VISIBLE);
                            notViewable.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("1".equals(isAdv)) {
            bindEssayListener(topicId);
        }
        if ("0".equals(isAdv)) {
            if ("1".equals(timeState) || timeState == null) {
                bindEssayListener(topicId);
            }
            if ("2".equals(timeState)) {
                // INVISIBLE, rather than GONE, keeps the space of the empty answer block in the
                // layout.
                if (essayAnswer == null || essayAnswer.equals("")) {
                    ll_exam_answer.setVisibility(View.INVISIBLE);
                } else {
                    ll_exam_answer.setVisibility(View.VISIBLE);//显示答案布局
                }
                examScore.setVisibility(View.VISIBLE);
                examAnswer.setVisibility(View.GONE);
            }
        }
    }

    /*==== 问答题绑定 =====*/
    private void bindEssayListener(Long topicId) {
        // Attaches the text watcher only while examStatus is "0" or null. Otherwise the answer
        // block and the score are shown, and the input is hidden.
        if ("0".equals(examStatus) || examStatus == null) {
            ll_exam_answer.setVisibility(View.GONE);
            examScore.setVisibility(View.GONE);
            //添加EditText编辑监听
            aswerEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String myOption = s.toString().trim();
                    String value = aswerEdittext.getText().toString();
                    // When the filter changes the text, setText puts back the filtered text, which
                    // also runs this watcher again with the new content.
                    String newValue = EmojiFilter.filterEmoji(value);
                    if (!value.equals(newValue)) {
                        ToastHelper.showToast(getActivity().getApplicationContext(),
                                getResources().getString(R.string.talk_not_support_emoji));
                        aswerEdittext.setText(newValue);
                    }
                    // When the edited text already equals the filtered text, the old bean is
                    // always replaced. After emoji removal it is replaced only when both texts are
                    // non-empty.
                    if (s.toString().equals(newValue)) {
                        if (answerBeans != null && answerBeans.size() > 0 && questionIndex < answerBeans.size()) {
                            answerBeans.remove(questionIndex);
                        }
                    } else {
                        if (!value.isEmpty() && !newValue.isEmpty()) {
                            if (answerBeans != null && answerBeans.size() > 0 && questionIndex < answerBeans.size()) {
                                answerBeans.remove(questionIndex);
                            }
                        }
                    }

                    // The map keeps the trimmed text, but the bean keeps the filtered text
                    // untrimmed. For example, " hi " gives "hi" in the map and [" hi "] in the
                    // bean.
                    answerMap.put(questionId, myOption);
                    List<String> myOptions = new ArrayList<>();
                    myOptions.add(newValue);
                    JSONArray jsonArray = new JSONArray(myOptions);
                    answerJson = jsonArray.toString();
                    ListtextBean bean = new ListtextBean(topicId, questionId, answerJson, score);
                    if (s.toString().equals(newValue)) {
                        answerBeans.add(questionIndex, bean);
                    } else {
                        if (!value.isEmpty() && !newValue.isEmpty()) {
                            answerBeans.add(questionIndex, bean);
                        }
                    }

                }
            });
        } else {
            if (essayAnswer == null || essayAnswer.equals("")) {
                ll_exam_answer.setVisibility(View.INVISIBLE);
            } else {
                ll_exam_answer.setVisibility(View.VISIBLE);//显示答案布局
            }
            examScore.setVisibility(View.VISIBLE);
            examAnswer.setVisibility(View.GONE);
        }
    }

    /*==== 将焦点移到题目布局并滚动===== */
    public static void focusPager() {

        // This static method uses the views of the page that last inflated, resumed or was shown.
        // It does nothing while no such page has a live view.
        if (pagerItem == null || scrollView == null) return;
        // Making the view focusable in touch mode lets requestFocus succeed while the device is in
        // touch mode. The scroll then goes to y=20.
        pagerItem.setFocusable(true);
        pagerItem.setFocusableInTouchMode(true);
        pagerItem.requestFocus();
        scrollView.scrollTo(0, 20);

    }

    /*==== 未评阅标识展示===== */
    private void showUnscored() {
        // Shows 未评阅 得分：暂无 in red on the red oval background.
        Drawable nav_up = getActivity().getResources().getDrawable(R.mipmap.bg_oval_score_red);
        scoreText.setBackgroundDrawable(nav_up);
        scoreText.setText("未评阅 得分：暂无"); //未评阅显示红色
        scoreText.setTextColor(getResources().getColor(R.color.red_ffe2241d));
    }


    /*==== 得分标识展示===== */
    private void showScore() {
        // A null accountScore falls to the else branch and shows a wrong answer with score 0.
        if (accountScore != null) {
            double dScore = Double.valueOf(score.toString());
            double dAccountScore = Double.valueOf(accountScore.toString());

            // 满分 回答正确显示
            if (score.equals(accountScore)) {
                scoreText.setText("回答正确 得分：" + formatScore()); //回答正确显示绿色
                Drawable nav_up = getActivity().getResources().getDrawable(R.mipmap.bg_oval_score_green);
                scoreText.setBackgroundDrawable(nav_up);
                scoreText.setTextColor(getResources().getColor(R.color.green_ff1fa051));
            }

            // 不是满分0除外的判断回答部分正确显示
            if (0.0 != dAccountScore && dScore > dAccountScore) {
                scoreText.setText("得分：" + formatScore()); //多选题 错选 漏选
                if (questionType.equals("gap_filling_question") || questionType.equals("essay_question")) {
                    //填空问答回答有得分显示绿色
                    Drawable nav_up = getActivity().getResources().getDrawable(R.mipmap.bg_oval_score_green);
                    scoreText.setBackgroundDrawable(nav_up);
                    scoreText.setTextColor(getResources().getColor(R.color.green_ff1fa051));

                } else {
                    Drawable nav_up = getActivity().getResources().getDrawable(R.mipmap.bg_oval_score_red);
                    scoreText.setBackgroundDrawable(nav_up);
                    scoreText.setTextColor(getResources().getColor(R.color.red_ffe2241d));
                }
            }

            // 分为0标识回答错误
            if (dAccountScore == 0) {
                scoreText.setText("回答错误 得分：" + formatScore()); // 回答错误显示红色
                Drawable nav_up = getActivity().getResources().getDrawable(R.mipmap.bg_oval_score_red);
                scoreText.setBackgroundDrawable(nav_up);
                scoreText.setTextColor(getResources().getColor(R.color.red_ffe2241d));
            }
        } else {
            scoreText.setText("回答错误 得分：0"); // 回答错误显示红色
            Drawable nav_up = getActivity().getResources().getDrawable(R.mipmap.bg_oval_score_red);
            scoreText.setBackgroundDrawable(nav_up);
            scoreText.setTextColor(getResources().getColor(R.color.red_ffe2241d));
        }


    }

    /*==== 删除所有重复字符===== */
    static String distinctChars(String input) {
        // Keeps the first occurrence of each character in its original order, so "ABAC" gives
        // "ABC". The list lookup makes the work grow with the square of the length.
        StringBuffer sb = new StringBuffer();
        List<Character> chars = new ArrayList<>();//存储已经遍历过的字符

        char[] inputChars = input.toCharArray();//将字符转为字符数组
        for (int i = 0; i < inputChars.length; i++) {
            if (!chars.contains(inputChars[i])) {
                sb.append(inputChars[i]);
                chars.add(inputChars[i]);
            }
        }
        return sb.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //清空数据源
        answerBeans.clear();
        // The statics are cleared only while they still point at this page. If another page has
        // since taken them, its references are kept.
        if (getView() != null && scrollView == getView().findViewById(R.id.scrollview)) {
            scrollView = null;
            pagerItem = null;
        }
        // After unbinding, the BindView fields can no longer be used.
        unbinder.unbind();
    }

    /**
     * Points the static fields at this page's views. It does nothing before the view exists or
     * after it is destroyed.
     */
    private void attachPageViews() {
        View root = getView();
        if (root == null) return;
        scrollView = root.findViewById(R.id.scrollview);
        pagerItem = root.findViewById(R.id.pager_item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // Finishes the activity when there is nothing to show, such as a fragment created with the
        // no-argument constructor, where question is null.
        if (answerBeans == null || question == null) {
            getActivity().finish();
        }
        super.onStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Reports the pause to the Sensors fragment tracker, after the normal lifecycle call.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Resets the scroll to y=20 each time a page resumes, after pointing the static fields at
        // this page's views.
        attachPageViews();
        scrollView.scrollTo(0, 20);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the new view to the Sensors tracker so it can follow the fragment's page view.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /*==== 页面重新显示时刷新适配器===== */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Logs each visibility change under the tag TAG.
        LogUtils.logError("TAG", "onHiddenChanged: ----------------" + hidden);
        if (!hidden) {
            // Takes back the static views and resets the scroll. It then redraws the adapters;
            // each one is null unless this question's type created it, and fillAdapter also needs
            // the bind step to have run.
            attachPageViews();
            scrollView.scrollTo(0, 20);
            //修改Adapter并重绘
            if (optionAdapter != null) {
                optionAdapter.notifyDataSetChanged();
            }
            if (fillAdapter != null) {
                fillAdapter.notifyDataSetChanged();
            }
            if (judgmentAdapter != null) {
                judgmentAdapter.notifyDataSetChanged();
            }
        }
        // Reports the hidden state to the Sensors tracker in both the hidden and the shown case.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
