/*
 * Input row made of a label, an edit field and a clear icon, inflated from a layout into this
 * horizontal LinearLayout. The constructor inflates the layout, looks up the three views, then
 * applies the Cet_ styled attributes to the label, the edit field and the icon, in that order. A
 * text watcher can filter typed characters against an allowed set, and it shows the clear icon
 * only while text is present. Tapping the icon empties the field; tapping the label focuses it.
 */
package com.nd.enaea.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.enaea.android.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义输入框
 * 
 */
public class CustomEditText extends LinearLayout implements View.OnClickListener {

    private TextView labelView;

    private ImageView mIvIcon;

    protected EditText editText;

    private final static String EMPTY_TEXT = "";
    /**
     * Drawable padding for the label and the edit field when Cet_DrawPadding is absent, used as
     * raw pixels.
     */
    private static final int defaultPadding = 12;

    /**
     * The allowed characters from Cet_Digists; null means no filtering.
     */
    private String digits;
    private final String tag = "CustomEditText";

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true adds the layout's views as children of this view, and initViews then
        // finds them by id.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edit, this, true);

        initViews();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);

        if (array != null) {
            applyAttributes(array);

            array.recycle();
        }
    }

    /**
     * 设置右边删除图片
     */
    private void applyIcon(TypedArray array) {
        mIvIcon.setImageDrawable(array.getDrawable(R.styleable.CustomEditText_Cet_ImageDelete));
    }

    /**
     * 设置编辑框
     */
    private void applyEditAttrs(TypedArray array) {
        editText.setHint(array.getText(R.styleable.CustomEditText_Cet_TextHint));
        editText.setHintTextColor(array.getColor(R.styleable.CustomEditText_Cet_HintTextColor, Color.CYAN));
        editText.setTextColor(array.getColor(R.styleable.CustomEditText_Cet_EditTextColor, Color.WHITE));
        // A missing drawable gives null, which removes the field's background.
        editText.setBackgroundDrawable(array.getDrawable(R.styleable.CustomEditText_Cet_BackGround));
        editText.setCompoundDrawablesWithIntrinsicBounds(array.getDrawable(R.styleable.CustomEditText_Cet_ImageRight),
                null, null, null);
        editText.setCompoundDrawablePadding((int) array.getDimension(R.styleable.CustomEditText_Cet_DrawPadding,
                defaultPadding));
        if (array.getBoolean(R.styleable.CustomEditText_Cet_Password, false)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // -1 marks an unset size; only positive values are applied, in sp.
        float editTextSize = array.getFloat(R.styleable.CustomEditText_Cet_EditTextSize, -1);
        if (editTextSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, editTextSize);
        }

        digits = array.getString(R.styleable.CustomEditText_Cet_Digists);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                // Example with digits "0123456789": typing "12a" builds "12", the field is reset
                // to "12" and the cursor moves to the end. setText runs this watcher again, but
                // that pass removes nothing, so it does not loop.
                if (digits != null) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length(); i++) {
                        if (digits.indexOf(str.charAt(i)) >= 0) {
                            sb.append(str.charAt(i));
                        }
                    }

                    if (sb.length() < str.length()) {
                        editText.setText(sb.toString());
                        editText.setSelection(sb.length());
                    }

                    // The icon follows the filtered length, so input made only of rejected
                    // characters keeps the icon hidden.
                    updateClearIcon(sb.length());
                } else {
                    updateClearIcon(str.length());
                }
            }
        });
    }

    /**
     * 加载设置label属性
     */
    private void applyLabelAttrs(TypedArray array) {

        // The label and the edit field share Cet_DrawPadding as the gap between text and drawable.
        applyLabelDrawable(array.getDrawable(R.styleable.CustomEditText_Cet_ImageLeft),
                array.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, defaultPadding));
        applyLabelPadding(array);

        labelView.setText(array.getText(R.styleable.CustomEditText_Cet_Text));

        // As with the edit field, only a positive Cet_TextViewSize is applied, in sp.
        float textViewSize = array.getFloat(R.styleable.CustomEditText_Cet_TextViewSize, -1);
        if (textViewSize > 0) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
        }

        labelView.setTextColor(array.getColor(R.styleable.CustomEditText_Cet_TextColor, Color.CYAN));
    }

    /**
     * Order: label, edit field, then icon. The icon's visibility is not set here, so it stays as
     * the layout defines it until the first text change.
     */
    private void applyAttributes(TypedArray array) {
        applyLabelAttrs(array);
        applyEditAttrs(array);
        applyIcon(array);

    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        labelView = findViewById(R.id.tv_cet_label);
        editText = findViewById(R.id.et_cet_edit);
        mIvIcon = findViewById(R.id.iv_cet_icon);
        mIvIcon.setOnClickListener(this);
        // Tapping the label moves focus to the edit field, then records the click for analytics.
        labelView.setOnClickListener(new OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                editText.requestFocus();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void updateClearIcon(int length) {
        // GONE, not INVISIBLE, so the icon gives up its layout space.
        mIvIcon.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
    }

    private void applyLabelPadding(TypedArray array) {

        // The defaults 8 and 6 are raw pixels, and the same horizontal padding goes on both sides.
        int padding = (int) array.getDimension(R.styleable.CustomEditText_Cet_LabelPadding, 8);
        int vPadding = (int) array.getDimension(R.styleable.CustomEditText_Cet_LabelVerticalPadding, 6);
        labelView.setPadding(padding, vPadding, padding, vPadding);
    }

    private void applyLabelDrawable(Drawable drawable, float padding) {
        labelView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        labelView.setCompoundDrawablePadding((int) padding);
    }

    public String getContentText() {
        // Unlike getEditTextInput, this returns the text untrimmed.
        return editText.getText().toString();
    }

    public void setHint(String value) {
    }

    /**
     * 获取EditText
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 获取edittext的输入内容
     */
    public String getEditTextInput() {
        // editText is null only if the inflated layout lacks et_cet_edit. In that case a toast is
        // shown and an empty string is returned.
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return EMPTY_TEXT;
        }
        return editText.getText().toString().trim();
    }

    /**
     * 监听删除按钮
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Emptying the text also runs the text watcher, which hides the icon too.
        editText.setText(EMPTY_TEXT);
        mIvIcon.setVisibility(GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 监听mEditText是否获取焦点的事件
     */
    public void setEditTextFocusChangedListener(OnFocusChangeListener listener) {
        // Replaces any focus listener already set on the edit field. When the field is missing, it
        // shows a toast and does nothing else.
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return;
        }
        editText.setOnFocusChangeListener(listener);
    }

    /**
     * 设置edittext的tag
     */
    public void setEditTextTag(int tag) {
        // The tag goes on the inner edit field, not on this view.
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return;
        }
        editText.setTag(tag);
    }

    public void setText(String content) {
        // With no edit field, only a warning is logged.
        if (editText != null)
            editText.setText(content);
        else
            Log.w(tag, "mEtContent is null");
    }

}
