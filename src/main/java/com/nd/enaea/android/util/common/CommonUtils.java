package com.nd.enaea.android.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;

/**
 * 通用工具
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The number without trailing zeros: 85.0 gives "85", 85.50 gives "85.5".
     */
    public static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
