/* Stand-in for the app's jzvd player module (not served): the user moved the progress bar to a point
 * (milliseconds). */
package jzvd.custom;

import jzvd.JZDataSource;
import jzvd.custom.seekbar.DotSeekBar;

public interface OnTickDotListener {
    void onTickDot(DotSeekBar seekBar, long position, JZDataSource source);
}
