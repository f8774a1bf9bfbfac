/*
 * Bottom dialog built in code, with a bar of two equal-width text buttons above a row of
 * equal-width wheels, one wheel per count given to the constructor. Cancel only dismisses. Confirm
 * dismisses and then calls onSubmit, where subclasses read the wheels. Subclasses fill the wheels
 * with showWheel, and each setter applies its settings across the wheels.
 */
package com.nd.enaea.android.edu.study.commune.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.pickerview.lib.WheelView;

/**
 * A bottom dialog with a cancel and a confirm button over a row of wheels; the subclasses fill
 * the wheels and tell their listener on confirm.
 */
abstract class BasePickerView extends Dialog {

    /**
     * The length is fixed by the constructor; subclasses index the array directly, so their
     * indexes must stay below the count they passed.
     */
    protected final WheelView[] wheels;

    BasePickerView(Context context, int wheelCount) {
        super(context, R.style.custom_dialog_style);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        // Zero width with weight 1 splits the bar evenly between the two buttons.
        bar.addView(button(context, R.id.btnCancel, R.string.pickerview_cancel),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, R.id.btnSubmit, R.string.pickerview_submit),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        wheels = new WheelView[wheelCount];
        for (int i = 0; i < wheelCount; i++) {
            // Each wheel gets zero width and weight 1, so the wheels share the row's width
            // equally, for example a third each when there are three.
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height lays the dialog along the bottom
            // edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Found by the ids set in button(), which is why each button is given an id.
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // The dialog is already dismissed by the time onSubmit runs.
            dismiss();
            onSubmit();
        });
    }

    private static TextView button(Context context, int id, int text) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // Padding here is in raw pixels, not dp.
        button.setPadding(0, 24, 0, 24);
        button.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        return button;
    }

    protected abstract void onSubmit();

    public void setTextSize(float size) {
        for (WheelView wheel : wheels) {
            wheel.setTextSize(size);
        }
    }

    public void setCyclic(boolean first, boolean second, boolean third) {
        boolean[] cyclic = {first, second, third};
        // Only the first wheels.length values are used; for example, a two-wheel picker ignores
        // third.
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setCyclic(cyclic[i]);
        }
    }

    public void setSelectOptions(int first, int second, int third) {
        int[] options = {first, second, third};
        // Same rule as setCyclic: each wheel i takes options[i], and extra values are ignored.
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setCurrentItem(options[i]);
        }
    }

    protected static void showWheel(WheelView wheel, java.util.List<String> items) {
        wheel.setAdapter(new com.nd.enaea.android.edu.study.commune.view.pickerview.adapter.ArrayWheelAdapter<>(items));
        // A null list hides the wheel with GONE, so the wheels that remain visible share its
        // width. Any non-null list, even an empty one, shows it.
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }
}
