/*
 * Adapts a list of TalkComment entries into rows for a RecyclerViewHeaderFooterAdapter, which
 * calls getInnerCount, onCreateInnerViewHolder and onBindInnerViewHolder for the section between
 * header and footer. Binding fills the avatar, name, date and content; comments whose reply type
 * is not "1" are shown as "回复: @target content", with the @target part colored through a clickable
 * span. The delete area appears only on comments by the user that AuthProvider reports, and clicks
 * on it or on the reply view post the comment to EventTracker. A whole-row click goes to the
 * listener, which must be set before holders are created.
 */
package com.nd.enaea.android.edu.study.commune.view.talk;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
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
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.TalkCommentEntry.TalkComment;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Describe:
 * 评论列表适配器
 */

public class TalkDetailIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<TalkDetailIntermediary.ViewHolder> {

    /**
     * May be null, in which case the count is zero; getItem and binding still call get on it.
     */
    private List<TalkComment> comments;
    private ItemClickListener2 listener;
    private Context context;

    public TalkDetailIntermediary(Context context, List<TalkComment> comments) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getInnerCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public TalkDetailIntermediary.ViewHolder onCreateInnerViewHolder(ViewGroup parent, int type) {
        // The type argument is not used because getItemViewType returns 0 for every position, so
        // all rows share one layout.
        View v = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_talk_detail, null);
        return new TalkDetailIntermediary.ViewHolder(v);
    }

    @Override
    public void onBindInnerViewHolder(TalkDetailIntermediary.ViewHolder holder, int position) {
        final TalkComment comment = comments.get(position);
        holder.ivUser.setImageURI(Uri.parse(comment.getAccountPhotoUrl()));
        holder.tvNickName.setText(comment.getReplyScreenName());
        holder.tvDate.setText(comment.getReplyTime());
        // Only replyType "1" shows the content as it is, in the darker color; any other value
        // takes the reply branch.
        if (comment.getReplyType().equals("1")) {
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.black_1b));
            holder.tvContent.setText(comment.getContent());
        } else {
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.black_67));
            String targetUser = "@" + comment.getTargetScreenName();
            // With a target name "ab" and content "hello", the text is "回复: @ab hello"; the prefix
            // "回复: " is four characters, so the span runs from 4 to 2 + 5 = 7 and covers exactly
            // "@ab".
            String reply = String.format("回复: %s %s", targetUser, comment.getContent());
            SpannableStringBuilder style = new SpannableStringBuilder(reply);
            style.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The span only recolors the name; updateDrawState does not enable an
                    // underline.
                    ds.setColor(AppContext.getColor(R.color.black_1b));// 设置字体颜色
                }
            }, 4, comment.getTargetScreenName().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(style);
            // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the span
            // would be drawn but never receive clicks.
            holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Both branches set visibility because holders are reused, so a row that showed the delete
        // area for an earlier comment must hide it again; GONE also frees its space in the layout.
        if (comment.getReplyUserName().equals(AuthProvider.INSTANCE.getUserName())) {
            holder.ivTextRl.setVisibility(View.VISIBLE);
        } else {
            holder.ivTextRl.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so a recycled holder posts the comment it
        // currently shows, not one from an earlier position.
        holder.ivTextRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.post("delete_talk_comment", comment);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Posts the same comment as the delete area does, but under its own event name.
                EventTracker.post("delete_talk_comments", comment);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only swaps the reference; nothing in this class asks the list to redraw.
     */
    public void setComments(List<TalkComment> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    public void setListener(ItemClickListener2 listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView ivUser;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_content)
        RelativeLayout llContent;
        @BindView(R.id.tv_operation)
        TextView tvOperation;
        @BindView(R.id.iv_text_rl)
        RelativeLayout ivTextRl;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is read once, when the holder is built, so holders created before
            // setListener was called get no row click handler.
            if (TalkDetailIntermediary.this.listener != null) {
                view.setOnClickListener(v -> {
                    // getAdapterPosition is read at click time, so it reflects the holder's
                    // current place after insertions or removals.
                    listener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }
}
