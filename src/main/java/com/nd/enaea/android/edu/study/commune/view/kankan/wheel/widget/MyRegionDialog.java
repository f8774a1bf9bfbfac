/*
 * Two-wheel picker for a school level and one of its subjects. When the level wheel stops
 * scrolling, the subject wheel is reloaded for that level; changing the subject wheel updates
 * selectedSubject. Confirm sends a "request_update" event carrying both ids. The wheels and
 * buttons share the schoolLevels and subjects arrays and the two selected fields. schoolLevels
 * must hold an entry for each level wheel position, because onScrollingFinished indexes it
 * directly.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.nd.enaea.android.commune.data.model.SchoolLevelForMobileDTO;
import com.nd.enaea.android.commune.data.model.SubjectDTO;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ModelJsonParser;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MyRegionDialog extends Dialog implements View.OnClickListener,
    OnWheelChangedListener, OnWheelScrollListener {

  private OnRegionSelectedListener listener;
  private Context context;
  private int width, height;
  private static int dialogStyle = R.style.custom_dialog_style;

  private LinearLayout layout;
  private WheelView provinceWheel, cityWheel, areaWheel;
  private View cancelButton, confirmButton;
  private ArrayWheelAdapter<SubjectDTO> provinceAdapter;
  private ArrayWheelAdapter<SubjectDTO> cityAdapter;

  private SchoolLevelForMobileDTO selectedSchoolLevel;
  private SubjectDTO selectedSubject;

  /**
   * schoolLevels is indexed by provinceWheel position, and subjects by cityWheel position.
   */
  private SchoolLevelForMobileDTO[] schoolLevels;
  private SubjectDTO[] subjects;

  public MyRegionDialog(Context context, int width, int height,
      OnRegionSelectedListener listener) {
    super(context, dialogStyle);
    this.width = width;
    this.height = height;
    this.context = context;
    this.listener = listener;

  }

  public MyRegionDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;
  }

  public MyRegionDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    this.context = context;
  }

  /**
   * 加载小分类
   */
  private void loadSubjects(SchoolLevelForMobileDTO schoolLevelForMobileDTO) {
    // Builds a new subject array and adapter for cityWheel, replacing the previous ones. The
    // level's subject list must be non-empty, because get(0) picks the initial subject.
    List<SubjectDTO> subjectDTOList = schoolLevelForMobileDTO.getSubjectDTOList().getList();
    subjects = ModelJsonParser.toSubjectArray(subjectDTOList);
    cityAdapter = new ArrayWheelAdapter<SubjectDTO>(context, subjects);
    cityAdapter.setTextColor(context.getResources().getColor(R.color.black));
    cityWheel.setViewAdapter(cityAdapter);
    // Resets selectedSubject to the first subject, so confirming right after a level change sends
    // that subject.
    selectedSubject = subjectDTOList.get(0);// 设置初始值
  }

  /**
   * 提交数据，获取修改数据的结果
   */
  private void submit() {
    // When either selection is missing, the dialog just closes and no request is sent.
    if (selectedSchoolLevel == null || selectedSubject == null) {
      dismiss();
      return;
    }
    RequestParams params = new RequestParams();
    // Both ids travel in a loopj RequestParams posted through EventTracker under "request_update".
    params.put("schoolLevelId", selectedSchoolLevel.getId());
    params.put("subjectId",selectedSubject.getId());
    EventTracker.send("request_update", params);
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {

  }

  @Override
  public void onScrollingStarted(WheelView wheel) {

  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    // Both wheels register this listener, but only a scroll on provinceWheel reloads the subjects
    // and resets selectedSubject to the first one.
    if (wheel != provinceWheel) {
      return;
    }
    int currentItem = provinceWheel.getCurrentItem();
    // The level is taken from the wheel's current position. Position 2 selects schoolLevels[2] and
    // reloads that level's subjects.
    selectedSchoolLevel = schoolLevels[currentItem];
    loadSubjects(selectedSchoolLevel);
    LogUtils.logError("TAG","currentItem: --------------"+currentItem);
    LogUtils.logError("TAG","currentSchoolLeve: --------------"+selectedSchoolLevel);

  }

  @Override
  public void dismiss() {
    super.dismiss();

  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Confirm submits, cancel closes, and every click is then reported to Sensors Data.
    if (v.getId() == confirmButton.getId()) {
      submit();
    } else if (v.getId() == cancelButton.getId()) {
      dismiss();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.region_layout);
    layout = findViewById(R.id.region_layout_id);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
        height / 4);
    layout.setLayoutParams(layoutParams);

    provinceWheel = findViewById(R.id.provinceName);
    cityWheel = findViewById(R.id.cityName);
    areaWheel = findViewById(R.id.areaName);

    // provinceWheel sends both change and scroll events to this dialog. Only scroll completion
    // does any work.
    provinceWheel.addChangingListener(this);
    provinceWheel.addScrollingListener(this);
    cityWheel.addScrollingListener(this);
    // Updates selectedSubject on every index change of the subject wheel, using the subjects array
    // that loadSubjects last built.
    cityWheel.addChangingListener(new OnWheelChangedListener() {

      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int currentItem = cityWheel.getCurrentItem();
        selectedSubject = subjects[currentItem];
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
    // loadInitialData runs each time the dialog starts, not only on first creation.
    loadInitialData();
  }

  private void loadInitialData() {

  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  public interface OnRegionSelectedListener {
    void onRegionSelected(String schoolLevelId, String subjectId);
  }
}
