/*
 * A LinearLayout that passes every size change it receives, new and old width and height, to one
 * listener that can be set or replaced.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 布局大小变化监听
 */
public class ResizeLayout extends LinearLayout {

    private SizeChangedListener sizeListener;

    public interface SizeChangedListener{
        void onResize(int w, int h, int oldW, int oldH);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setSizeChangedListener(SizeChangedListener listener) {
        this.sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The listener is called after the superclass has handled the change, and only if one is
        // set.
        super.onSizeChanged(w, h, oldW, oldH);
        if(sizeListener!=null){
            sizeListener.onResize(w, h, oldW, oldH);
        }
    }
}
