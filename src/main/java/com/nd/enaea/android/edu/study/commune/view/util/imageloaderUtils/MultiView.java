/*
 * An image view that paints its drawable through a BitmapShader clipped to a circle, a rounded
 * rectangle or a polygon/star outline, replacing the normal image drawing. The constructors chain
 * to init, which reads shape, corner radius, side count and rotation from styled attributes.
 * onMeasure squares circle and polygon views and computes the radius or polygon vertices, while
 * onSizeChanged and setType set the rounded-rectangle bounds. onDraw rebuilds the shader from the
 * current drawable through updateShader each time, then draws the shape with it. Only shape type
 * and corner radius are saved and restored with instance state.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.nd.enaea.android.edu.study.commune.R;

import java.util.ArrayList;
import java.util.List;

public class MultiView extends AppCompatImageView {
    /**
     * Corner radius in dp when the attribute is absent.
     */
    private static final int    DEFAULT_BORDER_RADIUS = 10;
    private static final String STATE_INSTANCE        = "state_instance";
    private static final String STATE_TYPE            = "state_type";
    private static final String STATE_BORDER_RADIUS   = "state_border_radius";
    public static final  int    SHAPE_CIRCLE          = 0;
    public static final  int    SHAPE_ROUND_RECT      = 1;
    public static final  int    SHAPE_POLYGON         = 3;
    public static final  int    DEFAULT_SIDES         = 5;
    public static final  int    DEFAULT_ROTATION      = 180;
    /**
     * Side of the square content area for circle and polygon, set in onMeasure and used to scale
     * the shader.
     */
    private              int    size;
    private              int    shapeType;
    private              int    borderRadius;
    /**
     * Half of size; the circle is centered at (circleRadius, circleRadius).
     */
    private              int    circleRadius;
    private              int    sides;
    private              int    rotation;
    private              RectF  bounds;
    private              Paint  paint;

    /**
     * Polygon vertices relative to the centre, rebuilt on each polygon measure; pathOffset moves
     * them into view coordinates.
     */
    private              List<PointF> points          = new ArrayList<>();
    private              int[]        angles;
    private              Matrix       matrix;
    private              BitmapShader shader;
    private              int          pathOffset;
    private              Context context;

    public MultiView(Context context) {
        this(context, null);
    }

    // Joins every second vertex; an odd count gives a star, an even count two interleaved polygons.
    private Path createPolygonPath() {
        // Relies on onMeasure having filled points with at least two vertices.
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);

        int i;
        // With 5 sides, the vertex order is 0,2,4,1,3, a star. With 6 sides, a move between 4 and
        // 1 gives two triangles, 0,2,4 and 1,3,5. The default fill paint closes each figure.
        for (i = 2; i < sides; ++i) {
            if (i % 2 == 0) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }

        if (this.sides % 2 == 0) {
            path.moveTo(points.get(1).x, points.get(1).y);
        } else {
            path.lineTo(points.get(1).x, points.get(1).y);
        }

        for (i = 3; i < sides; ++i) {
            if (i % 2 != 0) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }

        // Shifts the vertices from around the origin to around the view centre (size/2, size/2).
        path.offset((float) pathOffset, (float) pathOffset);
        return path;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A non-bitmap drawable is rasterized at its intrinsic size, or at the view size when
            // it has none, with at least 1x1 so the bitmap can be created.
            int width  = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    private void updateShader() {
        Drawable drawable = this.getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap image = this.drawableToBitmap(drawable);
        // REPEAT tiling means an image smaller than the shape repeats rather than stretching its
        // edges.
        this.shader = new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        float scale = 1.0F;
        if (this.shapeType == SHAPE_CIRCLE) {
            // The image's shorter side is fitted to size: a 200x100 image in a 300px circle gets
            // scale 3, covering 600x300.
            scale = (float) this.size * 1.0F / (float) Math.min(image.getWidth(), image.getHeight());
        } else if (this.shapeType == SHAPE_ROUND_RECT) {
            // Cover-scales by the larger ratio: a 100x100 image in a 300x200 view gets max(3, 2) =
            // 3; an exact size match keeps scale 1.
            if (image.getWidth() != this.getWidth() || image.getHeight() != this.getHeight()) {
                float scaleX = 1.0F * getWidth() / image.getWidth();
                float scaleY = 1.0F * getHeight() / image.getHeight();
                scale = Math.max(scaleX, scaleY);
            }
        } else if (shapeType == SHAPE_POLYGON) {
            scale = 1.0F * size / Math.min(image.getWidth(), image.getHeight());
        }

        // Scale only, with no translation, so the image stays anchored at the top-left and any
        // overflow is cut at the right and bottom.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    public void init(Context context, AttributeSet attrs) {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiView);
        // Indices into R.styleable.MultiView: 0 sides, 1 corner radius, 2 rotation, 3 shape type.
        borderRadius = a.getDimensionPixelSize(1,
                                               (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                                               DEFAULT_BORDER_RADIUS,
                                                                               getResources().getDisplayMetrics()));
        shapeType = a.getInt(3, SHAPE_CIRCLE);
        sides = a.getInt(0, DEFAULT_SIDES);
        // The default is the field's current value, which is still 0 here.
        rotation = a.getInt(2, rotation);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so without a drawable nothing is drawn at all.
        if (getDrawable() == null) {
            return;
        }

        // The shader is rebuilt on every draw, which also re-rasterizes non-bitmap drawables each
        // time.
        updateShader();
        if (shapeType == SHAPE_ROUND_RECT) {
            canvas.drawRoundRect(bounds, (float) borderRadius, (float) borderRadius, paint);
        } else if (shapeType == SHAPE_POLYGON) {
            canvas.drawPath(createPolygonPath(), paint);
        } else {
            // Any shape type other than round rect or polygon is drawn as a circle.
            canvas.drawCircle((float) circleRadius, (float) circleRadius, (float) circleRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shapeType == SHAPE_CIRCLE) {
            // A circle view is squared to its smaller measured dimension.
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = size / 2;
            setMeasuredDimension(size, size);
        }

        if (shapeType == SHAPE_POLYGON) {
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
            angles = new int[sides];
            points.clear();

            for (int i = 0; i < sides; ++i) {
                // Integer division: 7 sides give 51° steps, so the last gap is 54° and the
                // vertices are not evenly spread.
                int degrees = 360 / sides;
                angles[i] = rotation + i * degrees;
                pathOffset = size / 2;
                // Angle 0 points down on screen, since y uses cos: with rotation 0 and size 200,
                // vertex 0 lands at (0, 100), bottom centre after the offset.
                float x = (float) ((double) pathOffset * Math.sin(Math.toRadians((double) angles[i])));
                float y = (float) ((double) pathOffset * Math.cos(Math.toRadians((double) angles[i])));
                points.add(new PointF(x, y));
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Reads the same keys that onSaveInstanceState writes; any other state type goes
            // straight to the superclass.
            Parcelable instanceState = bundle.getParcelable(STATE_INSTANCE);
            super.onRestoreInstanceState(instanceState);
            this.shapeType = bundle.getInt(STATE_TYPE);
            this.borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, shapeType);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds is set here and in setType, only for SHAPE_ROUND_RECT.
        if (shapeType == SHAPE_ROUND_RECT) {
            // bounds stays null until this runs or setType selects a round rect, and onDraw reads
            // it for that shape.
            bounds = new RectF(0.0F, 0.0F, (float) w, (float) h);
        }
    }

    public void setType(int type) {
        if (this.shapeType != type) {
            shapeType = type;
            // Unknown type values are coerced to a circle.
            if (shapeType != SHAPE_ROUND_RECT && shapeType != SHAPE_CIRCLE && shapeType != SHAPE_POLYGON) {
                shapeType = SHAPE_CIRCLE;
            }
            if (shapeType == SHAPE_ROUND_RECT) {
                // Uses the current width and height, which are 0 before the first layout;
                // requestLayout then remeasures so square shapes update size and vertices.
                bounds = new RectF(0.0F, 0.0F, (float) getWidth(), (float) getHeight());
            }
            requestLayout();
        }
    }

    public MultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The one- and two-argument constructors both chain here, so init runs exactly once per
        // view.
        init(context, attrs);
    }
}
