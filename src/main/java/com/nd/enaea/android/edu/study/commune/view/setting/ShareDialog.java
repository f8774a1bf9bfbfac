/*
 * Builds its layout in code: a white vertical column with an equal-width row of platform entries
 * over a cancel label, pinned to the bottom of the window at full width. addPlatform appends each
 * entry both to the list and to the row, so entries appear in the order added. The listener may be
 * set before or after the entries, because each click reads it when it happens.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The share panel: a bottom sheet with one entry per added platform (its icon over its label)
 * and a cancel button; picking an entry closes the panel and tells the listener.
 */
public class ShareDialog extends Dialog {

    private final List<SharePlatform> platforms = new ArrayList<>();
    private final LinearLayout row;
    private PlatformSelectListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.custom_dialog_style);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        row = new LinearLayout(context);
        // Padding values in this class are raw pixels, not dp.
        row.setPadding(0, 32, 0, 32);
        root.addView(row);
        TextView cancel = new TextView(context);
        cancel.setId(R.id.tv_cancel);
        cancel.setText(R.string.pickerview_cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 24, 0, 24);
        // Cancel only closes the panel; no listener is told.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Lets callers outside this package build entries, since SharePlatform's constructor is
     * package-private.
     */
    public static SharePlatform createPlatform(String textKey, String name, String icon, String selectedIcon, int index) {
        return new SharePlatform(textKey, name, icon, selectedIcon, index);
    }

    public void addPlatform(SharePlatform platform) {
        platforms.add(platform);
        Context context = getContext();
        TextView entry = new TextView(context);
        // An entry without its own key and icon (the portfolio's "Download") takes the app's
        // share_platform_<name> string and drawable.
        String own = "share_platform_" + platform.getName().toLowerCase(Locale.ROOT);
        // getIdentifier returns 0 when no such resource exists. A missing string falls back to the
        // platform's name; for example, name "Download" with no key looks up
        // share_platform_download.
        int text = context.getResources().getIdentifier(TextUtils.isEmpty(platform.getTextKey()) ? own : platform.getTextKey(),
                "string", context.getPackageName());
        entry.setText(text != 0 ? context.getString(text) : platform.getName());
        int icon = context.getResources().getIdentifier(TextUtils.isEmpty(platform.getIcon()) ? own : platform.getIcon(),
                "drawable", context.getPackageName());
        // An icon id of 0 leaves the entry without a top drawable.
        entry.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        entry.setGravity(Gravity.CENTER);
        entry.setTag(platform);
        entry.setOnClickListener(v -> {
            // The panel closes before the listener runs.
            dismiss();
            if (listener != null) {
                listener.onSelect(platform, platform.getName());
            }
        });
        // Zero width with weight 1 gives each entry an equal share of the row.
        row.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnPlatformSelectListener(PlatformSelectListener listener) {
        this.listener = listener;
    }

    public void showPanel() {
        show();
    }
}
