/*
 * Fills the rows of a homework list inside a header/footer RecyclerView adapter and turns taps on
 * a row into navigation or callbacks. onBindInnerViewHolder reads one homework record and, from
 * the outOfDate flag, the re-answer flag, the status string and the homework type, chooses the
 * score text, the status badge and which of the revoke, reason and total-score views show. A tap
 * on the row content opens either a detail screen or a writing screen through ContainerActivity
 * with a Bundle of ids and flags. Revoke taps go to the ItemViewClickListener, reason taps go to
 * the ReasonClickListener, and both listeners must be set before rows are bound and tapped.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.EHomeworkForAPPDTO;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Acts as its own click listener for every revoke view; onClick forwards those taps to
 * clickListener.
 */
public class HomeWorkIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<HomeWorkIntermediary.ViewHolder>, View.OnClickListener {

    private ItemViewClickListener clickListener;
    public ReasonClickListener reasonListener;
    private ItemClickListener2 itemClickListener;
    private Fragment fragment;
    private Context context;
    /**
     * Held by reference, so clearHomeworks() empties the caller's list as well; setHomeworks swaps
     * in a different list.
     */
    private List<EHomeworkForAPPDTO> homeworks;
    private String titleName;
    private long circleId;
    private String homeworkType;
    private boolean outOfDate;
    /**
     * Scratch values that are overwritten on every bind; each row's click handler uses the local
     * copies taken from them.
     */
    private int requireCount;
    private int completeCount;

