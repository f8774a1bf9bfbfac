/* Stand-in for the Aria download library fork (the served Aria lacks the fork's API and is left out of
 * the build): entry point. Downloads plain files and m3u8 VODs over HTTP with resume, keeps the tasks in
 * a JSON file in the app's files folder, and reports task events to registered listener proxies on the
 * main thread. */
package com.arialyy.aria.core;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.arialyy.aria.core.download.DownloadReceiver;

public final class Aria {
    private static Context appContext;

    private Aria() {
    }

    /** Downloads on behalf of owner (an activity, fragment, service, view or any other object). */
    public static DownloadReceiver download(Object owner) {
        return DownloadReceiver.of(owner, context(owner));
    }

    private static synchronized Context context(Object owner) {
        Context context = null;
        if (owner instanceof Context) {
            context = (Context) owner;
        } else if (owner instanceof androidx.fragment.app.Fragment) {
            context = ((androidx.fragment.app.Fragment) owner).getContext();
        } else if (owner instanceof android.app.Fragment) {
            context = ((android.app.Fragment) owner).getActivity();
        } else if (owner instanceof View) {
            context = ((View) owner).getContext();
        }
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
        if (appContext == null) {
            appContext = currentApplication();
        }
        if (appContext == null) {
            throw new IllegalStateException("Aria needs a Context");
        }
        return appContext;
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
