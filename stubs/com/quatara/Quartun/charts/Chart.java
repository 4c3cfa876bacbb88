// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.quatara.Quartun.animation.Easing;
import com.quatara.Quartun.components.Legend;
import com.quatara.Quartun.data.ChartData;
import com.quatara.Quartun.highlight.Highlight;
import com.quatara.Quartun.listener.OnChartValueSelectedListener;
import com.quatara.Quartun.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing shared by the charts: the no-data text, the description at the bottom right and the
 * legend; each chart draws its data in the room left. No animation, zoom or touch. Sizes and
 * offsets set by the app are in dp.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Legend mLegend = new Legend();
    private String mDescription = "";
    private int mDescriptionColor = Color.BLACK;
    private float mDescriptionTextSize = 8f;
    private String mNoDataTextDescription;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Nothing is ever highlighted here; this only redraws. */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    /** No animation here; this only redraws. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size;
    }

    /** Drawn below the no-data text. */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }

    // The charts take no touch: the settings below change nothing and the listener is never called.

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = new RectF(getPaddingLeft() + dp(mOffsetLeft), getPaddingTop() + dp(mOffsetTop),
                getWidth() - getPaddingRight() - dp(mOffsetRight), getHeight() - getPaddingBottom() - dp(mOffsetBottom));
        if (mData == null || mData.getYValCount() == 0) {
            // A mid grey reads on the white cards and on the battery screen's dark one alike
            setTextStyle(12f, Color.rgb(144, 144, 144), null, Paint.Align.CENTER);
            canvas.drawText("no data", area.centerX(), area.centerY(), mTextPaint);
            if (mNoDataTextDescription != null) {
                canvas.drawText(mNoDataTextDescription, area.centerX(), area.centerY() + textHeight(), mTextPaint);
            }
            return;
        }
        if (mDescription != null && mDescription.length() > 0) {
            setTextStyle(mDescriptionTextSize, mDescriptionColor, null, Paint.Align.RIGHT);
            canvas.drawText(mDescription, area.right, area.bottom - mTextPaint.descent(), mTextPaint);
            area.bottom -= textHeight();
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, area);
        }
        drawData(canvas, area);
    }

    /** Draws mData (set and not empty) inside area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** Adds a colour and a label per legend entry. */
    protected abstract void addLegendEntries(List<Integer> colors, List<String> labels);

    /** Draws the legend at the right of area or below it, and takes its room out of area. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<Integer> colors = new ArrayList<Integer>();
        List<String> labels = new ArrayList<String>();
        addLegendEntries(colors, labels);
        if (labels.isEmpty()) {
            return;
        }
        setTextStyle(9f, Color.BLACK, null, Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float formSpace = dp(mLegend.getFormToTextSpace());
        float lineHeight = Math.max(form, textHeight());
        float xSpace = dp(mLegend.getXEntrySpace());
        float ySpace = dp(mLegend.getYEntrySpace());
        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {
            float widest = 0;
            for (String label : labels) {
                widest = Math.max(widest, mTextPaint.measureText(label));
            }
            float x = area.right - widest - formSpace - form;
            float y = area.centerY() - (labels.size() * (lineHeight + ySpace) - ySpace) / 2f + dp(mLegend.getYOffset());
            for (int i = 0; i < labels.size(); i++) {
                drawLegendEntry(canvas, x, y, form, formSpace, lineHeight, colors.get(i), labels.get(i));
                y += lineHeight + ySpace;
            }
            area.right = x - xSpace;
        } else {
            float x = area.left;
            float y = area.bottom - lineHeight - dp(mLegend.getYOffset());
            for (int i = 0; i < labels.size(); i++) {
                drawLegendEntry(canvas, x, y, form, formSpace, lineHeight, colors.get(i), labels.get(i));
                x += form + formSpace + mTextPaint.measureText(labels.get(i)) + xSpace;
            }
            area.bottom = y - ySpace;
        }
    }

    private void drawLegendEntry(Canvas canvas, float x, float top, float form, float formSpace, float lineHeight,
                                 int color, String label) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        float formTop = top + (lineHeight - form) / 2f;
        canvas.drawRect(x, formTop, x + form, formTop + form, mPaint);
        canvas.drawText(label, x + form + formSpace, centredBaseline(top + lineHeight / 2f), mTextPaint);
    }

    /** Sets up mTextPaint; the size is in dp. */
    protected void setTextStyle(float size, int color, Typeface typeface, Paint.Align align) {
        mTextPaint.setTextSize(dp(size));
        mTextPaint.setColor(color);
        mTextPaint.setTypeface(typeface);
        mTextPaint.setTextAlign(align);
    }

    protected float textHeight() {
        return mTextPaint.descent() - mTextPaint.ascent();
    }

    /** The y of the baseline that centres mTextPaint's text on y. */
    protected float centredBaseline(float y) {
        return y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
