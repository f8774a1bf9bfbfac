/*
 * A dialog that lists lesson statuses from a string array and closes on any pick or on a tap on
 * either close area. initContent loads the names first, because the adapter is built from them,
 * and then wires the list and close listeners. A pick sends the chosen position as a
 * "lesson_status_item_click" event before the dialog closes; the dialog itself keeps no selection.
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
 * 课程状态选择对话框
 *
 */
public class LessonStatusChooseDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Taken from the class's simple name, so it changes if the class is renamed.
     */
    public static final String TAG = LessonStatusChooseDialog.class.getSimpleName();

    @BindView(R.id.lv_lesson_status)
    ListView listView;
    @BindView(R.id.view_close_bottom)
    View viewCloseBottom;
    @BindView(R.id.view_close_top)
    View viewCloseTop;

    private LessonStatusAdapter adapter;
    private String[] statusNames;

    public static LessonStatusChooseDialog newInstance() {
        return new LessonStatusChooseDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lesson_status_choose;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The names must be loaded before initListView, which passes them to the adapter.
        loadStatusNames();
        initListView();
        bindCloseListeners();
    }

    private void bindCloseListeners() {
        viewCloseBottom.setOnClickListener(this);
        viewCloseTop.setOnClickListener(this);
    }

    private void loadStatusNames() {
        // Read through the application context, not the dialog's, so it works only once AppContext
        // holds a context.
        statusNames = AppContext.getContext().getResources().getStringArray(R.array.lesson_status);
    }

    private void initListView() {
        adapter = new LessonStatusAdapter(AppContext.getContext(), statusNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Listeners receive the list position, 0 for the first status, not the status text.
        EventTracker.send("lesson_status_item_click", position);
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both close areas share this handler and only dismiss the dialog.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
