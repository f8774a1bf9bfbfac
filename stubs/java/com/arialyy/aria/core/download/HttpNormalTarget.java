/* Stand-in for the Aria download library fork (not served as the app calls it): an existing download,
 * by id. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.download.m3u8.M3U8VodOption;

public class HttpNormalTarget {
    private final DownloadEngine engine;
    private final long id;

    HttpNormalTarget(DownloadEngine engine, long id) {
        this.engine = engine;
        this.id = id;
    }

    /** Applies the option (expected size, playlist converter) to an m3u8 download. */
    public HttpNormalTarget m3u8VodOption(M3U8VodOption option) {
        engine.applyOption(id, option);
        return this;
    }

    public void resume() {
        engine.resume(id);
    }

    /** Same as resume(); a download always goes on from what is on disk. */
    public void resume(boolean newStart) {
        engine.resume(id);
    }

    public void stop() {
        engine.stop(id);
    }

    /** Removes the download, and its files when removeFile is set. */
    public void cancel(boolean removeFile) {
        engine.cancel(id, removeFile);
    }
}
