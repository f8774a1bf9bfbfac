/*
 * Acts as the inner adapter of RecyclerViewHeaderFooterAdapter and turns each StudyCenterForMobile
 * into a course row. A row shows the cover image, title, study progress, and a detail line of
 * course length plus teacher names. ellipsizeTitle cuts that detail line to fit the screen width.
 * The click and long-click listeners receive the position captured at bind time. setCourses swaps
 * the list without notifying, so the outer adapter must be refreshed by the caller.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemLongClickListener;
import com.nd.enaea.android.edu.study.commune.view.util.ViewUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.util.common.time.DurationFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LessonIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<LessonIntermediary.LessonViewHolder> {

    private List<StudyCenterForMobile> courses;
    private Context context;
    private ItemClickListener2 itemClickListener;
    private ItemLongClickListener longClickListener;

    public LessonIntermediary(Context context, List<StudyCenterForMobile> courses) {
        this.context = context;
        this.courses = courses;
    }

    /**
     * Estimates how many characters fit as the screen width minus 152 dp, divided by the text
     * size, treating each character as one text-size wide. For example, 1080 px minus 456 px (152
     * dp at density 3) over 36 px text gives round(624 / 36) = 17. Text containing "、" is first
     * cut at the first one. Text still longer than the limit keeps numChars − 5 characters plus a
     * suffix, and the last five characters are greyed. The limit must be at least 5 when
     * truncating, or substring throws.
     */
    private SpannableString ellipsizeTitle(String teacherName, TextView tv) {
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        float leftWidth = windowWidth - ViewUtils.dpToPx(context, 152.0F);
        int numChars = Math.round(leftWidth / tv.getTextSize());

        int position;
        if (teacherName.contains("、")) {
            position = teacherName.indexOf("、");
            teacherName = teacherName.substring(0, position);
            if (teacherName.length() > numChars) {
                String s = teacherName.substring(0, numChars - 5) + "...等主讲";
                int len = s.length();
                SpannableString ss = new SpannableString(s);
                ss.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.gray_9b)),
                        len - 5, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                return ss;
            } else {
                return SpannableString.valueOf(teacherName);
            }
        } else if (teacherName.contains("等")) {
            if (teacherName.length() > numChars) {
                String s = teacherName.substring(0, numChars - 5) + "...等主讲";
                int len = s.length();
                SpannableString ss = new SpannableString(s);
                ss.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.gray_9b)),
                        len - 5, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                return ss;
            } else {
                return SpannableString.valueOf(teacherName);
            }
        } else {
            if (teacherName.length() > numChars) {
                String s = teacherName.substring(0, numChars - 5) + "...主讲";
                int len = s.length();
                SpannableString ss = new SpannableString(s);
                ss.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.gray_9b)),
                        len - 5, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                return ss;
            } else {
                return SpannableString.valueOf(teacherName);
            }
        }

    }

    @Override
    public int getInnerCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public LessonViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_course, parent, false);
        return new LessonViewHolder(view);
    }

    @Override

    public void onBindInnerViewHolder(LessonViewHolder holder, final int position) {
        StudyCenterForMobile course = courses.get(position);
        holder.mIvImage.setImageURI(Uri.parse(course.getCoursePhoto()));
        holder.mTvCourseName.setText(course.getCourseTitle());
        // The progress string is parsed as an integer, so a non-numeric value throws
        // NumberFormatException.
        int studyProgress = Integer.valueOf(course.getStudyProgress());
        holder.mProgressbar.setProgress(studyProgress);
        String courseLength = "" + DurationFormatter.formatDuration(course.getContentLength());
        final String type = course.getCourseContentType();
        // VR courses hide the progress bar and show a fixed text in place of the percentage.
        if ("vr_course".equals(type)) {
            holder.mProgressbar.setVisibility(View.GONE);
            holder.mTvPercent.setText(context.getString(R.string.study_not_time));
        } else {
            holder.mProgressbar.setVisibility(View.VISIBLE);
            holder.mTvPercent.setText(String.format(context.getString(R.string.study_progress), course.getStudyProgress()));
        }
        // Without a teacher name the detail is just the length and the minute unit, with no width
        // check.
        if (course.getTeacherName() == null || course.getTeacherName().isEmpty()) {
            holder.mTvCourseDetail.setText(course.getCourseLength() + "分钟");
        } else {
            SpannableString courseTeacherTxt = ellipsizeTitle(String.format(context.getString(R.string.course_length_teacher_name), course.getCourseLength(), course.getTeacherName()), holder.mTvCourseDetail);
            holder.mTvCourseDetail.setText(courseTeacherTxt);
        }
        final View itemView = holder.itemView;
        // The click handler is attached only when a listener is registered. The long-click handler
        // is always attached and consumes the event by returning true, even when no listener is
        // set.
        if (itemClickListener != null) {
            itemView.setOnClickListener(view -> {
                itemClickListener.onItemClick(view, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(view , position);
                }
                return true;
            }
        });
    }

    /**
     * Only swaps the reference; no adapter notification is sent.
     */
    public void setCourses(List<StudyCenterForMobile> list) {
        courses = list;
    }


    public void setItemClickListener(ItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    /**
     * Fields must stay non-private because LessonIntermediary$LessonViewHolder_ViewBinding assigns
     * them directly when ButterKnife.bind runs.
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

        public LessonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
