/* Stand-in for the Aria download library fork (not served as the app calls it): FTP and group downloads
 * are not part of this stand-in; creating one does nothing. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.util.ALog;

public class UnsupportedTarget {
    private final String what;

    UnsupportedTarget(String what) {
        this.what = what;
    }

    public long create() {
        ALog.w("Aria", what + " downloads are not supported");
        return -1;
    }
}
