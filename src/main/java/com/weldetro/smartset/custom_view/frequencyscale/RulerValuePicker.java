package com.weldetro.smartset.custom_view.frequencyscale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A horizontally scrolling RulerView read against a fixed mark in the middle. Values are counted
 * in tenths like the ruler's: the tick under the mark is the selected value, and a scroll that
 * comes to rest snaps to the nearest tick and reports it.
 */
public class RulerValuePicker extends FrameLayout {
    private static final int RULER_PADDING = 50;
    private static final long SCROLL_STOP_CHECK_MS = 100;

    private final RulerView rulerView;
    private final View leftSpacer;
    private final View rightSpacer;
    private final ScaleScrollView scrollView;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Nullable
    private RulerValuePickerListener listener;
    private boolean scaleEnabled = true;
    private boolean touching = false;
    private int lastCheckedScrollX = -1;

    private final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            int scrollX = scrollView.getScrollX();
            if (touching) {
                return;
            }
            if (scrollX != lastCheckedScrollX) {
                lastCheckedScrollX = scrollX;
                postDelayed(this, SCROLL_STOP_CHECK_MS);
                return;
            }
            int snapped = getIndex() * rulerView.getIndicatorIntervalWidth();
            if (snapped != scrollX) {
                scrollView.smoothScrollTo(snapped, 0);
            }
            if (listener != null) {
                listener.onValueChange(getCurrentValue());
            }
        }
    };

    public RulerValuePicker(Context context) {
        this(context, null);
    }

    public RulerValuePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerValuePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rulerView = new RulerView(context);
        leftSpacer = new View(context);
        rightSpacer = new View(context);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(leftSpacer, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        row.addView(rulerView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        row.addView(rightSpacer, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));

        scrollView = new ScaleScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.addView(row);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(4f);
        setWillNotDraw(false);
    }

    public void setValuePickerListener(@Nullable RulerValuePickerListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int sp) {
        rulerView.setTextSize(sp);
    }

    /**
     * While disabled the scale ignores touches and is drawn faded.
     */
    public void setEnableDisableScale(boolean enabled) {
        scaleEnabled = enabled;
        setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * The range, each end as a whole part and a tenths digit: 87.5 to 108.0 is (87, 5, 108, 0).
     */
    public void setMinMaxValue(int minValue, int minFractional, int maxValue, int maxFractional) {
        rulerView.setValueRange(minValue, minFractional, maxValue, maxFractional);
        rulerView.requestLayout();
    }

    public void selectValue(double value) {
        post(() -> scrollView.scrollTo(indexOf(value) * rulerView.getIndicatorIntervalWidth(), 0));
    }

    public void smoothSelectValue(double value) {
        post(() -> scrollView.smoothScrollTo(indexOf(value) * rulerView.getIndicatorIntervalWidth(), 0));
    }

    public double getCurrentValue() {
        return (minTenths() + getIndex()) / 10.0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spacers let the first and the last tick reach the middle mark; they are sized before
        // the children are measured, so the layout under way holds them.
        int side = Math.max(MeasureSpec.getSize(widthMeasureSpec) / 2 - RULER_PADDING, 0);
        if (leftSpacer.getLayoutParams().width != side) {
            leftSpacer.getLayoutParams().width = side;
            rightSpacer.getLayoutParams().width = side;
            leftSpacer.requestLayout();
            rightSpacer.requestLayout();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float middle = getWidth() / 2f;
        canvas.drawLine(middle, 0, middle, getHeight(), markPaint);
    }

    private int minTenths() {
        return rulerView.getMinValue() * 10 + rulerView.getMinFractional();
    }

    private int maxIndex() {
        return rulerView.getMaxValue() * 10 + rulerView.getMaxFractional() - minTenths();
    }

    private int indexOf(double value) {
        int index = (int) Math.round(value * 10) - minTenths();
        return Math.max(0, Math.min(index, maxIndex()));
    }

    private int getIndex() {
        int interval = rulerView.getIndicatorIntervalWidth();
        int index = Math.round(scrollView.getScrollX() / (float) interval);
        return Math.max(0, Math.min(index, maxIndex()));
    }

    private class ScaleScrollView extends HorizontalScrollView {

        ScaleScrollView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return scaleEnabled && super.onInterceptTouchEvent(event);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!scaleEnabled) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    removeCallbacks(scrollStopCheck);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    lastCheckedScrollX = -1;
                    RulerValuePicker.this.postDelayed(scrollStopCheck, SCROLL_STOP_CHECK_MS);
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (listener != null) {
                listener.onIntermediateValueChange(getCurrentValue());
            }
        }
    }
}
