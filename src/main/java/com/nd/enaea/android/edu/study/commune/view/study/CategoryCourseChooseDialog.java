/*
 * Shows a dismissable list of lesson status strings and reports which row was tapped. newInstance
 * stores the strings in the fragment arguments. When the base dialog calls initContent, the
 * strings are read back, or the lesson_status resource array is used in their place, and handed to
 * a LessonStatusAdapter for the bound ListView. Tapping a row posts its position through
 * EventTracker and closes the dialog; either close view only closes it.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.LessonStatusAdapter;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 学习状态选择对话框
 */
public class CategoryCourseChooseDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = CategoryCourseChooseDialog.class.getSimpleName();

    /**
     * Bundle key written by newInstance and read back by loadLessonStatuses.
     */
    private static final String ARG_LESSON_STATUSES = "lesson_statuses";

    @BindView(R.id.lv_lesson_status)
    ListView listView;
    @BindView(R.id.view_close_bottom)
    View viewCloseBottom;
    @BindView(R.id.view_close_top)
    View viewCloseTop;

    private String[] lessonStatuses;
    private LessonStatusAdapter adapter;

    private void setClickListeners() {
        // Both the top and the bottom close areas go to onClick, which only dismisses.
        viewCloseBottom.setOnClickListener(this);
        viewCloseTop.setOnClickListener(this);
    }

    /**
     * 加载学习状态
     */
    private void loadLessonStatuses() {
        Bundle args = getArguments();
        String[] passed = args != null ? args.getStringArray(ARG_LESSON_STATUSES) : null;
        // Missing arguments or a null array fall back to the lesson_status resource array, so
        // setupListView always gets an array to show.
        lessonStatuses = passed != null ? passed
                : AppContext.getContext().getResources().getStringArray(R.array.lesson_status);
    }

    /**
     * 创建ListView
     */
    private void setupListView() {
        adapter = new LessonStatusAdapter(AppContext.getContext(), lessonStatuses);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }
    public static CategoryCourseChooseDialog newInstance(String[] lessonStatuses) {
        CategoryCourseChooseDialog fragment = new CategoryCourseChooseDialog();
        Bundle args = new Bundle();
        args.putStringArray(ARG_LESSON_STATUSES, lessonStatuses);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lesson_status_choose;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // setupListView reads lessonStatuses, so the strings must be loaded first.
        loadLessonStatuses();
        setupListView();
        setClickListeners();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Listeners get only the row index, not the string, so they must map it against the same
        // list the dialog was given.
        EventTracker.post("lesson_status_item_click", position);
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses without posting any event, unlike a row tap.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
