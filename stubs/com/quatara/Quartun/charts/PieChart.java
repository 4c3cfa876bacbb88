// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.data.PieData;
import com.quatara.Quartun.data.PieDataSet;

import java.util.List;

/**
 * A pie (a ring when the hole is on) of the entries in the set colours, starting at the rotation
 * angle (0 is three o'clock) and going clockwise, with value labels on the slices and the centre
 * text in the hole. Radii are in percent of the pie's radius.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private boolean mHoleColorTransparent = false;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private CharSequence mCenterText;
    private Typeface mCenterTextTypeface;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The value labels then show each slice's percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** A transparent hole shows what lies behind the chart instead of the hole colour. */
    public void setHoleColorTransparent(boolean enabled) {
        mHoleColorTransparent = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** The chart takes no touch, so it never rotates. */
    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount() && i < mData.getXVals().size(); i++) {
            colors.add(set.getColor(i));
            labels.add(mData.getXVals().get(i));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getVal();
        }
        float cx = area.centerX();
        float cy = area.centerY();
        float radius = Math.min(area.width(), area.height()) / 2f;
        float hole = mDrawHole ? radius * mHoleRadius / 100f : 0f;
        // Each slice is an arc of a stroke as wide as the ring, so a transparent hole stays clear.
        float ringRadius = (radius + hole) / 2f;
        RectF ring = new RectF(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius - hole);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0 ? set.getEntryForIndex(i).getVal() / total * 360f : 0f;
            if (sweep > 0) {
                float space = sweep < 360f ? Math.min(set.getSliceSpace(), sweep / 2f) : 0f;
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(ring, angle + space / 2f, sweep - space, false, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            float circle = radius * mTransparentCircleRadius / 100f;
            if (circle > hole) {
                float circleRadius = (circle + hole) / 2f;
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                mPaint.setStrokeWidth(circle - hole);
                canvas.drawCircle(cx, cy, circleRadius, mPaint);
            }
            if (!mHoleColorTransparent) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, hole, mPaint);
            }
        }
        drawValues(canvas, set, total, cx, cy, ringRadius);
        if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0) {
            setTextStyle(12f, Color.BLACK, mCenterTextTypeface, Paint.Align.LEFT);
            int width = (int) Math.max(1f, mDrawHole ? hole * 1.8f : radius);
            StaticLayout layout = new StaticLayout(mCenterText, mTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /** Draws each slice's label, through the data's ValueFormatter, in the middle of the slice. */
    private void drawValues(Canvas canvas, PieDataSet set, float total, float cx, float cy, float labelRadius) {
        setTextStyle(mData.getValueTextSize(), mData.getValueTextColor(), mData.getValueTypeface(), Paint.Align.CENTER);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            float sweep = total > 0 ? entry.getVal() / total * 360f : 0f;
            if (sweep > 0) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float value = mUsePercentValues ? entry.getVal() / total * 100f : entry.getVal();
                String text = mData.getValueFormatter().getFormattedValue(value, entry, 0, mViewPortHandler);
                canvas.drawText(text, cx + labelRadius * (float) Math.cos(middle),
                        centredBaseline(cy + labelRadius * (float) Math.sin(middle)), mTextPaint);
            }
            angle += sweep;
        }
    }
}
