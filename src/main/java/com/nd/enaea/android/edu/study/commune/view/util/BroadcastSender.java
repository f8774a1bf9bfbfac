/*
 * Sends a broadcast with the fixed action "action_a" and no extras, to whichever receivers listen
 * for that action.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {
    public static void sendAction(Context context){
        Intent intent = new Intent("action_a");
        context.sendBroadcast(intent);
    }
}
