// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.quatara.Quartun.components.XAxis;
import com.quatara.Quartun.components.YAxis;
import com.quatara.Quartun.data.BarData;
import com.quatara.Quartun.data.BarEntry;
import com.quatara.Quartun.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Vertical bars, one group per x index with a bar per data set, plain or stacked, in the set
 * colours, with value labels through the data's ValueFormatter. The left value axis labels go
 * through its YAxisValueFormatter; the right axis is not drawn. Above the bars: the data sets'
 * icons, then the x labels.
 */
public class BarChart extends Chart<BarData> {

    private XAxis mXAxis = new XAxis();
    private YAxis mAxisLeft = new YAxis();
    private YAxis mAxisRight = new YAxis();
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders = false;
    private int mMaxVisibleValueCount = 100;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Value labels are drawn only while the chart has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    // No zoom or bar shadows: these change nothing, and all bars are always shown.

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
    }

    /** Whether the bars lie along the x axis (HorizontalBarChart) instead of standing up. */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        for (IBarDataSet set : mData.getDataSets()) {
            if (set.getStackLabels() != null) {
                for (int k = 0; k < set.getStackLabels().length; k++) {
                    colors.add(set.getColor(k));
                    labels.add(set.getStackLabels()[k]);
                }
            } else {
                colors.add(set.getColor(0));
                labels.add(set.getLabel());
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        boolean horizontal = isHorizontal();
        List<IBarDataSet> sets = mData.getDataSets();
        List<String> xVals = mData.getXVals();

        float max = 0;
        for (IBarDataSet set : sets) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                max = Math.max(max, set.getEntryForIndex(j).getVal());
            }
        }
        float top = max * (1f + mAxisLeft.getSpaceTop() / 100f);
        if (top <= 0) {
            top = 1f;
        }
        float step = niceStep(top / 4f);
        float axisMax = (float) Math.ceil(top / step) * step;

        // Room for the value axis labels, the icons and the x labels; the rest is the plot.
        boolean hasIcons = false;
        for (IBarDataSet set : sets) {
            hasIcons |= set.getIcons() != null;
        }
        float iconSize = dp(24);
        setTextStyle(10f, Color.DKGRAY, mAxisLeft.getTypeface(), Paint.Align.CENTER);
        float labelHeight = textHeight();
        float widestAxisLabel = 0;
        for (float v = 0; v <= axisMax + step / 2f; v += step) {
            widestAxisLabel = Math.max(widestAxisLabel, mTextPaint.measureText(mAxisLeft.getFormattedLabel(v)));
        }
        setTextStyle(10f, Color.DKGRAY, mXAxis.getTypeface(), Paint.Align.CENTER);
        float widestXLabel = 0;
        for (String xVal : xVals) {
            widestXLabel = Math.max(widestXLabel, mTextPaint.measureText(xVal));
        }
        RectF plot = new RectF(area);
        if (mAxisLeft.isEnabled()) {
            // The labels are centred on their values, so the plot keeps half a label from both ends.
            if (horizontal) {
                plot.top += labelHeight + dp(4);
                plot.left += widestAxisLabel / 2f;
                plot.right -= widestAxisLabel / 2f;
            } else {
                plot.left += widestAxisLabel + dp(4);
                plot.top += labelHeight / 2f;
                plot.bottom -= labelHeight / 2f;
            }
        }
        if (hasIcons) {
            if (horizontal) {
                plot.left += iconSize + dp(4);
            } else {
                plot.top += iconSize + dp(4);
            }
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            if (horizontal) {
                plot.left += widestXLabel + dp(4);
            } else {
                plot.top += labelHeight + dp(4);
            }
        }
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, mPaint);
        }

        // The value axis: a label (and a grid line) per step.
        setTextStyle(10f, Color.DKGRAY, mAxisLeft.getTypeface(), horizontal ? Paint.Align.CENTER : Paint.Align.RIGHT);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(Color.LTGRAY);
        for (float v = 0; v <= axisMax + step / 2f; v += step) {
            RectF line = barRect(plot, 0f, 1f, v, v, axisMax);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(line.left, line.top, line.right, line.bottom, mPaint);
            }
            if (mAxisLeft.isEnabled()) {
                String label = mAxisLeft.getFormattedLabel(v);
                if (horizontal) {
                    canvas.drawText(label, line.left, plot.top - dp(4) - mTextPaint.descent(), mTextPaint);
                } else {
                    canvas.drawText(label, plot.left - dp(4), centredBaseline(line.top), mTextPaint);
                }
            }
        }

        // Each x index gets a slot: a bar per data set plus the group space, in bar widths.
        int xCount = Math.max(xVals.size(), 1);
        float slot = 1f / xCount;
        float unit = slot / (sets.size() + mData.getGroupSpace() / 100f);
        int entryCount = mData.getYValCount();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float barStart = entry.getXIndex() * slot + unit * mData.getGroupSpace() / 200f + s * unit;
                float[] vals = entry.getVals() != null ? entry.getVals() : new float[]{entry.getVal()};
                float bottom = 0;
                for (int k = 0; k < vals.length; k++) {
                    RectF bar = barRect(plot, barStart + unit * 0.1f, barStart + unit * 0.9f, bottom, bottom + vals[k], axisMax);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(entry.getVals() != null ? k : j));
                    canvas.drawRect(bar, mPaint);
                    if (vals[k] != 0 && entryCount < mMaxVisibleValueCount) {
                        drawValue(canvas, mData.getValueFormatter().getFormattedValue(vals[k], entry, s, mViewPortHandler), bar);
                    }
                    bottom += vals[k];
                }
                Drawable[] icons = set.getIcons();
                if (icons != null && entry.getXIndex() < icons.length && icons[entry.getXIndex()] != null) {
                    // The icon sits just outside the plot, in line with its bar.
                    RectF bar = barRect(plot, barStart, barStart + unit, 0, 0, axisMax);
                    float size = Math.min(iconSize, horizontal ? bar.height() : bar.width());
                    RectF icon;
                    if (horizontal) {
                        icon = new RectF(plot.left - dp(2) - size, bar.centerY() - size / 2f, plot.left - dp(2), bar.centerY() + size / 2f);
                    } else {
                        icon = new RectF(bar.centerX() - size / 2f, plot.top - dp(2) - size, bar.centerX() + size / 2f, plot.top - dp(2));
                    }
                    icons[entry.getXIndex()].setBounds((int) icon.left, (int) icon.top, (int) icon.right, (int) icon.bottom);
                    icons[entry.getXIndex()].draw(canvas);
                }
            }
        }

        if (mXAxis.isDrawLabelsEnabled()) {
            setTextStyle(10f, Color.DKGRAY, mXAxis.getTypeface(), horizontal ? Paint.Align.RIGHT : Paint.Align.CENTER);
            float outside = dp(4) + (hasIcons ? iconSize + dp(4) : 0);
            for (int i = 0; i < xVals.size(); i++) {
                RectF group = barRect(plot, i * slot, (i + 1) * slot, 0, 0, axisMax);
                if (horizontal) {
                    canvas.drawText(xVals.get(i), plot.left - outside, centredBaseline(group.centerY()), mTextPaint);
                } else {
                    canvas.drawText(xVals.get(i), group.centerX(), plot.top - outside - mTextPaint.descent(), mTextPaint);
                }
            }
        }

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(plot, mPaint);
        }
    }

    /** Draws a value label at the end of its bar, inside or beyond it. */
    private void drawValue(Canvas canvas, String text, RectF bar) {
        boolean horizontal = isHorizontal();
        Paint.Align align = !horizontal ? Paint.Align.CENTER : mDrawValueAboveBar ? Paint.Align.LEFT : Paint.Align.RIGHT;
        setTextStyle(mData.getValueTextSize(), mData.getValueTextColor(), mData.getValueTypeface(), align);
        if (horizontal) {
            float x = mDrawValueAboveBar ? bar.right + dp(3) : bar.right - dp(3);
            canvas.drawText(text, x, centredBaseline(bar.centerY()), mTextPaint);
        } else {
            float y = mDrawValueAboveBar ? bar.top - dp(3) - mTextPaint.descent() : bar.top + dp(3) - mTextPaint.ascent();
            canvas.drawText(text, bar.centerX(), y, mTextPaint);
        }
    }

    /**
     * The rectangle between two fractions (0..1) of the x axis and two values of the value axis.
     * Vertical bars stand on the bottom of the plot; horizontal ones start at its left, x index 0
     * at the bottom.
     */
    private RectF barRect(RectF plot, float from, float to, float valFrom, float valTo, float axisMax) {
        if (isHorizontal()) {
            return new RectF(plot.left + plot.width() * valFrom / axisMax, plot.bottom - plot.height() * to,
                    plot.left + plot.width() * valTo / axisMax, plot.bottom - plot.height() * from);
        }
        return new RectF(plot.left + plot.width() * from, plot.bottom - plot.height() * valTo / axisMax,
                plot.left + plot.width() * to, plot.bottom - plot.height() * valFrom / axisMax);
    }

    /** A step of 1, 2 or 5 times a power of ten, at least rough. */
    private static float niceStep(float rough) {
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(rough)));
        float fraction = rough / magnitude;
        return (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
    }
}
