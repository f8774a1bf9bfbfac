/*
 * Supplies the rows of a reply details list to a header/footer RecyclerView adapter. Each
 * ExpertReplyDetailsBean becomes a row with its content, its time and an optional expert reply
 * block. setData provides both the list and the prefix placed in front of every reply. Binding
 * then decides whether the reply text, the attachment link or the whole block is shown. Tapping
 * the link opens the attachment URL through an ACTION_VIEW intent started from the activity.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsBean;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ExpertReplyDetailsListInterMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<ExpertReplyDetailsListInterMediary.SimpleViewHolder> {

    private FragmentActivity activity;

    /**
     * Starts empty so the count is zero before setData.
     */
    private List<ExpertReplyDetailsBean> items = new ArrayList<>();

    private View.OnClickListener itemClickListener;

    /**
     * Placed in front of every reply label; null until setData is called.
     */
    private String replyPrefix;

    public ExpertReplyDetailsListInterMediary(FragmentActivity activity, View.OnClickListener itemClickListener) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both values replace the earlier ones; the list is kept by reference and must be non-null for
     * getInnerCount.
     */
    public void setData(List<ExpertReplyDetailsBean> items, String replyPrefix) {
        this.replyPrefix = replyPrefix;
        this.items = items;
    }

    @Override
    public int getInnerCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public SimpleViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_expert_reply_details, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindInnerViewHolder(SimpleViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(SimpleViewHolder holder, int position) {
        ExpertReplyDetailsBean bean = items.get(position);
        if (bean == null) {
            return;
        }

        holder.mTvContent.setText(bean.getContent());
        holder.mTvTime.setText(bean.getCreateDate());

        String replyContent = bean.getReplyContent();
        // With replyPrefix "专家" this gives "专家回复：", five characters, and its trimmed length
        // becomes the start of the gray span.
        String indexNum = replyPrefix + "回复：";
        int prefixLength = indexNum.trim().length();
        String replyAttachNUrl = bean.getReplyAttachUrl();

        // The block appears if either the reply text or the attachment URL is non-blank, where
        // blank means null, empty or only whitespace.
        if ((replyContent != null && replyContent.trim().length() > 0) || (replyAttachNUrl != null && replyAttachNUrl.trim().length() > 0)) {
            SpannableString styledText = new SpannableString(indexNum + replyContent);
            // The span covers only the reply body, from prefixLength to the end. With the prefix
            // above and the reply "好的", the text is seven characters long: indexes 5 and 6 turn
            // gray and the prefix keeps the TextView's color.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#676767")), prefixLength, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // styledText is built whenever the block shows but is used only when the reply text is
            // non-blank; a reply that has only an attachment hides this view.
            if (replyContent != null && replyContent.trim().length() > 0) {
                holder.mTvReplyContent.setText(styledText);
                holder.mTvReplyContent.setVisibility(View.VISIBLE);
            } else {
                holder.mTvReplyContent.setVisibility(View.GONE);
            }

            if (replyAttachNUrl != null && replyAttachNUrl.trim().length() > 0) {
                // The link shows the attachment name, while the tap handler below uses the URL.
                holder.mTvReply.setText(bean.getReplyAttachName());
                holder.mTvReply.setVisibility(View.VISIBLE);
            } else {
                holder.mTvReply.setVisibility(View.GONE);
            }
            holder.mLlExpertReply.setVisibility(View.VISIBLE);
        } else {
            holder.mLlExpertReply.setVisibility(View.GONE);
        }

        // Attached on every bind, even when the link is hidden; the handler uses the URL captured
        // from this bind's bean.
        holder.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The address joins the two Config constants, a slash and the attachment path;
                // ACTION_VIEW lets the system choose an app to open it.
                Uri uri = Uri.parse(Config.PROTOCOL_API + Config.RAW_API + "/" + replyAttachNUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * ButterKnife.bind fills these non-private fields by id through the generated binding class.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_reply_content)
        TextView mTvReplyContent;
        @BindView(R.id.tv_expert_reply_annex)
        TextView mTvReply;
        @BindView(R.id.ll_expert_reply)
        LinearLayout mLlExpertReply;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
