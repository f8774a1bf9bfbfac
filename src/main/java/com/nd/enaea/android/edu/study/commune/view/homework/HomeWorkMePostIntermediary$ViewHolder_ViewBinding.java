/*
 * Finds each required child view of a homework list row by resource id, casts it to the widget
 * type it expects, and stores it in the matching field of a HomeWorkMePostIntermediary.ViewHolder.
 * unbind later sets those same fields back to null. The constructor must run before unbind, and
 * unbind works only once, because a second call finds holder already null and throws.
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

public class HomeWorkMePostIntermediary$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. It also serves as the bound flag: it is non-null until
     * unbind runs.
     */
    private HomeWorkMePostIntermediary.ViewHolder holder;

    @UiThread
    public HomeWorkMePostIntermediary$ViewHolder_ViewBinding(HomeWorkMePostIntermediary.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // Utils.findRequiredViewAsType fails, naming the quoted field in its message, if the id is
        // absent from the row view or the view is not of the given class. Binding therefore stops
        // at the first mismatch.
        viewHolder.iv_recommend = Utils.findRequiredViewAsType(view, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
        viewHolder.iv_user_avatar = Utils.findRequiredViewAsType(view, R.id.iv_user_avatar, "field 'iv_user_avatar'", SimpleDraweeView.class);
        viewHolder.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        viewHolder.titleNameTextView = Utils.findRequiredViewAsType(view, R.id.homework_title, "field 'titleNameTextView'", TextView.class);
        viewHolder.homework_data = Utils.findRequiredViewAsType(view, R.id.homework_data, "field 'homework_data'", TextView.class);
        viewHolder.tv_date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        viewHolder.rl_comment = Utils.findRequiredViewAsType(view, R.id.rl_comment, "field 'rl_comment'", LinearLayout.class);
        viewHolder.tv_comment = Utils.findRequiredViewAsType(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        viewHolder.rl_praise = Utils.findRequiredViewAsType(view, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
        viewHolder.tv_praise = Utils.findRequiredViewAsType(view, R.id.tv_praise, "field 'tv_praise'", TextView.class);
        viewHolder.ll_content = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWorkMePostIntermediary.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            // Clearing the reference before nulling the fields is what sends any later unbind call
            // to the exception below.
            this.holder = null;
            viewHolder.iv_recommend = null;
            viewHolder.iv_user_avatar = null;
            viewHolder.tv_name = null;
            viewHolder.titleNameTextView = null;
            viewHolder.homework_data = null;
            viewHolder.tv_date = null;
            viewHolder.rl_comment = null;
            viewHolder.tv_comment = null;
            viewHolder.rl_praise = null;
            viewHolder.tv_praise = null;
            viewHolder.ll_content = null;
            return;
        }
        // Reached only when unbind is called a second time, or after the holder reference was
        // already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
