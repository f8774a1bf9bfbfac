/*
 * TextView subclass that keeps the three standard view constructors and adds only setMText, a
 * direct pass-through to setText.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for file names and titles; setMText sets its text.
 */
public class MTextView extends AppCompatTextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing is transformed; the text is shown exactly as given.
     */
    public void setMText(CharSequence text) {
        setText(text);
    }
}
