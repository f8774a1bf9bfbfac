/*
 * Binds the views of one question page into a QuestionItemFragment, and clears them again on
 * unbind. Unlike the activity bindings, it has only the two-argument constructor, because a
 * fragment has no window of its own. The caller must therefore pass the page's inflated root view.
 * Every lookup is required, so any layout used for a question page must contain all twenty-three
 * ids.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.MediumBoldTextView;
import com.nd.enaea.android.edu.study.commune.view.util.NoScrollListview;

public class QuestionItemFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It is cleared on unbind, so a repeated unbind is caught.
   */
  private QuestionItemFragment target;

  @UiThread
  public QuestionItemFragment_ViewBinding(QuestionItemFragment target, View source) {
    this.target = target;

    // examOptions, examJudgment, examAnswerDisplay, examFill and examAnswer are all looked up as
    // LinearLayout. A missing id or a wrong type throws IllegalStateException naming the quoted
    // field.
    target.examOptions = Utils.findRequiredViewAsType(source, R.id.exam_options, "field 'examOptions'", LinearLayout.class);
    target.examJudgment = Utils.findRequiredViewAsType(source, R.id.exam_judgment, "field 'examJudgment'", LinearLayout.class);
    target.examAnswerDisplay = Utils.findRequiredViewAsType(source, R.id.exam_answer_display, "field 'examAnswerDisplay'", LinearLayout.class);
    target.tvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'tvPaperName'", MediumBoldTextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    // lvOptions, lvFill and lvJudgment use the project's NoScrollListview, while correctListview
    // and errorListview further down are plain ListView. Changing a layout tag in either group
    // means changing the class here too.
    target.lvOptions = Utils.findRequiredViewAsType(source, R.id.lv_options, "field 'lvOptions'", NoScrollListview.class);
    target.lvFill = Utils.findRequiredViewAsType(source, R.id.lv_fill, "field 'lvFill'", NoScrollListview.class);
    target.examFill = Utils.findRequiredViewAsType(source, R.id.exam_fill, "field 'examFill'", LinearLayout.class);
    target.examAnswer = Utils.findRequiredViewAsType(source, R.id.exam_answer, "field 'examAnswer'", LinearLayout.class);
    target.questionItemName = Utils.findRequiredViewAsType(source, R.id.question_item_name, "field 'questionItemName'", TextView.class);
    // This is the only editable input among the bound views.
    target.aswerEdittext = Utils.findRequiredViewAsType(source, R.id.aswer_edittext, "field 'aswerEdittext'", EditText.class);
    // scoreImg is looked up as a TextView, not an ImageView, so the layout must declare it as a
    // TextView or a subclass.
    target.scoreImg = Utils.findRequiredViewAsType(source, R.id.score_img, "field 'scoreImg'", TextView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", LinearLayout.class);
    target.lvJudgment = Utils.findRequiredViewAsType(source, R.id.lv_judgment, "field 'lvJudgment'", NoScrollListview.class);
    target.correct = Utils.findRequiredViewAsType(source, R.id.correct, "field 'correct'", TextView.class);
    target.notViewable = Utils.findRequiredViewAsType(source, R.id.not_viewable, "field 'notViewable'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    // correctListview and errorListview are plain ListView, unlike the NoScrollListview fields
    // above.
    target.correctListview = Utils.findRequiredViewAsType(source, R.id.correct_listview, "field 'correctListview'", ListView.class);
    target.errorListview = Utils.findRequiredViewAsType(source, R.id.error_listview, "field 'errorListview'", ListView.class);
    target.ll_exam_answer = Utils.findRequiredViewAsType(source, R.id.ll_exam_answer, "field 'll_exam_answer'", LinearLayout.class);
    target.tv_exam_answer = Utils.findRequiredViewAsType(source, R.id.tv_exam_answer, "field 'tv_exam_answer'", TextView.class);
    target.ll_qf = Utils.findRequiredViewAsType(source, R.id.ll_qf, "field 'll_qf'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionItemFragment target = this.target;
    // A second unbind throws rather than nulling fields on a fragment the binding no longer
    // tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so fragment code that runs after unbind sees null
    // views.
    target.examOptions = null;
    target.examJudgment = null;
    target.examAnswerDisplay = null;
    target.tvPaperName = null;
    target.tvWordCount = null;
    target.lvOptions = null;
    target.lvFill = null;
    target.examFill = null;
    target.examAnswer = null;
    target.questionItemName = null;
    target.aswerEdittext = null;
    target.scoreImg = null;
    target.scoreText = null;
    target.examScore = null;
    target.lvJudgment = null;
    target.correct = null;
    target.notViewable = null;
    target.error = null;
    target.correctListview = null;
    target.errorListview = null;
    target.ll_exam_answer = null;
    target.tv_exam_answer = null;
    target.ll_qf = null;
  }
}
