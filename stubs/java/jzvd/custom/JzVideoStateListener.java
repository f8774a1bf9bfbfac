/* Stand-in for the app's jzvd player module (not served): a player state change, with the screen before
 * and now (0 normal, 1 full screen, 2 small window), the new state, the speed, the duration and the
 * current position in milliseconds. */
package jzvd.custom;

import jzvd.JZDataSource;

public interface JzVideoStateListener {
    void onVideoState(JZDataSource source, int lastScreen, int currentScreen, int state, float speed,
                      long duration, long currentPosition);
}
