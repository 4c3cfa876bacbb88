// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.data.LineData;
import com.quatara.Quartun.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line per data set through its entries, x index 0 at the left and zero at the bottom, filled
 * below when the set asks for it. No axes.
 */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        for (ILineDataSet set : mData.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        int count = mData.getXVals().size();
        float max = 0;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                count = Math.max(count, set.getEntryForIndex(j).getXIndex() + 1);
                max = Math.max(max, set.getEntryForIndex(j).getVal());
            }
        }
        if (max <= 0) {
            max = 1f;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float x = xOf(area, entry, count);
                float y = area.bottom - area.height() * entry.getVal() / max;
                if (j == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xOf(area, set.getEntryForIndex(set.getEntryCount() - 1), count), area.bottom);
                fill.lineTo(xOf(area, set.getEntryForIndex(0), count), area.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
        }
    }

    /** The x of an entry when count x indexes span the width. */
    private static float xOf(RectF area, Entry entry, int count) {
        return area.left + area.width() * entry.getXIndex() / Math.max(count - 1, 1);
    }
}
