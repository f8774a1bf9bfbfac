/*
 * Supplies live-lesson rows to a RecyclerViewHeaderFooterAdapter as its inner adapter. The outer
 * adapter asks getInnerCount for the row count. It calls onCreateInnerViewHolder to inflate a row
 * and bind its views through ButterKnife, and onBindInnerViewHolder to fill that row from the
 * LiveCourseShowDTOS at the given position. The lesson list is shared by reference with the caller
 * and can be cleared or replaced. The click and long-click listeners are set afterwards and read
 * by the non-static view holder.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.model.LiveCourseShowDTOS;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemLongClickListener;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class WideLiveLessonIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<WideLiveLessonIntermediary.LiveLessonViewHolder> {

    private Context context;
    /**
     * Holds the list object passed in, not a copy made here; clearLessons empties it in place and
     * setLessons swaps the reference. Neither calls a notify method, so refreshing the display is
     * left to the caller.
     */
    private List<LiveCourseShowDTOS> lessons;
    private DisplayImageOptions imageOptions;
    private ItemClickListener2 itemClickListener;
    /**
     * Scratch value rewritten on every bind; it holds the shortened name of whichever row was
     * bound last.
     */
    private String teacherShortName;
    private ItemLongClickListener itemLongClickListener;

    public WideLiveLessonIntermediary(Context context, List<LiveCourseShowDTOS> lessons, DisplayImageOptions imageOptions) {
        this.context = context;
        this.lessons = lessons;
        this.imageOptions = imageOptions;
    }

    private DisplayImageOptions buildImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.itme_placeholder_img)
                .showImageForEmptyUri(R.mipmap.itme_placeholder_img)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        return builder.build();
    }

    @Override
    public int getInnerCount() {
        // Row count is read from the current list on each call, so it follows clearLessons and
        // setLessons.
        return lessons.size();
    }

    @Override
    public LiveLessonViewHolder onCreateInnerViewHolder(ViewGroup parent, int inViewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.live_item_public_layout, parent, false);
        return new LiveLessonViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(LiveLessonViewHolder viewHolder, int position) {

        LiveCourseShowDTOS liveCourseShowDTOS = lessons.get(position);
        liveCourseShowDTOS.isHasVideo();
        viewHolder.mIvImage.setImageURI(Uri.parse(liveCourseShowDTOS.getCoursePhotoPath()));
        // Four fixed status strings each select a badge drawable. Any other value, null included,
        // clears the badge so a recycled row does not keep the previous lesson's badge.
        if ("直播中".equals(liveCourseShowDTOS.getNewCourseStatus())) {
            viewHolder.live_img_id.setImageResource(R.mipmap.live_public_get_on);
        } else if ("已结束".equals(liveCourseShowDTOS.getNewCourseStatus())) {
            viewHolder.live_img_id.setImageResource(R.mipmap.live_public_over);
        } else if ("预告".equals(liveCourseShowDTOS.getNewCourseStatus())) {
            viewHolder.live_img_id.setImageResource(R.mipmap.live_public_advance);
        } else if ("回顾".equals(liveCourseShowDTOS.getNewCourseStatus())) {
            viewHolder.live_img_id.setImageResource(R.mipmap.live_public_playback);
        } else {
            viewHolder.live_img_id.setImageDrawable(null);
        }
        viewHolder.live_title_textView.setText(liveCourseShowDTOS.getTitle());//直播名称
        liveCourseShowDTOS.getStartTime();//直播开始时间
        liveCourseShowDTOS.getEndTime();//直播结束
        liveCourseShowDTOS.getStudyNumber();
        String serviceStatus = liveCourseShowDTOS.getCourseTime();//直播时间

        viewHolder.time_TextView.setText(serviceStatus);//直播开始时间结束
        String teacherName = liveCourseShowDTOS.getTeacherName();//讲师名称
        liveCourseShowDTOS.getCourseNum();

        //获取视频观看时长
        long contentLength = liveCourseShowDTOS.getContentLength() / 60L;

        // contentLength was divided by 60 with integer division, which drops the remainder: 150
        // becomes "2" and 59 becomes "0".
        String liveNumber = contentLength + "";

        // Names longer than five characters keep their first five plus "...", so a seven-character
        // name shows five characters and an ellipsis; names of five or fewer are kept whole.
        if (teacherName.length() > 5) {
            teacherShortName = teacherName.substring(0, 5) + "...";
        } else {
            teacherShortName = teacherName;
        }
        String teacherAndCourseNum = "";
        // With an empty teacher name the label is just the minute count and the minutes suffix.
        // Otherwise the course_length_teacher_name resource is filled with the minute count first
        // and the shortened name second.
        if (teacherName.equals("")) {
            teacherAndCourseNum = liveNumber + "分钟";
        } else {
            //直播讲师
            teacherAndCourseNum = String.format(context.getString(R.string.course_length_teacher_name), liveNumber, teacherShortName);
        }
        viewHolder.speak_person_TextView.setText(teacherAndCourseNum);
    }

    /**
     * Non-static so its listeners can read the adapter's listener fields.
     */
    class LiveLessonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        SimpleDraweeView mIvImage;
        @BindView(R.id.live_title_textView)
        TextView live_title_textView;
        @BindView(R.id.time_textview)
        TextView time_TextView;
        @BindView(R.id.speak_person)
        TextView speak_person_TextView;//直播讲话人
        @BindView(R.id.live_img_id)
        ImageView live_img_id;

        public LiveLessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Checked once, when the holder is built, so setItemClickListener has to be called
            // before rows are created; holders made earlier never get a click handler.
            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at click time rather than
                        // the position it was bound at.
                        itemClickListener.onItemClick(v, getAdapterPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Unlike the click listener, this one is looked up on each long press, so it
                    // may be set at any time; the press is reported as consumed even when no
                    // listener is set.
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(v, getAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }

    public void clearLessons() {
        // Empties the list object in place, so any other holder of the same reference also sees it
        // empty.
        if (lessons != null && lessons.size() > 0) {
            lessons.clear();
        }
    }

    public void setLessons(List<LiveCourseShowDTOS> list) {
        this.lessons = list;
    }

    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }
}
