/*
 * Feeds comment rows to a RecyclerViewHeaderFooterAdapter as its inner adapter, counting, creating
 * and binding holders from a list of TalkComment. Binding fills the avatar, name, date and text. A
 * reply type other than "1" gets a reply prefix with the target's name coloured. The delete and
 * reply controls post EventTracker events that carry the bound comment, leaving any action to
 * whoever subscribes. The row click listener is read only when a holder is built, so it has to be
 * set before the RecyclerView creates holders. setComments only swaps the reference and does not
 * itself redraw anything.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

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
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.TalkCommentEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HomeWorkDetailIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<HomeWorkDetailIntermediary.ViewHolder> {
    /**
     * May be null, which getInnerCount reports as zero rows. The list is held by reference, so
     * changes the caller makes to it show up at the next bind.
     */
    private List<TalkCommentEntry.TalkComment> comments;
    private Context context;
    /**
     * Read only in the ViewHolder constructor, so holders created before setItemClickListener
     * never get a row click handler.
     */
    private ItemClickListener2 itemClickListener;

    public HomeWorkDetailIntermediary(Context context, List<TalkCommentEntry.TalkComment> list) {
        this.comments = list;
        this.context = context;
    }

    @Override
    public int getInnerCount() {
        List<TalkCommentEntry.TalkComment> list = this.comments;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context and no parent, so the root's layout_ attributes
        // from the XML are not applied and RecyclerView gives the row default layout params. The
        // parent and viewType arguments are unused.
        return new ViewHolder(LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_talk_detail, null));
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, int position) {
        final TalkCommentEntry.TalkComment comment = this.comments.get(position);
        holder.ivUser.setImageURI(Uri.parse(comment.getAccountPhotoUrl()));
        holder.tvNickName.setText(comment.getReplyScreenName());
        holder.tvDate.setText(comment.getReplyTime());
        // Type "1" shows the content as is. Every other value is treated as a reply to someone and
        // goes down the span branch.
        if (comment.getReplyType().equals("1")) {
            holder.tvContent.setText(comment.getContent());
        } else {
            String content = String.format("回复: %s %s", "@" + comment.getTargetScreenName(), comment.getContent());
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // The prefix before '@' is four characters, so the span starts at 4 and ends at name
            // length + 5. For target "Ann" and content "hi", the text is "回复: @Ann hi" and the
            // span covers indices 4 to 7, exactly "@Ann".
            ssb.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // The span's tap only records analytics; it opens nothing.
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overrides the default draw state without calling super, so the name is drawn
                    // in black_1b with no link underline.
                    ds.setColor(AppContext.getColor(R.color.black_1b));
                }
            }, 4, comment.getTargetScreenName().length() + 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(ssb);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The delete control is shown only when the reply's user name equals the signed-in user's
        // name from AuthProvider.
        if (comment.getReplyUserName().equals(AuthProvider.INSTANCE.getUserName())) {
            holder.ivTextRl.setVisibility(View.VISIBLE);
        } else {
            holder.ivTextRl.setVisibility(View.GONE);
        }
        // Both listeners are replaced on every bind so that each captures this position's comment.
        // A recycled holder would otherwise post the comment it showed before.
        holder.ivTextRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Subscribers to "delete_talk_comment" receive the TalkComment object itself as
                // the payload.
                EventTracker.post("delete_talk_comment", comment);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //监听回复按钮点击事件
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The reply control posts under "delete_talk_comments", a different name from the
                // delete control's event. Only a subscriber registered under this exact name will
                // receive it.
                EventTracker.post("delete_talk_comments", comment);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setComments(List<TalkCommentEntry.TalkComment> list) {
        this.comments = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type, 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the same object that onBindInnerViewHolder binds at this position.
        return this.comments.get(position);
    }

    public void setItemClickListener(ItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * Declared as an inner, non-static class so the constructor can read the adapter's
     * itemClickListener.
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
        @BindView(R.id.ll_content)
        RelativeLayout llContent;
        @BindView(R.id.tv_operation)
        TextView tvOperation;
        @BindView(R.id.iv_text_rl)
        RelativeLayout ivTextRl;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The check happens once, at construction, so holders built while the listener is null
            // keep no row click even after one is set.
            if (HomeWorkDetailIntermediary.this.itemClickListener != null) {
                itemView.setOnClickListener(view -> {
                    // getAdapterPosition is read at click time, so it reflects moves since the
                    // bind. RecyclerView returns NO_POSITION (-1) while the item is pending
                    // removal.
                    HomeWorkDetailIntermediary.this.itemClickListener.onItemClick(view, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }

        }
    }
}
