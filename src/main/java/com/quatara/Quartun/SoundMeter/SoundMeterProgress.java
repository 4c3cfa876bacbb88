/*
 * Draws a level bar inside the padding. A grey track is drawn first, then either a full red bar
 * for the error state or an orange fill from the left that is proportional to progress.
 */
package com.quatara.Quartun.SoundMeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quatara.Quartun.utils.ColorTemplate;

/**
 * A horizontal level bar: 0 to 100 fills a grey track from the left. -1 is the error state and
 * fills the whole bar red.
 */
public class SoundMeterProgress extends View {

    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SoundMeterProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so a new level appears on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawRect(left, top, right, bottom, paint);

        if (progress == -1) {
            paint.setColor(ColorTemplate.getRed());
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            // Out-of-range values are clamped, so 150 draws full and -5 draws empty. For example,
            // with a width of 200, no padding and a progress of 25, the fill ends at x=50.
            int filled = Math.max(0, Math.min(progress, 100));
            paint.setColor(ColorTemplate.getColorPrimaryDark_Storagecards(false));
            canvas.drawRect(left, top, left + (right - left) * filled / 100f, bottom, paint);
        }
    }
}
