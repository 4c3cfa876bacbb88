package com.quatara.Quartun.DualCircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quatara.Quartun.Gaugecircle;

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
        float size = Gaugecircle.DrawRing(this, canvas, arcRect, ringPaint, 0.12f, Color.rgb(207, 216, 220),
                Color.rgb(67, 160, 71), progress);
        if (size <= 0) {
            return;
        }
        discPaint.setColor(progress >= 100 ? Color.rgb(67, 160, 71) : Color.rgb(232, 245, 233));
        canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2f - size * 0.12f, discPaint);
    }
}
