/*
 * Static helpers for Android views: clearing selection, showing and hiding the soft keyboard,
 * converting between dp and pixels, querying screen size, shortening file names, and walking a
 * view's parent chain to measure offsets or find an ancestor type. The screen size queries share
 * one DisplayMetrics captured from the first context they receive.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {

    /**
     * 缓存的屏幕尺寸信息
     */
    private static DisplayMetrics displayMetrics;

    public static void clearSelection(ViewGroup parent) {
        // Only direct children are cleared, so grandchildren keep their selected state.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            final View child = parent.getChildAt(i);
            child.setSelected(false);
        }

    }

    public static void hideSoftKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static int dpToPx(final Context context, final float pDpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 is 27.5, and adding 0.5 gives 28 px.
        return (int) (pDpValue * scale + 0.5f);
    }

    /**
     * 文件名（不含扩展名）超过 12 个字符时，保留前 10 个字符和末尾部分，中间用 "..." 代替
     */
    public static String ellipsizeName(final String filename) {
        // The name must contain a dot: without one, indexOf returns -1 and substring throws. The
        // base name ends at the first dot, so a.b.txt has base a.
        final String fileNameWithoutExt = filename.substring(0, filename.indexOf("."));

        final int len = fileNameWithoutExt.length();

        String preText = filename;
        if (len > 12) {
            // The tail is cut from the full name starting at index len-2, keeping the last two
            // base characters plus the extension. For example, abcdefghijklmn.pdf (base length 14)
            // becomes abcdefghij...mn.pdf.
            preText = preText.substring(0, 10) + "..." + preText.substring(len - 2, preText.length());
        }
        return preText;
    }

    public static DisplayMetrics getCachedDisplayMetrics(final Context pContext) {
        // Filled from the first context only. Later calls return that same object whatever context
        // they pass.
        if (displayMetrics == null) {
            displayMetrics = pContext.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    public static int getScreenHeight(final Context pContext) {
        return getCachedDisplayMetrics(pContext).heightPixels;
    }

    public static float getScreenHeightInches(final Context pContext) {
        final DisplayMetrics lM = getCachedDisplayMetrics(pContext);
        final float lHeightPixels = lM.heightPixels;
        // Gives the physical height in inches, for example 2400 px at a ydpi of 400 gives 6.0.
        return lHeightPixels / lM.ydpi;
    }

    public static int getScreenWidth(final Context pContext) {
        return getCachedDisplayMetrics(pContext).widthPixels;
    }

    public static int getStatusBarHeight(final Context pContext) {
        int result = 0;
        final int resourceId = pContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, which leaves the height at 0.
        if (resourceId > 0) {
            result = pContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 计算 view 相对于 pRelativeParent 的水平偏移
     */
    public static int getOffsetX(View pView, final View pRelativeParent) {
        int x = 0;
        while (true) {
            // Each step adds the view's left within its parent, then subtracts the parent's
            // horizontal scroll. The loop stops right after stepping onto pRelativeParent, so that
            // view's own left is never added. For example, a child at left 20 in a relative parent
            // scrolled by 5 gives 15. If pRelativeParent is not an ancestor, the walk runs up to
            // the root.
            x += pView.getLeft();
            final ViewParent parent = pView.getParent();
            if (parent == null || !(parent instanceof View)) {
                break;
            }
            pView = (View) parent;
            x -= pView.getScrollX();
            if (pView == pRelativeParent) {
                break;
            }
        }
        return x;
    }

    /**
     * 计算 view 相对于 pRelativeParent 的垂直偏移
     */
    public static int getOffsetY(View pView, final View pRelativeParent) {
        int y = 0;
        while (true) {
            // The vertical counterpart of getOffsetX, using top and scrollY with the same stopping
            // rules.
            y += pView.getTop();
            final ViewParent parent = pView.getParent();
            if (parent == null || !(parent instanceof View)) {
                break;
            }
            pView = (View) parent;
            y -= pView.getScrollY();
            if (pView == pRelativeParent) {
                break;
            }
        }
        return y;
    }

    public static boolean hasParentOfClass(View view, final Class<?> parentClass) {
        while (true) {
            final ViewParent parent = view.getParent();

            if (parent == null || !(parent instanceof View)) {
                return false;
            }
            // Matches an ancestor whose class is exactly parentClass or whose direct superclass is
            // parentClass, but not deeper subclasses. Reaching a parent that is not a View ends
            // the walk with false.
            if ((parent.getClass() == parentClass) || (parent.getClass().getSuperclass() == parentClass)) {
                return true;
            }
            view = (View) parent;
            if (view.getClass() == parentClass) {
                return false;
            }
        }
    }

    public static int pxToDp(final Context pContext, final float pPxValue) {
        final float scale = pContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest value like dpToPx. For example, 28 px at density 2.75 is about
        // 10.18, which gives 10 dp.
        return (int) (pPxValue / scale + 0.5f);
    }

    public static void focusAndShowKeyboard(final View pView) {
        final InputMethodManager imm = (InputMethodManager) pView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focusability is set first because requestFocus does not move focus to a view that cannot
        // take it.
        pView.setFocusable(true);
        pView.setFocusableInTouchMode(true);
        pView.requestFocus();
        imm.showSoftInput(pView, 0);
    }

}
