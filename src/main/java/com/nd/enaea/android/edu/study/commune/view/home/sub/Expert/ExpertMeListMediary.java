/*
 * Supplies ExpertMeBean items as the inner rows of a header/footer RecyclerView adapter, inflating
 * one row layout per item and setting its text, visibility and click handlers. The owner builds it
 * with a flag and a row listener, then passes data through setData. The outer adapter then calls
 * getInnerCount, onCreateInnerViewHolder and onBindInnerViewHolder. When the flag is on, each row
 * shows an action area whose icon and buttons follow the bean's reply, comment and public state,
 * and button taps are sent to EventTracker with the bean.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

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

import com.nd.enaea.android.commune.data.model.ExpertMeBean;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ExpertMeListMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<ExpertMeListMediary.SimpleViewHolder> {

    private FragmentActivity activity;

    /**
     * Starts empty so the count is zero before setData; it is package-private, so classes in this
     * package can read it directly.
     */
    List<ExpertMeBean> items;
    private View.OnClickListener itemClickListener;
    /**
     * Fixed at construction; decides for every row whether the action area is shown.
     */
    private boolean showExpertMe;

    public ExpertMeListMediary(FragmentActivity activity, boolean showExpertMe, View.OnClickListener itemClickListener) {
        this.activity = activity;
        this.showExpertMe = showExpertMe;
        this.itemClickListener = itemClickListener;

        items = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy. It must be non-null because getInnerCount
     * calls size on it, and the outer adapter still has to be told to refresh.
     */
    public void setData(List<ExpertMeBean> activities) {
        items = activities;
    }

    @Override
    public int getInnerCount() {
        return items.size();
    }

    /**
     * Always null, so beans cannot be fetched through this method.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public SimpleViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_expert_reply_me, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so any holder can be reused at any position.
        return 0;
    }

    @Override
    public void onBindInnerViewHolder(SimpleViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(SimpleViewHolder holder, int position) {
        final ExpertMeBean bean = items.get(position);
        // A null entry returns at once and leaves the holder's earlier texts and listeners in
        // place.
        if (bean == null) {
            return;
        }

        holder.mTvTraineeName.setText(bean.getAccountName());
        holder.mTvTime.setText(bean.getCreateDate());
        holder.mTvExpertName.setText("咨询专家：" + bean.getProfessorName());
        holder.mTvContent.setText(bean.getContent());

        // Row taps go to the owner's listener, which can read the bean back from the tag set next.
        holder.mLlRoot.setOnClickListener(itemClickListener);
        holder.mLlRoot.setTag(bean);

        if (showExpertMe) {
            holder.mRlExpertMe.setVisibility(View.VISIBLE);
            // Any positive unread reply count shows the news icon; zero or less shows the question
            // mark.
            if (bean.getNoLookReplyCount() > 0) {
                holder.mImgExpert.setImageResource(R.mipmap.ic_question_new_news);
            } else {
                holder.mImgExpert.setImageResource(R.mipmap.ic_question_mark);
            }

            // Once replied, edit and delete become INVISIBLE and keep their layout space, and the
            // it-works label follows isCommentLevel alone. Unreplied rows hide that label with
            // GONE and show edit and delete.
            if (bean.isIsReply()) {
                holder.mTvEdit.setVisibility(View.INVISIBLE);
                holder.mTvDelete.setVisibility(View.INVISIBLE);

                if (bean.isCommentLevel()) {
                    holder.mTvItWorks.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvItWorks.setVisibility(View.GONE);
                }
            } else {
                holder.mTvItWorks.setVisibility(View.GONE);
                holder.mTvEdit.setVisibility(View.VISIBLE);
                holder.mTvDelete.setVisibility(View.VISIBLE);
            }

            // The label offers the opposite of the current state: public items show the
            // make-private text, private items the make-public text.
            if (bean.isIsPublic()) {
                holder.mTvIsPublic.setText("设为私密");
            } else {
                holder.mTvIsPublic.setText("设为公开");
            }
        } else {
            holder.mRlExpertMe.setVisibility(View.GONE);
        }

        // All four listeners are attached on every bind, even when the action area is hidden. Each
        // captures this position's bean, so a recycled holder reports the latest item.
        holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A tap that ClickUtil reports as too fast is still passed to the Sensors tracker
                // but sends no event.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                EventTracker.track("itme_expert_me_edit", bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                EventTracker.track("itme_expert_me_delete", bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.mTvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                EventTracker.track("itme_expert_me_ask", bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.mTvIsPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                EventTracker.track("itme_expert_me_is_public", bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * ButterKnife.bind fills these fields through the generated ViewBinding class, so they must
     * stay non-private and keep their ids.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_expert)
        ImageView mImgExpert;
        @BindView(R.id.tv_trainee_name)
        TextView mTvTraineeName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_expert_name)
        TextView mTvExpertName;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_it_works)
        TextView mTvItWorks;
        @BindView(R.id.tv_edit)
        TextView mTvEdit;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_ask)
        TextView mTvAsk;
        @BindView(R.id.tv_is_public)
        TextView mTvIsPublic;
        @BindView(R.id.rl_expert_me)
        RelativeLayout mRlExpertMe;
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
