/*
 * Supplies module rows to a RecyclerViewHeaderFooterAdapter. Each row shows a module's name,
 * course count, total minutes and selection icon. The outer adapter gets the count, inflates
 * list_item_category_course_module into a LessonViewHolder, and binds the module at each position.
 * The details view on each row opens CourseModuleDetailsFragment with that module in a Bundle. Row
 * clicks go to itemClickListener, but only when it was set before the holders are created.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.commune.data.model.CourseModuleSelectionBean;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CourseSelectionModuleIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<CourseSelectionModuleIntermediary.LessonViewHolder> {
    private ItemClickListener2 itemClickListener;
    private Context context;
    private List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX> courseList;
    private CatalogType catalogType;

    public CourseSelectionModuleIntermediary(Context context, List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX> courseList) {
        this.context = context;
        this.courseList = courseList;
        catalogType = catalogType;
    }

    @Override
    public int getInnerCount() {
        return courseList.size();
    }

    @Override
    public LessonViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_category_course_module, parent, false);
        return new LessonViewHolder(rootView);
    }

    @Override
    public void onBindInnerViewHolder(LessonViewHolder holder, int position) {
        CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX lesson = courseList.get(position);

        String remarkName = lesson.getRemarkName();
        // A null or empty remark name is shown as "未分类".
        if (remarkName == null || remarkName.equals("")) {
            holder.mTvCourseName.setText("未分类");
        } else {
            holder.mTvCourseName.setText(lesson.getRemarkName());
        }
        // Count and total length are written as bare numbers between fixed label and unit text.
        holder.mTvQuantity.setText("课程数量:" + lesson.getCourseCount() + "门");
        holder.mTvTime.setText("总时长:" + lesson.getTotalCourseLg() + "分钟");

        // A module that cannot be removed always shows the can-not-move icon, whatever its
        // selection flag. Removable modules show selected or not-selected.
        if (!lesson.isCanRemoved()) {  //不可删除
            holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_move);
        } else { //可删除
            if (lesson.isIsSelected()) {  //被选中了
                holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_select);
            } else {
                holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_not_select);
            }
        }

        // A new listener is set on every bind, so a recycled row always opens the module it
        // currently shows.
        holder.mTvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole module bean goes into the Bundle under "course_module_details". It is
                // put as a Serializable, so it and the course list it holds must be serializable.
                bundle.putSerializable("course_module_details", lesson);
                ContainerActivity.startFragment(context, MenuFragmentTag.CourseModuleDetailsFragment, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Replaces the shared list without notifying anyone. Rows change only when the outer adapter
     * next queries and rebinds.
     */
    public void setCourseList(List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX> courseList) {
        this.courseList = courseList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_name)
        TextView mTvCourseName;
        @BindView(R.id.tv_quantity)
        TextView mTvQuantity;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_course_selection)
        ImageView mIvCourseSelection;
        @BindView(R.id.ll_content)
        RelativeLayout mRlContent;
        @BindView(R.id.tv_etailstextView)
        TextView mTvDetails;


        public LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // itemClickListener is read only here, at construction. A listener set after holders
            // exist never reaches those holders.
            if (itemClickListener != null) {
                itemView.setOnClickListener((v) -> {
                    // One is subtracted from the holder's adapter position before reporting. The
                    // index passed on is therefore one less than the row's position in the outer
                    // adapter.
                    itemClickListener.onItemClick(v, getAdapterPosition() - 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }
}