    public HomeWorkIntermediary(Fragment fragment, Context context, List<EHomeworkForAPPDTO> homeworks, long circleId, String titleName, String homeworkType,boolean outOfDate) {
        this.fragment = fragment;
        this.context = context;
        this.homeworks = homeworks;
        this.circleId = circleId;
        this.titleName = titleName;
        this.homeworkType = homeworkType;
        this.outOfDate = outOfDate;
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getInnerCount() {
        // A null list counts as empty, which gives zero rows.
        return homeworks == null ? 0 : homeworks.size();
    }

    @Override
    public Object getItem(int position) {
        return homeworks.get(position);
    }

    public void clearHomeworks() {
        if (homeworks != null && homeworks.size() > 0) homeworks.clear();
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with the parent so layout params apply, but does not attach it;
        // RecyclerView attaches it later.
        final View rootView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_homework, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, int position) {
        final EHomeworkForAPPDTO homework = homeworks.get(position);
        final String title = homework.getTitle();
        final String homeworkStatus = homework.getHomeworkStatus();
        final String detailWrite = homework.getDetailWrite();
        // The total score is cast to int before display, so any fraction is dropped.
        final int total_score = (int) homework.getTotalScore();
        homework.getUserScore();
        final boolean reAnswer = homework.isReAnswer();
        final String reAnswerReason = homework.getReAnswerReason();
        final boolean isRecommend = homework.isRecommend();
        final boolean isSupport = homework.isSupport();
        // For the "yanxiu" type the thesis assessment counts decide whether writing is still
        // needed; for any other type, including null, the general assessment counts are used.
        if ("yanxiu".equals(homeworkType)){
            requireCount = homework.getThesisAssessmentRequire();
            completeCount = homework.getThesisAssessmentComplete();
        }else {
            requireCount = homework.getAssessmentRequire();
            completeCount = homework.getAssessmentComplete();
        }
        // These per-row copies are what the click handler below captures; it cannot read the
        // fields, because binding another row overwrites them.
        final int rowRequireCount = requireCount;
        final int rowCompleteCount = completeCount;
        holder.total_scoreTextView.setText("总分"+total_score + "/");
        holder.titleNameTextView.setText(title);
        if (isRecommend) {
            holder.iv_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.iv_recommend.setVisibility(View.GONE);
        }
        holder.get_scoreTextView.setText(homework.getRealHomeworkScore());
        // The red color is the default for every row; the out-of-date unsubmitted case below
        // changes it to gray.
        holder.get_scoreTextView.setTextColor(fragment.getResources().getColor(R.color.red_ffe2241d));

        // Holders are recycled, so each branch sets visibility again rather than relying on the
        // state left by the row shown before.
        if (outOfDate){
            holder.revoke_textview.setVisibility(View.GONE);
            holder.reason_textview.setVisibility(View.GONE);
            holder.total_scoreTextView.setVisibility(View.VISIBLE);

            // Re-answer takes precedence over any status: it shows the re-answer badge, whatever
            // homeworkStatus says.
            if (reAnswer) {
                holder.homework_statusTextView.setVisibility(View.VISIBLE);
                holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_status_re_answer);
                holder.reason_textview.setVisibility(View.VISIBLE);
            }else if ("unsubmit".equals(homeworkStatus)) {
                //未提交
                holder.total_scoreTextView.setVisibility(View.GONE);
                holder.homework_statusTextView.setVisibility(View.VISIBLE);
                if (homeworkType.equals("zuoye")) {
                    holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_status_unsubmit);
                } else {
                    holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_status_unsubmits);
                }
                // An expired unsubmitted row shows this text in gray in place of the score, with
                // the total score hidden.
                holder.get_scoreTextView.setText("已截止");
                holder.get_scoreTextView.setTextColor(fragment.getResources().getColor(R.color.gray_9b));

            } else if ("unscore".equals(homeworkStatus)) {
                holder.revoke_textview.setVisibility(View.VISIBLE);
                holder.homework_statusTextView.setVisibility(View.VISIBLE);
                if (homeworkType.equals("zuoye")) {
                    holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_status_unscore);
                } else {
                    holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_status_unscores);
                }
            } else {
                // A status that is not handled here, such as a scored expired row, shows no badge.
                holder.homework_statusTextView.setVisibility(View.GONE);
            }

        }else {
            holder.revoke_textview.setVisibility(View.GONE);
            // Example: outOfDate false, reAnswer false and status "unscore" shows the revoke view
            // and a badge whose image depends on whether the type is "zuoye"; the same row with
            // status "scored" hides the badge.
            if (reAnswer){
                holder.reason_textview.setVisibility(View.VISIBLE);
                holder.homework_statusTextView.setVisibility(View.VISIBLE);
                holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_status_re_answer);
            }else {
                holder.reason_textview.setVisibility(View.GONE);
                if ("unsubmit".equals(homeworkStatus)) {
                    //未提交
                    holder.homework_statusTextView.setVisibility(View.GONE);
                } else if ("scored".equals(homeworkStatus)) {
                    //已批阅
                    holder.homework_statusTextView.setVisibility(View.GONE);
                } else if ("unscore".equals(homeworkStatus)) {
                    //未批阅
                    holder.revoke_textview.setVisibility(View.VISIBLE);
                    holder.homework_statusTextView.setVisibility(View.VISIBLE);
                    if (homeworkType.equals("zuoye")) {
                        holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_status_unscore);
                    } else {
                        holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_status_unscores);
                    }
                }

            }


        }


        // The position in the tag lets the ItemViewClickListener work out which row's revoke view
        // was tapped.
        holder.revoke_textview.setOnClickListener(this);
        holder.revoke_textview.setTag(position);
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // Rows whose detailWrite matches neither constant do nothing when tapped, apart
                // from the tracking call.
                if (EHomeworkForAPPDTO.detail.equals(detailWrite)) {
                    final Bundle bundle = new Bundle();
                    bundle.putLong("circleId", circleId);
                    bundle.putString("homework_titleName", titleName);
                    bundle.putBoolean("homework_isRecommend", isRecommend);
                    bundle.putBoolean("homework_isSupport", isSupport);
                    bundle.putLong("homeworkId", homework.getId());
                    bundle.putLong("paperId", homework.getPaperId());
                    bundle.putInt("supportCount", homework.getSupportCount());
                    bundle.putInt("commentCount", homework.getCommentCount());
                    bundle.putString("zuoye_haishi_yanxiu", homeworkType);
                    bundle.putBoolean("is_out_of_date", outOfDate);
                    ContainerActivity.start(context, MenuFragmentTag.home_work_detail, bundle);
                } else if (EHomeworkForAPPDTO.write.equals(detailWrite)) {
                    // Example: requireCount 2 and completeCount 2 shows a type-specific toast
                    // saying nothing more needs writing; with completeCount 1 the writing screen
                    // opens. An out-of-date row gets the training-ended toast before the counts
                    // are checked.
                    if (outOfDate){
                        CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                    }else if (rowCompleteCount >= rowRequireCount){
                        if ("yanxiu".equals(homeworkType)){
                            CommuneUtils.showToast(context, "您已完成考核要求，无需再撰写了");
                        }else {
                            CommuneUtils.showToast(context, "您已完成考核要求，无需再作答了");
                        }

                    } else {
                        final Bundle bundle = new Bundle();
                        bundle.putLong("circleId", circleId);
                        bundle.putLong("homeworkId", homework.getId());
                        bundle.putLong("paperId", homework.getPaperId());
                        bundle.putString("homework_titleName", titleName);
                        bundle.putString("zuoye_haishi_yanxiu", homeworkType);
                        bundle.putBoolean("homework_isAutoGrade", homework.isAutoGrade());
                        bundle.putInt("homework_minWordsCount", homework.getMinWordsCount());
                        bundle.putInt("homework_minAttachmentSize", homework.getMinAttachmentSize());
                        ContainerActivity.start(context, MenuFragmentTag.write_home_work, bundle);
                    }

                }
                // Every tap is reported to the analytics auto-tracker, whichever branch ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Runs after the status branches, so an empty or missing reason hides the reason view even
        // where a re-answer branch showed it.
        if (reAnswerReason == null || "".equals(reAnswerReason)) {
            holder.reason_textview.setVisibility(View.GONE);
        }

        // The handler does nothing for an empty reason; otherwise it hands the text to
        // reasonListener, which must already be set.
        holder.reason_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (reAnswerReason != null && !"".equals(reAnswerReason))
                    reasonListener.onReasonClick(reAnswerReason);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Replaces the list reference only; the caller must still notify the outer adapter so the rows
     * refresh.
     */
    public void setHomeworks(List<EHomeworkForAPPDTO> homeworks) {
        this.homeworks = homeworks;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Calls clickListener without a null check, so setClickListener must run before any revoke
        // view can be tapped.
        clickListener.onViewClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setClickListener(ItemViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setReasonListener(ReasonClickListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    public interface ReasonClickListener {
        void onReasonClick(String content);
    }

    public interface ItemViewClickListener {
        void onViewClick(View view);
    }

    /**
     * An inner, non-static class, so each holder can read the adapter's itemClickListener at the
     * moment it is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.homework_title)
        TextView titleNameTextView;
        @BindView(R.id.total_score)
        TextView total_scoreTextView;
        @BindView(R.id.revoke_textview)
        TextView revoke_textview;
        @BindView(R.id.reason_textview)
        TextView reason_textview;
        @BindView(R.id.total_score_layout)
        View detailWriteView;
        @BindView(R.id.get_score)
        TextView get_scoreTextView;
        @BindView(R.id.homework_status)
        TextView homework_statusTextView;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;
        @BindView(R.id.iv_recommend)
        ImageView iv_recommend;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is checked once, when the holder is built, so setItemClickListener must
            // be called before rows are created for existing holders to get it.
            if (itemClickListener != null) {
                view.setOnClickListener(view1 -> {
                    // Passes the holder's current adapter position, which counts from the outer
                    // adapter and so may include header rows.
                    itemClickListener.onItemClick(view1, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
            }
        }
    }


}
