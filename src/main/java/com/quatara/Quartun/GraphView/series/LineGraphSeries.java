package com.quatara.Quartun.GraphView.series;

import com.jjoe64.graphview.series.DataPointInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * GraphView's line series with a look-up by Y value, used for the high and low labels under the
 * battery graphs.
 */
public class LineGraphSeries<E extends DataPointInterface> extends com.jjoe64.graphview.series.LineGraphSeries<E> {

    public LineGraphSeries() {
        super();
    }

    /**
     * Iterates the points whose Y lies between minY and maxY, both included, in X order. Once no
     * matching point is left, next() gives null instead of throwing, so a caller that takes
     * next() on a series without such a point gets null.
     */
    public Iterator<E> getValuesY(double minY, double maxY) {
        final List<E> matches = new ArrayList<>();
        if (!isEmpty()) {
            Iterator<E> values = getValues(getLowestValueX(), getHighestValueX());
            while (values.hasNext()) {
                E value = values.next();
                if (value.getY() >= minY && value.getY() <= maxY) {
                    matches.add(value);
                }
            }
        }
        final Iterator<E> matchIterator = matches.iterator();
        return new Iterator<E>() {
            @Override
            public boolean hasNext() {
                return matchIterator.hasNext();
            }

            @Override
            public E next() {
                if (!matchIterator.hasNext()) {
                    return null;
                }
                return matchIterator.next();
            }
        };
    }
}
