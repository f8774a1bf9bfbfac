/*
 * Binds and releases the four views of ClassDiscussFragment. The constructor assigns the header,
 * head text, tab layout and pager found in the source view to the fragment's fields, and unbind
 * nulls them once.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.nd.enaea.android.commons.ui.SimpleHeader;
import com.nd.enaea.android.edu.study.commune.R;

public class ClassDiscussFragment_ViewBinding implements Unbinder {
  private ClassDiscussFragment target;

  @UiThread
  public ClassDiscussFragment_ViewBinding(ClassDiscussFragment target, View source) {
    this.target = target;

    // Throws at bind time if any id is missing or has a different view class.
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeader.class);
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mXtContent = Utils.findRequiredViewAsType(source, R.id.xt_content, "field 'mXtContent'", XTabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDiscussFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleHeader = null;
    target.mTvHead = null;
    target.mXtContent = null;
    target.mVpContent = null;
  }
}
