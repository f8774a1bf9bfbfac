/*
 * Wraps Fresco's SimpleDraweeView so it can load a URL and, when switched on, paint a translucent
 * gray layer over the drawn image. Construction builds a separate DraweeHolder whose hierarchy has
 * a progress image and a placeholder. getDraweeController passes that holder's current controller
 * as the old controller, and loadImageUri installs the built controller on the view itself.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

/**
 * 封装了draweeHolder的SimpleDraweeView，扩展：setDrawShadow 是否覆盖灰色图层
 */
public class BasicDraweeView extends SimpleDraweeView {

    public DraweeHolder<GenericDraweeHierarchy> draweeHolder;
    private boolean drawShadow = false;

    private Context context;

    public BasicDraweeView(Context context) {
        super(context);
        initBaseInfo(context);
    }

    public BasicDraweeView(Context context, AttributeSet attrs) {    //定义一个构造方法，支持属性集
        super(context, attrs);
        initBaseInfo(context);
    }

    public BasicDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseInfo(context);
    }

    /**
     * 初始化信息
     *
     * @param context 环境
     */
    private void initBaseInfo(Context context) {
        this.context = context;
        // In the layout-editor preview nothing below runs, so draweeHolder stays null there and
        // getDraweeController, which reads the holder, must not be called in that mode.
        if (isInEditMode()) {
            return;
        }
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setProgressBarImage(getResources().getDrawable(R.drawable.ic_common_progress))
                .setPlaceholderImage(getResources().getDrawable(R.drawable.bg_default_common))
                .build();
        draweeHolder = DraweeHolder.create(hierarchy, getContext());
    }

    /**
     * 生成 DraweeController
     *
     * @param url url
     * @return DraweeController
     */
    public PipelineDraweeController getDraweeController(String url) {
        // Passing the old controller lets Fresco reuse it instead of allocating a new one, and
        // auto-play starts animated images as soon as they load.
        return (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(draweeHolder.getController())
                .setAutoPlayAnimations(true)
                .build();
    }

    /**
     * 加载网络图片
     *
     * @param url url
     */
    public void loadImageUri(String url) {
        setController(getDraweeController(url));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay is painted after the image and covers the whole canvas; a change made
        // through setDrawShadow shows on the next draw.
        if (drawShadow) {
            canvas.drawColor(context.getResources().getColor(R.color.gray_83_tran_60));
        }
    }

    /**
     * 是否覆盖灰色图层
     *
     * @param drawShadow true 覆盖
     */
    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }
}
