/*
 * Acts as the inner adapter for RecyclerViewHeaderFooterAdapter, supplying the row count, view
 * holders and bound rows for a list of homework submissions. Binding turns one
 * EHomeworkAllForAPPDTO into the row's author, title, stripped answer text, score line, and
 * comment and like counts. Like taps go to the OnViewClickListener, with the row position in the
 * view tag. Taps on the content open the homework detail screen through ContainerActivity, with a
 * Bundle built from the item and from the circle, title, mode and expiry values given to the
 * constructor.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.EHomeworkAllForAPPDTO;
import com.nd.enaea.android.util.common.CommonUtils;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 作业列表中介者
 */

public class HomeWorkAllIntermediary
        implements RecyclerViewHeaderFooterAdapter.InnerAdapter<HomeWorkAllIntermediary.ViewHolder>, View.OnClickListener {

    private Context context;
    private Fragment fragment;
    private Object payload;
    /**
     * circleId, titleName, homeworkMode and outOfDate are fixed at construction and copied into
     * every detail Bundle; titleName here is the list-level title, not the per-item title.
     */
    private long circleId;
    private String titleName,homeworkMode;
    private boolean outOfDate;

    public OnDataChangedListener dataListener;


    // 点击事件
    private ItemClickListener2 itemListener;

    /**
     * The caller's list reference is kept, not copied, so clearList empties the caller's list and
     * changes made outside show up on the next bind.
     */
    private List<EHomeworkAllForAPPDTO> homeworkList;
    private OnViewClickListener clickListener;


    @Override
    public int getInnerCount() {
        // A null list counts as zero rows.
        return homeworkList == null ? 0 : homeworkList.size();
    }

    @Override
    public Object getItem(int position) {
        return homeworkList.get(position);
    }

    @Override
    public int getItemViewType(int adjPosition) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    public void clearList() {
        // Clears in place; a null list stays null.
        if (homeworkList != null && homeworkList.size() > 0) {
            homeworkList.clear();
        }
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }


    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    public HomeWorkAllIntermediary(Fragment fragment, Context context, List<EHomeworkAllForAPPDTO> homeworkList, long circleId, String
            titleName,String homeworkMode,boolean outOfDate) {
        this.fragment = fragment;
        this.context = context;
        this.homeworkList = homeworkList;
        this.circleId = circleId;
        this.titleName = titleName;
        this.homeworkMode  =  homeworkMode;
        this.outOfDate  = outOfDate;
    }


    /**
     * Prints whole scores without a decimal part: 7.0 gives "7", while 7.5 gives "7.5".
     */
    public String formatScore(double score) {
        if (score % 1 == 0) {
            return String.valueOf((int) score);
        } else {
            return String.valueOf(score);
        }
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_homework_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(final ViewHolder holder, int id) {
        final EHomeworkAllForAPPDTO homework = homeworkList.get(id);
        String titleName = homework.getTitle();
        String avatarUrl = homework.getPhotoUrl();
        String userName = homework.getScreenName();
        String homeworkData = homework.getAccountAnswer();
        // If the total carries a fraction, the cast drops it, so 95.5 shows as 95.
        int totalScore = (int) homework.getTotalScore();
        double userScore = homework.getUserScore();
        final int supportCount = homework.getSupportCount();
        int commentCount = homework.getCommentCount();
        final boolean isRecommend = homework.isRecommend();
        final boolean isSupport = homework.isSupport();
        String homeworkStatus = homework.getHomeworkStatus();


        holder.iv_user_avatar.setImageURI(Uri.parse(avatarUrl));
        holder.tv_name.setText(userName);
        holder.titleNameTextView.setText("[题目] " + titleName);

        // Html.fromHtml turns the answer markup into styled text, and toString keeps only its
        // characters. The plain text then loses its first two and last two characters: "ab hello
        // cd" (11 chars) becomes " hello ", and trim gives "hello". Text of four characters or
        // fewer shows as empty.
        if (homeworkData != null && !"".equals(homeworkData)) {

            Spanned spanned = Html.fromHtml(homeworkData);
            String str = spanned.toString();
            if (str.length() > 4) {
                homeworkData = str.substring(2, str.length() - 2);
            } else {
                homeworkData = "";
            }
            holder.homework_data.setText(homeworkData.trim());
        } else {
            holder.homework_data.setText("");
        }
        // 作业状态（scored:已阅 unscore：未阅，unsubmit：被回收
        if ("scored".equals(homeworkStatus)) {
            // Only scored items show the user's score; any status other than these three leaves
            // tv_date as it was.
            holder.tv_date.setText("总分" + totalScore + "/得分" + CommonUtils.formatDecimal(userScore));
        } else if ("unscore".equals(homeworkStatus)) {
            holder.tv_date.setText("总分" + totalScore + "/" + "未评阅");
        } else if ("unsubmit".equals(homeworkStatus)) {
            holder.tv_date.setText("总分" + totalScore + "/" + "已被作者撤回");

        }

        // Counts from 1 to 999 show as digits, zero or less shows the comment label, and anything
        // above 999 shows "999+" (1500 becomes "999+"); the like count below follows the same
        // rule.
        if (commentCount > 0 && commentCount <= 999) {
            holder.tv_comment.setText(commentCount + "");
        } else if (commentCount <= 0) {
            holder.tv_comment.setText(AppContext.getString(R.string.comment));
        } else if (commentCount > 999) {
            holder.tv_comment.setText("999+");
        }
        if (supportCount > 0 && supportCount <= 999) {
            holder.tv_praise.setText(supportCount + "");
        } else if (supportCount <= 0) {
            holder.tv_praise.setText(AppContext.getString(R.string.praise));
        } else if (supportCount > 999) {
            holder.tv_praise.setText("999+");
        }
        // The filled icon and red colour need both a liked item and a signed-in user, so
        // logged-out users see the plain icon.
        if (isSupport&&AuthProvider.INSTANCE.isLogin()) {
            holder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img_yes, 0, 0, 0);
            holder.tv_praise.setTextColor(AppContext.getColor(R.color.red_e2));
        } else {
            holder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img, 0, 0, 0);
            holder.tv_praise.setTextColor(AppContext.getColor(R.color.black_67));
        }

        if (isRecommend) {
            holder.iv_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.iv_recommend.setVisibility(View.GONE);
        }

        //  点赞
        holder.rl_praise.setOnClickListener(this);
        // The tag lets the OnViewClickListener read the tapped row's position from the view passed
        // to it.
        holder.rl_praise.setTag(id);

        // A new listener is set on every bind, so it captures the item currently shown in this
        // recycled holder.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // When ClickUtil.isFastClick() reports true, only the tracking call runs and no
                // screen opens; both paths end with trackViewOnClick.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putLong("circleId", circleId);
                // Qualified to reach the field, because the local titleName above holds the item's
                // own title.
                bundle.putString("homework_titleName", HomeWorkAllIntermediary.this.titleName);
                bundle.putBoolean("homework_isRecommend", isRecommend);
                bundle.putBoolean("homework_isSupport", isSupport);
                bundle.putLong("homeworkId", homework.getId());
                bundle.putLong("paperId", homework.getPaperId());
                // The counts are read from the item at tap time, not from the supportCount
                // captured at bind time.
                bundle.putInt("supportCount", homework.getSupportCount());
                bundle.putInt("commentCount", homework.getCommentCount());

                bundle.putString("zuoye_haishi_yanxiu", homeworkMode);
                bundle.putBoolean("is_out_of_date", outOfDate);

                ContainerActivity.start(context, MenuFragmentTag.home_work_detail, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Replaces the reference only; nothing here notifies the RecyclerView, so rows change only
     * when the adapter is refreshed.
     */
    public void setHomeworkList(List<EHomeworkAllForAPPDTO> homeworkList) {
        this.homeworkList = homeworkList;
    }


    /**
     * A non-static inner class, so it can read itemListener from the enclosing instance.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_recommend)
        ImageView iv_recommend;
        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView iv_user_avatar;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.homework_title)
        TextView titleNameTextView;

        @BindView(R.id.homework_data)
        TextView homework_data;

        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.rl_comment)
        LinearLayout rl_comment;
        @BindView(R.id.tv_comment)
        TextView tv_comment;

        @BindView(R.id.rl_praise)
        RelativeLayout rl_praise;
        @BindView(R.id.tv_praise)
        TextView tv_praise;

        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // itemListener is checked once, when the holder is built, so setItemListener must come
            // before rows are created for the listener to reach them.
            if (itemListener != null) {
                itemView.setOnClickListener(view -> {
                    itemListener.onItemClick(view, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }

    public void setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every like tap goes to clickListener, so setClickListener must be called before any row
        // can be tapped.
        clickListener.onViewClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setItemListener(ItemClickListener2 itemListener) {
        this.itemListener = itemListener;
    }

    public void setDataListener(OnDataChangedListener dataListener) {
        this.dataListener = dataListener;
    }
}
