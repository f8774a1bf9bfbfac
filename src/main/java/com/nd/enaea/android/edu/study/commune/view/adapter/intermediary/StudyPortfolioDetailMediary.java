/*
 * Shows the resource entries of one study portfolio as list rows for an outer header/footer
 * adapter, which drives it through the InnerAdapter calls. setPortfolio stores the portfolio and
 * takes its resource list, and getInnerCount and bindHolder then read both, so setPortfolio must
 * come before the first bind. For each row, bindHolder sets a completion chip and picks which of
 * three row sections is visible from the portfolio's syllabus type and the item's type. It then
 * loads the cover image and fills the title, progress and score texts. Row clicks go to the
 * listener passed to the constructor.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.ResourceSimpleItem;
import com.nd.enaea.android.commune.data.model.StudyPortfolioItem;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.ResourceTypeUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.BasicDraweeView;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习资料试卷内容Adapter
 */
public class StudyPortfolioDetailMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<StudyPortfolioDetailMediary.SimpleViewHolder> {


    /**
     * Every row uses the same layout, so one view type covers all positions.
     */
    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getInnerCount() {
        // Size of whichever list was last set. Before any setPortfolio this is the constructor's
        // empty list, which gives zero rows.
        return resourceItems.size();
    }



    /**
     * 清除集合中所有元素
     */
    public void clearItems() {
        // A null or already empty list is left as it is.
        if (null != resourceItems && resourceItems.size() > 0) {
            resourceItems.clear();
        }
    }

    /**
     * Whole-valued scores print without a decimal part: 85.0f gives "85", while 85.5f fails the
     * remainder test and gives "85.5".
     */
    public String  formatScore(float score){
        if (score % 1==0){
            int yourdata = (int) (score);//将float类型转换成int类型，小数部分直接去掉  yourdata:结果值 ，转换后为int类型
            return yourdata+"";
        }else {
            return score+"";
        }

    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_name)
        TextView tvCourseName;

        @BindView(R.id.ll_study_portfolio_detail)
        LinearLayout ll_study_portfolio_detail;
        @BindView(R.id.ll_study1)
        LinearLayout ll_study1;
        @BindView(R.id.tv_course_type)
        TextView tvCourseType;
        @BindView(R.id.tv_course_detail)
        TextView tvCourseDetail;

        @BindView(R.id.ll_study2)
        LinearLayout ll_study2;
        @BindView(R.id.ll_study3)
        RelativeLayout ll_study3;

        @BindView(R.id.tv_course_name1)
        TextView tvCourseName1;
        @BindView(R.id.tv_course_detail1)
        TextView tvCourseDetail1;
        @BindView(R.id.tv_group)
        TextView tvGroup;

        @BindView(R.id.iv_image)
        BasicDraweeView ivImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read only to fetch colours and drawables while binding.
     */
    private FragmentActivity activity;
    /**
     * Set by setPortfolio. Its syllabus type decides the row layout and the unit for every row.
     */
    private StudyPortfolioItem portfolio;

    private View.OnClickListener clickListener;

    /**
     * Overwritten on each inflate, so it holds only the most recently created row.
     */
    private View itemView;

    /**
     * Package-private. setPortfolio replaces this reference instead of filling the existing list.
     */
    List<ResourceSimpleItem> resourceItems;

    public StudyPortfolioDetailMediary(FragmentActivity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;

        resourceItems = new ArrayList<>();
    }

    @Override
    public SimpleViewHolder onCreateInnerViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params, but the row is not attached because RecyclerView
        // attaches rows itself.
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_study_detail, viewGroup, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindInnerViewHolder(SimpleViewHolder vh, int i) {
        bindHolder(vh,i);
    }

