/*
 * Supplies the notice-and-plan rows to a RecyclerViewHeaderFooterAdapter, which calls into it for
 * the inner item count, view creation and binding. Rows are backed by a list that callers swap in
 * with setItems. Binding copies an item's tag, title and post time into the row and colours the
 * title by status. It also attaches the one click listener shared by all rows and stores the item
 * as the row's tag.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.NoticeAndPlan;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeOrPlanListInterMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<NoticeOrPlanListInterMediary.SimpleViewHolder> {
    /**
     * Starts empty and is replaced, not copied, by setItems; a null list would make getInnerCount
     * throw.
     */
    List<NoticeAndPlan> items;
    private FragmentActivity activity;
    private View.OnClickListener itemClickListener;

    public NoticeOrPlanListInterMediary(FragmentActivity activity, View.OnClickListener itemClickListener) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        items = new ArrayList<>();
    }


    @Override
    public int getInnerCount() {
        return items.size();
    }

    @Override
    public NoticeOrPlanListInterMediary.SimpleViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notice_or_plan, parent, false);
        return new NoticeOrPlanListInterMediary.SimpleViewHolder(v);
    }

    @Override
    public int getItemViewType(int innerPosition) {
        // Only one row layout is used, so every position reports view type 0.
        return 0;
    }

    @Override
    public void onBindInnerViewHolder(NoticeOrPlanListInterMediary.SimpleViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }


    /**
     * A null entry returns early and leaves a recycled row showing what it showed before. Example:
     * tag "A" and title "B" render as "【A】B".
     */
    private void bindItem(SimpleViewHolder holder, int position) {
        NoticeAndPlan item = items.get(position);
        if (item == null) {
            return;
        }
        String tag = "【" + item.getTag() + "】";
        holder.mTvTitle.setText(tag + item.getTitle());
        holder.mTvTime.setText(item.getPostTime());
        holder.mLlRoot.setOnClickListener(itemClickListener);
        // Storing the item as the root's tag lets the shared listener recover which NoticeAndPlan
        // was clicked from the view it receives.
        holder.mLlRoot.setTag(item);

        // Status 1 draws the title in gray_99 and any other status uses gray_33. Both branches set
        // a colour because rows are recycled and would otherwise keep the previous row's colour.
        if(item.getStatus() == 1){
            holder.mTvTitle.setTextColor(activity.getResources().getColor(R.color.gray_99));
        }else{
            holder.mTvTitle.setTextColor(activity.getResources().getColor(R.color.gray_33));
        }

    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_status)
        ImageView mIvStatus;

        @BindView(R.id.ll_status)
        LinearLayout mLlStatus;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.iv_sign)
        ImageView mIvSign;

        @BindView(R.id.last_divider)
        View mLastDivider;

        @BindView(R.id.ll_root)
        RelativeLayout mLlRoot;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setItems(List<NoticeAndPlan> items) {
        this.items = items;
    }


}
