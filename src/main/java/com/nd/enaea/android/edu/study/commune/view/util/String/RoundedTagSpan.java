/*
 * A text span that replaces its character range with a rounded-rectangle tag, filled or outlined,
 * and draws its own label centered inside it. Every constructor converts fixed dp/sp sizes in
 * initialize, then measures the tag width, then builds paints. That order matters because
 * measureWidth reads context, textSize and tagHeight. getSize reports the tag width plus a margin
 * to text layout, and draw positions the tag vertically on the line and paints the label. For null
 * or empty text, the constructors return at once, leaving every field at its default.
 */
package com.nd.enaea.android.edu.study.commune.view.util.String;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public class RoundedTagSpan extends ReplacementSpan {

    public static final int STYLE_FILL   = 1;
    public static final int STYLE_STROKE = 2;

    /**
     * Only STYLE_STROKE gives an outline; any other value, including unknown ones, is drawn
     * filled.
     */
    private int     style           = STYLE_FILL;
    private int     color;
    private int     textColor;
    /**
     * The label actually drawn; the CharSequence passed to draw is not used.
     */
    private String  text;
    private float   tagWidth;
    private float   tagHeight;
    /**
     * Extra horizontal space added after the tag in getSize, 2dp unless setMargin changes it.
     */
    private float   margin;
    private Paint   bgPaint;
    private Paint   textPaint;
    private Context context;
    private float   cornerRadius;
    private float   textSize;

    /**
     * With empty text, tagWidth and margin stay 0, so getSize reports a width of 0.
     */
    public RoundedTagSpan(Context context, int color, int textColor, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The first two constructors use a 1dp corner radius.
        initialize(context, color, textColor, text, 1);
        // Must follow initialize, since measureWidth needs context, textSize and tagHeight already
        // set.
        this.tagWidth = measureWidth(text);
        initPaints();
    }

    public RoundedTagSpan(Context context, int color, int textColor, String text, int style) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.style = style;
        initialize(context, color, textColor, text, 1);
        this.tagWidth = measureWidth(text);
        initPaints();
    }

    public RoundedTagSpan(Context context, int color, int textColor, String text, int style, int cornerRadius) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.style = style;
        initialize(context, color, textColor, text, cornerRadius);
        this.tagWidth = measureWidth(text);
        initPaints();
    }

    // Single characters get a square tag; longer text is measured and padded on both sides.
    private float measureWidth(String str) {
        // A single character gets a square tag as wide as tagHeight. Longer text uses its pixel
        // bounds plus 4dp on each side: at density 2 with 100px of text, the width is 100 + 8 * 2
        // = 116px.
        if (str.length() > 1) {
            Rect  rect  = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            paint.getTextBounds(str, 0, str.length(), rect);
            float paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, this.context.getResources().getDisplayMetrics());
            return rect.width() + paddingLeft * 2;
        } else {
            return tagHeight;
        }
    }

    private void initialize(Context context, int color, int textColor, String text, int cornerRadius) {
        this.context = context.getApplicationContext();
        this.color = color;
        this.text = text;
        // Sizes scale with display metrics: height 17dp, margin 2dp, label 13sp, corner radius in
        // dp from the argument.
        this.tagHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0F, this.context.getResources().getDisplayMetrics());
        this.margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, this.context.getResources().getDisplayMetrics());
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, this.context.getResources().getDisplayMetrics());
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0F, this.context.getResources().getDisplayMetrics());
        this.textColor = textColor;
    }

    private void initPaints() {
        this.bgPaint = new Paint();
        this.bgPaint.setColor(this.color);
        if (this.style == STYLE_STROKE) {
            this.bgPaint.setStyle(Paint.Style.STROKE);
            // The outline width is 2 pixels, not dp.
            bgPaint.setStrokeWidth(2);
        } else {
            this.bgPaint.setStyle(Paint.Style.FILL);
        }

        this.bgPaint.setAntiAlias(true);
        this.textPaint = new TextPaint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getTagHeight() {
        return this.tagHeight;
    }

    public float getTextSize() {
        return this.textSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Paints are rebuilt from the current fields on every draw, so setTextSize changes the
        // drawn label, but the width measured at construction stays.
        Paint p = new Paint();
        p.setColor(this.color);
        if (this.style == STYLE_STROKE) {
            p.setStyle(Paint.Style.STROKE);
        } else {
            p.setStyle(Paint.Style.FILL);
        }

        p.setAntiAlias(true);
        // Center the tag vertically on the line's text box around the baseline.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the tag on the font's ascent-to-descent box: with ascent -30, descent 8 and
        // tagHeight 34, top1 = y + 2 - 30 = y - 28, so the tag's centre y - 11 matches the text
        // box's centre.
        float top1     = (float) y + (fontMetrics.descent - fontMetrics.ascent - this.tagHeight) / 2.0F + fontMetrics.ascent;
        // The tag starts 2px right of the span's origin.
        float left     = x + 2.0F;
        RectF rect     = new RectF(left, top1, left + this.tagWidth, top1 + this.tagHeight);
        canvas.drawRoundRect(rect, this.cornerRadius, this.cornerRadius, p);
        TextPaint txtpaint = new TextPaint();
        txtpaint.setColor(this.textColor);
        txtpaint.setTextSize(this.textSize);
        txtpaint.setAntiAlias(true);
        txtpaint.setTextAlign(Paint.Align.CENTER);
        // Baseline offset that centers the label's top-to-bottom box in the tag: with tagHeight
        // 34, top -28 and bottom 8, v = (34 - 36) / 2 + 28 = 27.
        float v = (this.tagHeight - (txtpaint.getFontMetrics().bottom - txtpaint.getFontMetrics().top)) / 2.0F - txtpaint.getFontMetrics().top;
        // The x coordinate is the tag's midpoint because textPaint uses Align.CENTER.
        canvas.drawText(this.text, left + this.tagWidth / 2.0F, top1 + v, txtpaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt _fm) {
        // Truncated to int; the font metrics are left untouched, so line height comes from the
        // surrounding text.
        return (int) (this.tagWidth + this.margin);
    }

    public void setMargin(int margin) {
        // Takes dp and converts to pixels; the new value applies at the next layout pass that
        // calls getSize.
        this.margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) margin, this.context.getResources().getDisplayMetrics());
    }

    public void setTagHeight(float tagHeight) {
        // Takes pixels and does not recompute tagWidth, so single-character tags keep their
        // original square width.
        this.tagHeight = tagHeight;
    }

    public void setTextSize(float textSize) {
        // Takes pixels; only the drawn label changes, while tagWidth stays measured at the old
        // size.
        this.textSize = textSize;
    }
}
