package com.nd.enaea.android.edu.study.commune.view.listener;

import android.content.DialogInterface;

/**
 * Told when a dialog fragment is dismissed.
 */
public interface DismissCallback {

    void onDismiss(DialogInterface dialog);
}
