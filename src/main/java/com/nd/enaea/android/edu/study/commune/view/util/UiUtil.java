/*
 * Collects small view helpers for sizing, image loading and number display, plus tag-based
 * DialogFragment showing. showDialog and showDialogSync follow one rule: look up the fragment by
 * tag or build it, return if it is visible, rebuild it if it is still added, then add it with
 * commitAllowingStateLoss. showDialogInBackground runs showDialogSync on a BackgroundTask. The
 * sync variant holds the class lock for half a second after each add, so queued calls see the
 * earlier dialog.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nd.enaea.android.tracking.common.BackgroundTask;
import com.nd.enaea.android.tracking.log.Logger;

public class UiUtil {

    /**
     * The cast truncates toward zero, e.g. 10 dp at density 2.75 is 27.5, which returns 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * ResizeOptions lets Fresco decode the image near width x height instead of full size. Passing
     * the old controller lets Fresco reuse it for this view.
     */
    public static void loadResizedImage(Uri uri, SimpleDraweeView draweeView, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build());
    }

    /**
     * Whole values print without a point: 3.0f gives "3". Otherwise the value is rounded to one
     * place: 2.46f times 10 is 24.6, rounded to 25, giving "2.5". A value that rounds up to a
     * whole number keeps ".0", e.g. 2.96f gives "3.0".
     */
    public static String  formatFloatOneDecimal(float f){
        if(f == (int)f){
            return String.valueOf((int)f);
        }else{
           return String.valueOf(Math.round(f * 10) / 10.0);
        }
    }

    /**
     * Same rule at two places: 1.234f times 100 is 123.4, rounded to 123, giving "1.23"; 1.999f
     * gives "2.0".
     */
    public static String  formatFloatTwoDecimals(float f){
        if(f == (int)f){
            return String.valueOf((int)f);
        }else{
            return String.valueOf(Math.round(f * 100) / 100.0);
        }
    }

    /**
     * r is filled with the window's visible area in pixels, which shrinks when the soft keyboard
     * covers part of the window.
     */
    public static int getVisibleHeight(Window window) {
        Rect r = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    public interface DialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * 简单版本
     */
    public static  <T extends DialogFragment>
    void showDialog(FragmentManager fragmentManager, DialogBuilder<T> builder, String tag) {
        // A fragment found under tag that is visible means the dialog is already shown, so the
        // call does nothing.
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else {
            if (dialogFragment.isVisible()) {
                return;
            }
        }

        // An instance that is added but not visible cannot be added again, since adding the same
        // fragment twice throws. It is dismissed and replaced with a fresh one from builder.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }

        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(dialogFragment, tag);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state. Any exception is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    // 避免多个fragment弹出
    public static synchronized <T extends DialogFragment>
    void showDialogInBackground(FragmentManager fm, DialogBuilder<T> builder, String tag) {
        // The class lock on this method is released as soon as the task is queued. The actual
        // shows are serialized because showDialogSync is also synchronized.
        new BackgroundTask<Void>() {
            @Override
            public Void call() throws Exception {
                UiUtil.showDialogSync(fm, builder, tag);
                return null;
            }
        }.execute();
    }

    public static  synchronized <T extends DialogFragment>
    void showDialogSync(FragmentManager fm, DialogBuilder<T> builder, String tag) {
        DialogFragment dialogFragment = (DialogFragment) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else {
            if (dialogFragment.isVisible()) {
                return;
            }
        }

        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialogFragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.d(e);
        }

        // 等待弹窗添加完成后再处理下一个
        try {
            // Commits run asynchronously, so holding the class lock for 500 ms gives the next
            // queued call's findFragmentByTag time to see this add.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
