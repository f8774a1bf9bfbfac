/*
 * Adapts a list of homework posts into rows through RecyclerViewHeaderFooterAdapter's InnerAdapter
 * contract: the outer adapter asks for the count, creates holders through onCreateInnerViewHolder
 * and fills them in onBindInnerViewHolder. Binding shows the avatar, name, title, a plain-text
 * excerpt of the answer, a score line, capped comment and like counts, and the recommend badge. A
 * tap on the content area opens ContainerActivity. The bundle combines the item's fields with the
 * circle, title, source type and out-of-date flag given to the constructor. A tap on the like area
 * is passed to ViewClickListener, and the row position travels in the view tag. The adapter holds
 * the caller's list by reference, so clearPosts empties that same list.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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
import com.nd.enaea.android.commune.data.model.EHomeworkForAPPDTO;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.util.common.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 作业列表适配器
 */
public class HomeWorkMePostIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<HomeWorkMePostIntermediary.ViewHolder>, View.OnClickListener {
    /**
     * Held by reference, not copied. getInnerCount counts null as zero rows.
     */
    private List<EHomeworkForAPPDTO> posts;
    private ItemClickListener2 itemClickListener;
    private ViewClickListener viewClickListener;
    private Fragment fragment;
    private Context context;

    public DataChangeListener dataChangeListener; //数据改变的回调接口

    /**
     * Passed unchanged into the detail screen's bundle as "circleId".
     */
    private long circleId;          //圈子Id
    private String titleName;       //标题名称
    private String sourceType;
    /**
     * Sent to both target screens as "is_out_of_date".
     */
    private boolean isOutOfDate;

    /**
     * A single adapter field, rewritten on every bind. The click handlers read it when the tap
     * happens, not when the row was bound. It keeps its previous value when sourceType matches
     * neither "zuoye" nor "yanxiu".
     */
    private String homeWorkType;           //作业类型 homework／thesis


    public HomeWorkMePostIntermediary(Fragment fragment, Context context, List<EHomeworkForAPPDTO> posts, long circleId, String titleName, String sourceType, boolean isOutOfDate) {
        this.fragment = fragment;
        this.context = context;
        this.posts = posts;
        this.circleId = circleId;
        this.titleName = titleName;
        this.sourceType = sourceType;
        this.isOutOfDate = isOutOfDate; //是否过期
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public int getInnerCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    /**
     * Empties the list in place. The caller still has to notify the outer adapter of the change.
     */
    public void clearPosts() {
        if (posts != null && posts.size() > 0) {
            posts.clear();
        }
    }

    /**
     * 如果double为整数，则转换为int；否则就转换为小数
     *
     * @param num double 待转换的数据
     * @return 转换后的字符串
     */
    public String formatScore(double num) {
        String formatedNum = "";
        // Whole numbers leave no remainder. For example, 85.0 gives "85" and 85.5 gives "85.5".
        if (num % 1 == 0) {
            int formatedInt = (int) num;
            formatedNum = formatedInt + "";
        } else {
            formatedNum = num + "";
        }
        return formatedNum;
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_homework_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, int position) {
        final EHomeworkForAPPDTO item = posts.get(position);

        String name = item.getTitle();                              //title  标题
        String avatar = item.getPhotoUrl();                         //photoUrl 用户头像
        String screen_name = item.getScreenName();                  //screenName 用户名称
        String answer = item.getAccountAnswer();                    //answer 作业内容（富文本格式）

        // The cast drops the fraction, so a total of 99.5 is shown as 99.
        int score = (int) item.getTotalScore();                                  //score 作业总分
        double userScore = item.getUserScore();                             //得分

        int praise_num = item.getSupportCount();                               //supportCount 点赞数
        int comment_num = item.getCommentCount();                              //commentCount 评论数
        final boolean isCollection = item.isRecommend();                       //推荐 设定是否被推荐  true 推荐
        final boolean isZan = item.isSupport();                                //是否点赞  true 是点赞
        final String homeworkStatus = item.getHomeworkStatus();                //作业状态  完成 未批阅 被作者撤回

        //作业类型
        if ("zuoye".equals(sourceType)) {
            homeWorkType = "homework";
        } else if ("yanxiu".equals(sourceType)) {
            homeWorkType = "thesis";
        }


        holder.iv_user_avatar.setImageURI(Uri.parse(avatar));       //图像
        holder.tv_name.setText(screen_name);                        //昵称

        //主题（带[题目]前缀）
        holder.titleNameTextView.setText("[题目] " + name);

        String content = "";                                        //作业内容
        //作业内容（作业简述）
        if (answer != null && !"".equals(answer)) {
            //富文本转为纯文本，并去掉首尾各两个字符
            content = Html.fromHtml(answer).toString();
            // A string of 3 characters would make substring's end fall before its start and throw,
            // so anything of 4 characters or fewer becomes empty. A 10-character string keeps
            // indexes 2 to 7.
            if (content.length() > 4) {
                content = content.substring(2, content.length() - 2);
            } else {
                content = "";
            }
            // trim then drops any whitespace still left at either end after the cut.
            holder.homework_data.setText(content.trim());
        } else {
            holder.homework_data.setText("");
        }

        if ("scored".equals(homeworkStatus)) {//完成
            // For a total of 100 and a user score of 87.5, this shows "总分100/得分" followed by
            // CommonUtils.formatDecimal's rendering of 87.5.
            holder.tv_date.setText("总分" + score + "/得分" + CommonUtils.formatDecimal(userScore));
        } else if ("unscore".equals(homeworkStatus)) {//未批阅
            holder.tv_date.setText("总分" + score + "/未评阅");
        } else if ("unsubmit".equals(homeworkStatus)) {//被撤回
            holder.tv_date.setText("总分" + score + "/已被作者撤回");
        }

        //评论
        if (comment_num > 0 && comment_num <= 999) {
            holder.tv_comment.setText("" + comment_num);
        } else if (comment_num <= 0) {
            holder.tv_comment.setText(AppContext.getString(R.string.comment));
        } else if (comment_num > 999) {
            holder.tv_comment.setText("999+");
        }

        //赞
        if (praise_num > 0 && praise_num <= 999) {
            holder.tv_praise.setText("" + praise_num);
        } else if (praise_num <= 0) {
            holder.tv_praise.setText(AppContext.getString(R.string.praise));
        } else if (praise_num > 999) {
            holder.tv_praise.setText("999+");
        }
        // The highlighted icon and red text appear only when the item is liked and a user is
        // logged in. Otherwise the row gets the grey style, which also resets recycled rows.
        if (isZan && AuthProvider.INSTANCE.isLogin()) {
            holder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img_yes, 0, 0, 0);
            holder.tv_praise.setTextColor(AppContext.getColor(R.color.red_e2));
        } else {
            holder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img, 0, 0, 0);
            holder.tv_praise.setTextColor(AppContext.getColor(R.color.black_67));
        }

