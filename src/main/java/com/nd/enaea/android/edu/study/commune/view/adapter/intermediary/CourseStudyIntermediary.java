/*
 * Binds a list of course content items to rows of a RecyclerView wrapped by a header/footer
 * adapter, in one of two modes chosen by whether the first item is flagged for download. In play
 * mode a row shows its index or a play marker, and a tap goes to ItemClickListener. In download
 * mode a row shows a file size and a checkbox whose taps go to CheckListener, and rows already
 * tracked by the download manager are locked. Each bind finds the matching Aria download entity by
 * a title built from the course, content and circle ids, and may sync its state from the
 * DownloadTask given through setDownloadTask. From that state it picks the download icon, progress
 * bar and status label.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.MediaUtil;
import com.nd.enaea.android.commune.data.model.CourseContent;
import com.nd.enaea.android.commune.data.model.CourseContentVideoList;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.VideoList;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.DownloadProgressBar;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.util.common.time.DurationFormatter;

import java.util.List;

public class CourseStudyIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<CourseStudyIntermediary.ViewHolder> {
    private List<CourseContent> courseContents;
    private StudyCenterForMobile studyCenter;
    private ItemClickListener itemClickListener;
    private CheckListener checkListener;
    /**
     * Latest task passed in through setDownloadTask. On the next bind, its state overrides the
     * stored state of the entity with the same file name.
     */
    private DownloadTask downloadTask;
    /**
     * Copied once from studyCenter in the constructor, so later changes to the study center are
     * not seen.
     */
    private boolean outOfDate;
    private Context context;
    /**
     * studyCenter must be non-null, since it is read here and its circle id is used on every bind.
     * context supplies colours, strings and the Aria download lookup.
     */
    public CourseStudyIntermediary(Context context, List<CourseContent> courseContents, StudyCenterForMobile studyCenter) {
        this.courseContents = courseContents;
        this.outOfDate = studyCenter.isOutOfDate();
        this.studyCenter=studyCenter;
        this.context=context;

    }

    @Override
    public int getInnerCount() {
        // A null list counts as empty instead of failing.
        return courseContents == null ? 0 : courseContents.size();
    }
    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so a single view type is returned.
        return 0;
    }
    @Override
    public Object getItem(int position) {
        return courseContents.get(position);
    }
    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the inflater does not apply the row root's layout_ attributes. The
        // application context is used here, not viewGroup's.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(
                R.layout.list_item_study_res, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(final ViewHolder holder, final int position) {
        // A null item leaves the recycled holder showing whatever it displayed last.
        final CourseContent content = courseContents.get(position);
        if (content == null)
            return;
        AbsEntity task = null;
        // This title is the key that links the row both to an Aria download entity and to a file
        // on disk.
        final String title = MediaUtil.getTitles(content.getCourseId(),
                content.getCourseContentId(),
                studyCenter.getCircleId());
        List<AbsEntity> list = Aria.download(context).getTotalTaskList();
        LogUtils.logError("TAG", "populateViewHolder: ---list---" + list.size());
        // Every task Aria knows about is scanned on each bind, and when several share the title
        // the last match wins. If downloadTask has the same file name, its live state is copied
        // onto the entity first, so the row reflects that task.
        for (AbsEntity absEntity : list) {
            if (absEntity.getTitles().equals(title)) {
                LogUtils.logError("TAG", "populateViewHolder: task------" + downloadTask);
                if (downloadTask != null && absEntity.getTitles().equals(downloadTask.getDownloadEntity().getFileName())) {
                    absEntity.setState(downloadTask.getEntity().getState());
                    LogUtils.logError("TAG", "populateViewHolder: task.getEntity().getState()------" + downloadTask.getEntity().getState());
                }
                task = absEntity;
            }
        }
        final AbsEntity mTask = task;
        // The length is set first and may be overwritten below with a placeholder while
        // transcoding.
        String studyLengthStr = DurationFormatter.format(content.getLength());
        holder.tvLength.setText(studyLengthStr);
        holder.tvTitle.setText(content.getContentTitle());

        final String studyProgress = content.getStudyProgress();
        holder.tvSchedule.setText(studyProgress == null ? "" : "已学" + studyProgress + "%");
        if (studyProgress != null) {
            // Exactly "0" gets the grey colour, and any other value, such as "45" shown as
            // "已学45%", turns red. A null progress leaves the colour from the holder's previous
            // use.
            if (content.getStudyProgress().equals("0")) {
                holder.tvSchedule.setTextColor(context.getResources().getColor(R.color.black_ff999999));
            } else {
                holder.tvSchedule.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
            }
        }
        final String convertStatus = content.getConvertStatus();
        /** 没转码状态=成功 则显示正在转码中 **/
        if (convertStatus != null && !convertStatus.equals("")) {
            if (convertStatus.equals("done")) {
                holder.tvTranscoding.setVisibility(View.GONE);
            } else {
                holder.tvTranscoding.setVisibility(View.VISIBLE);//转码中图片
                holder.tvLength.setText("-分-秒");

            }

        }else{
            holder.tvTranscoding.setVisibility(View.GONE);

        }



        final View view = holder.itemView;
        // The row click handler is attached only when an ItemClickListener was set, even though
        // the download-mode branch calls checkListener instead.
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first item's download flag decides the mode for the whole list, so every
                    // row behaves the same way.
                    if (courseContents.get(0).isDownload()) {

                        /** 下载页面 视频为空 不能选择 **/
                        CourseContentVideoList ccvl = content.getVideoList();
                        if (ccvl == null) {
                            return;
                        }
                        List<VideoList> videos = ccvl.getCourseContents();
                        if (videos == null || videos.size() == 0) {
                            return;
                        }
                        /** 已下载 不能选择 **/
                        if (MediaUtil.isFileExists(title, context)) {
                            return;
                        }
                        /** 转码中 不能选择 **/
                        if (!((convertStatus != null) && !convertStatus.equals("") && !convertStatus.equals("done"))) {

                            // The box's current state is stored on the item and its inverse is
                            // reported to checkListener, which is left to flip the box and refresh
                            // the row.
                            final boolean isChecker = holder.ckbox.isChecked();
                            content.setChoosed(isChecker);
                            checkListener.onCheckChanged(position, !isChecker);

                        } else {
                            CommuneUtils.showToast(context, context.getString(R.string.Transcoding));
                        }
                    }  else{
                        /** 播放 **/
                        itemClickListener.onItemClick(view, content, position);
                    }
                }

            });
        }

        // 在下载页
        if (courseContents.get(0).isDownload()) {
            // Only the first video's size is shown. It falls back to 0 when the item has no video
            // list or the list is empty.
            int courseSize = 0;
            CourseContentVideoList ccvl = content.getVideoList();
            List<VideoList> videos;
            if (ccvl != null && (videos = ccvl.getCourseContents()) != null && videos.size() >0)
                courseSize = videos.get(0).getVideoSize();
            holder.tvSchedule.setText(Formatter.formatFileSize(context, courseSize));
            // Replaces the study-progress text and colour set above.
            holder.tvSchedule.setTextColor(context.getResources().getColor(R.color.black_ff999999));

            holder.tvDownloads.setVisibility(View.GONE);
            boolean isChecker = content.isChoosed();
            holder.ckbox.setChecked(isChecker);

            if (mTask != null){

                /** 能否 选中的处理 展示/隐藏 **/
                if ((mTask.getState() == 1 //
                        || mTask.getState() == 0 //
                        || mTask.getState() == 2 //
                        || mTask.getState() == 3//
                        || mTask.getState() == 4)) {
                    holder.ivProgress.setText("");
                    holder.ivProgress.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_course_can_not_move, 0, 0);
                    holder.ckbox.setVisibility(View.GONE);
                    holder.ivProgress.setVisibility(View.VISIBLE);

                    /** 已在下载列表 不能选中 **/
                    content.setDownloadList(true);
                } else {
                    holder.ckbox.setVisibility(View.VISIBLE);
                    holder.ivProgress.setVisibility(View.GONE);

                    /** 不在下载列表 能选中 **/
                    content.setDownloadList(false);
                }
            }else{
                holder.ckbox.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.GONE);

                /** 不在下载列表 能选中 **/
                content.setDownloadList(false);
            }

        } else {
            /** 非下载页：显示序号或播放标记 **/
            holder.ivProgress.setVisibility(View.VISIBLE);
            holder.ckbox.setVisibility(View.GONE);
            /** 最后学习 **/
            if (CourseStudyActivity.continuousPlayId == -1 && content.isLastStudy()) {
                holder.ivProgress.setText("");
                holder.ivProgress.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.play_icon_red);
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
            }
            /** 连续播放 **/
            else if (CourseStudyActivity.continuousPlayId == content.getCourseContentId()) {
                holder.ivProgress.setText("");
                holder.ivProgress.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.play_icon_red);
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
            } else {
                holder.ivProgress.setText((position + 1) + "");
                holder.ivProgress.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black_ff333333));
            }
        }

        // This handler only records tracking events. Out-of-date study centers record a separate
        // event and stop, and rapid repeat taps are dropped by ClickUtil.
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (outOfDate) {
                    EventTracker.trackEvent("download_out_of_date");
                    return;
                }
                EventTracker.trackEventWithData("download_image_click", content);

            }
        });
        /** 任务未创建 **/
        if (mTask == null) {
            holder.tvDownloads.setVisibility(View.GONE);

            holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_noyet_selector, 0);

        } else if (mTask.getState() == 1) {

            /** 完成 **/
            if (MediaUtil.isFileExist(mTask.getTitles(), context)) {
                holder.pbDownload.setVisibility(View.INVISIBLE);
                holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_finish, 0);
                holder.tvDownloads.setText("已缓存");
                holder.tvDownloads.setVisibility(View.VISIBLE);
                return;
            } else {
                Aria.download(this)
                        .load(mTask.getId())
                        .cancel(true);             //删除已经下载的任务文件
                holder.tvDownloads.setVisibility(View.GONE);

            }
        } else if (mTask.getState() == 2 || mTask.getState() == 3 || mTask.getState() == 6) {

            holder.pbDownload.setVisibility(View.VISIBLE);
            // The progress value is truncated to an int percentage for the bar.
            holder.pbDownload.setPerCent((int) mTask.getCurrentProgress());
            holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_pause, 0);
            holder.tvDownloads.setText("缓存中");
            holder.tvDownloads.setVisibility(View.VISIBLE);
        } else if (mTask.getState() == 4) {
            holder.pbDownload.setVisibility(View.VISIBLE);
            holder.pbDownload.setPerCent((int) mTask.getCurrentProgress());
            holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_downloading, 0);
            holder.tvDownloads.setText("缓存中");
            holder.tvDownloads.setVisibility(View.VISIBLE);

        }else {//失败
            holder.tvDownloads.setVisibility(View.GONE);
            holder.pbDownload.setVisibility(View.INVISIBLE);
            holder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_error, 0);

        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh.
     */
    public void setCourseContents(List<CourseContent> courseContents) {
        this.courseContents = courseContents;
    }
    /**
     * Affects only rows bound after this call; no refresh is triggered here.
     */
    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }


    public interface ItemClickListener {
        void onItemClick(View v, CourseContent item, int position);
    }

    public interface CheckListener {
        /**
         * isCheck is the state the row should move to, not the state it had when tapped.
         */
        void onCheckChanged(int position, boolean isCheck);
    }

    /**
     * The fields are filled by ButterKnife.bind through
     * CourseStudyIntermediary$ViewHolder_ViewBinding, so every id must exist in the row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vg_course_res)
        RelativeLayout vgCourseRes;
        @BindView(R.id.tv_catalog_title)
        TextView tvTitle;
        @BindView(R.id.iv_catalog_progress)
        TextView ivProgress;
        @BindView(R.id.tv_catalog_cost)
        TextView tvLength;
        @BindView(R.id.rspb_catalog_resource_progress)
        DownloadProgressBar pbDownload;
        @BindView(R.id.tv_catalog_resource_download)
        TextView tvDownload;
        @BindView(R.id.tv_catalog_schedule)
        TextView tvSchedule;
        @BindView(R.id.tv_catalog_download)
        TextView tvDownloads;
        @BindView(R.id.tv_transcoding)
        TextView tvTranscoding;

        @BindView(R.id.checkbox)
        CheckBox ckbox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
