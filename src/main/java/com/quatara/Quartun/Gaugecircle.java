package com.quatara.Quartun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quatara.Quartun.utils.ColorTemplate;

/**
 * A ring gauge with its value written in the centre. 0 to 100 fills the ring proportionally;
 * anything above 100 (the battery screen passes a cycle count) draws a full ring.
 */
public class Gaugecircle extends View {

    private int value = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public Gaugecircle(Context context) {
        this(context, null);
    }

    public Gaugecircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    /**
     * Stores the value and redraws.
     */
    public void setValue(int value) {
        this.value = value;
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
        float stroke = size * 0.1f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = (size - stroke) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.rgb(224, 224, 224));
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);

        int filled = Math.max(0, Math.min(value, 100));
        ringPaint.setColor(ColorTemplate.getHoloBlue());
        canvas.drawArc(arcRect, -90, filled * 3.6f, false, ringPaint);

        textPaint.setTextSize(size * 0.25f);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(Integer.toString(value), cx, baseline, textPaint);
    }
}
