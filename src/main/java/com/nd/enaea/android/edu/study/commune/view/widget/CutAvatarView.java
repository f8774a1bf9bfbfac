/*
 * An image view for picking an avatar: the user drags and pinch-zooms a bitmap under a fixed
 * square frame centered in the view, and the framed part can be copied out as a bitmap. Each
 * measure pass runs initCropArea, which sizes the frame from the smaller view side and fits the
 * image through centerImage into the shared matrix. onTouchEvent rebuilds that matrix from a
 * snapshot taken at touch start and applies it with setImageMatrix. onDraw darkens everything
 * outside the frame, and createCroppedBitmap sets isCapturing so the captured drawing holds only
 * the image.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 截取图片
 */
public class CutAvatarView extends AppCompatImageView {

    /**
     * Stroke width in pixels for the white frame border.
     */
    private static final float BORDER_WIDTH = 2.5f;

    /**
     * Absolute bounds on the matrix X scale during a pinch, not relative to the fitted minScale.
     */
    private static final float MIN_SCALE = 0.03f;

    private static final float MAX_SCALE = 22f;

    private static final float HALF = 0.5f;

    /**
     * Milliseconds between two ACTION_DOWN event times that make a double tap.
     */
    private static final int DOUBLE_TAP_INTERVAL = 250;

    //截取区域半径
    private float radius;

    private Context context;

    //图片截取中间画笔
    private Paint clearPaint;

    //截取框外遮罩画笔
    private Paint outsidePaint;

    //图片边框画笔
    private Paint borderPaint;

    /**
     * True only while createCroppedBitmap captures the drawing cache, so onDraw leaves out the
     * mask and border.
     */
    private boolean isCapturing = false;

    //操作框外层区域
    private RectF layerRect;

    private Bitmap bitmap;

    /**
     * Scale that fits the whole bitmap in the view; doubleTapZoom returns to it when zooming out.
     */
    private float minScale;

    /**
     * Factor a double tap multiplies the current matrix by; centerImage may lower it for large
     * bitmaps.
     */
    private float doubleTapScale = 2.2f;

    /**
     * Together with offsetY, the shift that centers the fitted bitmap, equal to the translation
     * centerImage applies; doubleTapZoom restores it.
     */
    private float offsetX;

    private float offsetY;

    //记录三种状态的mode值
    static final int MODE_NONE = 0;

    static final int MODE_DRAG = 1;

    static final int MODE_ZOOM = 2;

    //设置该变量用于记录当前的状态处于哪种模式
    int touchMode = MODE_NONE;

    //图片的矩阵
    Matrix matrix;

    //记录触摸开始时的矩阵
    Matrix savedMatrix;

    //截取中心上边距
    private int pivotOffset = 0;

    //拖动的起始点
    private PointF dragStart = new PointF();

    //缩放的起始点
    private PointF zoomCenter = new PointF();

    //起始缩放距离，设置默认值为1防止分母为零
    private float startDistance = 1f;

    private long lastTapTime = 0;

    private boolean isZoomed = false;

    /**
     * Scratch array shared by checkMatrixBounds and the pinch step, overwritten on each use.
     */
    float[] matrixValues = new float[9];

    /**
     * Every constructor calls initPaints, so the matrices exist before any measure or touch.
     */
    public CutAvatarView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public CutAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public CutAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        matrix = new Matrix();
        savedMatrix = new Matrix();
        outsidePaint = new Paint();
        outsidePaint.setAntiAlias(true);
        // Translucent black mask drawn over the whole view.
        outsidePaint.setColor(0xB0000000);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // DST_OUT erases whatever is under the shape it draws, so inside the saved layer it cuts
        // the frame out of the mask; only the paint's opaque alpha matters, not its white color.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(Color.WHITE);

