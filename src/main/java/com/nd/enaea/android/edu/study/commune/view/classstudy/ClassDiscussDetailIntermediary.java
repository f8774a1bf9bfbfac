/*
 * Supplies the reply rows of a class discussion thread to a RecyclerViewHeaderFooterAdapter, which
 * calls the inner count, type, create and bind methods. Each row shows the avatar, name, time and
 * content of a ClassDiscussReply. Content in either reply form is rewritten to start with "回复：",
 * and the part after that prefix up to the first space is colored. The delete and reply controls
 * hand the reply to EventTracker while training is running and show a toast once it has ended. The
 * list is held by reference, so clearItems also empties the caller's list.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.model.ClassDiscussReply;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ClassDiscussDetailIntermediary
        implements RecyclerViewHeaderFooterAdapter.InnerAdapter<ClassDiscussDetailIntermediary.ViewHolder> {
    private Context context;
    private List<ClassDiscussReply> items;
    /**
     * Fixed at construction; decides whether the delete and reply clicks act or only show the
     * ended-training toast.
     */
    private boolean trainingEnded;

    /**
     * Read only when a ViewHolder is constructed, so it must be set before rows are created to
     * take effect.
     */
    private ItemClickListener2 itemClickListener;

    public ClassDiscussDetailIntermediary(Context context, List<ClassDiscussReply> items, boolean trainingEnded) {
        this.items = items;
        this.context = context;
        this.trainingEnded = trainingEnded;
    }

    private SpannableStringBuilder highlightReplyPrefix(StringBuilder sb) {
        String content = sb.toString();

        int endIndex = sb.indexOf(" ") + 1;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);

        if (endIndex > 3) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View tv) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(tv);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(AppContext.getColor(R.color.black_1b));
                }
            };
            spanBuilder.setSpan(clickableSpan, 3, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    @Override
    public int getInnerCount() {
        // A null list counts as empty, so the adapter asks for no rows.
        return items == null ? 0 : items.size();
    }

    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int innerViewType) {
        // Inflating with a null parent means the row root's layout_* attributes are not applied by
        // a parent.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_talk_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, int innerPosition) {
        final ClassDiscussReply reply = items.get(innerPosition);
        String value = reply.getContent();
        holder.ivUser.setImageURI(Uri.parse(reply.getAccountPhotoUrl()));
        holder.tvNickName.setText(reply.getUserScreenName());
        holder.tvDate.setText(reply.getPostTime());
        boolean canDelete = reply.isCanDelete();
        // Content containing "回复：" is cut after its first full-width colon and given a fresh
        // prefix, so "A回复：@B hi" becomes "回复：@B hi". Otherwise, content starting with "回复" loses
        // that word and the surrounding spaces and gets "回复：@", so "回复B hi" becomes "回复：@B hi".
        boolean isReply0 = value.contains("回复：");
        boolean isReply1 = value.startsWith("回复");
        // Reset on every bind because holders are reused across rows.
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.black_67));
        if (isReply0) {
            StringBuilder sb = new StringBuilder();
            String tempStr;
            int start = value.indexOf("：") + 1;
            int end = value.length();
            tempStr = value.substring(start, end);
            sb.append("回复：").append(tempStr);
            holder.tvContent.setText(highlightReplyPrefix(sb));
        } else if (isReply1) {
            StringBuilder sb = new StringBuilder();
            int end = value.indexOf("回复") + 2;
            String substring = value.substring(end).trim();
            sb.append("回复：@").append(substring);
            holder.tvContent.setText(highlightReplyPrefix(sb));
        } else {
            holder.tvContent.setText(value);
        }

        // Both visibilities are set because a recycled holder may carry the previous row's state.
        if (canDelete) {
            holder.ivTextRl.setVisibility(View.VISIBLE);
        } else {
            holder.ivTextRl.setVisibility(View.GONE);
        }
        holder.ivTextRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!trainingEnded) {
                    EventTracker.track("delete_talk_comment", reply); // -某条评论
                } else {
                    CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!trainingEnded) {
                    EventTracker.track("reply_class_discuss_comment", reply); // -回复
                } else {
                    CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setItems(List<ClassDiscussReply> items) {
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int innerPosition) {
        // Every row uses the same single view type.
        return 0;
    }

    /**
     * Views are filled by ButterKnife.bind in the constructor. The row click listener is attached
     * only if itemClickListener was already set. It passes the holder's current adapter position,
     * which RecyclerView reports as NO_POSITION (-1) when the holder is no longer bound to an
     * item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView ivUser;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_operation)
        TextView tvOperation;
        @BindView(R.id.iv_text_rl)
        RelativeLayout ivTextRl;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.ll_content)
        RelativeLayout llContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (itemClickListener != null) {
                view.setOnClickListener((View v) -> {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }
}
