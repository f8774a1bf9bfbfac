/*
 * Supplies the comment rows of a comment-detail list as the inner adapter of a
 * RecyclerViewHeaderFooterAdapter. Each row shows avatar, name, date and text, and a comment aimed
 * at another user gets a tappable "@name" prefix. Delete and reply taps post events carrying the
 * row's comment, or show a toast once training has ended, except for the "zuoye" course type. The
 * list can be swapped with setComments, and the row click handler should be set before any holder
 * is created.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commune.data.model.CourseCommentResponse;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommentDetailIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<CommentDetailIntermediary.ViewHolder> {
    private List<CourseCommentResponse> comments;
    private Context context;
    /**
     * When true, delete and reply taps are refused with a toast, except for the "zuoye" course
     * type.
     */
    private boolean trainingEnded;

    private String courseType;

    public CommentDetailIntermediary(Context context, List<CourseCommentResponse> comments, boolean trainingEnded, String courseType) {
        this.comments = comments;
        this.context = context;
        this.trainingEnded = trainingEnded;
        this.courseType = courseType;
    }

    @Override
    public int getInnerCount() {
        // A null list counts as empty, so no comment rows are produced.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the single view type 0 covers them all.
        return 0;
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_talk_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, int position) {
        final CourseCommentResponse comment = comments.get(position);
        holder.ivUser.setImageURI(Uri.parse(comment.getPhotoUrl()));
        holder.tvNickName.setText(comment.getScreenName());
        holder.tvDate.setText(comment.getPostDate());
        // A commentAccountId of 0 takes the plain dark-text branch. Any other id takes the grey
        // branch below.
        if (comment.getCommentAccountId() == 0) {
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.black_1b));
            holder.tvContent.setText(comment.getContent());
        } else {
            if (comment.getCommentScreenName() != null) {
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.black_67));
                // With screen name "Li" and content "ok" the text is "回复: @Li ok". The prefix "回复:
                // " is four characters long, so "@Li" sits at indices 4 to 6.
                String content = String.format("回复: %s %s", "@" + comment.getCommentScreenName(), comment.getContent());
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(AppContext.getColor(R.color.black_1b));
                    }
                };
                // The span runs from index 4 to name length + 5 (exclusive), covering the "@" and
                // the name; for "Li" that is 4 to 7. Its click only records analytics, and its
                // draw state only recolours that part to the darker shade.
                builder.setSpan(clickableSpan, 4, comment.getCommentScreenName().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvContent.setText(builder);
                // LinkMovementMethod is what lets the span receive taps; without it the
                // ClickableSpan would not respond.
                holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.black_67));
                holder.tvContent.setText(comment.getContent());
            }
        }

        // The delete area is shown only when the comment allows deletion, but its listener below
        // is attached either way.
        if (comment.isCanDelete()) {
            holder.ivTextRl.setVisibility(View.VISIBLE);
        } else {
            holder.ivTextRl.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind, so a recycled holder acts on the comment now at
        // this position, captured as the final local "comment".
        holder.ivTextRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!trainingEnded) {
                    EventTracker.post("deleteCommentDetail", comment);
                } else {
                    // After training ends, only the "zuoye" course type still posts the delete
                    // event; every other type gets the training-ended toast.
                    if ("zuoye".equals(courseType)) {
                        EventTracker.post("deleteCommentDetail", comment);
                    } else {
                        CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!trainingEnded) {
                    EventTracker.post("ReplyComment", comment);
                } else {
                    // Same gate as delete: open training, or the "zuoye" type after it ends, posts
                    // ReplyComment with this comment.
                    if ("zuoye".equals(courseType)) {
                        EventTracker.post("ReplyComment", comment);
                    } else {
                        CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /* 昵称*/
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        /* 头像*/
        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView ivUser;
        /* 时间*/
        @BindView(R.id.tv_date)
        TextView tvDate;
        /* 内容*/
        @BindView(R.id.tv_content)
        TextView tvContent;
        /* 内容背景*/
        @BindView(R.id.ll_content)
        RelativeLayout llContent;
        /* 操作*/
        @BindView(R.id.tv_operation)
        TextView tvOperation;
        /** 删除回复 */
        @BindView(R.id.iv_text_rl)
        RelativeLayout ivTextRl;
        /** 回复 */
        @BindView(R.id.tv_reply)
        TextView tvReply;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The null check runs once, at holder creation, so holders built before
            // setItemClickListener is called never get a row click handler. The lambda reads the
            // field again at each click.
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    // The position is read at click time, so it reflects moves made since the row
                    // was bound.
                    itemClickListener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    /**
     * Replaces the list reference without notifying any adapter.
     */
    public void setComments(List<CourseCommentResponse> comments) {
        this.comments = comments;
    }

    private ItemClickListener2 itemClickListener;

    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
