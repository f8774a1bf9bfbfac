/*
 * Connects the views of one homework list row to the fields of the adapter's row holder and lets
 * them be released again. The constructor resolves nine required views from the row root. unbind()
 * clears the same nine fields and refuses to run twice. The holder's own constructor creates this
 * binding, so every row holder gets its fields set here before the adapter fills them.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class HomeWorkIntermediary$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and reset to null by unbind(); the null marks the binding as already
     * cleared.
     */
    private HomeWorkIntermediary.ViewHolder target;

    @UiThread
    public HomeWorkIntermediary$ViewHolder_ViewBinding(HomeWorkIntermediary.ViewHolder target, View source) {
        this.target = target;

        // This field is declared as a plain View, so it uses the untyped lookup with no class
        // check; the remaining lookups also verify the view's class.
        target.detailWriteView = Utils.findRequiredView(source, R.id.total_score_layout, "field 'detailWriteView'");
        target.titleNameTextView = Utils.findRequiredViewAsType(source, R.id.homework_title, "field 'titleNameTextView'", TextView.class);
        target.homework_statusTextView = Utils.findRequiredViewAsType(source, R.id.homework_status, "field 'homework_statusTextView'", TextView.class);
        target.total_scoreTextView = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'total_scoreTextView'", TextView.class);
        target.get_scoreTextView = Utils.findRequiredViewAsType(source, R.id.get_score, "field 'get_scoreTextView'", TextView.class);
        target.revoke_textview = Utils.findRequiredViewAsType(source, R.id.revoke_textview, "field 'revoke_textview'", TextView.class);
        target.reason_textview = Utils.findRequiredViewAsType(source, R.id.reason_textview, "field 'reason_textview'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {

        HomeWorkIntermediary.ViewHolder target = this.target;
        // Calling unbind() twice on the same row binding throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every field the constructor set, so a released row keeps no references to its
        // views.
        target.detailWriteView = null;
        target.titleNameTextView = null;
        target.homework_statusTextView = null;
        target.total_scoreTextView = null;
        target.get_scoreTextView = null;
        target.revoke_textview = null;
        target.reason_textview = null;
        target.ll_content = null;
        target.iv_recommend = null;

    }
}
