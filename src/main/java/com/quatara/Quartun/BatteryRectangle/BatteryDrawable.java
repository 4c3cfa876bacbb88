/*
 * Drawable for a rectangular battery shape, configured through a nested builder that collects size
 * and colour values and passes them to the constructor. The constructor derives one rectangle from
 * the sizes, inset by 5 pixels. draw prepares a green fill paint with rounded corners and a red
 * stroke paint.
 */
package com.quatara.Quartun.BatteryRectangle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BatteryDrawable extends Drawable {

    Paint paint = new Paint();
    RectF rect;

    /**
     * Only the two sizes are read: right comes from ringHeight and bottom from ringWidth, so width
     * 100 and height 40 give RectF(5, 5, 35, 95).
     */
    BatteryDrawable(int ringWidth, int ringHeight, int reactangleBorder, int outlineColor, int ringColor, int centerColor){
        rect = new RectF(5, 5, ringHeight - 5 , ringWidth - 5);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        // CornerPathEffect with radius 5 rounds the corners of any path drawn with this paint.
        paint.setPathEffect(new CornerPathEffect(5f));

        Paint chrgPaint = new Paint();
        chrgPaint.setStyle(Paint.Style.STROKE);
        chrgPaint.setColor(Color.RED);
        chrgPaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }

    public static class Builder {

        int rectWidth;
        int outlineColor;
        int ringColor;
        int centerColor;
        int rectHeight;
        int borderRadius;

        public Builder setRectWidth(int ringWidth){
            this.rectWidth = ringWidth;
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

        public Builder setRectHeight(int rectHeight) {
            this.rectHeight = rectHeight;
            return this;
        }

        public Builder setBorderRadius(int borderRadius) {
            this.borderRadius = borderRadius;
            return this;
        }

        /**
         * The builder's rectWidth and rectHeight become ringWidth and ringHeight, and borderRadius
         * fills the reactangleBorder slot.
         */
        public BatteryDrawable create() {
            return new BatteryDrawable(rectWidth,rectHeight, borderRadius, outlineColor, ringColor, centerColor);
        }
    }


}
