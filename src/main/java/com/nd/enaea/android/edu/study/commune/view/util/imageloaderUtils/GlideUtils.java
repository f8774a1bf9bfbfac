/*
 * Static access to Glide that hands back the request manager as a GlideRequestProvider, tied to
 * the lifecycle of the given context, activity or fragment.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry to Glide whose request managers are GlideRequestProvider (see
 * com.bumptech.glide.GeneratedAppGlideModuleImpl, which makes Glide build them).
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static GlideRequestProvider withContext(Context context) {
        // The cast throws ClassCastException if Glide is set up without a module that builds
        // GlideRequestProvider.
        return (GlideRequestProvider) Glide.with(context);
    }

    public static GlideRequestProvider withActivity(Activity activity) {
        return (GlideRequestProvider) Glide.with(activity);
    }

    public static GlideRequestProvider withFragment(Fragment fragment) {
        return (GlideRequestProvider) Glide.with(fragment);
    }
}
