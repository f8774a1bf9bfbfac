/*
 * Dialog subclass that adds no behaviour. Its three constructors pass the context, theme or cancel
 * settings straight to Dialog.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyDateDialog extends Dialog {


  public MyDateDialog(Context context) {
    super(context);

  }

  public MyDateDialog(Context context, int theme) {
    super(context, theme);
  }

  protected MyDateDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }


}
