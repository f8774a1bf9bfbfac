/*
 * Binds the eleven views of one homework list row to the fields of
 * HomeWorkAllIntermediary.ViewHolder, and clears them on unbind. ButterKnife.bind in the holder's
 * constructor builds this binding, so each lookup happens once per inflated row rather than on
 * every bind. unbind may be called only once, because a second call finds target null and throws.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class HomeWorkAllIntermediary$ViewHolder_ViewBinding implements Unbinder {
    private HomeWorkAllIntermediary.ViewHolder target;

    @UiThread
    public HomeWorkAllIntermediary$ViewHolder_ViewBinding(HomeWorkAllIntermediary.ViewHolder target, View source) {
        // Stored so unbind can clear the same holder; null afterwards means the bindings are gone.
        this.target = target;

        target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
        // The avatar is a Fresco SimpleDraweeView, which onBindInnerViewHolder fills through
        // setImageURI.
        target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // Field and id names differ here: the homework_title id lands in titleNameTextView, so
        // renaming either side must keep this pair in step.
        target.titleNameTextView = Utils.findRequiredViewAsType(source, R.id.homework_title, "field 'titleNameTextView'", TextView.class);
        target.homework_data = Utils.findRequiredViewAsType(source, R.id.homework_data, "field 'homework_data'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        // rl_comment is cast to LinearLayout while rl_praise is cast to RelativeLayout; each type
        // must match the tag in the row layout, or the lookup throws.
        target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", LinearLayout.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.rl_praise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
        target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWorkAllIntermediary.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so a repeated unbind fails at the check above.
        this.target = null;

        target.iv_recommend = null;
        target.iv_user_avatar = null;
        target.tv_name = null;
        target.titleNameTextView = null;
        target.homework_data = null;
        target.tv_date = null;
        target.rl_comment = null;
        target.tv_comment = null;
        target.rl_praise = null;
        target.tv_praise = null;
        target.ll_content = null;
    }
}
