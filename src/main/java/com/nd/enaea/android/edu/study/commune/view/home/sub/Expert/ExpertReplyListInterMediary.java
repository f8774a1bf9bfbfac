/*
 * Supplies the expert list rows to RecyclerViewHeaderFooterAdapter through its InnerAdapter
 * interface. The count comes from items, each row inflates list_item_exper_reoly, and bindItem
 * copies one ListBean into it. Rows share one click listener on the ask-questions area, and the
 * bound item is stored as that view's tag so the listener can tell which expert was chosen.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.model.ExpertReplyMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家回复 adapter
 */

public class ExpertReplyListInterMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<ExpertReplyListInterMediary.SimpleViewHolder> {

    private FragmentActivity activity;
    private View.OnClickListener clickListener;
    List<ExpertReplyMap.MapBean.ProfessorListBean.ListBean> items = new ArrayList<>();

    /**
     * Keeps the passed list itself and triggers no refresh; the list must not be null, since
     * getInnerCount calls size on it.
     */
    public void setItems(List<ExpertReplyMap.MapBean.ProfessorListBean.ListBean> items) {
        this.items = items;
    }

    public ExpertReplyListInterMediary(FragmentActivity context, View.OnClickListener listener) {
        this.activity = context;
        this.clickListener = listener;
    }


    @Override
    public int getInnerCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * There is one row layout only, so every position reports type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public SimpleViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_exper_reoly, parent, false);

        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(SimpleViewHolder itemHolder, int position) {
        bindItem(itemHolder, position);
    }

    private void bindItem(SimpleViewHolder holder, int position) {
        ExpertReplyMap.MapBean.ProfessorListBean.ListBean item = items.get(position);
        if (null == item) {
            return;
        }

        // A blank or whitespace-only description, such as "  ", is written as an empty string, so
        // a recycled row never keeps the previous expert's text.
        String description = item.getDescription();
        if (null != description && description.trim().length() > 0) {
            holder.mExpertIntroduction.setText(description);
        } else {
            holder.mExpertIntroduction.setText("");
        }

	    // RoundedCorners takes the radius in pixels, so a 200-by-200 avatar bitmap comes out as a
	    // full circle.
	    int radius = 100;

	    RequestOptions
			    bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(radius));

	    // Glide.with(activity) ties the image request to the activity's lifecycle.
	    Glide.with(activity)
			    .load(item.getPhotoUrl())
			    .apply(bitmapTransform)
			    .into(holder.mExpertAvatar);
	    holder.mTvExpertName.setText(item.getName());
        holder.mExpertAskQuestions.setOnClickListener(clickListener);
        // The tag lets the shared clickListener read this row's ListBean from the clicked view.
        holder.mExpertAskQuestions.setTag(item);


    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {



	    @BindView(R.id.expert_avatar)
	    SimpleDraweeView mExpertAvatar;
	    @BindView(R.id.expert_name)
	    TextView mTvExpertName;
        @BindView(R.id.expert_introduction)
        TextView mExpertIntroduction;
        @BindView(R.id.expert_ask_questions)
        LinearLayout mExpertAskQuestions;

        /**
         * ButterKnife.bind fills the four annotated fields from itemView before the holder is
         * used.
         */
        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
