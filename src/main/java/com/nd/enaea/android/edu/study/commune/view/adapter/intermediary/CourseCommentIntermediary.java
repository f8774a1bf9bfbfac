/*
 * Inner adapter for a header/footer RecyclerView wrapper that shows course comments in a single
 * row type. Binding a row fills the poster's avatar, name, date and text. It previews the first
 * reply with the names coloured through a span and shows the reply count. It wires three actions:
 * reply posts an EventTracker event, tapping the reply box opens the comment detail screen through
 * ContainerActivity, and delete posts a deleteCommentAsk event. The outOfDate flag and the source
 * string decide whether the actions run or a training_has_ended toast shows instead.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.model.CourseComment;
import com.nd.enaea.android.commune.data.model.CourseCommentResponse;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;

import java.util.List;

public class CourseCommentIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<CourseCommentIntermediary.ViewHolder> {
    /**
     * May be null; getInnerCount then reports zero rows.
     */
    private List<CourseComment> comments;
    private Context context;
    private String commentType;
    /**
     * Scratch values for the reply preview, overwritten on every bind that has replies; they carry
     * nothing from one row to the next.
     */
    private int replyNameLength = 0;
    private String replyText = "";
    /**
     * Compared with yanxiu, which hides the reply button, and with zuoye, which keeps detail and
     * delete working after expiry.
     */
    private String source = "";
    /**
     * When true, detail and delete are blocked with a toast unless source is zuoye.
     */
    private boolean outOfDate;

    public CourseCommentIntermediary(Context context, List<CourseComment> comments, String commentType, String source, boolean outOfDate) {
        this.commentType = commentType;
        this.comments = comments;
        this.context = context;
        this.source = source;
        this.outOfDate = outOfDate;
    }

    /**
     * Leaves source empty and outOfDate false, so the reply button shows and detail and delete
     * always proceed.
     */
    public CourseCommentIntermediary(Context context, List<CourseComment> comments, String commentType) {
        this.commentType = commentType;
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public int getInnerCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int position) {
        // Inflated with no parent, so layout_width and layout_height on the row's root are not
        // applied.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_course_comment, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, final int position) {
        final CourseComment comment = comments.get(position);

        holder.ivUserAvatar.setImageURI(Uri.parse(comment.getPhotoUrl()));
        holder.tvUserName.setText(comment.getScreenName());
        String postDate = comment.getPostDate();
        holder.tvDate.setText(postDate);

        holder.tvComment.setText(comment.getContent());
        // Expects the response list wrapper to be present; only the first reply is previewed.
        if (!comment.getCourseCommentResponseList().getCourseCommentResponses().isEmpty()) {
            List<CourseCommentResponse> courseCommentResponses = comment.getCourseCommentResponseList().getCourseCommentResponses();
            holder.llCommentReplys.setVisibility(View.VISIBLE);

            courseCommentResponses.get(0).getCommentAccountId();
            String commentScreenName = courseCommentResponses.get(0).getCommentScreenName();
            String screenName = courseCommentResponses.get(0).getScreenName();
            String content = courseCommentResponses.get(0).getContent();
            int replyStringLength = 0;
            // With no target name the text is screenName：content and the span covers the name plus
            // the colon, so Li：hi colours 3 chars. With a target name, Li：@Wang hi gives 2+4 name
            // chars plus 2 for the colon and @, which colours Li：@Wang.
            if (commentScreenName == null) {
                replyText = screenName + "：" + content;
                replyStringLength = 1;
                replyNameLength = screenName.length();
            } else {
                replyText = screenName + "：@" + commentScreenName + " " + content;
                replyStringLength = 2;
                replyNameLength = screenName.length() + commentScreenName.length();
            }
            SpannableStringBuilder style = new SpannableStringBuilder(replyText);
            // The span's click does nothing; it only recolours the names gray_33, and skipping
            // super in updateDrawState also leaves out the default link styling.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(AppContext.getColor(R.color.gray_33));

                }
            }, 0, replyNameLength + replyStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tvCommentReply.setText(style);
            if (courseCommentResponses.size() > 0) {
                holder.tvCommentDetails.setVisibility(View.VISIBLE);
                // Shows the total number of replies; for example, 3 responses fills the
                // comment_details format with 3.
                holder.tvCommentDetails.setText(String.format(context.getString(R.string.comment_details), courseCommentResponses.size()));
            } else {
                holder.tvCommentDetails.setVisibility(View.GONE);
            }
        } else {
            // Rows without replies hide the preview box.
            holder.llCommentReplys.setVisibility(View.GONE);
        }
        // source is fixed per adapter, so every row hides the button alike; no branch sets it back
        // to visible.
        if ("yanxiu".equals(source)) {
            holder.tvReply.setVisibility(View.GONE);
        }
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is fetched by the bound position at click time, so it reads whatever
                // the list holds at that index then.
                EventTracker.post("course_on_click_comment", comments.get(position));
            }
        });

        holder.llCommentReplys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not expired, or expired with source zuoye, this opens the detail screen
                // with the type, the comment, the source and the expiry flag. Any other expired
                // case shows training_has_ended.
                if (!outOfDate) {
                    Bundle bundle = new Bundle();
                    bundle.putString("comment_type", commentType);
                    bundle.putSerializable("comment_itme", comment);
                    bundle.putString("zuoye_haishi_yanxiu", source);
                    bundle.putBoolean("is_out_of_date", outOfDate);
                    ContainerActivity.start(context, MenuFragmentTag.CommentDetailFragment,
                            bundle);
                } else {
                    // 过期提示
                    if ("zuoye".equals(source)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("comment_type", commentType);
                        bundle.putSerializable("comment_itme", comment);
                        bundle.putString("zuoye_haishi_yanxiu", source);
                        bundle.putBoolean("is_out_of_date", outOfDate);
                        ContainerActivity.start(context, MenuFragmentTag.CommentDetailFragment,
                                bundle);
                    } else {
                        CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                    }
                }
            }
        });
        // The delete button shows only when isCanDelete is true.
        if (comment.isCanDelete()) {
            holder.rl_delete.setVisibility(View.VISIBLE);
        } else {
            holder.rl_delete.setVisibility(View.GONE);
        }
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the reply box: the delete event is posted unless the comment is
                // expired and the source is not zuoye.
                if (!outOfDate) {
                    EventTracker.post("deleteCommentAsk", comments.get(position));
                } else {
                    // 过期提示
                    if ("zuoye".equals(source)) {
                        EventTracker.post("deleteCommentAsk", comments.get(position));
                    } else {
                        CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                    }
                }
            }
        });
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; ButterKnife.bind
     * fills the fields from the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView ivUserAvatar;
        @BindView(R.id.tv_username)
        TextView tvUserName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.rl_comment)
        RelativeLayout rlComment;
        @BindView(R.id.ll_comment)
        LinearLayout llComment;
        @BindView(R.id.rl_delete)
        RelativeLayout rl_delete;
        @BindView(R.id.tv_comment_reply)
        TextView tvCommentReply;
        @BindView(R.id.tv_comment_details)
        TextView tvCommentDetails;
        @BindView(R.id.ll_comment_replys)
        LinearLayout llCommentReplys;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public void setComments(List<CourseComment> comments) {
        // Swaps the backing list by reference; null is allowed and shows no rows.
        this.comments = comments;
    }
}
