/* Stand-in for the 7moor customer-service SDK (not served; an online service is not rebuilt): starting
 * a chat only tells the user that online customer service is not available. */
package com.m7.imkfsdk;

import android.app.Activity;
import android.widget.Toast;

public class KfStartHelper {
    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId, String avatar,
                            String screenName, String phone, String address) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
