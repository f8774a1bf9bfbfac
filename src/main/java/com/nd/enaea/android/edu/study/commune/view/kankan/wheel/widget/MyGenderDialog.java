/*
 * Dialog with one wheel offering two gender labels. Changing the wheel updates selectedGender, and
 * the confirm button sends a "request_update" event whose "sex" value is female or male. Only the
 * four-argument constructor builds genderAdapter and sets the width and height that onCreate uses
 * to size the layout and fill the wheel.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class MyGenderDialog extends Dialog implements View.OnClickListener,
    OnWheelChangedListener {

  private OnGenderSelectedListener listener;
  private Context context;
  private int width, height;
  private static int dialogStyle = R.style.custom_dialog_style;

  private LinearLayout layout;
  private WheelView genderWheel;
  private View cancelButton, confirmButton;

  private String[] genders = {"女","男"};

  private ArrayWheelAdapter<String> genderAdapter;

  /**
   * Defaults to the first label, so confirming without moving the wheel sends "female".
   */
  public String selectedGender = genders[0];

  public MyGenderDialog(Context context, int width, int height,
      OnGenderSelectedListener listener) {
    super(context, dialogStyle);
    this.width = width;
    this.height = height;
    this.context = context;
    this.listener = listener;
    genderAdapter = new ArrayWheelAdapter<String>(context, genders);
    genderAdapter.setTextColor(context.getResources().getColor(R.color.black));

  }

  public MyGenderDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;
  }

  public MyGenderDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    this.context = context;
  }

  /**
   * 提交数据，获取修改数据的结果
   */
  private void submitGender() {
    Map<String, String> params = new HashMap<>();
    // The first label maps to "female" and any other selection maps to "male".
    params.put("sex",genders[0].equals(selectedGender)?"female":"male");

    EventTracker.send("request_update", params);
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // Reads the wheel's current item rather than newValue. Index 1 selects the second label.
    int currentItem = genderWheel.getCurrentItem();
    selectedGender = genders[currentItem];
  }

  @Override
  public void dismiss() {
    super.dismiss();

  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Confirm sends the request, cancel closes the dialog, and every click is reported to Sensors
    // Data afterwards.
    if (v.getId() == confirmButton.getId()) {
      submitGender();
    } else if (v.getId() == cancelButton.getId()) {
      dismiss();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gender_layout);
    layout = findViewById(R.id.gender_layout_id);
    // Width is used as given, and height is a third of the passed height plus 10. For example, a
    // height of 1920 gives 650.
    android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(width,
        height / 3 + 10);
    layout.setLayoutParams(layoutParams);

    genderWheel = findViewById(R.id.choose_gender_whell);


    cancelButton = findViewById(R.id.gender_dialog_cancel);
    confirmButton = findViewById(R.id.gender_dialog_confirm);

    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    // The change listener is added before the adapter is set, so the first selection change
    // already updates selectedGender.
    genderWheel.addChangingListener(this);
    genderWheel.setViewAdapter(genderAdapter);
  }
  public interface OnGenderSelectedListener {
    void onGenderSelected(String selectedGender);
  }
}
