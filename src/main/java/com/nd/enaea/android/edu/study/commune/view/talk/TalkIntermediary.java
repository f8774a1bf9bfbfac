/*
 * Binds TalkItem rows to the list_item_talk layout inside a header-and-footer adapter. Each bind
 * fills avatar, name, date, text and the two counts. It then installs fresh click handlers that
 * capture that row's TalkItem, so a recycled view never acts on an earlier talk. The list is read
 * at each bind, so changes show once the wrapping adapter is notified.
 */
package com.nd.enaea.android.edu.study.commune.view.talk;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.TalkListEntry.TalkItem;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;

import java.util.List;

/**
 * 说说列表适配器: a row opens the talk's detail, its praise posts "praise_talk" and the author's
 * operation posts "operation_on_my_talk"; a visitor gets "need_login".
 */
public class TalkIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<TalkIntermediary.ViewHolder> {

    /**
     * Used to open the detail screen and to show toasts; inflation uses the app context instead.
     */
    private Context context;
    private List<TalkItem> talks;
    private ItemClickListener2 listener;

    public TalkIntermediary(Context context, List<TalkItem> talks) {
        this.context = context;
        this.talks = talks;
    }

    @Override
    public int getInnerCount() {
        // A null list counts as empty.
        return talks == null ? 0 : talks.size();
    }

    /**
     * Expects a non-null list and a position inside it.
     */
    @Override
    public Object getItem(int position) {
        return talks.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout.
        return 0;
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_talk, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, int position) {
        final TalkItem talk = talks.get(position);
        holder.ivUser.setImageURI(Uri.parse(talk.getAccountPhotoUrl()));
        holder.tvNickName.setText(talk.getScreenName());
        holder.tvDate.setText(talk.getPublishTime());
        holder.tvContent.setText(talk.getContent());
        // Counts go through count(): 0 praises shows the praise label, and 1500 shows "999+".
        holder.tvPraise.setText(count(talk.getUpNum(), R.string.praise));
        // The filled icon needs both a praise on the talk and a logged-in user, so a visitor never
        // sees the praised state.
        holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(talk.isUp() && AuthProvider.INSTANCE.isLogin()
                ? R.mipmap.itme_like_img_yes : R.mipmap.itme_like_img, 0, 0, 0);
        holder.tvComment.setText(count(talk.getReplyNum(), R.string.comment));
        // The operation button shows only on the current user's own talks, compared by user name;
        // a null name hides it.
        holder.ivTextRl.setVisibility(talk.getUserName() != null
                && talk.getUserName().equals(AuthProvider.INSTANCE.getUserName()) ? View.VISIBLE : View.GONE);
        holder.llContent.setOnClickListener(v -> {
            // Repeated quick taps are dropped so the detail screen opens only once.
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (!AuthProvider.INSTANCE.isLogin()) {
                EventTracker.post("need_login");
                return;
            }
            Bundle bundle = new Bundle();
            // The whole TalkItem travels as a Serializable under this key.
            bundle.putSerializable("talk_itme", talk);
            ContainerActivity.start(context, MenuFragmentTag.TalkDetailFragment, bundle);
        });
        holder.tvPraise.setOnClickListener(v -> {
            if (!AuthProvider.INSTANCE.isLogin()) {
                EventTracker.post("need_login");
            } else if (talk.isUp()) {
                CommuneUtils.showToast(context, context.getString(R.string.had_praise));
            } else {
                EventTracker.post("praise_talk", talk);
            }
        });
        // Posts only the talk id, unlike praise, which posts the whole item.
        holder.ivTextRl.setOnClickListener(v -> EventTracker.post("operation_on_my_talk", talk.getTalkId()));
    }

    /** 1 to 999 shows the number, above that "999+", and nothing yet shows the label. */
    private static String count(int count, int label) {
        if (count > 999) {
            return "999+";
        }
        // Negative counts also show the label.
        return count > 0 ? String.valueOf(count) : AppContext.getString(label);
    }

    /** Replaces the list reference; the caller notifies the adapter. */
    public void setData(List<TalkItem> talks) {
        this.talks = talks;
    }

    public void setOnItemClickListener(ItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * An inner class, so it can read the adapter's listener when it is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivUser;
        TextView tvNickName;
        TextView tvDate;
        TextView tvContent;
        TextView tvPraise;
        TextView tvComment;
        RelativeLayout ivTextRl;
        LinearLayout llContent;

        ViewHolder(View view) {
            super(view);
            ivUser = view.findViewById(R.id.iv_user_avatar);
            tvNickName = view.findViewById(R.id.tv_nick_name);
            tvDate = view.findViewById(R.id.tv_date);
            tvContent = view.findViewById(R.id.tv_content);
            tvPraise = view.findViewById(R.id.tv_praise);
            tvComment = view.findViewById(R.id.tv_comment);
            ivTextRl = view.findViewById(R.id.iv_text_rl);
            llContent = view.findViewById(R.id.ll_content);
            // The listener is read once here, so only holders created after setOnItemClickListener
            // report row clicks.
            if (listener != null) {
                view.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
            }
        }
    }
}
