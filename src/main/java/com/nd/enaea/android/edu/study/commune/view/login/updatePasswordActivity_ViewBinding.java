/*
 * Binds the six view fields of updatePasswordActivity by id and clears them again. The
 * one-argument constructor searches the activity window's decor view, so the layout must already
 * be set. Each lookup needs a view with the given id and type and fails otherwise, naming the
 * field in the message. unbind clears the fields once; a second call throws IllegalStateException.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class updatePasswordActivity_ViewBinding implements Unbinder {
    private updatePasswordActivity target;

    @UiThread
    public updatePasswordActivity_ViewBinding(updatePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public updatePasswordActivity_ViewBinding(updatePasswordActivity target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.update_password_login, "field 'newPassword'", XEditText.class);
        target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.update_password_cardpassword, "field 'confirmPassword'", XEditText.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.update_password_useCard, "field 'mBtnLogin'", Button.class);
        target.mResizeLayout = Utils.findRequiredViewAsType(source, R.id.user_card, "field 'mResizeLayout'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.update_password_content, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        updatePasswordActivity target = this.target;
        // target is null only after an earlier unbind, so it marks that the bindings are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so an unbind that fails partway still counts as done.
        this.target = null;

        target.mHeader = null;
        target.newPassword = null;
        target.confirmPassword = null;
        target.mBtnLogin = null;
        target.mResizeLayout = null;
        target.mScrollView = null;
    }
}
