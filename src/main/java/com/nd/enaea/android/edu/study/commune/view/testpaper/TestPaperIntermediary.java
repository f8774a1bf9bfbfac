/*
 * Turns a list of Examination records into paper rows through the inner-adapter contract of
 * RecyclerViewHeaderFooterAdapter: a row count, holder creation, and binding by position. Binding
 * reads the record, fills the title, timer and score texts, and shows a qualified badge when one
 * applies. The status label, score colour and visible views are then chosen from the string codes
 * isAdv, examStatus and timeState together with the adapter-wide outOfDate flag. The same codes
 * decide what a tap on the row's content area does: show a toast, fire a tracking event that
 * carries the examination, or start ExamActivity with the id and codes as extras. The list is held
 * by reference, so clearExaminations empties the caller's own list.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commune.data.model.Examination;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/*
 * 试卷测试中介者
 */
public class TestPaperIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<TestPaperIntermediary.ViewHolder> {

    /**
     * Used for colours, strings and toasts, and as the starting context for ExamActivity.
     */
    private Context context;
    /**
     * Shared with the caller. A null list counts as zero rows, but getItem and binding index it
     * directly.
     */
    private List<Examination> examinations;
    private long examId;
    private String sessionKey;
    /**
     * Copied onto every bound record. When true, it overrides the state shown, and a tap only
     * shows the training-ended toast.
     */
    private boolean outOfDate;
    /**
     * Read only inside the ViewHolder constructor. Holders created before it is set never get the
     * item click handler.
     */
    private ItemClickListener2 itemClickListener;

    public TestPaperIntermediary(Context context, List<Examination> examinations, long examId, String sessionKey, boolean outOfDate) {
        this.context = context;
        this.examinations = examinations;
        this.examId = examId;
        this.sessionKey = sessionKey;
        this.outOfDate = outOfDate;
    }

    public ItemListener listener;

    @Override
    public int getInnerCount() {
        // A null list gives zero rows instead of throwing.
        if (examinations == null) return 0;
        return examinations.size();
    }

    public void clearExaminations() {
        // Clears in place and leaves a null list null. Both cases make getInnerCount report 0.
        if (examinations != null && examinations.size() > 0) {
            examinations.clear();
        }
    }

