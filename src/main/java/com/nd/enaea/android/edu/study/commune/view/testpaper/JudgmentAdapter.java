/*
 * Renders the options of a judgment question as rows with a mark and content. Each row is coloured
 * either by its checked state in the owning ListView or, once an account answer is shown, by
 * comparing that answer with the standard answer. getView chooses between setCheckedColor and
 * highlightAnswer from questionType, answerState and accountState. highlightAnswer reads both
 * answers from the ExamQuestionDTOs kept since construction. Rows are matched to answers by their
 * index in judgments.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.enaea.android.commune.data.model.ExamQuestionDTOs;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.testpaper.bean.JudgmentBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JudgmentAdapter extends BaseAdapter {

    public List<JudgmentBean> judgments;
    private Context context;
    /**
     * Read by setCheckedColor to tell whether row i is checked.
     */
    ListView listView;
    String answerState;
    String accountState;
    String  questionType;

    ExamQuestionDTOs question;

    public JudgmentAdapter(Context context, List<JudgmentBean> options, ListView listView, String answerState, String accountState, ExamQuestionDTOs question, String questionType) {
        super();
        this.context = context;
        this.judgments = options;
        this.listView = listView;
        this.questionType = questionType;
        this.answerState = answerState;
        this.accountState = accountState;
        this.question = question;
    }

    // 比较标准答案与用户答案，标记该选项为正确或错误
    private void highlightAnswer(final int position, CheckedTextView ctv_name, TextView tv_option) {
        // Both answers are JSON arrays whose elements are concatenated into one string each, so
        // [0] becomes "0" and ["1"] becomes "1". A parse failure is only printed, which leaves
        // whatever was appended before it.
        String answerOption = question.getAnswer();
        String accountOption = question.getAccountAnswer();

        if (accountOption == null || accountOption.length() <= 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        StringBuilder accoutBuilder = new StringBuilder();
        try {
            JSONArray answerJSONArray = new JSONArray(answerOption);
            for (int j = 0; j < answerJSONArray.length(); j++) {
                sb.append(answerJSONArray.get(j));
            }
            if (accountOption != null && accountOption.length() > 0 && !accountOption.equals("")) {
                JSONArray accountJSONArray = new JSONArray(accountOption);
                for (int j = 0; j < accountJSONArray.length(); j++) {
                    accoutBuilder.append(accountJSONArray.get(j));
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // An account answer that parsed to nothing marks no row. When both strings match, each row
        // whose single-digit index appears in the answer has its mark cleared and gets
        // green_ff1fa051 text and the correct drawable; for example, answer [0] with account [0]
        // marks row 0 only.
        if(accoutBuilder.length() > 0) {
            if(sb.toString().equals(accoutBuilder.toString())) {
                for (int j = 0; j < sb.toString().length(); j++) {
                    Character c = sb.toString().charAt(j);
                    if (String.valueOf(c).matches("[0-9]+") && Integer.parseInt(String.valueOf(c)) == position) {
                        ctv_name.setText("");
                        tv_option.setTextColor(context.getResources().getColor(R.color.green_ff1fa051));
                        Drawable rightDrawable = context.getResources().getDrawable(R.drawable.study_exam_answer_correct);
                        ctv_name.setBackgroundDrawable(rightDrawable);
                    }
                }
            } else {
                // On a mismatch only the user's pick is marked, and only when the whole account
                // string is digits equal to this row's index. For example, answer [1] with account
                // [0] turns row 0 red with the wrong drawable and leaves row 1 as it was.
                String differantStr = sb.toString();
                String commonStr = accoutBuilder.toString();
                if(commonStr.matches("[0-9]+") && Integer.parseInt(commonStr) == position) {
                    ctv_name.setText("");
                    tv_option.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                    Drawable wrongDrawable = context.getResources().getDrawable(R.drawable.study_exam_answer_wrong);
                    ctv_name.setBackgroundDrawable(wrongDrawable);
                }
            }
        }
    }

    //判断是否被选中
    public void setCheckedColor(int position, CheckedTextView mCtvName, TextView tvOption) {
        // Checked rows get red_ffe2241d for both mark and content, and all other rows get
        // black_6d.
        if (listView.isItemChecked(position)) {
            mCtvName.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
            tvOption.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
        } else {
            mCtvName.setTextColor(context.getResources().getColor(R.color.black_6d));
            tvOption.setTextColor(context.getResources().getColor(R.color.black_6d));
        }
    }

    public int getCount() {
        return judgments.size();
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Ids equal the row indexes returned by getItemId.
     */
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed view is ignored, so no colour or
        // drawable carries over from another row.
        view = LayoutInflater.from(context).inflate(R.layout.list_item_option, null);
        CheckedTextView cTv = view.findViewById(R.id.ctv_name);
        TextView tView = view.findViewById(R.id.tv_option);
        cTv.setText(judgments.get(i).getMark() + ".");
        tView.setText(judgments.get(i).getContent());
        // Applied first to every row. The branches below may apply it again or overwrite it with
        // the answer comparison.
        setCheckedColor(i, cTv, tView);
        // For questionType "1", a null or "0" accountState keeps the checked colours, and any
        // other accountState shows the answer comparison.
        if("1".equals(questionType)) {
            if("0".equals(accountState) || accountState == null) {
                setCheckedColor(i, cTv, tView);
            } else {
                highlightAnswer(i, cTv, tView);
            }
        }
        // For questionType "0", the nested block follows the "1" logic only while answerState is
        // "1" or null. The check after it can call highlightAnswer a second time, which paints the
        // same result again.
        if("0".equals(questionType)) {
            if ("1".equals(answerState) || answerState == null) {
                if("0".equals(accountState) || accountState == null) {
                    setCheckedColor(i, cTv, tView);
                } else {
                    highlightAnswer(i, cTv, tView);
                }
            }
            // answerState "2", or accountState "1" or "2", forces the comparison. For example,
            // answerState "2" with accountState "0" draws the comparison over the checked colours
            // set above.
            if ("2".equals(answerState) || "1".equals(accountState) || "2".equals(accountState)) {
                highlightAnswer(i, cTv, tView);
            }

        }
        return view;
    }

    /**
     * areAllItemsEnabled returns false, yet isEnabled reports every row as enabled.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int i) {
        return true;
    }

}
