/*
 * Binds the views of LearningFragment's layout to its fields and later releases them. The
 * constructor looks up each view by id under the given root view and assigns it to the matching
 * field of the target. unbind sets each of those same fields back to null. The
 * construct-then-unbind order is enforced: after unbind the binding holds no target, and a second
 * call throws.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.PinnedHeaderRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LearningFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared.
   */
  private LearningFragment target;

  /**
   * Must be called on the UI thread with the inflated layout root as source, so that every id
   * below resolves in that view tree.
   */
  @UiThread
  public LearningFragment_ViewBinding(LearningFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is absent
    // from source, naming the field from the description string. A layout missing any of these ids
    // therefore fails here rather than later.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'recyclerView'", PinnedHeaderRecyclerView.class);
    // The description string repeats the field name rvLaout exactly, so an error names the right
    // field.
    target.rvLaout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rvLaout'", RelativeLayout.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mTvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right,"field 'mTvHeaderRight'",TextView.class);
    target.mTvHeaderRights = Utils.findRequiredViewAsType(source, R.id.tv_header_rights,"field 'mTvHeaderRights'",TextView.class);
    target.img_header_rights = Utils.findRequiredViewAsType(source, R.id.img_header_rights,"field 'img_header_rights'",ImageView.class);
    target.relative_header_expert = Utils.findRequiredViewAsType(source, R.id.relative_header_expert,"field 'relative_header_expert'",RelativeLayout.class);
    target.tv_header_expert = Utils.findRequiredViewAsType(source, R.id.tv_header_expert,"field 'tv_header_expert'",TextView.class);
    target.img_header_expert = Utils.findRequiredViewAsType(source, R.id.img_header_expert,"field 'img_header_expert'",ImageView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source,R.id.app_bar,"field 'mAppBar'",AppBarLayout.class);
    // findRequiredView does no cast, so mLearningRecentView is bound as a plain View.
    target.mLearningRecentView = Utils.findRequiredView(source,R.id.learning_recent_view,"field 'mLearningRecentView'");

    target.mRlInvestigation1uestionnaire = Utils.findRequiredViewAsType(source,  R.id.rl_investigation_questionnaire, "field 'mRlInvestigation1uestionnaire'", RelativeLayout.class);
    // The requested class must match the view's actual type in the layout, or the cast in the
    // lookup fails; this id is bound as an ImageView.
    target.mBuInvestigation1uestionnaire = Utils.findRequiredViewAsType(source,  R.id.bu_investigation_questionnaire, "field 'mBuInvestigation1uestionnaire'", ImageView.class);
    target.rl_learning_shut_iq = Utils.findRequiredViewAsType(source,  R.id.rl_learning_shut_iq, "field 'rl_learning_shut_iq'", RelativeLayout.class);

    target. rlAdvertisementContent = Utils.findRequiredViewAsType(source,  R.id.rl_advertisement_content, "field 'rlAdvertisementContent'", RelativeLayout.class);
    target. buAdvertisementContent = Utils.findRequiredViewAsType(source,  R.id.bu_advertisement_content, "field 'buAdvertisementContent'", ImageView.class);
    target. rlLearningShutAc = Utils.findRequiredViewAsType(source,  R.id.rl_learning_shut_ac, "field 'rlLearningShutAc'", RelativeLayout.class);

    target. mRlRecentView = Utils.findRequiredViewAsType(source,  R.id.rl_recent_view, "field 'mRlRecentView'", RelativeLayout.class);
    target. mLearningRecent = Utils.findRequiredViewAsType(source,  R.id.learning_recent, "field 'mLearningRecent'", LinearLayout.class);
    target. learningShutImg = Utils.findRequiredViewAsType(source,  R.id.learning_shut_img, "field 'learningShutImg'", ImageView.class);
    target. learningRecentName = Utils.findRequiredViewAsType(source,  R.id.learning_recent_name, "field 'learningRecentName'", TextView.class);
    target. learningArrowImg = Utils.findRequiredViewAsType(source,  R.id.learning_arrow_img, "field 'learningArrowImg'", ImageView.class);


    // None of these lookups is optional; each id must be present in the layout alongside the
    // others.
    target.rl_mutual_refresh = Utils.findRequiredViewAsType(source,  R.id.rl_mutual_refresh, "field 'rl_mutual_refresh'", RelativeLayout.class);
    target. tv_login = Utils.findRequiredViewAsType(source,  R.id.tv_login, "field 'tv_login'", TextView.class);
    target. userCard = Utils.findRequiredViewAsType(source,  R.id.user_card, "field 'userCard'", LinearLayout.class);
    // Custom view classes are checked the same way: the layout must declare these ids with
    // SimpleHeaders and XEditText.
    target. mBindCardHeader = Utils.findRequiredViewAsType(source,  R.id.bind_Card_header, "field 'mBindCardHeader'", SimpleHeaders.class);
    target. mAccount = Utils.findRequiredViewAsType(source,  R.id.cet_login_bindcard, "field 'mAccount'",  XEditText.class);
    target. mBtnLogin = Utils.findRequiredViewAsType(source,  R.id.btn_login_useCard, "field 'mBtnLogin'", Button.class);
    target. mLiveInfo = Utils.findRequiredViewAsType(source,  R.id.live_info, "field 'mLiveInfo'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    LearningFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the guard above trips on any later call.
    this.target = null;

    // Clearing every view field lets the destroyed view tree be collected while the fragment
    // object lives on.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.rvLaout = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mTvHeaderRight = null;
    target.mTvHeaderRights = null;
    target.img_header_rights=null;
    target.relative_header_expert = null;
    target.tv_header_expert = null;
    target.img_header_expert = null;
    target.mAppBar = null;
    target.mLearningRecentView = null;

    target.mRlInvestigation1uestionnaire= null;
    target.mBuInvestigation1uestionnaire = null;
    target.rl_learning_shut_iq= null;

    target.rlAdvertisementContent = null;
    target.buAdvertisementContent  = null;
    target.rlLearningShutAc= null;

    target.mRlRecentView = null;
    target.mLearningRecent = null;
    target.learningShutImg= null;
    target.learningRecentName = null;
    target.learningArrowImg = null;

    // Each of the 33 fields assigned in the constructor is cleared here; a new binding needs an
    // entry in both places.
    target. rl_mutual_refresh= null;
    target. tv_login= null;
    target. userCard= null;
    target. mBindCardHeader= null;
    target. mAccount= null;
    target. mBtnLogin = null;
    target. mLiveInfo = null;

  }
}