    private void bindHolder(SimpleViewHolder holder, int position) {
        // portfolio must already be set here, so a bind before setPortfolio fails on this line.
        String syllabusType = portfolio.getSyllabusType();

        final ResourceSimpleItem resourceItem = resourceItems.get(position);

        String type = resourceItem.getType();

        // The same unit follows both lengths in tvCourseDetail.
        String unit = ResourceTypeUtils.unitOf(syllabusType);


        // Activities have no submit status, so a positive score counts as done. A score of 0 shows
        // the pink "未完成" chip.
        if(type.equals("activity")){
                if (resourceItem.getScore()>0) {
                    holder.tvCourseType.setText("已完成");
                    holder.tvCourseType.setTextColor(activity.getResources().getColor(R.color.yellow_ff24a054));
                    holder.tvCourseType.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_green_oval_type));
                } else {
                    holder.tvCourseType.setText("未完成");
                    holder.tvCourseType.setTextColor(activity.getResources().getColor(R.color.red_E21E1F));
                    holder.tvCourseType.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_pink_oval_type));
                }
        }else {
            // A null status shows "未知" with the same colours as "unsubmit".
            String str = statusLabel(resourceItem.getStatus());
            holder.tvCourseType.setText(str);
            {
                // Null and "unsubmit" share the pink style. Any other status string, known or not,
                // gets green.
                if (resourceItem.getStatus() == null || resourceItem.getStatus().equals("unsubmit")) {
                    holder.tvCourseType.setTextColor(activity.getResources().getColor(R.color.red_E21E1F));
                    holder.tvCourseType.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_pink_oval_type));
                } else {
                    holder.tvCourseType.setTextColor(activity.getResources().getColor(R.color.yellow_ff24a054));
                    holder.tvCourseType.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_green_oval_type));
                }
            }
        }
        // Course-like syllabus types show ll_study1, or ll_study3 for a "remark" item, and every
        // other type shows ll_study2. All three sections are set on each bind because a recycled
        // row keeps the visibility left by its previous item.
        if (syllabusType.equals("course")
                || syllabusType.equals("liveCourse")
                || syllabusType.equals("courseCategory")
                ||syllabusType.equals("courseCategory4jwu")){//显示课程数据
            if (type.equals("remark")){
                holder.ll_study1.setVisibility(View.GONE);
                holder.ll_study2.setVisibility(View.GONE);
                holder.ll_study3.setVisibility(View.VISIBLE);
            }else {
                holder.ll_study1.setVisibility(View.VISIBLE);
                holder.ll_study2.setVisibility(View.GONE);
                holder.ll_study3.setVisibility(View.GONE);
            }
        }else {
            holder.ll_study1.setVisibility(View.GONE);
            holder.ll_study2.setVisibility(View.VISIBLE);
            holder.ll_study3.setVisibility(View.GONE);
        }

        String imageurl = resourceItem.getCoursePhoto();
        // Logs the title and photo URL at error level for every bound row.
        LogUtils.logError("TAG","getTitle: --------------"+resourceItem.getTitle());
        LogUtils.logError("TAG","getCoursePhoto: --------------"+imageurl);
        // With no photo URL the image view is cleared.
        if (imageurl != null) {
            holder.ivImage.setImageURI(Uri.parse(imageurl));
        } else {
            holder.ivImage.setImageURI((Uri) null);
        }

        // The title goes into three views because only one section is visible at a time.
        holder.tvGroup.setText(resourceItem.getTitle());

        holder.tvCourseName.setText(resourceItem.getTitle());
        holder.tvCourseName1.setText(resourceItem.getTitle());
        // Example: a resource length of 40, a complete length of 25 and unit U give "40U /
        // 已完成25U".
        holder.tvCourseDetail.setText(resourceItem.getResourceLength() + unit + " / 已完成" + resourceItem.getCompleteLength() + unit);
        holder.tvCourseDetail1.setText("总分：" + resourceItem.getPaperScore() + " / 得分：" + formatScore(resourceItem.getScore()));
        // Activities replace the paper's total with a fixed 100 and keep the formatted score.
        if(type.equals("activity")){
            holder.tvCourseDetail1.setText("总分：100 / 得分：" + formatScore(resourceItem.getScore()));
        }

        // Only ll_study1 gets the listener, and no tag is set, so the listener receives just the
        // clicked view.
        holder.ll_study1.setOnClickListener(clickListener);
    }


    /**
     * Also replaces the row list. Nothing here notifies the RecyclerView, so rows change only when
     * the caller refreshes the adapter.
     */
    public void setPortfolio(StudyPortfolioItem portfolio) {
        this.portfolio = portfolio;
        resourceItems = portfolio.getResourceSimpleList().getResourceSimpleItems();
    }

    /**
     * Maps a status string to its chip label. Any value other than null or "unsubmit" reads as
     * done.
     */
    private String statusLabel(String type) {
        if (type == null) {
            return "未知";
        }
        if (type.equals("unsubmit")) {
            return "未完成";
        }
        return "已完成";
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot fetch a row's item through this method.
        return null;
    }

}
