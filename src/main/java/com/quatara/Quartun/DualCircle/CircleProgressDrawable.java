/*
 * The drawable is built once through Builder. After that it is driven by setters that store a
 * value and call invalidateSelf so the host redraws. Each draw works out the geometry again from
 * the current bounds: the ring fits the shorter side, the shapes share one paint, and the text
 * block is fitted inside the ring and centred vertically together with the name line.
 */
package com.quatara.Quartun.DualCircle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A round progress drawable: an outline ring, a progress arc over it, a filled centre circle
 * scaled by circleScale, and in the centre the center text with the name text beneath it.
 * circleScale, progress and ringColor are set by ObjectAnimators, so each setter redraws.
 */
public class CircleProgressDrawable extends Drawable {

    /**
     * One paint serves the outline, the arc and the centre circle, so draw sets style, width and
     * colour before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn with Align.CENTER at the centre x, while the center text is centred by its
     * StaticLayout instead.
     */
    private final TextPaint namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int ringWidth;
    private int outlineColor;
    private int ringColor;
    private int centerColor;
    private String nameText;

    private float circleScale = 0.75f;
    private float progress = 0f;
    private boolean indeterminate = false;
    private CharSequence centerText = "";

    private CircleProgressDrawable(Builder builder) {
        ringWidth = builder.ringWidth;
        outlineColor = builder.outlineColor;
        ringColor = builder.ringColor;
        centerColor = builder.centerColor;
        nameText = builder.nameText;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(builder.textSize);
        namePaint.setColor(Color.WHITE);
        namePaint.setTextSize(builder.nameTextSize);
        namePaint.setTextAlign(Paint.Align.CENTER);
        namePaint.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // The stroke is centred on the circle, so subtracting ringWidth keeps it inside the
        // bounds. With 200 by 200 bounds and ringWidth 20, the radius is 90 and the stroke spans
        // 80 to 100 from the centre.
        float radius = (size - ringWidth) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(outlineColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);

        // Determinate: progress 0..1 is the share of the ring. Indeterminate: progress is the
        // angle in degrees at which a quarter arc starts, so animating it spins the arc.
        paint.setColor(ringColor);
        if (indeterminate) {
            // Example: progress 450 gives 90, so the quarter arc starts at 0°, at three o'clock.
            canvas.drawArc(arcRect, progress % 360 - 90, 90, false, paint);
        } else {
            // Example: 0.25 sweeps 90° clockwise from twelve o'clock, and 1 closes the ring.
            canvas.drawArc(arcRect, -90, progress * 360, false, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor);
        // This is the ring's inner edge, 80 in the example above, so the default centre circle has
        // radius 60.
        float innerRadius = size / 2f - ringWidth;
        canvas.drawCircle(cx, cy, innerRadius * circleScale, paint);

        // The text may fill 80% of the inner diameter, 128 pixels in that example. A ring as thick
        // as half the bounds leaves 0, and no text is drawn.
        int textWidth = (int) (innerRadius * 2 * 0.8f);
        if (textWidth <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(centerText, textPaint, textWidth,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        boolean hasName = nameText != null && nameText.length() > 0;
        float nameHeight = hasName ? namePaint.descent() - namePaint.ascent() : 0;
        // Centres the text block and the name line together: a layout 40 high, a name 20 high and
        // cy 100 give top 70.
        float top = cy - (layout.getHeight() + nameHeight) / 2f;

        canvas.save();
        canvas.translate(cx - textWidth / 2f, top);
        layout.draw(canvas);
        canvas.restore();
        if (hasName) {
            // ascent is negative, so subtracting it puts the name's top just under the layout's
            // bottom.
            canvas.drawText(nameText, cx, top + layout.getHeight() - namePaint.ascent(), namePaint);
        }
    }

    /**
     * ObjectAnimator reads the start value through this getter when it is given only an end value.
     */
    public float getCircleScale() {
        return circleScale;
    }

    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidateSelf();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidateSelf();
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
        invalidateSelf();
    }

    /**
     * The center text without its styling, so that it can be compared with a String.
     */
    public String getCenterText() {
        return centerText.toString();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        namePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the shape paint takes the filter; both text paints draw without it.
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The area outside the circle stays transparent, so the drawable never reports itself as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Unset fields keep 0 or null. Paint draws a ringWidth of 0 as a hairline, and a null name
     * draws no name line.
     */
    public static class Builder {
        private int ringWidth;
        private int outlineColor;
        private int ringColor;
        private int centerColor;
        private float textSize;
        private float nameTextSize;
        private String nameText;

        public Builder setRingWidth(int ringWidth) {
            this.ringWidth = ringWidth;
            return this;
        }

        public Builder setOutlineColor(int outlineColor) {
            this.outlineColor = outlineColor;
            return this;
        }

        public Builder setRingColor(int ringColor) {
            this.ringColor = ringColor;
            return this;
        }

        public Builder setCenterColor(int centerColor) {
            this.centerColor = centerColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setNameTextSize(float nameTextSize) {
            this.nameTextSize = nameTextSize;
            return this;
        }

        public Builder setNameText(String nameText) {
            this.nameText = nameText;
            return this;
        }

        /**
         * Each call makes a new drawable from the values set so far; later builder calls do not
         * change it.
         */
        public CircleProgressDrawable create() {
            return new CircleProgressDrawable(this);
        }
    }
}
