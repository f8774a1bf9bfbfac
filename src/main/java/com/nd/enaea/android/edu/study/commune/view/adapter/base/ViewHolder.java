/*
 * Generic RecyclerView holder that caches the item's child views by id and offers chained setters
 * for common widget properties. getView finds a view once with findViewById and keeps it in a
 * SparseArray, and every setter goes through getView and returns this so calls can be chained. The
 * view type comes from the variable each setter assigns to, so using a setter on a view of another
 * class throws ClassCastException.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/***
 * 公共viewholder 方便操作。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    //有减少findviewbyid的数量和次数
    private SparseArray<View> views;
    /**
     * The same view as itemView, which every getView lookup searches.
     */
    private View convertView;

    /**
     * Used by setTextColorRes to resolve color resources.
     */
    private Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
        views = new SparseArray<>();
    }


    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    /**
     * Inflates with attachToRoot false, so the parent supplies layout params and the RecyclerView
     * adds the view itself.
     */
    public static ViewHolder inflate(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    //^^^^^^^^^^^^^^^^^^^华丽的分割线，基于convertView^^^^^^^^^^^^^^^^^^^^^^^^^^^
    public ViewHolder setVisible (int viewId , boolean visible){
        // False uses GONE, so the hidden view gives up its space in the layout.
        View view = getView(viewId);
        view.setVisibility(visible ?View.VISIBLE : View.GONE);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }


    //^^^^^^^^^^^^^^^^^^^华丽的分割线，根据id获取view^^^^^^^^^^^^^^^^^^^^^^^^^^^

    public <T extends View> T getView(int viewId) {
        // The first call for an id searches the item view and stores the result; later calls
        // return the stored view, which holds because a holder's item view does not change.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }



    //^^^^^^^^^^^^^^^^^^^华丽的分割线，为TextView添加link,比如添加网址，电话，邮件等^^^^^^^^^^^^^^^^^^^^^^^^^^^
    public ViewHolder addLinks(int viewId) {
        TextView tv = this.getView(viewId);
        // Linkify.ALL turns every pattern kind Linkify supports into links in the view's current
        // text.
        Linkify.addLinks(tv, Linkify.ALL);
        return this;
    }


    //^^^^^^^^^^^^^^^^^^^华丽的分割线，提供常用方法使用链式^^^^^^^^^^^^^^^^^^^^^^^^^^^
    @SuppressLint("NewApi")
    public ViewHolder setAlpha (int viewId, float alpha) { // 低版本无法使用
        // Below Honeycomb View.setAlpha is unavailable, so a zero-length AlphaAnimation with
        // fillAfter holds the view at the given alpha.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            final AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            getView(viewId).startAnimation(alphaAnimation);
        } else {
            getView(viewId).setAlpha(alpha);
        }
        return this;
    }
    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable or the cast fails.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    // 设置ImageView的Bitmap
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    // 设置ImageView的Drawable
    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    // 设置ImageView的图片
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    // 为ProgressBar设置Max值
    public ViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    // 为View设置点击监听器
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    // 为View设置长点击监听器
    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    // 为View设置触摸监听器
    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    // 为ProgressBar设置进度
    public ViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    @SuppressWarnings(value = {"deprecation"})
    public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    // 为RatingBar设置rating值
    public ViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    @SuppressWarnings(value = {"deprecation"})
    public ViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    // 为View设置tag值
    public ViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    // 为View设置tag值
    public ViewHolder setTagObject(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    // 为TextView设置text
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** 为TextView设置字体颜色 */
    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /** 为TextView设置字体颜色 */
    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Resolves the color resource through the context before applying it.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /** 为多个TextView 设置字体并添加删除线画笔标志 */
    public ViewHolder setStrikeThrough(Typeface tf, int... viewIds) {
        // Applies the same typeface and strike-through to each id in turn; passing no ids changes
        // nothing.
        int len = viewIds.length;
        for (int i = 0; i < len; i++) {
            TextView tv = getView(viewIds[i]);
            tv.setTypeface(tf);
            // ORs the strike-through flag into the existing paint flags, so other flags such as
            // anti-aliasing are kept.
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return this;
    }

}
