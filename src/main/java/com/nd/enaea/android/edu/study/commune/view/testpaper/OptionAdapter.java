/*
 * Renders the options of a choice question with their mark and HTML-stripped content. Each row is
 * coloured either by its checked state in the owning ListView or by comparing the user's account
 * answer with the standard answer. getView chooses between setCheckedColor and highlightAnswer
 * from questionType, answerState and accountState. highlightAnswer flattens both answers into
 * strings of option indexes; on a mismatch it uses commonChars and differantChars to split the
 * user's picks into right and wrong ones. Rows are matched one character at a time against their
 * index in options.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.enaea.android.commune.data.model.ExamOptionDTO;
import com.nd.enaea.android.commune.data.model.ExamQuestionDTOs;
import com.nd.enaea.android.edu.study.commune.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class OptionAdapter extends BaseAdapter {

    public List<ExamOptionDTO> options;
    private Context context;
    ListView listView;
    String answerState;
    String accountState;
    String  questionType;
    ExamQuestionDTOs question;

    public OptionAdapter(Context context, List<ExamOptionDTO> options, ListView listView, String answerState, String accountState, ExamQuestionDTOs question, String questionType) {
        super();
        this.context = context;
        this.options = options;
        this.listView = listView;
        this.questionType = questionType;
        this.answerState = answerState;
        this.accountState = accountState;
        this.question = question;
    }

    // 比较标准答案与用户答案，标记该选项为正确或错误
    private void highlightAnswer(final int position, CheckedTextView mCtvName, TextView tvOption) {
        // Each answer is a JSON array whose elements are concatenated, so [0,2] becomes "02". A
        // JSONException is only printed, which keeps whatever was appended before it.
        String answerOption = question.getAnswer();
        String accountOption = question.getAccountAnswer();

        // With no account answer there is nothing to compare, and the row is left as getView set
        // it.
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
            if (accountOption != null && accountOption.length() > 0 && !accountOption.equals("") && accountOption != "") {
                JSONArray accountJSONArray = new JSONArray(accountOption);
                for (int j = 0; j < accountJSONArray.length(); j++) {
                    accoutBuilder.append(accountJSONArray.get(j));
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // An account answer that parsed to nothing leaves the row untouched.
        if(accoutBuilder.length() > 0) {
            // On an exact match the row is first reset to black_6d. If its index appears as a
            // digit in the answer, its mark is cleared and it turns green with the correct
            // drawable; for example, answer [0,2] with account [0,2] marks rows 0 and 2.
            if(sb.toString().equals(accoutBuilder.toString())) {
                mCtvName.setTextColor(context.getResources().getColor(R.color.black_6d));
                tvOption.setTextColor(context.getResources().getColor(R.color.black_6d));
                for (int j = 0; j < sb.toString().length(); j++) {
                    Character c = sb.toString().charAt(j);
                    // Only single characters are compared, so matching covers row indexes 0 to 9.
                    if (String.valueOf(c).matches("[0-9]+") && Integer.parseInt(String.valueOf(c)) == position) {
                        mCtvName.setText("");
                        tvOption.setTextColor(context.getResources().getColor(R.color.green_ff1fa051));
                        Drawable rightDrawable = context.getResources().getDrawable(R.drawable.study_exam_answer_correct);
                        mCtvName.setBackgroundDrawable(rightDrawable);
                    }
                }
            } else {
                String differantStr = sb.toString();
                String commonStr = accoutBuilder.toString();
                // On a mismatch, rows picked in both answers turn green, and then rows picked only
                // by the user turn red. Options that are in the answer but were not picked stay
                // black_6d. With answer "02" and account "01", row 0 is green, row 1 is red and
                // row 2 is unmarked.
                mCtvName.setTextColor(context.getResources().getColor(R.color.black_6d));
                tvOption.setTextColor(context.getResources().getColor(R.color.black_6d));

                String common = commonChars(differantStr, commonStr);
                if (common != null && common.length() > 0) {
                    for (int j = 0; j < common.length(); j++) {
                        Character c = common.toString().charAt(j);
                        if (String.valueOf(c).matches("[0-9]+") && Integer.parseInt(String.valueOf(c)) == position) {
                            mCtvName.setText("");
                            tvOption.setTextColor(context.getResources().getColor(R.color.green_ff1fa051));
                            Drawable rightDrawable = context.getResources().getDrawable(R.drawable.study_exam_answer_correct);
                            mCtvName.setBackgroundDrawable(rightDrawable);
                        }
                    }
                }
                String differant = differantChars(differantStr, commonStr);
                if (differant != null && differant.length() > 0) {
                    for (int j = 0; j < differant.length(); j++) {
                        Character c = differant.toString().charAt(j);
                        if (String.valueOf(c).matches("[0-9]+") && Integer.parseInt(String.valueOf(c)) == position) {
                            mCtvName.setText("");
                            tvOption.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                            Drawable wrongDrawable = context.getResources().getDrawable(R.drawable.study_exam_answer_wrong);
                            mCtvName.setBackgroundDrawable(wrongDrawable);
                        }
                    }
                }
            }
        }
    }

    // 获取第二个字符串中有而第一个字符串中没有的字符
    public String differantChars(String s, String t) {
        // Each string is reduced to a set of one-character substrings. After set1 keeps only the
        // shared characters, removing those from set2 leaves the characters found only in t; for s
        // "02" and t "01" the result is "1". Each character appears once, in HashSet order, which
        // does not matter because highlightAnswer checks each character on its own.
        Set<String> set1 = new HashSet<String>();
        Set<String> set2 = new HashSet<String>();
        String s1 = null;
        for (int i = 0; i < s.length(); i++) {
            s1 = s.substring(i, i + 1);
            set1.add(s1);
        }

        for (int i = 0; i < t.length(); i++) {
            s1 = t.substring(i, i + 1);
            set2.add(s1);
        }

        set1.retainAll(set2);
        set2.removeAll(set1);
        StringBuilder builder = new StringBuilder();
        if (set2.size() > 0) {
            for (String i : set2) {
                builder.append(i);
            }
        }
        return builder.toString();
    }

    // 获取两个字符串中相同的字符
    public String commonChars(String s, String t) {
        // Uses the same set reduction, and retainAll leaves the intersection. For example, "02"
        // and "01" give "0", and strings with nothing in common give "". Duplicates collapse, and
        // the order follows HashSet iteration.
        Set<String> set1 = new HashSet<String>();
        Set<String> set2 = new HashSet<String>();
        String s1 = null;
        for (int i = 0; i < s.length(); i++) {
            s1 = s.substring(i, i + 1);
            set1.add(s1);
        }
        for (int i = 0; i < t.length(); i++) {
            s1 = t.substring(i, i + 1);
            set2.add(s1);
        }
        set1.retainAll(set2);
        StringBuilder builder = new StringBuilder();
        if (set1.size() > 0) {
            for (String i : set1) {
                builder.append(i);
            }
        }
        return builder.toString();
    }

    //判断是否被选中
    public void setCheckedColor(int position, CheckedTextView mCtvName, TextView tvOption) {
        // Checked rows in listView get red_ffe2241d for both mark and content, and all other rows
        // get black_6d.
        if (listView.isItemChecked(position)) {
            mCtvName.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
            tvOption.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
        } else {
            mCtvName.setTextColor(context.getResources().getColor(R.color.black_6d));
            tvOption.setTextColor(context.getResources().getColor(R.color.black_6d));
        }
    }

    public int getCount() {
        return options.size();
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
        // A new row is inflated on each call and the recycled view is ignored, so colours and
        // drawables from a previous row never carry over.
        view = LayoutInflater.from(context).inflate(R.layout.list_item_option, null);
        CheckedTextView mCtvName = view.findViewById(R.id.ctv_name);
        TextView tvOption = view.findViewById(R.id.tv_option);
        mCtvName.setText(options.get(i).getMark() + ".");
        // The content is HTML. Html.fromHtml renders it, and the plain text is trimmed of
        // surrounding whitespace.
        tvOption.setText(Html.fromHtml(options.get(i).getContent()).toString().trim());
        // For questionType "1", a null or "0" accountState shows the checked colours, and any
        // other value shows the answer comparison.
        if("1".equals(questionType)) {
            if("0".equals(accountState) || accountState == null) {
                setCheckedColor(i, mCtvName, tvOption);
            } else {
                highlightAnswer(i, mCtvName, tvOption);
            }
        }
        // For questionType "0", the checked colours are shown only while answerState is "1" or
        // null and accountState is "0" or null. There is no else branch, so answerState "1" with
        // accountState "3" gets neither method and keeps the inflated colours.
        if("0".equals(questionType)) {
            if ("1".equals(answerState) || answerState == null) {
                if ("0".equals(accountState) || accountState == null) {
                    setCheckedColor(i, mCtvName, tvOption);
                }
            }
            // answerState "2", or accountState "1" or "2", shows the answer comparison.
            if ("2".equals(answerState) || "1".equals(accountState) || "2".equals(accountState)) {
                highlightAnswer(i, mCtvName, tvOption);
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
