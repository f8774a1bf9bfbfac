/*
 * Lets the user toggle courses in a list seeded from a restored selection, then submits the kept
 * ones to the course API. initContent runs setup in a fixed order: header, then copying
 * selectedCourses into allCourses for display, then the RecyclerView and its intermediary, and
 * last the listeners, which register on that intermediary. A row tap flips the course's selected
 * flag, and updateSelection keeps selectedCourses and the selectedTime total in step with it
 * before the button state and time summary refresh. Tapping submit sends the selection, and a
 * response code of 0 closes the hosting activity.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.CircleCourse;
import com.nd.enaea.android.commune.data.model.SaveCourseCategory;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseSelectionIntermediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.JsonUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.util.pair.StringPair;
import com.nd.enaea.android.util.common.time.DurationFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Handles clicks for the submit button, the header's right button and the list rows; the view
 * fields below are assigned by CourseSelectionListFragment_ViewBinding.
 */
public class CourseSelectionListFragment extends AbsSubFragment implements View.OnClickListener, ItemClickListener2 {

    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.pb_empty_loader)
    ProgressBar pbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout vgEmptyContainer;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.rv_course_selection)
    RecyclerView recyclerView;
    //学习包ID
    @Restore("syllabusId")
    private long syllabusId;
    /**
     * Sent with syllabusId as the first two arguments of saveCourseSelection.
     */
    @Restore("circleId")
    private long circleId;
    /**
     * Picks the request form in submitSelection: only "courseCategory" and "courseCategory4jwu"
     * send the type and the category JSON, and any other value, null included, sends empty strings
     * instead.
     */
    @Restore("SyllabusType")
    private String syllabusType;

    /**
     * Created over allCourses in initRecyclerView; it also passes row clicks back to onItemClick.
     */
    private CourseSelectionIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Rebuilt on each submit and used only to produce the JSON sent with the request.
     */
    private List<SaveCourseCategory> categories = new ArrayList<>();
    /**
     * Rows shown in the list. The code here adds to it once, from selectedCourses, and never
     * removes from it, so a deselected course stays visible and can be picked again.
     */
    private List<CircleCourse> allCourses = new ArrayList<>();

    /**
     * Only displayed; nothing here changes it.
     */
    @Restore("courseRequireTime")
    int requiredTime;
    /**
     * Running total of the parsed content lengths of the courses in selectedCourses, adjusted in
     * updateSelection whenever one is added or removed.
     */
    @Restore("selectCourseTime")
    int selectedTime;
    /**
     * Must be non-null before initContent, because prepareCourses and updateSubmitState read it
     * directly. updateSelection changes it in place, and submitSelection sends exactly what it
     * holds.
     */
    @Restore("circleCourseList")
    List<CircleCourse> selectedCourses;

    /**
     * Needs the views already bound, since updateSubmitState sets tvSelected's enabled state.
     */
    private void prepareCourses() {
        allCourses.addAll(selectedCourses);
        updateSubmitState();
    }

    private void initRecyclerView() {
        // The same layout manager is given to both the RecyclerView and the header/footer adapter
        // wrapper.
        final LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        intermediary = new CourseSelectionIntermediary(getActivity(), allCourses);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        recyclerView.setAdapter(adapter);
    }

    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.add_list));
        // Passing the fragment as the listener routes this button's clicks to onClick, where the
        // tv_header_right case closes the screen.
        mFrgHeader.setRightEndButton(R.mipmap.add_list_off, null, this);
    }

    private void initListeners() {
        tvSelected.setOnClickListener(this);
        // Clicks on the list view itself reach onClick but match no case, so only click tracking
        // runs for them.
        recyclerView.setOnClickListener(this);
        intermediary.setItemClickListener(this);
        // Draws the initial required/selected time summary.
        updateCourseTime();
    }

    public static CourseSelectionListFragment newInstance(){
        return new CourseSelectionListFragment();
    }

    /**
     * Sends every course in selectedCourses as a comma-separated id string plus a JSON list of categories.
     * For example, resource ids 11, 12 and 13 give "11,12,13". If the list is empty, a toast is
     * shown and no request is made.
     */
    private void submitSelection() {
        StringBuffer sb = new StringBuffer();
        // Cleared first so that a second tap on submit does not send the previous round's
        // categories again.
        categories.clear();
        // A null or empty selection stops here with a toast, and no request is sent.
        if(selectedCourses!=null && selectedCourses.size()>0){
            for(int i=0;i<selectedCourses.size();i++){
                // Each entry pairs the course's syllabus resource id with its course id.
                SaveCourseCategory courseCategory = new SaveCourseCategory(selectedCourses.get(i).getSyllabusResourceId(), selectedCourses.get(i).getCourseId());
                categories.add(courseCategory);
                sb.append(selectedCourses.get(i).getSyllabusResourceId());
                // The comma goes only between ids, never after the last one.
                if(i!=selectedCourses.size() -1){
                    sb.append(",");
                }
            }
        }else {
            CommuneUtils.showToast(getActivity(),"未选择课程");
            return;
        }
        String courseCategroy = JsonUtils.toJson(categories);
        StringPair params = new StringPair();
        params.setFirst(sb.toString());
        params.setSecond(courseCategroy);
        // The two branches share the same result handling and differ only in whether the type and
        // category JSON are sent or replaced with empty strings.
        if ("courseCategory".equals(syllabusType) || "courseCategory4jwu".equals(syllabusType)) {
            bindLifecycle(getAppComponent().getCourseApi().saveCourseSelection(circleId, syllabusId, sb.toString(), syllabusType, courseCategroy))
                    .subscribe(new Action1<BaseEntry<Void>>() {
                                              @Override
                                              public void call(BaseEntry<Void> baseEntry) {
                                                  // Only code 0 counts as success; any other code
                                                  // leaves the screen open with no message.
                                                  if (baseEntry.getCode() == 0) {
                                                      EventTracker.post("UPDATE_COURSE_LIST");//更新课程列表
                                                      showToast("选课成功");
                                                      // Closing the activity ends this screen; the call
                                                      // expects the fragment to still be attached when the
                                                      // response arrives.
                                                      getActivity().finish();
                                                  }
                                              }
                                          }, new Action1<Throwable>() {
                                              @Override
                                              public void call(Throwable throwable) {
                                                  // Any request error shows the shared network-error
                                                  // message, and the selection is left unchanged so
                                                  // the user can submit again.
                                                  showNetError();
                                              }
                                          }
                    );
        } else {
            // Other syllabus types send only the id string, with empty type and category
            // arguments.
            bindLifecycle(getAppComponent().getCourseApi().saveCourseSelection(circleId, syllabusId, sb.toString(), "", ""))
                    .subscribe(new Action1<BaseEntry<Void>>() {
                                              @Override
                                              public void call(BaseEntry<Void> baseEntry) {
                                                  if (baseEntry.getCode() == 0) {
                                                      EventTracker.post("UPDATE_COURSE_LIST");//更新课程列表
                                                      showToast("选课成功");
                                                      getActivity().finish();
                                                  }
                                              }
                                          }, new Action1<Throwable>() {
                                              @Override
                                              public void call(Throwable throwable) {
                                                  showNetError();
                                              }
                                          }
                    );
        }

    }

    private void updateSubmitState() {
        //没有选择课程不能提交
        if (selectedCourses.size() > 0) {
            tvSelected.setEnabled(true);
        } else {
            tvSelected.setEnabled(false);
        }
    }

    private void updateCourseTime() {
        String rt = String.valueOf(requiredTime);
        String sl = "" + selectedTime;
        // The format receives the required time first and the selected time second.
        String str = String.format(getString(R.string.lesson_learned_time_12), rt, sl);
        SpannableStringBuilder tranBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan transPrimarySpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_primary));
        // Colours the required-time digits on the assumption that the formatted text places them
        // at offset 3; for example, requiredTime 120 gives rt "120" and a span over offsets 3 to
        // 6.
        tranBuilder.setSpan(transPrimarySpan, 3, rt.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCourseTime.setText(tranBuilder);
    }

    /**
     * Brings selectedCourses and selectedTime in line with the course's already-flipped flag. The
     * contains checks make a repeated call with the same flag do nothing, so a course is never
     * counted twice. For example, with selectedTime 90 and a course whose length parses to 30,
     * selecting gives 120 and deselecting returns to 90.
     */
    private void updateSelection(CircleCourse course) {
        SaveCourseCategory courseCategory = new SaveCourseCategory(course.getSyllabusResourceId(), course.getCourseId());
        if (course.isSelected()) {
            if (!selectedCourses.contains(course)) {
                // A re-added course goes to the end, so the submitted order follows the order of
                // taps rather than the list order.
                selectedCourses.add(course);
                selectedTime += DurationFormatter.parse(course.getContentLength());
            }
        } else {
            if (selectedCourses.contains(course)) {
                selectedCourses.remove(course);
                selectedTime -= DurationFormatter.parse(course.getContentLength());
            }
        }
        // The button state and the summary are refreshed after each change.
        updateSubmitState();
        updateCourseTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_selection_list;
    }

    @Override
    protected void initContent(Bundle savedState) {
        initHeader();
        prepareCourses();
        initRecyclerView();
        initListeners();
    }

    /**
     * No page title is supplied.
     */
    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    public void onItemClick(View view, int position) {
        CircleCourse course = allCourses.get(position);
        // The flag is flipped first because updateSelection reads it to choose between adding and
        // removing.
        course.setSelected(!course.isSelected());
        updateSelection(course);
        // 通知RecyclerView刷新
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // tv_selected is the submit button; any other id falls through the switch.
        switch (v.getId()) {
            case R.id.tv_header_right:
                //关闭
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_selected://提交
                submitSelection();
                break;
        }
        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both lifecycle overrides only delegate to the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