        // 边框
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(BORDER_WIDTH);
    }

    /**
     * 取两点的中心点
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Only pointers 0 and 1 are used; any further finger is ignored.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }

    /**
     * 计算两点之间的距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Fits the whole bitmap inside the view and centers it. Needs a bitmap and a measured size.
     * Example: view 1080x1920 and bitmap 2160x2160 give minScale 0.5, offsetX 0 and offsetY 420.
     */
    protected void centerImage(boolean horizontal, boolean vertical) {

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        float scaleWidth = viewWidth / (float) bitmap.getWidth();
        float scaleHeight = viewHeight / (float) bitmap.getHeight();
        minScale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

        // Example: minScale 0.5 gives 1/0.5 = 2, which is below 2.2, so doubleTapScale becomes (2
        // + 0.5) / 2 = 1.25.
        if (minScale < 1 && 1 / minScale < doubleTapScale)
            doubleTapScale = (float) (1 / minScale + 0.5) / 2.0f;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        offsetX = ((float) viewWidth - ((float) bitmapWidth * minScale)) / 2.0f;
        offsetY = ((float) viewHeight - ((float) bitmapHeight * minScale)) / 2.0f;
        matrix.setScale(minScale, minScale);

        // The matrix holds only a scale here, so the mapped rectangle starts at 0,0 and the deltas
        // below are the full centering shifts.
        Matrix tempMatrix = new Matrix();
        tempMatrix.set(matrix);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        tempMatrix.mapRect(rectF);

        float height = rectF.height();
        float width = rectF.width();

        float deltaX = 0, deltaY = 0;
        if (vertical) {
            // Check if the height is smaller than viewHeight
            if (height < viewHeight) {
                // Center it
                deltaY = ((float) viewHeight - height) / 2 - rectF.top;
            } else {
                // An image taller than the view is pulled up or down so that no gap shows at its
                // top or bottom edge.
                if (rectF.top > 0) {
                    // Move the image inside the view
                    deltaY = -rectF.top;
                } else if (rectF.bottom < viewHeight) {
                    deltaY = viewHeight - rectF.bottom;
                }
            }
        }
        if (horizontal) {
            // Check if the width is smaller than viewWidth
            if (width < viewWidth) {
                deltaX = ((float) viewWidth - width) / 2 - rectF.left;
            } else {
                if (rectF.left > 0) {
                    deltaX = -rectF.left;
                } else {
                    if (rectF.right < viewWidth) {
                        deltaX = viewWidth - rectF.right;
                    }
                }
            }
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Clamps a matrix so the frame stays covered by the image: the scale is raised until the
     * bitmap's shorter side spans 2 * radius (radius 400 and a 1000x2000 bitmap give at least
     * 0.8), and the translation is held so no image edge enters the frame. The scale is changed
     * without moving the translation, and a bitmap is required.
     */
    protected void checkMatrixBounds(Matrix matrix) {
        if(matrix == null)return;

        matrix.getValues(matrixValues);

        float size = bitmap.getWidth() < bitmap.getHeight() ?
                bitmap.getWidth() : bitmap.getHeight();
        //限制最小缩放比例
        if (matrixValues[Matrix.MSCALE_X] < (radius * 2 / size) ||
                matrixValues[Matrix.MSCALE_Y] < (radius * 2 / size)) {
            matrixValues[Matrix.MSCALE_X] = radius * 2 / size;
            matrixValues[Matrix.MSCALE_Y] = radius * 2 / size;
        }
        // The image's left edge may sit no further right than the frame's left edge, getWidth() /
        // 2 - radius; the top edge is held the same way below.
        if (matrixValues[Matrix.MTRANS_X] > getWidth() / 2 - radius)
            matrixValues[Matrix.MTRANS_X] = getWidth() / 2 - radius;
        if (matrixValues[Matrix.MTRANS_Y] > getHeight() / 2 - radius)
            matrixValues[Matrix.MTRANS_Y] = getHeight() / 2 - radius;
        // The image's right edge, translation + width * scale, must reach at least the frame's
        // right edge, getWidth() / 2 + radius.
        if (matrixValues[Matrix.MTRANS_X] < (-bitmap.getWidth() * matrixValues[Matrix.MSCALE_X] +
                getWidth() / 2 + radius)) {
            matrixValues[Matrix.MTRANS_X] = -bitmap.getWidth() * matrixValues[Matrix.MSCALE_X] +
                    getWidth() / 2 + radius;
        }
        if (matrixValues[Matrix.MTRANS_Y] < (-bitmap.getHeight() * matrixValues[Matrix.MSCALE_Y] +
                getHeight() / 2 + radius)) {
            matrixValues[Matrix.MTRANS_Y] = -bitmap.getHeight() * matrixValues[Matrix.MSCALE_Y] +
                    getHeight() / 2 + radius;
        }
        matrix.setValues(matrixValues);
    }

    public void reset() {
    }

    /**
     * 获取截取的图片
     */
    public Bitmap getCroppedBitmap() {
        // Passes false, so the result is the square frame area.
        return createCroppedBitmap(false);
    }

    /**
     * 生成截取区域的图片
     *
     * @param circleCut 是否圆形截取，false为方形
     */
    public Bitmap createCroppedBitmap(boolean circleCut) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The drawing cache is built by drawing the view, and isCapturing makes that pass skip the
        // mask and border. The copy is taken before the cache is disabled, which discards it.
        isCapturing = true;
        setDrawingCacheEnabled(true);
        final Bitmap temp = getDrawingCache().copy(getDrawingCache().getConfig(), false);
        setDrawingCacheEnabled(false);

        // The cast applies to radius before doubling, so radius 412.6 gives an 824-pixel square.
        final Bitmap output = Bitmap.createBitmap((int) radius * 2, (int) radius * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        // A rounded rectangle whose corner radius is half its side is a circle; SRC_IN then keeps
        // bitmap pixels only where that circle was painted.
        if (circleCut) {
            final RectF rect = new RectF(0, 0, radius * 2, radius * 2);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // The capture is shifted so the view's center lands at (radius, radius) in the output.
        // Example: a 1080x1920 view with radius 400 gives a left of -540 + 400 = -140 and a top of
        // -960 + 400 = -560, so the frame's corner at (140, 560) maps to (0, 0).
        canvas.drawBitmap(temp, null,
                new RectF(-temp.getWidth() / 2 + radius,
                        -getHeight() / 2 + radius,
                        temp.getWidth() - temp.getWidth() / 2 + radius,
                        getHeight() - getHeight() / 2 + radius),
                paint);
        // Cleared so that later draws show the mask and border again.
        isCapturing = false;
        return output;
    }

    /**
     * Sets the frame to half the smaller side minus 23dp, for example a 1080x1920 view at density
     * 3 gives 540 - 69 = 471, and resets the image to the fitted position. A zero size is ignored.
     * The drawable must be a BitmapDrawable or the cast throws. With no drawable, the bitmap from
     * an earlier call is kept. Because onMeasure calls this, every re-measure discards the user's
     * pan and zoom.
     */
    public void initCropArea(int width, int height) {

        if (width == 0 || height == 0)
            return;
        if (width < height) {
            radius = width * HALF - dp2px(context, 23);
        } else {
            radius = height * HALF - dp2px(context, 23);
        }
        BitmapDrawable bmp = (BitmapDrawable) getDrawable();
        if (bmp != null)
            bitmap = bmp.getBitmap();
        if (bitmap == null)
            return;
        setScaleType(ImageView.ScaleType.MATRIX);
        setImageBitmap(bitmap);
        centerImage(true, true);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isCapturing) return;
        // Built on the first draw that has a non-empty size and reused after that.
        if(layerRect == null || layerRect.isEmpty() ) {
            layerRect = new RectF(0,0,getWidth(),getHeight());
        }

        // The offscreen layer confines the DST_OUT erase to the mask, so the image drawn by
        // super.onDraw below the layer stays visible through the frame once the layer is restored.
        int sc = canvas.saveLayer(layerRect, null, Canvas.ALL_SAVE_FLAG);
        int width = getWidth();
        int height = getHeight();

        canvas.drawRect(layerRect, outsidePaint);

        final RectF srcRect = new RectF(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);// 裁剪区域
        canvas.drawRect(srcRect, clearPaint);
        canvas.restoreToCount(sc);

        // Drawn after the layer is composited, so the border sits on top of both the mask and the
        // image.
        canvas.drawRect(srcRect, borderPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the size just measured, so the first measure already sets up the crop area.
        initCropArea(getMeasuredWidth(), getMeasuredHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK removes the pointer-index bits so that pointer down and up events match
        // their cases.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            //用户按下动作
            case MotionEvent.ACTION_DOWN:
                //双击事件
                if (event.getEventTime() - lastTapTime < DOUBLE_TAP_INTERVAL) {
                    doubleTapZoom(event.getX(), event.getY());
                } else {
                    touchMode = MODE_DRAG;
                    savedMatrix.set(matrix);
                    dragStart.set(event.getX(), event.getY());
                }
                // Recorded on every down, including a double tap, so a third quick tap counts as
                // another double tap.
                lastTapTime = event.getEventTime();
                break;
            //多指松开动作
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers ends the zoom without resuming a drag until the
                // next first-finger down.
                touchMode = MODE_NONE;
                break;
            //多指按下动作
            case MotionEvent.ACTION_POINTER_DOWN:
                // Snapshot, start distance and midpoint are taken once; each move applies its
                // ratio to the snapshot, so scaling does not compound across events.
                touchMode = MODE_ZOOM;
                savedMatrix.set(matrix);
                startDistance = spacing(event);
                midPoint(zoomCenter, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    // Restores the snapshot and then applies the total displacement since the
                    // down, not a per-event step.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - dragStart.x, event.getY() - dragStart.y);
                } else if (touchMode == MODE_ZOOM) {
                    //得到缩放倍数
                    float scale = spacing(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.getValues(matrixValues);
                    //将缩放限制在上下限之间
                    if (matrixValues[0] * scale > MAX_SCALE)
                        scale = MAX_SCALE / matrixValues[0];
                    else if (matrixValues[0] * scale < MIN_SCALE)
                        scale = MIN_SCALE / matrixValues[0];
                    // The pivot is the midpoint recorded when the second finger went down, not the
                    // current one.
                    matrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = MODE_NONE;
                break;
        }

        // Applied after every event, including down and up.
        setImageMatrix(matrix);
        // Returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Toggles between the fitted position and a zoom by doubleTapScale that keeps the tapped point
     * still. Zooming out rebuilds the fitted matrix from minScale and the offsets. Zooming in
     * scales about the origin and then shifts back by the tap point times (scale - 1): with scale
     * 2.2 and x = 500, translateX is -600, and 500 maps to 1100 - 600 = 500. pivotOffset, at 0,
     * leaves y unshifted.
     */
    private void doubleTapZoom(float x, float y) {
        if (isZoomed) {
            matrix.reset();
            matrix.postScale(minScale, minScale);
            matrix.postTranslate(offsetX, offsetY);
            isZoomed = false;
            return;
        }

        isZoomed = true;
        float scale = doubleTapScale;
        float translateY = -(y - pivotOffset)* (scale - 1f);
        float translateX = -x * (scale - 1f);

        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel: density 2.75 × 23
     * = 63.25, which gives 63.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }

}
