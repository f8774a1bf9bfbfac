/* Stand-in for the Gensee document view (not served; a renderer is not rebuilt): a plain view. */
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocView extends View implements IGSDocView {
    public GSDocView(Context context) {
        this(context, null);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
