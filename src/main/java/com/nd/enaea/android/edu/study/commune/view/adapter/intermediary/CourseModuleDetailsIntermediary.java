/*
 * Supplies course rows to a RecyclerViewHeaderFooterAdapter. The outer adapter reads the count,
 * inflates list_item_course_module through onCreateInnerViewHolder, and fills a LessonViewHolder
 * through onBindInnerViewHolder from the course at that position. The course list is held by
 * reference, and setCourseList swaps it without triggering any refresh. Every row reports view
 * type 0. Binding sets the cover image and the title, then a one-line detail of length and
 * teachers. buildEllipsizedText cuts that detail to the number of characters it estimates will fit
 * in the screen width.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.model.CourseModuleSelectionBean;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemLongClickListener;
import com.nd.enaea.android.edu.study.commune.view.util.ViewUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import java.util.List;

public class CourseModuleDetailsIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<CourseModuleDetailsIntermediary.LessonViewHolder> {
    private ItemClickListener2 itemClickListener;
    private ItemLongClickListener secondaryListener;
    private Context context;
    private List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean> courseList;
    public CourseModuleDetailsIntermediary(Context context, List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    @Override
    public int getInnerCount() {
        return courseList.size();
    }

    @Override
    public LessonViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_course_module, parent, false);
        return new LessonViewHolder(rootView);
    }

    @Override
    public void onBindInnerViewHolder(LessonViewHolder holder, int position) {
        // position indexes courseList directly, so it must lie within getInnerCount.
        CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean lessonOfNewTask = courseList.get(position);
        holder.mIvImage.setImageURI(Uri.parse(lessonOfNewTask.getCoursePhotoUrl()));
        holder.mTvCourseName.setText(lessonOfNewTask.getCourseTitle());

        // Without a teacher, the detail is the length plus the minutes suffix and is never
        // shortened.
        if (lessonOfNewTask.getCourseTeacher() == null || lessonOfNewTask.getCourseTeacher().isEmpty()) {
            holder.mTvCourseDetail.setText(lessonOfNewTask.getCourseLength() + "分钟");
        } else {
            // The format string receives the length first and the teacher text second. The result
            // may list several teachers separated by 、, and buildEllipsizedText handles that case.
            String detailMessage = String.format(context.getString(R.string.course_length_teacher_name), lessonOfNewTask.getCourseLength(), lessonOfNewTask.getCourseTeacher());
            SpannableString ellipsizedText = buildEllipsizedText(detailMessage, holder.mTvCourseDetail);
            holder.mTvCourseDetail.setText(ellipsizedText);
        }
    }

    public void setCourseList(List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean> courseList) {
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

    public void setSecondaryListener(ItemLongClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /**
     * 按一行可容纳的字数截断详情文字，超长时追加灰色的主讲后缀
     */
    private SpannableString buildEllipsizedText(String detailMessage, TextView mTvCourseDetail) {
        // 22 + 94 + 36 = 152 dp is reserved for everything on the row except the detail text. What
        // remains of the screen width is the budget for the text.
        float freeDp = 22 + (76 + 18) + 36; //其余占用的空间

        float ellipsizedWidth = context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(context, freeDp);

        // fontSize is a character count, not a size. It assumes each character is one text-size
        // wide. Example: a 1080 px screen, 456 px reserved and a 39 px text size give round(624 /
        // 39) = 16 characters.
        int fontSize = Math.round(ellipsizedWidth / mTvCourseDetail.getTextSize());


        // With several teachers, only the text before the first 、 is kept.
        if (detailMessage.contains("、")) {
            String prefixText = detailMessage.substring(0, detailMessage.indexOf("、"));
            // This keeps fontSize - 6 characters of the prefix and then appends the six-character
            // "...等主讲". The grey span covers the last five of them. fontSize must be at least 6
            // for the substring.
            if (prefixText.length() + 5 > fontSize) {
                // With fontSize 16 and a 12-character prefix, 12 + 5 > 16, so 10 characters are
                // kept and the result is 16 characters long.
                fontSize = fontSize - 6;
                prefixText = prefixText.substring(0, fontSize);
                detailMessage = prefixText + "...等主讲";
                SpannableString spannableString = new SpannableString(detailMessage);
                spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.gray_9b)), detailMessage.length() - 5, detailMessage.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return spannableString;
            } else {
                // When the first part fits, it is returned alone with no suffix and no colour, so
                // the later teachers are dropped without a mark.
                return SpannableString.valueOf(prefixText);
            }
        } else {
            // With one teacher, text longer than fontSize keeps fontSize - 5 characters and gains
            // the five-character "...主讲", all of it grey. With fontSize 16, a 20-character text
            // becomes 11 + 5 = 16. fontSize must be at least 5 for the substring.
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
     * Holds one row's views. ButterKnife.bind fills the annotated fields from itemView through the
     * matching _ViewBinding class when the holder is built.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_name)
        TextView mTvCourseName;
        @BindView(R.id.progressbar)
        ProgressBar mProgressbar;
        @BindView(R.id.tv_percent)
        TextView mTvPercent;
        @BindView(R.id.rl_progress)
        RelativeLayout mRlProgress;
        @BindView(R.id.tv_course_detail)
        TextView mTvCourseDetail;
        @BindView(R.id.iv_image)
        SimpleDraweeView mIvImage;

        public LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
