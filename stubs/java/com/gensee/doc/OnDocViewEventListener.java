/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): taps on a document view. */
package com.gensee.doc;

import com.gensee.pdu.IGSDocView;

public interface OnDocViewEventListener {
    boolean onSingleClicked(IGSDocView view);

    boolean onDoubleClicked(IGSDocView view);

    boolean onEndHDirection(IGSDocView view, int direction, int distance);
}
