/* Stand-in for the app's jzvd player module (not served): the player's progress bar. */
package jzvd.custom.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DotSeekBar extends SeekBar {
    public DotSeekBar(Context context) {
        this(context, null);
    }

    public DotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
