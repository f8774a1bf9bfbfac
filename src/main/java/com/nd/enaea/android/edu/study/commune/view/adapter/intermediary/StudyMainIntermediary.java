/*
 * Builds the rows of a study-plan lesson list for a RecyclerView adapter that adds headers and
 * footers. Each StudyMainList item carries a MyCircleStatistic as its data. Binding reads the
 * syllabus type, the total and used counts and the required flag from it. It then picks a progress
 * text, chooses among a circular progress bar, a finished mark and an arrow, attaches a click
 * handler that posts a clickLesson event, and picks an icon. The showProgress flag, set from
 * outside, switches the counted types between progress display and arrow display. The item click
 * listener must be set before holders are created.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.MyCircleStatistic;
import com.nd.enaea.android.commune.data.model.StudyMainList;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CustomCircleProgressBar;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class StudyMainIntermediary implements
        RecyclerViewHeaderFooterAdapter.InnerAdapter<StudyMainIntermediary.StudyMainViewHolder> {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;

    private List<StudyMainList> items;

    /**
     * Read on every bind, so changing it affects only the rows bound afterwards.
     */
    private boolean                     showProgress;
    private ItemClickListener2       itemClickListener;
    /**
     * A scratch value overwritten on each bind where it is computed; it carries nothing from one
     * row to the next.
     */
    private float                       progress;

    public StudyMainIntermediary(Context context, List<StudyMainList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type code, while onCreateInnerViewHolder inflates the same layout
        // whatever viewType it receives.
        return ((StudyMainList) getItem(position)).getType();
    }

    @Override
    public int getInnerCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public StudyMainViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_lesson, null);
        return new StudyMainViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(StudyMainViewHolder holder, int position) {
        // Each item's data must be a MyCircleStatistic; any other type throws ClassCastException
        // here.
        final MyCircleStatistic statistic = (MyCircleStatistic) items.get(position).getData();

        holder.tvLessonName.setText(statistic.getSyllabusName());

        int syllabusTotalCount = statistic.getTotalCount();
        int EcitityUserResultCount = statistic.getUsedCount();
        // syllabusNamey holds the total count as text and is passed as the first argument to the
        // formats that take two values.
        String syllabusNamey = statistic.getTotalCount()+"";
        //learningLessonItem进度条的显示
        String type = statistic.getSyllabusType();
        boolean whetherRequired = statistic.isRequired();
        statistic.isAllShow();
        String lessonTimeLearned = "";

        // For these types, showProgress picks a format that takes both the total and the used
        // count; otherwise the format takes only the used count.
        if ("discuss".equals(type)
                || "homework".equals(type)
                || "thesis".equals(type)
                || "exam".equals(type)
                || "thesisEvaluate".equals(type)){
            if(showProgress){
                lessonTimeLearned = String.format(AppContext.getString(R.string.lesson_learned_time_7), syllabusNamey, EcitityUserResultCount);
            }else{
                lessonTimeLearned = String.format(AppContext.getString(R.string.lesson_learned_time_18), EcitityUserResultCount);
            }
        } else if ("course".equals(type)
                || "courseCategory".equals(type)
                || "courseCategory4jwu".equals(type)
                || "liveCourse".equals(type)) {
            // The course-style types use their own pair of formats, chosen by showProgress in the
            // same way.
            if(showProgress){
                lessonTimeLearned = String.format(AppContext.getString(R.string.lesson_learned_time_11), syllabusNamey, EcitityUserResultCount);
            }else{
                lessonTimeLearned = String.format(AppContext.getString(R.string.lesson_learned_time_19), EcitityUserResultCount);
            }
        } else{
            // Every other type gets the two-value format, and its circular progress bar is hidden.
            lessonTimeLearned = String.format(AppContext.getString(R.string.lesson_learned_time_10), syllabusNamey, EcitityUserResultCount);
            holder.learningLessonItem.setVisibility(View.GONE);
        }
        holder.tvTimeLearned.setText(lessonTimeLearned);

        // Click Listener
        holder.rlLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is set anew on each bind, so it captures this row's statistic and
                // replaces any listener left from a recycled row. The event is posted unless
                // ClickUtil.isFastDoubleClick() returns true; the tracking call runs in either
                // case.
                if (!ClickUtil.isFastDoubleClick()) {
                    EventTracker.post("clickLesson", statistic);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // These are the same nine types as in the two text branches above. The branches below set
        // the visibility of the progress bar, the finish mark and the arrow, so a recycled row
        // does not keep its old state.
        if ("discuss".equals(type)
                || "homework".equals(type)
                || "thesis".equals(type)
                || "exam".equals(type)
                || "thesisEvaluate".equals(type)
                || "course".equals(type)
                || "courseCategory".equals(type)
                || "courseCategory4jwu".equals(type)
                || "liveCourse".equals(type)) {
            //有学习要求的进入
            if(showProgress){
                //必修进度条修改
                if (syllabusTotalCount != 0) {
                    //进度条显示隐藏
                    if ("activity".equals(type)){
                        progress = Float.parseFloat(statistic.getActivityScore()) / syllabusTotalCount * 100;
                    }else {
                        // The percentage of used over total is computed in float before
                        // truncation. For example, used 3 of a total of 4 gives 75.0, so p is 75
                        // and the bar shows 75. Used 5 of 4 gives 125, so p is at least 100 and
                        // the finish mark replaces the bar.
                        progress = (float) EcitityUserResultCount / syllabusTotalCount * 100;
                    }
                    // Casting truncates, so 99.9 becomes 99 and still shows the bar rather than
                    // the finish mark.
                    int p = (int) progress;
                    if (p >= 100){
                        holder.ivFinish.setVisibility(View.VISIBLE);
                        holder.learningLessonItem.setVisibility(View.GONE);
                    } else {
                        holder.learningLessonItem.setVisibility(View.VISIBLE);
                        holder.learningLessonItem.setProgress(p);
                        holder.ivFinish.setVisibility(View.GONE);
                    }
                    //syllabusTotalCount = 0 表示完成度为100%
                } else if (syllabusTotalCount == 0) {
                    // A total of zero is shown as finished, and this branch also keeps the
                    // division above from running with a zero divisor.
                    holder.learningLessonItem.setVisibility(View.GONE);
                    holder.ivFinish.setVisibility(View.VISIBLE);
                } else {
                    //无学时数表示为空
                    if (EcitityUserResultCount == 0) {
                        holder.learningLessonItem.setProgress(0);
                        holder.learningLessonItem.setVisibility(View.VISIBLE);
                        holder.ivFinish.setVisibility(View.GONE);
                    }
                }
                // With showProgress on, these types hide the arrow whether the bar or the finish
                // mark shows.
                holder.ivArrow.setVisibility(View.GONE);
            }else{
                // Without showProgress, the counted types show only the arrow.
                holder.learningLessonItem.setVisibility(View.GONE);
                holder.ivFinish.setVisibility(View.GONE);
                holder.ivArrow.setVisibility(View.VISIBLE);
            }
        } else {
            //如果不是有学习要求的进度条隐藏
            holder.learningLessonItem.setVisibility(View.GONE);
            holder.ivFinish.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
        }

        // The icon choice covers more types than the progress logic does. Required courses get the
        // compulsory icon and other courses the elective icon. Any type not listed falls back to
        // ic_learn_casediscuss.
        if ("course".equals(type)) { //课程
            if (whetherRequired) {
                holder.lessonImg.setImageResource(R.mipmap.ic_learn_compulsory);
            } else {
                holder.lessonImg.setImageResource(R.mipmap.ic_learn_elective);
            }
        } else if ("courseCategory".equals(type)) { //课程类别
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_elective);
        } else if ("courseCategory4jwu".equals(type)) { //课程类别4JWU
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_elective);
        } else if ("exam".equals(type)) { //试卷
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_exam);
        } else if ("homework".equals(type)) { //作业
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_homework);
        } else if ("thesis".equals(type)) { //论文
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_result);
        } else if ("discuss".equals(type)) { //讨论
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_discuss);
        } else if ("activity".equals(type)) { //活动
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_offlines);
        } else if ("liveCourse".equals(type)) { //直播课
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_live);
        } else if ("thesisEvaluate".equals(type)) { //论文评价
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_evaluations);
        } else if ("caseDiscuss".equals(type)) { // 案例辩论
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_casediscuss);
        } else if ("journal".equals(type)) { // 期刊
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_casediscuss);
        } else if ("resource".equals(type)) { // 资料
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_casediscuss);
        } else if("article".equals(type)){      //文章
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_casediscuss);
        } else if("topicDiscuss".equals(type)){//话题讨论
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_casediscuss);
        } else {
            holder.lessonImg.setImageResource(R.mipmap.ic_learn_casediscuss);
        }
    }

    /**
     * Takes effect at the next bind; nothing here refreshes the rows already shown.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Only swaps the list reference, without notifying any adapter.
     */
    public void setItems(List<StudyMainList> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * An inner class, so its constructor can read the enclosing itemClickListener. The rlLesson
     * handler set in onBindInnerViewHolder is a separate listener attached to a child view.
     */
    class StudyMainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_lesson_name)
        TextView  tvLessonName;

        @BindView(R.id.tv_time_learned)
        TextView    tvTimeLearned;

        @BindView(R.id.rl_lesson)
        RelativeLayout  rlLesson;

        @BindView(R.id.iv_finish)
        TextView  ivFinish;

        @BindView(R.id.iv_arrow)
        TextView ivArrow;

        @BindView(R.id.lesson_img)
        ImageView  lessonImg;

        @BindView(R.id.learning_lesson_item)
        CustomCircleProgressBar learningLessonItem;

        public StudyMainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is read once, at creation; holders built before setItemClickListener
            // was called get no item click handler.
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }
}
