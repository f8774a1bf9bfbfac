/*
 * Shows a list of string options in a dialog and reports which one was tapped by posting
 * "common_status_item_click" with its position. The options come from newInstance. A null or empty
 * list makes the dialog close itself as soon as its content is set up. Tapping either close area,
 * above or below the list, also closes it without posting.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.LessonStatusAdapter;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 通用状态选择Dialog
 */

public class CommonStatusChooseDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener
{
	@BindView(R.id.lv_lesson_status)
	ListView listView;

	@BindView(R.id.view_close_bottom)
	View viewCloseBottom;

	@BindView(R.id.view_close_top)
	View viewCloseTop;

	public static final String TAG = CommonStatusChooseDialog.class.getSimpleName();

	private List<String> options;

	private LessonStatusAdapter adapter;

	public CommonStatusChooseDialog(){}
	/**
	 * 工厂方法，构建实例
	 */
	public static CommonStatusChooseDialog newInstance(List<String> options){
		CommonStatusChooseDialog dialog = new CommonStatusChooseDialog();
		dialog.options = options;

		return dialog;
	}
	@Override protected int getLayoutId()
	{
		return R.layout.dialog_lesson_status_choose;
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// With no options there is nothing to pick, so the dialog closes instead of showing an
		// empty list. dismissAllowingStateLoss also works after the state has been saved.
		if (options != null && options.size() > 0) {
			setupListView();
			bindCloseListeners();
		} else {
			dismissAllowingStateLoss();
		}
	}

	private void setupListView() {
		// toArray makes a new array, so later changes to the options list do not show in the list
		// view.
		adapter = new LessonStatusAdapter(AppContext.getContext(), options.toArray(new String[0]));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void bindCloseListeners() {
		viewCloseBottom.setOnClickListener(this);
		viewCloseTop.setOnClickListener(this);
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View view){
		dismissAllowingStateLoss();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	@Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
	{
		/**
		 *  点击埋点
		 */
		EventTracker.post("common_status_item_click", position);
		dismissAllowingStateLoss();
		SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
	}


}
