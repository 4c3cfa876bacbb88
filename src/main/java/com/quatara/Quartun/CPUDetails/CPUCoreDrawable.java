/*
 * Drawable for one CPU core tile. It fills its bounds with the outline colour, then draws the
 * second core line centred in the tile and the frequency string near the bottom, both in white
 * anti-aliased text. Each text starts at a size equal to the bounds width and shrinks in steps
 * until it fits.
 */
package com.quatara.Quartun.CPUDetails;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CPUCoreDrawable extends Drawable {

    private final String _coreLine1;
    private final String _coreLine2;
    private final String _frequency;
    private final Paint paint;
    private int _outlineColor;
    Context _context;

    public CPUCoreDrawable(String coreLine1, String coreLine2, String frequency, int outlineColor, Context context) {
        _coreLine1 = coreLine1;
        _coreLine2 = coreLine2;
        _frequency = frequency;
        paint = new Paint();
        _outlineColor = outlineColor;
        _context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(_outlineColor);

        canvas.drawRect(bounds.left, bounds.top, bounds.right , bounds.bottom, paint);

        Paint textPaintName = new Paint();
        textPaintName.setTextAlign(Paint.Align.CENTER);
        textPaintName.setColor(Color.WHITE);
        textPaintName.setTextSize(bounds.width());
        textPaintName.setAntiAlias(true);

        float nameTextWidth = textPaintName.measureText(_coreLine2);
        // bWidth is the next candidate size, starting at 95% of the width. Each loop pass lowers
        // it by another 5% before applying it, so with a width of 100 the text is tried at 100,
        // then 90, 85 and so on, until it measures at most 60.
        float bWidth = bounds.width() - bounds.width()* 0.05f;

        // Shrink the text until it fits within 60% of the width
        while (nameTextWidth > bounds.width() * 0.6f){
            bWidth = bWidth - bounds.width() * 0.05f;
            textPaintName.setTextSize(bWidth);
            nameTextWidth = textPaintName.measureText(_coreLine2);
        }

        // drawText treats y as the baseline, so the name sits just above the vertical centre; the
        // CENTER alignment centres it horizontally on x.
        canvas.drawText(_coreLine2, bounds.centerX(), bounds.centerY(), textPaintName);

        Paint textPaintFreq = new Paint();
        textPaintFreq.setTextAlign(Paint.Align.CENTER);
        textPaintFreq.setColor(Color.WHITE);
        textPaintFreq.setTextSize(bounds.width());
        textPaintFreq.setAntiAlias(true);

        float freqTextWidth = textPaintFreq.measureText(_frequency);
        float bWidthfreq = bounds.width() - bounds.width()* 0.05f;

        while (freqTextWidth > bounds.width() * 0.6f){
            bWidthfreq = bWidthfreq - bounds.width() * 0.05f;
            textPaintFreq.setTextSize(bWidthfreq);
            freqTextWidth = textPaintFreq.measureText(_frequency);
        }

        // The baseline offset is 10% of the bottom coordinate, not of the height. With bounds from
        // 0 to 200, the frequency baseline lands at 180.
        canvas.drawText(_frequency, bounds.centerX(), bounds.bottom - bounds.bottom * 0.10f, textPaintFreq);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
