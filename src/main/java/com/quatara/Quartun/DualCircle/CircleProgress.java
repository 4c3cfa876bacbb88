package com.quatara.Quartun.DualCircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * One charging stage: an outer ring filled clockwise by the progress and an inner disc, pale
 * while the stage runs and green once it is complete.
 */
public class CircleProgress extends View {

    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        discPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * progress runs from 0 (stage not reached) to 100 (stage done).
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float stroke = size * 0.12f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = (size - stroke) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.rgb(207, 216, 220));
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(67, 160, 71));
        canvas.drawArc(arcRect, -90, progress * 3.6f, false, ringPaint);

        discPaint.setColor(progress >= 100 ? Color.rgb(67, 160, 71) : Color.rgb(232, 245, 233));
        canvas.drawCircle(cx, cy, radius - stroke, discPaint);
    }
}
