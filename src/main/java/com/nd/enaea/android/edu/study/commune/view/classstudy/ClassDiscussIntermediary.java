/*
 * Supplies the rows of a discussion-thread list to a RecyclerView wrapper that adds headers and
 * footers. The constructor stores the shared thread list, the circle id, the article type and an
 * out-of-date flag. The wrapper asks for the count, creates holders from the row layout and binds
 * each position. Binding fills the avatar, name, date and title, and shows the view and comment
 * counts capped at "999+" or a text label. Tapping the content opens the detail screen for that
 * thread. A long press by the thread's author posts a delete event, or shows a toast once training
 * has ended.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.CircleThreadList;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ClassDiscussIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<ClassDiscussIntermediary.ViewHolder> {

    private Context context;
    /**
     * Same list object the caller passed in, not a copy, so clear() and the circleId written on
     * tap also change the caller's data.
     */
    private List<CircleThreadList> threads;
    /**
     * Read only inside the ViewHolder constructor, so setting it affects only holders created
     * afterwards.
     */
    private ItemClickListener2 itemClickListener;
    private long circleId;
    private boolean isOutOfDate;             //是否过期
    ClassDiscussMeFragment.ArticleType articleType;

    public ClassDiscussIntermediary(Context context, List<CircleThreadList> threads, long cId, ClassDiscussMeFragment.ArticleType articleType,boolean isOutOfDate) {
        this.context = context;
        this.threads = threads;
        this.circleId = cId;
        this.articleType = articleType;
        this.isOutOfDate = isOutOfDate;
    }

    @Override
    public int getInnerCount() {
        // A null list counts as zero rows. getItem and onBindInnerViewHolder do not check for
        // null, so they rely on being called only for positions below this count.
        return threads == null ? 0 : threads.size();
    }

    @Override
    public Object getItem(int position) {
        return threads.get(position);
    }

    /**
     * Does nothing for a null or empty list, otherwise empties the shared list in place.
     */
    public void clear() {
        if (threads != null && threads.size() > 0) {
            threads.clear();
        }
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the row's root element are
        // not applied against the RecyclerView.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_classdiscuss, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, int position) {
        final CircleThreadList thread = threads.get(position);
        holder.ivUser.setImageURI(Uri.parse(thread.getAccountPhotoUrl()));
        holder.tvNickName.setText(thread.getScreenName());
        holder.tvDate.setText(thread.getPostTimeInfo());
        holder.tvContent.setText(thread.getTitle());

        // For example, 0 or a negative count shows the liulan string, 5 shows "5" and 1000 shows
        // "999+". Together the three branches cover every int value.
        int count = thread.getThreadViewCnt();
        if (count > 0 && count <= 999) {
            holder.tv_praise.setText(count + "");
        } else if (count <= 0) {
            holder.tv_praise.setText(AppContext.getString(R.string.liulan));
        } else if (count > 999) {
            holder.tv_praise.setText("999+");
        }

        // Same three-way mapping as the view count, with the comment string as the label for zero.
        int comCount = thread.getThreadCommentCnt();
        if (comCount > 0 && comCount <= 999) {
            holder.tvComment.setText(comCount + "");
        } else if (comCount <= 0) {
            holder.tvComment.setText(AppContext.getString(R.string.comment));
        } else if (comCount > 999) {
            holder.tvComment.setText("999+");
        }
        holder.llContent.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Each early return still reports the click to Sensors tracking, matching the call
                // at the end of the normal path.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Guests do not navigate. A need_login event is posted for another part of the app
                // to handle.
                if (!AuthProvider.INSTANCE.isLogin()) {
                    EventTracker.postEvent("need_login");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Sets the shared static ClassDiscussMeFragment.pendingRefreshTime to -1 before
                // leaving the list screen.
                ClassDiscussMeFragment.pendingRefreshTime = -1;
                Bundle bundle = new Bundle();
                bundle.putLong("circleId", circleId);
                // The circle id is written onto the thread object itself before it is serialized,
                // so the item in the shared list carries it too.
                thread.setCircleId(circleId);
                bundle.putSerializable("classDiscuss", thread);
                bundle.putBoolean("is_out_of_date", isOutOfDate);
                ContainerActivity.startFragment(context, MenuFragmentTag.CLASSDISCUSSDETAIL, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // INVISIBLE rather than GONE, so the view keeps its space in the row.
        holder.iv_text_rl.setVisibility(View.INVISIBLE);

        holder.llContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only threads whose user name equals the logged-in user's react. Returning true
                // for every thread consumes the long press in all cases.
                if (thread.getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
                    if (ClickUtil.isFastClick()) { // 防止多次点击
                        return true;
                    }
                    if (!isOutOfDate) {
                        // The article type's string form is stored on the thread so whoever
                        // handles the delete event knows which list it came from.
                        thread.setType(articleType + "");
                        EventTracker.postEventWithData("CLASS_DISCUSS_DELETE_MAIN_BBS", thread);
                    } else {
                        CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                    }
                }
                return true;
            }
        });
    }

    /**
     * Only swaps the reference. The caller must refresh the wrapping adapter for the change to
     * show.
     */
    public void setThreads(List<CircleThreadList> threads) {
        this.threads = threads;
    }

    public void setItemClickListener(ItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView ivUser;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.rl_praise)
        RelativeLayout rl_praiseLayout;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.iv_text_rl)
        RelativeLayout iv_text_rl;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.rl_comment)
        LinearLayout  rlComment;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through ClassDiscussIntermediary$ViewHolder_ViewBinding
            // before any of them is used.
            ButterKnife.bind(this, view);
            if (itemClickListener != null) {
                view.setOnClickListener(v -> {
                    // Passes the position at click time, not at creation time, so a recycled
                    // holder reports its current row.
                    itemClickListener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

    }
}
