/* Stand-in for Umeng update (not served): the debug switch. */
package com.umeng.update;

public final class UpdateConfig {
    private static boolean debug;

    private UpdateConfig() {
    }

    public static void setDebug(boolean value) {
        debug = value;
    }
}
