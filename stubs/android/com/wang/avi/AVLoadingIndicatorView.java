/*
 * Stand-in for AVLoadingIndicatorView: a plain busy indicator inflated from XML. While it is
 * shown it draws a turning arc in the middle of its bounds and redraws itself every frame.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    /** One full turn of the arc, in milliseconds. */
    private static final long TURN_MS = 1000L;
    private static final long FRAME_MS = 16L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The XML attributes are ignored here; the library reads indicatorName and indicatorColor to
     * pick the animation and its colour.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0f) return;
        float stroke = size / 10f;
        mPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f, r = (size - stroke) / 2f;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        float start = 360f * (SystemClock.uptimeMillis() % TURN_MS) / TURN_MS;
        canvas.drawArc(mOval, start, 270f, false, mPaint);
        // Keep turning while visible; a hidden view gets no more frames.
        if (isShown()) postInvalidateDelayed(FRAME_MS);
    }
}
