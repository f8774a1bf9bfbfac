/*
 * Binds eleven views of MainActivity to its fields by id and nulls them again on unbind. The views
 * are a CommonTabLayout tab bar, a standalone image, a relative layout with five guide images, and
 * an advertisement image with its close image and linear-layout container. The single-argument
 * constructor delegates to the two-argument one, using the window's decor view as the search root.
 * target marks the binding as live; unbind clears it before the fields, so a repeated unbind
 * throws.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.nd.enaea.android.edu.study.commune.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, so every id below must exist in the activity's
    // content once it is set up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // class, so any layout change must keep all eleven ids and their types.
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.imgProtruding = Utils.findRequiredViewAsType(source, R.id.img_protruding, "field 'imgProtruding'", ImageView.class);
    target.rl_guide_page = Utils.findRequiredViewAsType(source, R.id.rl_guide_page, "field 'rl_guide_page'", RelativeLayout.class);
    target.guide_page_img1 = Utils.findRequiredViewAsType(source, R.id.guide_page_img1, "field 'guide_page_img1'", ImageView.class);
    target.guide_page_img2 = Utils.findRequiredViewAsType(source, R.id.guide_page_img2, "field 'guide_page_img2'", ImageView.class);
    target.guide_page_img3 = Utils.findRequiredViewAsType(source, R.id.guide_page_img3, "field 'guide_page_img3'", ImageView.class);
    target.guide_page_img4 = Utils.findRequiredViewAsType(source, R.id.guide_page_img4, "field 'guide_page_img4'", ImageView.class);
    target.guide_page_img5 = Utils.findRequiredViewAsType(source, R.id.guide_page_img5, "field 'guide_page_img5'", ImageView.class);
    target.img_advertisement = Utils.findRequiredViewAsType(source, R.id.img_advertisement, "field 'img_advertisement'", ImageView.class);
    target.img_advertisement_close = Utils.findRequiredViewAsType(source, R.id.img_advertisement_close, "field 'img_advertisement_close'", ImageView.class);
    target.ll_advertisement = Utils.findRequiredViewAsType(source, R.id.ll_advertisement, "field 'll_advertisement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind on the same binding stops here, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, so any later use of these
    // fields must handle null.
    target.mCommonTabLayout = null;
    target.imgProtruding = null;
    target.rl_guide_page = null;
    target.guide_page_img1 = null;
    target.guide_page_img2 = null;
    target.guide_page_img3 = null;
    target.guide_page_img4 = null;
    target.guide_page_img5 = null;
    target.img_advertisement = null;
    target.img_advertisement_close = null;
    target.ll_advertisement = null;
  }
}
