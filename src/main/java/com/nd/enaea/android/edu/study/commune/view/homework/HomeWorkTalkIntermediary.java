/*
 * Supplies course-comment rows to a RecyclerView adapter that can add headers and footers. It
 * inflates one row layout and fills the avatar, name, date and text from a CourseComment. When
 * replies exist, it shows the first reply with its author name highlighted, plus a count line if
 * there are more. Clicks on the reply button and the delete area post tracker events carrying the
 * row's comment, while a click on the reply block opens a comment-detail screen. Count, binding
 * and getItem all read one comment list, which setComments can swap.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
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
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HomeWorkTalkIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<HomeWorkTalkIntermediary.ViewHolder> {

    private Context context;

    private List<CourseComment> comments;

    /**
     * Scratch state, written afresh on each bind that has replies, holding the first reply's
     * display text and the length of its highlighted name part.
     */
    private int replyNameLength = 0;

    private String replyText = "";

    public HomeWorkTalkIntermediary(Context context, List<CourseComment> data){
        this.comments = data;
        this.context = context;
    }

    @Override
    public int getInnerCount() {
        // A null list counts as empty, so no rows are bound.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public HomeWorkTalkIntermediary.ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the row's root in XML are not
        // applied.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_course_comment, null);
        return new HomeWorkTalkIntermediary.ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(HomeWorkTalkIntermediary.ViewHolder viewHolder, int position) {
        final CourseComment comment = comments.get(position);
        viewHolder.ivUserAvatar.setImageURI(Uri.parse(comment.getPhotoUrl()));
        viewHolder.tvUserName.setText(comment.getScreenName());

        //time
        String postDate = comment.getPostDate();
        viewHolder.tvDate.setText(postDate);

        viewHolder.tvComment.setText(comment.getContent());
        // Expects the reply-list wrapper to be non-null. Only the first reply is rendered; the
        // rest are summarised by the count line below.
        if (!comment.getCourseCommentResponseList().getCourseCommentResponses().isEmpty()){
            viewHolder.llCommentReplys.setVisibility(LinearLayout.VISIBLE);
            final List<CourseCommentResponse> courseCommentResponses = comment.getCourseCommentResponseList().getCourseCommentResponses();

          courseCommentResponses.get(0).getCommentAccountId();
            // Without a target name the text is name, full-width colon, content. For example,
            // 'Ann：hi' gives a length of 3, so the span end of 4 below covers 'Ann：'.
            if (courseCommentResponses.get(0).getCommentScreenName() == null){
                replyText = courseCommentResponses.get(0).getScreenName()+"："+ courseCommentResponses.get(0).getContent();
                replyNameLength = courseCommentResponses.get(0).getScreenName().length();
            }else{
                replyText = courseCommentResponses.get(0).getScreenName()+"：@" +courseCommentResponses.get(0).getCommentScreenName()
                        + " " + courseCommentResponses.get(0).getContent();
                // The length counts the name, the '@' and the target name. For example, 'Ann：@Bo
                // hi' gives 3+1+2=6, so the span end of 7 covers 'Ann：@Bo'.
                replyNameLength = courseCommentResponses.get(0).getScreenName().length() + 1 + courseCommentResponses.get(0).getCommentScreenName().length();

            }
            //前首位的字体颜色的setSpan
            SpannableStringBuilder builder = new SpannableStringBuilder(replyText);
            // The span only recolours its range with gray_33; a click on it just reports the view
            // to analytics.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(AppContext.getColor(R.color.gray_33));
                }
            };

            builder.setSpan(clickableSpan1, 0, replyNameLength+1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.tvCommentReply.setText(builder);
            // With more than one reply, a details line shows the total reply count through the
            // comment_details format string.
            if (courseCommentResponses.size()>1){
                viewHolder.tvCommentDetails.setVisibility(TextView.VISIBLE);
                viewHolder.tvCommentDetails.setText(String.format(context.getString(R.string.comment_details),courseCommentResponses.size()));
            }else {
                viewHolder.tvCommentDetails.setVisibility(TextView.GONE);
            }

            // The standalone reply button shows only when the comment has no replies.
            viewHolder.tvReply.setVisibility(TextView.GONE);
        }else{
            viewHolder.llCommentReplys.setVisibility(LinearLayout.GONE);
            viewHolder.tvReply.setVisibility(TextView.VISIBLE);
        }

        // Listeners are reset on every bind because holders are reused for other positions. This
        // one posts the comment at the bound position to EventTracker.
        viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.post("course_on_click_comment",comments.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 跳转到 回复列表
        viewHolder.llCommentReplys.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole comment is passed as a Serializable under 'comment_itme', the key the
                // detail fragment has to read.
                bundle.putSerializable("comment_itme", comment);
                ContainerActivity.startWithFragment(context, MenuFragmentTag.CommentDetailFragment, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The delete area is visible only for comments whose isCanDelete flag is set.
        if (comment.isCanDelete()){
            viewHolder.rl_delete.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_delete.setVisibility(View.GONE);
        }


        viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only posts a 'deleteCommentAsk' event carrying the comment; no deletion happens
                // in this class.
                EventTracker.post("deleteCommentAsk",comments.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Replaces the list read by count, binding and getItem. Only the reference changes; nothing
     * here refreshes the views.
     */
    public void setComments(List<CourseComment> homeWorkDatas) {
        this.comments = homeWorkDatas;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getInnerCount, this assumes a non-null list and an in-range position.
        return comments.get(position);
    }

  /**
   * Row holder whose fields ButterKnife.bind fills in the constructor, so every id here must exist
   * in list_item_course_comment.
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
        @BindView(R.id.ll_comment_replys)
        LinearLayout llCommentReplys;
        @BindView(R.id.tv_comment_details)
        TextView tvCommentDetails;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
