/*
 * Shows a dialog with two linked wheels, where choosing a school level on the first wheel fills
 * the second wheel with that level's subjects. When the first wheel stops scrolling, its current
 * position picks a school level. That level's subjects become the second wheel's adapter, and its
 * first subject becomes the default choice. Turning the second wheel replaces the chosen subject.
 * Confirm sends a "request_update" tracking event with both ids once both are chosen, or just
 * closes the dialog; cancel closes it. The wheels and buttons exist only after onCreate has run.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.enaea.android.commune.data.model.SchoolLevelForMobileDTO;
import com.nd.enaea.android.commune.data.model.SubjectDTO;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ModelJsonParser;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStudiesDialog extends Dialog implements View.OnClickListener, 
					OnWheelChangedListener,OnWheelScrollListener {
	/**
	 * Static so the four-argument constructor can pass it to super before any instance field is
	 * set.
	 */
	private static int theme = R.style.custom_dialog_style;
	private LinearLayout regionLayout;
	private WheelView schoolLevelWheel;
	private WheelView subjectWheel;
	private View cancelButton, confirmButton;

	private int width;
	private int height;
	private Context context;

	private SelectionListener listener;

	/**
	 * Indexed by the school level wheel's current position in onScrollingFinished.
	 */
	private SchoolLevelForMobileDTO schoolLevels[];
	private ArrayWheelAdapter<SchoolLevelForMobileDTO> schoolLevelAdapter;
	/**
	 * Stays null until the first wheel finishes a scroll, and submit checks for that.
	 */
	private SchoolLevelForMobileDTO schoolLevel;
	private ArrayWheelAdapter<SubjectDTO> subjectAdapter;
	/**
	 * Rebuilt for each chosen level and indexed by the subject wheel's current position.
	 */
	private SubjectDTO subjects[];
	private SubjectDTO subject;
	
	public MyStudiesDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public MyStudiesDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param width
	 *            : dialog width
	 * @param height
	 *            : dialog height
	 * @param listener
	 *            : selection listener
	 */
	public MyStudiesDialog(Context context, int width, int height,
			SelectionListener listener) {
		// Width and height are only stored here and take effect when onCreate sizes the region
		// layout.
		super(context, theme);
		this.width = width;
		this.height = height;
		this.context = context;
		this.listener = listener;
	}

	private void loadSubjects(SchoolLevelForMobileDTO item) {
		// Needs the wheels built in onCreate, since it replaces the subject wheel's adapter on
		// every call.
		List<SubjectDTO> subjectList = item.getSubjectDTOList().getList();
		subjects = ModelJsonParser.toSubjectArray(subjectList);
		subjectAdapter = new ArrayWheelAdapter<SubjectDTO>(context, subjects);
		subjectAdapter.setTextColor(context.getResources().getColor(R.color.black));
		subjectWheel.setViewAdapter(subjectAdapter);
		// Preselects the first subject so confirm works without turning the second wheel; an empty
		// subject list throws here.
		subject = subjectList.get(0);
		
	}
	
	private void submit() {
		// Both choices are needed for the event, and subject can only be set after a school level
		// is chosen.
		if(schoolLevel == null || subject == null) {
			dismiss();
		}
		else {
			Map map=new HashMap();
			map.put("schoolLevelId", schoolLevel.getId());
			map.put("subjectId", subject.getId());
			EventTracker.sendEvent("request_update",map);
		}
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Reads the wheel's settled position rather than an index from the callback, then reloads
		// the subjects to match.
		int n = schoolLevelWheel.getCurrentItem();
		schoolLevel = schoolLevels[n];
		loadSubjects(schoolLevel);
		LogUtils.logError("TAG", "currentItem: --------------"+n);
		LogUtils.logError("TAG", "currentSchoolLeve: --------------"+schoolLevel);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
	    // Matches the clicked view by id against the two buttons, since this one listener serves
	    // both.
	    if (v.getId() ==  confirmButton.getId()){
	        submit();
	    }else if(v.getId() ==  cancelButton.getId()){
	        dismiss();
	    }
	    // Reports the click to Sensors Analytics after either button's action has run.
	    SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studies_layout);
		regionLayout = findViewById(R.id.region_layout_id);
		// The region spans the given width and a quarter of the given height, so a height of 800
		// gives 200.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height / 4);
		regionLayout.setLayoutParams(params);
		schoolLevelWheel = findViewById(R.id.schoolLeveName);
		subjectWheel = findViewById(R.id.subjectName);
		schoolLevelWheel.addChangingListener(this);
		schoolLevelWheel.addScrollingListener(this);
		subjectWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Both the subjects array and this wheel's adapter come from the same loadSubjects
				// call, so positions line up.
				int n = subjectWheel.getCurrentItem();
				subject = subjects[n];	
			}
		});
		cancelButton = findViewById(R.id.region_dialog_cancel);

		confirmButton = findViewById(R.id.region_dialog_confirm);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		prepare();
	}
	
	private void prepare() {
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}


	/**
	 * Selection listener
	 */
	public interface SelectionListener {
		public void onSelected(String schoolLevelId, String subjectId);
	}
}
