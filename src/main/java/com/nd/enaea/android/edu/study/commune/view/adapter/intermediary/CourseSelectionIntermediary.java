/*
 * Supplies selectable course rows to a RecyclerViewHeaderFooterAdapter. The outer adapter gets the
 * count, has list_item_category_course inflated into a LessonViewHolder, and has each row bound
 * from the CircleCourse at its position. Binding builds a length-and-teacher detail and picks one
 * of two looks. A required course is shown disabled and shadowed with its full detail. Other
 * courses get a shortened detail, a selection icon and, if one was set, the click listener. The
 * list is shared by reference, and setCourseList replaces it without a refresh.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.CircleCourse;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ViewUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.BasicDraweeView;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.util.common.time.DurationFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CourseSelectionIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<CourseSelectionIntermediary.LessonViewHolder> {
    private ItemClickListener2 itemClickListener;
    private Context context;
    private List<CircleCourse> courseList;
    public CourseSelectionIntermediary(Context context, List<CircleCourse> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    @Override
    public int getInnerCount() {
        return courseList.size();
    }

    @Override
    public LessonViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the row's own layout_width and layout_height.
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_category_course, parent, false);
        return new LessonViewHolder(rootView);
    }

    @Override
    public void onBindInnerViewHolder(LessonViewHolder holder, int position) {
        // position indexes courseList directly and must be below getInnerCount.
        CircleCourse lesson = courseList.get(position);

        holder.mTvCourseName.setText(lesson.getTitle());
        holder.mIvImage.setImageURI(Uri.parse(lesson.getCoursePhoto()));

        // The empty-string concatenation turns the result of DurationFormatter.format into a
        // String for the minutes text.
        String minutes = "" + DurationFormatter.format(lesson.getContentLength());
        // A null teacher is treated as an empty string, which chooses the length-only detail
        // below.
        String teacherName = lesson.getTeacherName() == null ? "" : lesson.getTeacherName();
        String detailMessage = "";
        if (teacherName.equals("")) {
            detailMessage = minutes + "分钟";
        } else {
            detailMessage = String.format(context.getString(R.string.course_length_teacher_name), minutes, teacherName);
        }
        // Required courses take priority over every selection flag. The row content is disabled,
        // the image is shadowed, the name is greyed and the can-not-select icon is shown.
        if (lesson.isRequired()) {  //强制选考
            holder.mRlContent.setEnabled(false);
            holder.mIvImage.setDrawShadow(true);
            holder.mTvCourseName.setTextColor(context.getResources().getColor(R.color.gray_83));
            holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_select);
            // This branch sets the detail text uncut, without buildEllipsizedText.
            holder.mTvCourseDetail.setText(detailMessage);
        } else {
            holder.mRlContent.setEnabled(true);
            holder.mIvImage.setDrawShadow(false);
            holder.mTvCourseName.setTextColor(context.getResources().getColor(R.color.black));

            // The detail is cut to the estimated width only for selectable rows.
            SpannableString ellipsizedText = buildEllipsizedText(detailMessage, holder.mTvCourseDetail);
            holder.mTvCourseDetail.setText(ellipsizedText);
            // Icon choice: previously selected shows can-not-move. Selected and removable shows
            // selected. Selected and not removable shows can-not-move. Anything else shows
            // not-selected.
            if (lesson.isBeforeSelected()) {  //之前已选
                holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_move);
            } else {
                if (lesson.isSelected()) {    //被选中
                    if (lesson.isCanRemoved()) {  //可删除
                        holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_select);
                    } else {  //不可删除
                        holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_move);
                    }
                } else {
                    holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_not_select);
                }
            }

            // The listener is attached only in the non-required branch and only when one was set
            // before binding. Each click reports the position captured at bind time.
            View itemView = holder.itemView;
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    itemClickListener.onItemClick(v, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

        }

    }

    /**
     * Replaces the shared list. Rows change only when the outer adapter next queries the count and
     * rebinds.
     */
    public void setCourseList(List<CircleCourse> courseList) {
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

    /**
     * 按一行可容纳的字数截断详情文字，多位主讲时只显示第一位并追加灰色的主讲后缀
     */
    private SpannableString buildEllipsizedText(String detailMessage, TextView mTvCourseDetail) {
        // 152 dp is reserved for the rest of the row. The remaining screen width is shared out by
        // text size to give fontSize, a character count. Example: 624 px left at a 39 px text size
        // gives 16 characters.
        float freeDp = 22 + (76 + 18) + 36; //其余占用的空间

        float ellipsizedWidth = context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(context, freeDp);
        int fontSize = Math.round(ellipsizedWidth / mTvCourseDetail.getTextSize());

        if (detailMessage.contains("、")) {
            String prefixText = detailMessage.substring(0, detailMessage.indexOf("、"));
            // With several teachers, the text before the first 、 is kept and "等主讲" (3 characters)
            // is added. For fontSize 16 and a 14-character prefix, 14 + 3 > 16, so 13 characters
            // plus the suffix make 16. fontSize must be at least 3.
            if (prefixText.length() + 3 > fontSize) {
                fontSize = fontSize - 3;
                prefixText = prefixText.substring(0, fontSize);
                detailMessage = prefixText + "等主讲";
                SpannableString spannableString = new SpannableString(detailMessage);
                // Only the three suffix characters are grey.
                spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.gray_9b)), detailMessage.length() - 3, detailMessage.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return spannableString;
            } else {
                // When it fits, the prefix and suffix are returned with no colour.
                return SpannableString.valueOf(prefixText + "等主讲");
            }
        } else {
            // Single teacher: over-long text keeps fontSize - 5 characters and gains the grey
            // five-character "...主讲". A 20-character text with fontSize 16 becomes 11 + 5
            // characters.
            if (detailMessage.length() > fontSize) {
                fontSize = fontSize - 5;
                detailMessage = detailMessage.substring(0, fontSize);
                detailMessage = detailMessage + "...主讲";
                SpannableString spannableString = new SpannableString(detailMessage);
                spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.gray_9b)), detailMessage.length() - 5, detailMessage.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return spannableString;
            }
            return SpannableString.valueOf(detailMessage);
        }
    }

    /**
     * ButterKnife.bind fills these fields from the row view when the holder is constructed.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_name)
        TextView mTvCourseName;
        @BindView(R.id.iv_image)
        BasicDraweeView mIvImage;
        @BindView(R.id.tv_course_detail)
        TextView mTvCourseDetail;
        @BindView(R.id.iv_course_selection)
        ImageView mIvCourseSelection;
        @BindView(R.id.ll_content)
        RelativeLayout mRlContent;

        public LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
