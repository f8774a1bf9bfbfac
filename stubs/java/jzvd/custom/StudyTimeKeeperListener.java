/* Stand-in for the app's jzvd player module (not served): study-time tick, about once a second while
 * playing, with the playing time kept for the current source (ms) and whether the user seeked since the
 * last tick. */
package jzvd.custom;

import jzvd.JZDataSource;

public interface StudyTimeKeeperListener {
    void onTimeKeep(JZDataSource source, long keptMillis, boolean seeked);
}
