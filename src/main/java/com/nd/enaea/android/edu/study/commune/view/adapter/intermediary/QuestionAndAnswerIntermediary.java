/*
 * Supplies the rows of a mentoring question list to a RecyclerView adapter that adds headers and
 * footers, through its InnerAdapter contract. The wrapper asks getInnerCount for the size,
 * onCreateInnerViewHolder for a new row and onBindInnerViewHolder to fill that row from the
 * question at a position. Each row shows the asker, the date and the question, and shows an answer
 * block only when an answer exists. A click listener reaches a row only if it is set before that
 * row's holder is created, because the holder reads the listener in its constructor.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.QuestionEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class QuestionAndAnswerIntermediary implements
        RecyclerViewHeaderFooterAdapter.InnerAdapter<QuestionAndAnswerIntermediary.ViewHolder> {

    private List<QuestionEntry.MentoringQuestion> questions;
    private ItemClickListener2 itemClickListener;

    public QuestionAndAnswerIntermediary(List<QuestionEntry.MentoringQuestion> questions) {
        this.questions = questions;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type serves all positions.
        return 0;
    }

    @Override
    public int getInnerCount() {
        // A null list reports zero rows; onBindInnerViewHolder and getItem index the list
        // directly, so they rely on never being called past this count.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_question_and_answer, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, int position) {
        QuestionEntry.MentoringQuestion question = questions.get(position);

        holder.tvAskName.setText(question.getQuizzerName());
        holder.tvAskTime.setText(question.getQuestionDate());
        holder.tvAskContent.setText(question.getQuestion());

        // TextUtils.isEmpty is true for null or an empty string. In either case the whole answer
        // block is hidden, and its text views keep whatever a recycled row last set, out of sight.
        if (TextUtils.isEmpty(question.getAnswer())) {
            holder.rlAnswer.setVisibility(View.GONE);
        } else {
            holder.rlAnswer.setVisibility(View.VISIBLE);

            holder.tvAnswerName.setText(question.getAnswererName());
            holder.tvAnswerTime.setText(question.getAnswerDate());
            holder.tvAnswerContent.setText(question.getAnswer());
        }
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    /**
     * Only swaps the list reference; nothing here notifies an adapter, so the rows already shown
     * stay as they are until they are bound again.
     */
    public void setQuestions(List<QuestionEntry.MentoringQuestion> questions) {
        this.questions = questions;
    }

    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A non-static inner class, so it can read the enclosing instance's itemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ask_name)
        TextView  tvAskName;

        @BindView(R.id.tv_ask_time)
        TextView  tvAskTime;

        @BindView(R.id.tv_ask_content)
        TextView  tvAskContent;

        @BindView(R.id.tv_answer_name)
        TextView  tvAnswerName;

        @BindView(R.id.tv_answer_time)
        TextView  tvAnswerTime;

        @BindView(R.id.tv_answer_content)
        TextView  tvAnswerContent;

        @BindView(R.id.rl_answer)
        RelativeLayout  rlAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is read once, here. A holder created while it was null never gets a
            // click handler, even if one is set later.
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    // getAdapterPosition gives the holder's position in the RecyclerView's adapter
                    // at click time, not the position it was bound at.
                    itemClickListener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }
}
