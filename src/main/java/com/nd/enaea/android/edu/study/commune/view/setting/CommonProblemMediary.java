/*
 * Supplies the rows of a question-and-answer list to a header/footer RecyclerView adapter, which
 * calls getInnerCount, onCreateInnerViewHolder and onBindInnerViewHolder. Callers fill the list
 * with setItems or empty it with clearItems. Each row shows a question and its answer, and tapping
 * the question area shows or hides the answer.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.CommonProblemDTO;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<CommonProblemMediary.SimpleViewHolder> {

    private FragmentActivity activity;
    private View.OnClickListener clickListener;
    /**
     * Rows by position; starts empty and is replaced by setItems with the caller's own list rather
     * than a copy.
     */
    List<CommonProblemDTO> items;

    public CommonProblemMediary(FragmentActivity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        items = new ArrayList<>();
    }

    /**
     * Visibility is set from the position on every bind, so a toggled state is not kept: when a
     * holder is rebound, position 0 shows its answer again and any other position hides it.
     */
    private void bindItem(final SimpleViewHolder holder, int position) {
        CommonProblemDTO dto = items.get(position);
        // A null entry leaves the holder as it was, with the texts and listener of whatever row it
        // last showed.
        if (dto == null) {
            return;
        }
        //首个默认展开
        if (position == 0) {
            holder.mTvAnswer.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAnswer.setVisibility(View.GONE);
        }
        holder.mTvQuestion.setText(dto.getQuestion());
        holder.mTvAnswer.setText(dto.getAnswer());
        // The listener reads the answer's current visibility on each tap, so taps alternate it: a
        // first tap hides the answer on row 0 and shows it on row 2.
        holder.mLlQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (holder.mTvAnswer.getVisibility() == View.GONE) {
                    holder.mTvAnswer.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvAnswer.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getInnerCount() {
        return items.size();
    }

    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public SimpleViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View root = inflater.inflate(R.layout.list_item_ommon_problem, parent, false);
        return new SimpleViewHolder(root);
    }

    @Override
    public void onBindInnerViewHolder(SimpleViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void setItems(List<CommonProblemDTO> items) {
        this.items = items;
    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_question)
        TextView mTvQuestion;
        @BindView(R.id.tv_answer)
        TextView mTvAnswer;
        @BindView(R.id.rl_question)
        RelativeLayout mLlQuestion;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; the returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
