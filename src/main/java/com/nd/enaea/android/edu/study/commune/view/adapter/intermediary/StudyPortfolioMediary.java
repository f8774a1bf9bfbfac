/*
 * Shows one row per study portfolio: the syllabus name, total and completed counts with a unit
 * chosen from the syllabus type, the weight and the assessment score. setItems supplies the list
 * that getInnerCount and bindHolder read. Each row root carries its portfolio as a tag and shares
 * one click listener. The jump arrow is hidden for discussion types.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.StudyPortfolioItem;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.ResourceTypeUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习资料试卷Adapter
 */
public class StudyPortfolioMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<StudyPortfolioMediary.SimpleViewHolder> {


    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getInnerCount() {
        // Counts the list from setItems, or the constructor's empty list if none was set.
        return items.size();
    }


    /**
     * 清除集合中所有元素
     */
    public void clearItems() {
        if (null != items && items.size() > 0) {
            items.clear();
        }
    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_group)
        TextView tvGroup;
        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.tv_complete)
        TextView tvComplete;
        @BindView(R.id.tv_weight)
        TextView tvWeight;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_complete_str)
        TextView tvCompleteStr;
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.img_jump)
        ImageView mImgJump;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private FragmentActivity activity;
    List<StudyPortfolioItem> items;

    private View.OnClickListener clickListener;

    public StudyPortfolioMediary(FragmentActivity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;

        items = new ArrayList<>();
    }

    @Override
    public SimpleViewHolder onCreateInnerViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params, but RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_study_portfolio, viewGroup, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindInnerViewHolder(SimpleViewHolder vh, int i) {
        bindHolder(vh,i);
    }

    private void bindHolder(SimpleViewHolder holder, int position) {
        StudyPortfolioItem portfolio = items.get(position);

        //学习资料类型
        String syllabusType = portfolio.getSyllabusType();

        // The same unit follows both the total and the completed count.
        String unit = ResourceTypeUtils.unitOf(syllabusType);

        holder.tvGroup.setText(portfolio.getSyllabusName());
        holder.tvTotal.setText(portfolio.getTotalCount() + unit);
        holder.tvCompleteStr.setText("已完成");
        // For activities this value may be overwritten just below.
        holder.tvComplete.setText(portfolio.getCompleteCount() + unit);


        // For an activity with at least one resource item, a positive score on the first item sets
        // the completed count to 1. A score of 0 or an absent or empty list keeps the value from
        // getCompleteCount. Example: a first score of 60 gives "1" followed by the unit.
        if(syllabusType.equals("activity")&&portfolio.getResourceSimpleList()!=null
                &&portfolio.getResourceSimpleList().getResourceSimpleItems()!=null
                &&!portfolio.getResourceSimpleList().getResourceSimpleItems().isEmpty()){
            //活动完成显示1
            if (portfolio.getResourceSimpleList().getResourceSimpleItems().get(0).getScore()>0){
                holder.tvComplete.setText("1"+unit);
            }
        }
        // Concatenating with "" makes sure the String overload of setText is used.
        holder.tvWeight.setText(portfolio.getWeight()+"");
        holder.tvScore.setText(portfolio.getAssessmentScore()+"分");

        if (!ResourceTypeUtils.isDiscussType(syllabusType)){
            holder.mImgJump.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the arrow's space, so the row layout does not shift between types.
            holder.mImgJump.setVisibility(View.INVISIBLE);
        }

        // Set on every bind, so a recycled row gets the current listener and tag.
        holder.mLlRoot.setOnClickListener(clickListener);
        // The tag lets the shared listener find this row's portfolio from the clicked view.
        holder.mLlRoot.setTag(portfolio);
    }

    /**
     * Stores the given list reference. Nothing here notifies the RecyclerView.
     */
    public void setItems(List<StudyPortfolioItem> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        // Always null. The portfolio is reachable through the row root's tag instead.
        return null;
    }

}
