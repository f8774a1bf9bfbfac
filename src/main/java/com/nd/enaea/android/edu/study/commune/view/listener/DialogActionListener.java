package com.nd.enaea.android.edu.study.commune.view.listener;

/**
 * The two buttons of the dialog kit: confirm (right / top button) and cancel (left / bottom).
 */
public interface DialogActionListener {

    void onConfirm();

    void onCancel();
}
