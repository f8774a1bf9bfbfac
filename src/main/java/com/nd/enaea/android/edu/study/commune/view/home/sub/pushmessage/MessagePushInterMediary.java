/*
 * Supplies the rows of the push-message list to a RecyclerView adapter that wraps header and
 * footer views; that adapter calls in here for the count, for holder creation and for binding. It
 * starts with its own empty list, and after setModels it renders whatever list the caller passed
 * in, so later changes to that list appear on the next notify. Each bound row shows title, date
 * and content, uses a different text colour for read messages, and carries its model as the row's
 * tag for the shared click listener.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.pushmessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.MessagePushListModel;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessagePushInterMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<MessagePushInterMediary.SimpleViewHolder> {
    private FragmentActivity activity;
    private View.OnClickListener clickListener;
    /**
     * Read directly by position in bindViewHolder. After setModels this is the caller's list
     * itself, not a copy.
     */
    List<MessagePushListModel> models;

    public MessagePushInterMediary(FragmentActivity activity, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.clickListener = onClickListener;
        models = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row layout exists, so every position reports type 0.
        return 0;
    }

    @Override
    public int getInnerCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public void clearModels() {
        if (models != null && models.size() > 0) {
            models.clear();
        }
    }

    @Override
    public SimpleViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message_push, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindInnerViewHolder(SimpleViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    private void bindViewHolder(SimpleViewHolder holder, int position) {
        // Position indexes straight into models, so the inner count and the list must match at
        // bind time. A null entry returns early, and the recycled row keeps the content from its
        // previous binding.
        MessagePushListModel model = models.get(position);
        if(model == null){
            return;
        }
        // Read messages use black_ff999999 for all three texts and unread ones use black_ff333333.
        // Both branches set every text, so a recycled row never keeps the other state's colour.
        if (model.getReaded()) {
            holder.mTvTitle.setTextColor(activity.getResources().getColor(R.color.black_ff999999));
            holder.mTvTime.setTextColor(activity.getResources().getColor(R.color.black_ff999999));
            holder.mTvContent.setTextColor(activity.getResources().getColor(R.color.black_ff999999));
        }else{
            holder.mTvTitle.setTextColor(activity.getResources().getColor(R.color.black_ff333333));
            holder.mTvTime.setTextColor(activity.getResources().getColor(R.color.black_ff333333));
            holder.mTvContent.setTextColor(activity.getResources().getColor(R.color.black_ff333333));
        }
        holder.mTvTitle.setText(model.getTitle());
        holder.mTvTime.setText(model.getPublishDate());
        holder.mTvContent.setText(model.getContent());
        // The fragment's onClick reads this tag to learn which message was tapped. All rows share
        // the one listener.
        holder.mLlRoot.setOnClickListener(clickListener);
        holder.mLlRoot.setTag(model);
    }

    public void setModels(List<MessagePushListModel> models) {
        this.models = models;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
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
}
