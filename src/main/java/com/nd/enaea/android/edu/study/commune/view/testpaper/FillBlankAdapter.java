/*
 * Backs a list of fill-in-the-blank rows: each row shows one string from answers and an EditText
 * for the user's entry. getView binds a recycled or new row, then attaches a fresh TextWatcher
 * that strips emoji, removes an element from the shared beans list and reports the filtered entry
 * through AnswerListener.onAnswer with the row index. The watcher calls the listener without a
 * null check, so setListener must run before the user types.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.study.EmojiFilter;
import com.nd.enaea.android.edu.study.commune.view.testpaper.bean.ListtextBean;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NoScrollListview;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;

import java.util.List;

public class FillBlankAdapter extends BaseAdapter {
    private List<String> answers;
    private Context context;
    public AnswerListener listener;
    /**
     * Index into beans used by the watcher. Inside getView it is reached as
     * FillBlankAdapter.this.position because getView's parameter of the same name shadows it, and
     * that parameter is the row index reported to the listener.
     */
    private int position;
    private List<ListtextBean> beans;

    public FillBlankAdapter(Context context, List<String> answers, List<ListtextBean> beans, int po) {
        this.context = context;
        this.answers = answers;
        this.beans = beans;
        this.position = po;
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the row index itself rather than an element of answers; getItemId returns the
        // same index.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FillViewHolder holder;
        if (convertView == null) {
            holder = new FillViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_fill_item, null);
            holder.textView = convertView.findViewById(R.id.fill_text);
            holder.editText = convertView.findViewById(R.id.fill_edittext);
            convertView.setTag(holder);
        } else {
            holder = (FillViewHolder) convertView.getTag();
        }
        // While NoScrollListview is measuring, the row is returned unbound, so a measuring pass
        // sets no text and adds no watcher.
        if (parent instanceof NoScrollListview) {
            final NoScrollListview listview = (NoScrollListview) parent;
            if (listview.measuring) {
                return convertView;
            }
        }
        holder.textView.setText(answers.get(position));
        final FillViewHolder tag = holder;
        // Each time a row is bound, the row's previous watcher is removed and a new one is added.
        if (holder.watcher != null) {
            holder.editText.removeTextChangedListener(holder.watcher);
        }
        // Keeping the watcher in the holder lets the next bind of this recycled view remove it.
        // Without that, one EditText would collect watchers and report answers for rows it showed
        // earlier.
        holder.editText.addTextChangedListener(holder.watcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = tag.editText.getText().toString();
                String content = EmojiFilter.filter(string);
                // If filtering removed anything, the user gets a toast and the field is replaced
                // with the filtered text. setText fires this watcher again with that text.
                if (!string.equals(content)) {
                    ToastHelper.showToast(context.getApplicationContext(),
                            context.getResources().getString(R.string.talk_not_support_emoji));
                    tag.editText.setText(content);
                }
                // Each qualifying change removes one element at the constructor's index, when that
                // index is in range, and shifts later elements down. The else branch does this
                // only when both the raw and the filtered text are non-empty.
                if (s.toString().equals(content)) {
                    if (null != beans && beans.size() > 0 && FillBlankAdapter.this.position < beans.size()) {
                        beans.remove(FillBlankAdapter.this.position);
                    }
                } else {
                    if (!string.isEmpty() && !content.isEmpty()) {
                        if (null != beans && beans.size() > 0
                                && FillBlankAdapter.this.position < beans.size()) {
                            beans.remove(FillBlankAdapter.this.position);
                        }
                    }
                }
                // Keeps the cursor at the end after the setText above.
                tag.editText.setSelection(tag.editText.length());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                LogUtils.logError("TAG", "填空题++++: " + s);
                String string = tag.editText.getText().toString();
                String content = EmojiFilter.filter(string);
                // The filtered text is reported when s already equals it. Otherwise it is reported
                // only when the raw and filtered text are both non-empty, so a change that filters
                // down to nothing is not reported.
                if(s.toString().equals(content)){
                    listener.onAnswer(position, content);
                }else{
                if (!string.isEmpty() && !content.isEmpty()) {
                    listener.onAnswer(position, content);
                    }
                }
            }


        });
        return convertView;
    }


    public interface AnswerListener {
        void onAnswer(int parentpo, String string);
    }


    /**
     * Cached in the row's tag, together with the watcher currently attached to editText.
     */
    static class FillViewHolder {
        TextWatcher watcher;
        EditText editText;
        TextView textView;
    }
}
