/*
 * Supplies the rows of a header/footer-wrapping RecyclerView adapter from a list of MyCourseList
 * entries. Each row shows a live course's title, time, duration and teacher, a status badge and
 * study progress. The outer adapter asks getInnerCount for the size, onCreateInnerViewHolder to
 * inflate a row and onBindInnerViewHolder to fill it from the entry's LiveCourseShowDTOS. The list
 * is held by reference: setCourses swaps it and clearCourses empties it in place, and nothing here
 * notifies the RecyclerView of either change.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.LiveCourseShowDTOS;
import com.nd.enaea.android.commune.data.model.MyCourseList;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemLongClickListener;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 直播公开课件列表项（RecyclerView）
 */
public class LiveLessonIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<LiveLessonIntermediary.LiveLessonViewHolder> {


    private Context context;
    private List<MyCourseList> courses;
    private ItemClickListener2 clickListener;
    private ItemLongClickListener longClickListener;
    /**
     * Each bind overwrites this shared field with the current row's shortened name, so it only
     * holds the name of the last row bound.
     */
    private String teacherName;

    public LiveLessonIntermediary(Context context, List<MyCourseList> courses) {
        this.context = context;
        this.courses = courses;
    }

    /**
     * Builds Universal Image Loader options: RGB_565 bitmaps, the same default drawable while
     * loading and for an empty URI, and caching in memory and on disk.
     */
    private DisplayImageOptions buildImageOptions() {
        return new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.bg_default_common)
                .showImageForEmptyUri(R.drawable.bg_default_common)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getInnerCount() {
        return courses.size();
    }

    @Override
    public LiveLessonViewHolder onCreateInnerViewHolder(ViewGroup parent, int innerType) {
        // Passing parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView while leaving the attaching to it.
        View v = LayoutInflater.from(context).inflate(R.layout.live_item_public_layout_lesson, parent, false);
        return new LiveLessonViewHolder(v);
    }

    @Override
    public void onBindInnerViewHolder(LiveLessonViewHolder liveLessonViewHolder, int position) {
        LiveCourseShowDTOS data = courses.get(position).getLiveCourseShowDTO();
        data.isHasVideo();

        liveLessonViewHolder.live_title_textView.setText(data.getTitle());
        data.getStartTime();
        data.getEndTime();
        data.getStudyNumber();
        String courseTime = data.getCourseTime();
        liveLessonViewHolder.time_TextView.setText(courseTime);
        String teacherName = data.getTeacherName();
        data.getCourseNum();
        // Integer division gives whole units of 60 as text, e.g. 150 becomes "2" and 59 becomes
        // "0".
        String courseLength = data.getContentLength() / 60 + "";
        // Names longer than five characters are shortened for display
        if (teacherName.length() > 5) {
            // A seven-character name becomes its first five characters plus "...", eight
            // characters in all.
            this.teacherName = teacherName.substring(0, 5) + "...";
        } else {
            this.teacherName = teacherName;
        }
        String text;
        // The emptiness test uses the full local name, not the shortened field. With no teacher,
        // only the length and its suffix are shown. Otherwise both go through the
        // course_length_teacher_name format string, length first.
        if (teacherName.equals("")) {
            text = courseLength + "分钟";
        } else {
            text = String.format(context.getString(R.string.course_length_teacher_name), courseLength, this.teacherName);
        }
        liveLessonViewHolder.speak_person_TextView.setText(text);
        /*直播中	live_course_get_on.png
        预告		live_course_advance.png
        已结束	live_course_over.png
        回顾		live_course_playback.png*/
        if ("直播中".equals(data.getNewCourseStatus())) {
            liveLessonViewHolder.rl_progress.setVisibility(View.VISIBLE);
            liveLessonViewHolder.live_text_id.setBackgroundResource(R.mipmap.live_course_get_on);
        } else if ("已结束".equals(data.getNewCourseStatus())) {
            liveLessonViewHolder.rl_progress.setVisibility(View.VISIBLE);
            liveLessonViewHolder.live_text_id.setBackgroundResource(R.mipmap.live_course_over);
        } else if ("预告".equals(data.getNewCourseStatus())) {
            liveLessonViewHolder.rl_progress.setVisibility(View.GONE);
            liveLessonViewHolder.live_text_id.setBackgroundResource(R.mipmap.live_course_advance);

        } else if ("回顾".equals(data.getNewCourseStatus())) {
            liveLessonViewHolder.rl_progress.setVisibility(View.VISIBLE);
            liveLessonViewHolder.live_text_id.setBackgroundResource(R.mipmap.live_course_playback);
        }

        // One rate drives both the bar and the label, e.g. 40 sets progress 40 and the text 已学40%.
        int rate = data.getStudyProgress();

        liveLessonViewHolder.progressbar.setProgress(rate);
        liveLessonViewHolder.tv_percent.setText("已学" + rate + "%");
    }

    public void setCourses(List<MyCourseList> courses) {
        this.courses = courses;
    }

    public void clearCourses() {
        // Empties the list object in place rather than replacing it, so every other holder of that
        // same list reference sees it empty too. A null list is left as is.
        if (null != this.courses) {
            int size = this.courses.size();
            if (size > 0) {
                this.courses.clear();
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    class LiveLessonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.live_title_textView)
        TextView live_title_textView;
        @BindView(R.id.time_textview)
        TextView time_TextView;
        @BindView(R.id.speak_person)
        TextView speak_person_TextView;
        @BindView(R.id.live_text_id)
        TextView live_text_id;//直播状态
        @BindView(R.id.progressbar)
        ProgressBar progressbar;
        @BindView(R.id.tv_percent)
        TextView tv_percent;
        @BindView(R.id.rl_progress)
        LinearLayout rl_progress;

        public LiveLessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click listener is read only when the holder is created, so it must be set before
            // rows are created to take effect. The long-click listener is instead read at click
            // time.
            if (null != clickListener) {
                itemView.setOnClickListener(v -> {
                    clickListener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != longClickListener) {
                        longClickListener.onItemLongClick(v, getAdapterPosition());
                    }
                    // Returning true marks the long press as consumed even when no listener is
                    // set.
                    return true;
                }
            });
        }
    }
}
