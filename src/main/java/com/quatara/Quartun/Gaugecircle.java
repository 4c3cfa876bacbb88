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
        float size = DrawRing(this, canvas, arcRect, ringPaint, 0.1f, Color.rgb(224, 224, 224),
                ColorTemplate.getHoloBlue(), value);
        if (size <= 0) {
            return;
        }
        textPaint.setTextSize(size * 0.25f);
        float baseline = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(Integer.toString(value), arcRect.centerX(), baseline, textPaint);
    }

    /**
     * Draws a ring in the largest square centred in the view's padded area: the track, then the
     * arc clockwise from the top for percent (clamped to 0..100). The ring's stroke is strokeShare
     * of the square's side, and arcRect is left holding the ring's centre line.
     * @return the square's side, 0 or less when there is no room (nothing drawn)
     */
    public static float DrawRing(View view, Canvas canvas, RectF arcRect, Paint ringPaint, float strokeShare,
                                 int trackColor, int fillColor, int percent) {
        float width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return size;
        }
        float stroke = size * strokeShare;
        float cx = view.getPaddingLeft() + width / 2f;
        float cy = view.getPaddingTop() + height / 2f;
        float radius = (size - stroke) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(trackColor);
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        ringPaint.setColor(fillColor);
        canvas.drawArc(arcRect, -90, Math.max(0, Math.min(percent, 100)) * 3.6f, false, ringPaint);
        return size;
    }
}
