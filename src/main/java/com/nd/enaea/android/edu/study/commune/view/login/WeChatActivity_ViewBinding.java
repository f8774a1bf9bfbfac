/*
 * Binds WeChatActivity's view fields by id, routes clicks on the two action buttons to
 * onViewClicked, and undoes both on unbind. The one-argument constructor uses the window's decor
 * view as the lookup root. The button views are also kept in their own fields, so unbind can
 * remove their listeners after the activity's fields are nulled. Each lookup fails with an error
 * naming the field, and the method where one is bound, when a view is missing or has the wrong
 * type.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class WeChatActivity_ViewBinding implements Unbinder {
  private WeChatActivity target;

  /**
   * Kept so unbind can detach the click listener, since the activity's own field is cleared
   * separately.
   */
  private View weChatBindingView;

  private View weChatRegisteredView;

  @UiThread
  public WeChatActivity_ViewBinding(WeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatActivity_ViewBinding(final WeChatActivity target, View source) {
    this.target = target;

    View view;
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
    target.weChatUser = Utils.findRequiredViewAsType(source, R.id.we_chat_user, "field 'weChatUser'", ImageView.class);
    target.weChatName = Utils.findRequiredViewAsType(source, R.id.we_chat_name, "field 'weChatName'", TextView.class);
    target.weChatNo = Utils.findRequiredViewAsType(source, R.id.we_chat_no, "field 'weChatNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.we_chat_binding, "field 'weChatBinding' and method 'onViewClicked'");
    target.weChatBinding = Utils.castView(view, R.id.we_chat_binding, "field 'weChatBinding'", Button.class);
    weChatBindingView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a fast double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same wiring as the binding button. Both forward to onViewClicked, which switches on the view
    // id.
    view = Utils.findRequiredView(source, R.id.we_chat_registered, "field 'weChatRegistered' and method 'onViewClicked'");
    target.weChatRegistered = Utils.castView(view, R.id.we_chat_registered, "field 'weChatRegistered'", Button.class);
    weChatRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatActivity target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleHeader = null;
    target.weChatUser = null;
    target.weChatName = null;
    target.weChatNo = null;
    target.weChatBinding = null;
    target.weChatRegistered = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listeners.
    weChatBindingView.setOnClickListener(null);
    weChatBindingView = null;
    weChatRegisteredView.setOnClickListener(null);
    weChatRegisteredView = null;
  }
}
