// Plain stand-in for an outside slider library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.DiscreteSlider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with 8 positions, 0 at the left, starting at 0: a track with a tick per position and a
 * thumb on the current one. A touch moves the thumb to the nearest position and tells the listener.
 */
public class DiscreteSlider extends View {

    public interface OnDiscreteSliderChangeListener {
        void onPositionChanged(int position);
    }

    private static final int TICK_MARK_COUNT = 8;

    private int mPosition = 0;
    private OnDiscreteSliderChangeListener mOnDiscreteSliderChangeListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSlider(Context context) {
        super(context);
    }

    public DiscreteSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDiscreteSliderChangeListener(OnDiscreteSliderChangeListener listener) {
        mOnDiscreteSliderChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (dp(40) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setColor(Color.rgb(189, 189, 189));
        mPaint.setStrokeWidth(dp(3));
        canvas.drawLine(tickX(0), y, tickX(TICK_MARK_COUNT - 1), y, mPaint);
        for (int i = 0; i < TICK_MARK_COUNT; i++) {
            canvas.drawCircle(tickX(i), y, dp(4), mPaint);
        }
        mPaint.setColor(Color.rgb(121, 85, 72));
        canvas.drawCircle(tickX(mPosition), y, dp(10), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float step = (tickX(TICK_MARK_COUNT - 1) - tickX(0)) / (TICK_MARK_COUNT - 1);
        int position = Math.round((event.getX() - tickX(0)) / step);
        position = Math.max(0, Math.min(TICK_MARK_COUNT - 1, position));
        if (position != mPosition) {
            mPosition = position;
            invalidate();
            if (mOnDiscreteSliderChangeListener != null) {
                mOnDiscreteSliderChangeListener.onPositionChanged(position);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    /** The x of a position's tick; the ends keep room for the thumb. */
    private float tickX(int position) {
        float left = getPaddingLeft() + dp(12);
        float right = getWidth() - getPaddingRight() - dp(12);
        return left + (right - left) * position / (TICK_MARK_COUNT - 1);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
