/* Stand-in for Umeng update (not served): the answer of an update check. */
package com.umeng.update;

import android.content.Context;

public class UpdateResponse {
    public final boolean hasUpdate;
    public String version = "";
    public String updateLog = "";
    public String size = "0";
    public String target_size = "0";
    public boolean delta;

    public UpdateResponse(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    /** Whether this answer offers an update (ignoredVersionsToo has no effect: nothing is ignored here). */
    public boolean isUpdateAvailable(Context context, boolean ignoredVersionsToo) {
        return hasUpdate;
    }
}