    @Override
    public Object getItem(int i) {
        // No bounds check. The position must be below getInnerCount.
        return examinations.get(i);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type, 0.
        return 0;
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // The holder binds its fields here and attaches the item click handler if one is already
        // set.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_paper, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindInnerViewHolder(final ViewHolder holder, int position) {
        // Values are read once per bind. The final ones are captured by the two click listeners
        // created at the end.
        final Examination examination = examinations.get(position);
        final boolean isExcellentPaper = examination.isReachThreshold();//试卷是否可以达线
        final String isAdv = examination.getIsAdv();
        final long intentId = examination.getId();
        final String eaea_upload_name = examination.getTitle();
        String text = examination.getIntroduce();
        String eaea_upload_time = examination.getStartTime();
        String startTime = examination.getEndTime();
        double userScore = examination.getUserScore();
        double totleScore = examination.getTotalScore();
        double passScore = examination.getPassScore();
        final String eaea_id = String.valueOf(examination.getPaperId());
        final String timeState = examination.getTimeState();
        final String examStatus = examination.getExamStatus();
        int totalCount = examination.getTotalCount();
        int totalTime = examination.getTotalTime();
        final boolean reAnswer = examination.isReAnswer();
        final String returnReason = examination.getReAnswerReason();
        final int assessmentRequire = examination.getAssessmentRequire();
        final int assessmentComplete = examination.getAssessmentComplete();
        // The expiry flag is written into the record itself, so anything else holding this
        // Examination sees the same value.
        examination.setOutOfDate(outOfDate);

        holder.titleNameTextView.setText(eaea_upload_name);

        holder.homework_time_length_textview.setText(examination.getTimeShow());
        // The score text is set here, but the isAdv "1" below-threshold branch later replaces it
        // with "未开始".
        holder.get_scoreTextView.setText(examination.getRealScore());
        // Pass mark formatting: 0 gives "--", a whole number drops its decimal (60.0 to "60"), and
        // a fraction keeps it (59.5 to "59.5").
        String passScoreStr = "--";
        if (passScore != 0) {
            if (passScore % 1 == 0) {
                passScoreStr = String.valueOf((int) passScore);
            } else {
                passScoreStr = String.valueOf(passScore);
            }
        }
        // With a real total of "100" and a pass score of 60.0, this reads "总分100/及格分60/".
        holder.total_scoreTextView.setText("总分" + examination.getRealTotalScore() + "/及格分" + passScoreStr + "/");

        //是否显示计时
        if ("1".equals(isAdv)) {
            // For isAdv "1" the timer is always hidden. Otherwise it shows only while examStatus
            // is "0".
            holder.homework_time_length_textview.setVisibility(View.GONE);
        } else {
            if ("0".equals(examStatus)) {
                holder.homework_time_length_textview.setVisibility(View.VISIBLE);
            } else {
                holder.homework_time_length_textview.setVisibility(View.GONE);
            }
        }

        //合格不合格
        if (examination.getIsQualified()) {
            // A pass score of 0 gives nothing to compare against, so no badge is shown. Otherwise,
            // meeting the mark counts as passing: 60 against 60 shows the qualified icon, and 59.5
            // against 60 the unqualified one.
            if (passScore == 0) {
                holder.img_item_qualified.setVisibility(View.GONE);
            } else {
                if (passScore > userScore) {
                    holder.img_item_qualified.setImageResource(R.drawable.icon_unqualified);
                } else {
                    holder.img_item_qualified.setImageResource(R.drawable.icon_qualified);
                }
                holder.img_item_qualified.setVisibility(View.VISIBLE);
            }
        } else {
            holder.img_item_qualified.setVisibility(View.GONE);
        }

        if ("1".equals(isAdv)) {
            // Once expired, only the answered or unanswered label, the score colour and the
            // total's visibility vary, and the re-answer text is hidden for every status.
            if (outOfDate) {
                if ("0".equals(examStatus)) {
                    //未答
                    holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_exam_label_unanswered);
                    holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.gray_9b));
                    holder.homework_statusTextView.setVisibility(View.VISIBLE);
                    // An unanswered paper has no total to show, so the total line is hidden and
                    // the score is greyed.
                    holder.total_scoreTextView.setVisibility(View.GONE);
                } else if ("1".equals(examStatus)) {
                    //已答
                    holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_exam_label_answered);
                    holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                    holder.homework_statusTextView.setVisibility(View.VISIBLE);
                    holder.total_scoreTextView.setVisibility(View.VISIBLE);
                } else if ("2".equals(examStatus)) {
                    holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                    holder.homework_statusTextView.setVisibility(View.GONE);
                    holder.total_scoreTextView.setVisibility(View.VISIBLE);
                }
                holder.renew_textView.setVisibility(View.GONE);
            } else {
                // A paper that cannot reach the threshold shows the fixed text "未开始" in grey, with
                // no label and no re-answer text, whatever examStatus is.
                if (!isExcellentPaper) {
                    holder.get_scoreTextView.setText("未开始");
                    holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.gray_9b));
                    holder.homework_statusTextView.setVisibility(View.GONE);
                    holder.total_scoreTextView.setVisibility(View.VISIBLE);
                    holder.renew_textView.setVisibility(View.GONE);
                } else {
                    // Once the threshold is reachable, status "0" shows the returned label only
                    // for a re-answer record. The reason text is shown only when the reason is
                    // non-empty.
                    if ("0".equals(examStatus)) {
                        //重答
                        if (reAnswer) {
                            holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_exam_label_returned);
                            holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                            holder.homework_statusTextView.setVisibility(View.VISIBLE);
                            holder.total_scoreTextView.setVisibility(View.VISIBLE);
                            //此处显示重答理由
                            if (returnReason != null && returnReason.length() > 0) {
                                holder.renew_textView.setVisibility(View.VISIBLE);
                            } else {
                                holder.renew_textView.setVisibility(View.GONE);
                            }

                        } else {
                            holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                            holder.homework_statusTextView.setVisibility(View.GONE);
                            holder.total_scoreTextView.setVisibility(View.VISIBLE);
                            holder.renew_textView.setVisibility(View.GONE);
                        }
                    } else if ("1".equals(examStatus)) {
                        //已答
                        holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_exam_label_answered);
                        holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                        holder.homework_statusTextView.setVisibility(View.VISIBLE);
                        holder.total_scoreTextView.setVisibility(View.VISIBLE);
                        holder.renew_textView.setVisibility(View.GONE);
                    } else if ("2".equals(examStatus)) {
                        holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                        holder.homework_statusTextView.setVisibility(View.GONE);
                        holder.total_scoreTextView.setVisibility(View.VISIBLE);
                        holder.renew_textView.setVisibility(View.GONE);
                    }
                }

            }
        } else if ("0".equals(isAdv)) {
            //重答
            if (reAnswer) {
                // For isAdv "0", a re-answer record takes precedence over outOfDate and timeState,
                // and gets the returned label, a red score and a visible total.
                holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_exam_label_returned);
                holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                holder.homework_statusTextView.setVisibility(View.VISIBLE);
                holder.total_scoreTextView.setVisibility(View.VISIBLE);
                //此处显示重答理由
                if (returnReason != null && returnReason.length() > 0) {
                    holder.renew_textView.setVisibility(View.VISIBLE);
                } else {
                    holder.renew_textView.setVisibility(View.GONE);
                }
            } else {
                holder.renew_textView.setVisibility(View.GONE);
                // Expired training or a closed time state ("2") is shown the same way as the
                // expired isAdv "1" case: the unanswered label with a grey score and the total
                // hidden, or the answered label and a red score.
                if (outOfDate || "2".equals(timeState)) {
                    if ("0".equals(examStatus)) {
                        //未答
                        holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_exam_label_unanswered);
                        holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.gray_9b));
                        holder.homework_statusTextView.setVisibility(View.VISIBLE);
                        holder.total_scoreTextView.setVisibility(View.GONE);
                    } else if ("1".equals(examStatus)) {
                        //已答
                        holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_exam_label_answered);
                        holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                        holder.homework_statusTextView.setVisibility(View.VISIBLE);
                        holder.total_scoreTextView.setVisibility(View.VISIBLE);
                    } else if ("2".equals(examStatus)) {
                        holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                        holder.homework_statusTextView.setVisibility(View.GONE);
                        holder.total_scoreTextView.setVisibility(View.VISIBLE);
                    }
                    holder.renew_textView.setVisibility(View.GONE);
                } else {
                    if ("0".equals(examStatus)) {
                        // While the exam is not yet open (timeState "0"), every status gets a grey
                        // score. Red is used once it has started.
                        if ("0".equals(timeState)) {
                            holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.gray_9b));
                        } else {
                            holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                        }
                        holder.homework_statusTextView.setVisibility(View.GONE);
                        holder.total_scoreTextView.setVisibility(View.VISIBLE);
                        holder.renew_textView.setVisibility(View.GONE);
                    } else if ("1".equals(examStatus)) {
                        // The answered label appears only after the start time. Before it, the
                        // label is hidden even for an answered paper.
                        if ("0".equals(timeState)) {
                            holder.homework_statusTextView.setVisibility(View.GONE);
                            holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.gray_9b));
                        } else {
                            //已答
                            holder.homework_statusTextView.setVisibility(View.VISIBLE);
                            holder.homework_statusTextView.setBackgroundResource(R.mipmap.homework_exam_label_answered);
                            holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                        }
                        holder.total_scoreTextView.setVisibility(View.VISIBLE);
                        holder.renew_textView.setVisibility(View.GONE);
                    } else if ("2".equals(examStatus)) {
                        if ("0".equals(timeState)) {
                            holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.gray_9b));
                        } else {
                            holder.get_scoreTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
                        }
                        holder.homework_statusTextView.setVisibility(View.GONE);
                        holder.total_scoreTextView.setVisibility(View.VISIBLE);
                        holder.renew_textView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // A tap on the re-answer text only reports the reason to tracking. With an empty reason,
        // only the click itself is recorded.
        holder.renew_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //重答理由
                if (returnReason != null && returnReason.length() > 0) {
                    EventTracker.trackWithData("test_paper_return_reason",returnReason);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // A fast repeat tap is dropped but still recorded. Every exit of this handler
                // calls trackViewOnClick exactly once.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Expiry beats every code: the row only shows the training-ended message.
                if (outOfDate) {
                    CommuneUtils.showToast(context, context.getString(R.string.training_has_ended));
                } else {
                    if ("1".equals(isAdv)) {
                        // For isAdv "1", a paper below the threshold emits a claim event instead
                        // of opening anything.
                        if (!isExcellentPaper) {
                            EventTracker.track("test_paper_claim");
                        } else {
                            if ("0".equals(examStatus)) {
                                // With assessmentRequire 2 and assessmentComplete 2, the
                                // "requirement met" toast is shown. With 1 of 2, the intro event
                                // fires and carries the whole examination.
                                if (assessmentComplete >= assessmentRequire) {//完成达标次数，不能再作答
                                    CommuneUtils.showToast(context, "您已完成考核要求，无需再作答了");
                                } else {
                                    EventTracker.trackWithData("home_work_intro",examination);
                                }
                            } else {
                                // Any examStatus other than "0" opens ExamActivity. The id travels
                                // as a string (123 becomes "123"), and the codes travel under the
                                // keys isAdv1, timeState and examStatus.
                                Intent intent1 = new Intent(context, ExamActivity.class);
                                intent1.putExtra("id", intentId + "");
                                intent1.putExtra("isAdv1", isAdv);
                                intent1.putExtra("timeState", timeState);
                                intent1.putExtra("examStatus", examStatus);
                                context.startActivity(intent1);
                            }
                        }
                    } else if ("0".equals(isAdv)) {
                        // timeState "0" only shows a toast. "1" sends an unanswered paper to the
                        // intro event and any other status to ExamActivity. "2" refuses an
                        // unanswered paper with the deadline toast but still opens an answered
                        // one. Any other value does nothing.
                        if ("0".equals(timeState)) {//未开始考试
                            CommuneUtils.showToast(context, "考试时间未到");
                        } else if ("1".equals(timeState)) {//开始考试
                            if ("0".equals(examStatus)) {
                                EventTracker.trackWithData("home_work_intro",examination);
                            } else {
                                Intent intent1 = new Intent(context, ExamActivity.class);
                                intent1.putExtra("id", intentId + "");
                                intent1.putExtra("isAdv1", isAdv);
                                intent1.putExtra("timeState", timeState);
                                intent1.putExtra("examStatus", examStatus);
                                context.startActivity(intent1);
                            }
                        } else if ("2".equals(timeState)) {//已截止
                            if ("0".equals(examStatus)) {
                                CommuneUtils.showToast(context, "考试已截止");
                            } else {
                                Intent intent1 = new Intent(context, ExamActivity.class);
                                intent1.putExtra("id", intentId + "");
                                intent1.putExtra("isAdv1", isAdv);
                                intent1.putExtra("timeState", timeState);
                                intent1.putExtra("examStatus", examStatus);
                                context.startActivity(intent1);
                            }
                        }
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only swaps the reference and sends no change notification, so the rows change only when the
     * owning RecyclerView adapter refreshes.
     */
    public void setExaminations(List<Examination> examinations) {
        this.examinations = examinations;
    }

    /**
     * Non-static, so its constructor can read the adapter's current itemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.homework_title)
        TextView titleNameTextView;//标题
        @BindView(R.id.homework_status)
        TextView homework_statusTextView;//作答状态
        @BindView(R.id.homework_time_length_textview)
        TextView homework_time_length_textview;//时间计时器
        @BindView(R.id.total_score)
        TextView total_scoreTextView;//总分
        @BindView(R.id.get_score)
        TextView get_scoreTextView;//得分
        @BindView(R.id.ll_content)
        View ll_content;//点击
        @BindView(R.id.homework_time_length_layout)
        View time_length_layout;//计时器
        @BindView(R.id.total_score_layout)
        View total_score_layout;//分数
        @BindView(R.id.renew_textView)
        TextView renew_textView;
        @BindView(R.id.img_item_qualified)
        ImageView img_item_qualified;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. It has to run before the listener check
            // and before any bind uses the fields.
            ButterKnife.bind(this, itemView);
            if (itemClickListener != null) {
                // The position is looked up when the row is tapped, not when the holder is built,
                // so a recycled holder reports the row it shows now.
                itemView.setOnClickListener(v -> {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

    }

    /**
     * Takes effect only for holders created after this call.
     */
    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onItemSelected(Integer position);

        void onItemDeselected(Integer position);
    }
}