        //精华图片按钮
        if (isCollection) {
            holder.iv_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.iv_recommend.setVisibility(View.GONE);
        }


        // The adapter handles this click itself. The tag carries the position at bind time, so the
        // receiving listener can tell which row was tapped.
        holder.rl_praise.setOnClickListener(this);
        holder.rl_praise.setTag(position);

        // A new listener is created on every bind. It captures this row's item, status and flags,
        // so recycled holders never open a stale item.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //忽略快速点击时的重复响应
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                //已被撤回的作业进入 home_work_talk 界面，其余进入作业详情界面
                if ("unsubmit".equals(homeworkStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", item.getId());
                    bundle.putString("home_work_type", homeWorkType);
                    //来源类型
                    bundle.putString("zuoye_haishi_yanxiu", sourceType);
                    //是否过期
                    bundle.putBoolean("is_out_of_date", isOutOfDate);

                    //作业状态
                    bundle.putString("homeworkStatus", homeworkStatus);
                    ContainerActivity.launch(context, MenuFragmentTag.home_work_talk, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("circleId", circleId);
                    bundle.putString("homework_titleName", titleName);
                    bundle.putBoolean("homework_isRecommend", isCollection);
                    bundle.putBoolean("homework_isSupport", isZan);
                    bundle.putLong("homeworkId", item.getId());         //作业ID
                    bundle.putLong("paperId", item.getPaperId());     //paperId 试卷ID
                    bundle.putInt("supportCount", item.getSupportCount());
                    bundle.putInt("commentCount", item.getCommentCount());

                    //来源类型
                    bundle.putString("zuoye_haishi_yanxiu", sourceType);
                    //是否过期
                    bundle.putBoolean("is_out_of_date", isOutOfDate);

                    ContainerActivity.launch(context, MenuFragmentTag.home_work_detail, bundle);
                }
                // The analytics event is recorded after the launch, for non-repeat taps.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only swaps the reference. The caller must refresh the outer adapter itself.
     */
    public void setPosts(List<EHomeworkForAPPDTO> posts) {
        this.posts = posts;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // viewClickListener is called without a null check, so it must be set before the user taps
        // a like area.
        viewClickListener.onViewClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * An inner class rather than a static one, so it can read the adapter's itemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recommend)
        ImageView iv_recommend;
        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView iv_user_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.homework_title)
        TextView titleNameTextView; //题目标题（作业标题）
        @BindView(R.id.homework_data)
        TextView homework_data; //作业内容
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

            // Checked only when the holder is built. A listener set after holders already exist is
            // not attached to those rows.
            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION while the layout
                        // is changing.
                        itemClickListener.onItemClick(v, getAdapterPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * Receives the tapped like area. Its tag holds the row position set during bind.
     */
    public interface ViewClickListener {
        void onViewClick(View view);
    }

    public void setViewClickListener(ViewClickListener viewClickLiatener) {
        this.viewClickListener = viewClickLiatener;
    }

    /**
     * Must be called before holders are created to take effect on them.
     */
    public void setOnItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Stores the callback in the public field so outside code can read it.
     */
    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }
}
