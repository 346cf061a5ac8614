/*
 * Draws a horizontal ruler with one tick per tenth of a unit, between a minimum and a maximum that
 * are each a whole value plus a tenths digit. XML attributes, then setters, fill colour, size,
 * spacing and height-ratio fields, and refreshPaint turns these into the two paints. onMeasure
 * takes the height from its spec, asks for a width of range times interval plus 100 px, and turns
 * the height ratios into pixel tick heights. onDraw then puts tick i at x = i * interval + 50,
 * which leaves 50 px of margin on each side. Setters that change spacing or range also ask for a
 * new layout, because the width depends on them.
 */
package com.weldetro.smartset.custom_view.frequencyscale;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.weldetro.smartset.R;

final class RulerView extends View {

    /**
     * Pixel gap between neighbouring ticks. Each tick is one tenth of a unit, so a whole unit
     * takes ten intervals.
     */
    private int mIndicatorInterval = 10;
    /**
     * Each bound is a whole part plus a tenths digit. The defaults give a range from 1.0 to
     * 1000.0.
     */
    private int mMinValue = 1, mMinFractional = 0, mMaxValue = 1000, mMaxFractional = 0;
    /**
     * Set only in onMeasure, so it stays 0 until the first measure pass.
     */
    private int mViewHeight;
    /**
     * Tick heights as fractions of the view height. setIndicatorHeight keeps both within 0..1 and
     * keeps short no greater than long.
     */
    private float mLongIndicatorHeightRatio = 0.6f;
    private float mShortIndicatorHeightRatio = 0.4f;
    /**
     * Pixel heights derived from the ratios. These starting values are overwritten on the first
     * call to updateIndicatorHeight.
     */
    private int mLongIndicatorHeight = 14;
    private int mShortIndicatorHeight = 10;
    private int mTextColor = Color.WHITE;
    private int mIndicatorColor = Color.WHITE;
    private int mTextSize = 12;
    private float mIndicatorWidthPx = 4;
    private Paint mIndicatorPaint, mTextPaint;

    public RulerView(Context context) {
        super(context);
        parseAttr(null);
    }

    public RulerView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        parseAttr(attrs);
    }

    public RulerView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttr(attrs);
    }

    public RulerView(Context context,  AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttr(attrs);
    }

    /**
     * A value from attrs replaces a default only when that attribute is present. With null attrs,
     * only the paints are built. An invalid height ratio makes setIndicatorHeight throw, and the
     * finally block still recycles the array.
     */
    private void parseAttr( AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.RulerView, 0, 0);
            try {
                if (array.hasValue(R.styleable.RulerView_lrvTextColor)) {
                    mTextColor = array.getColor(R.styleable.RulerView_lrvTextColor, Color.WHITE);
                }
                if (array.hasValue(R.styleable.RulerView_lrvTextSize)) {
                    mTextSize = array.getDimensionPixelSize(R.styleable.RulerView_lrvTextSize, 8);
                }
                if (array.hasValue(R.styleable.RulerView_lrvIndicatorColor)) {
                    mIndicatorColor = array.getColor(
                            R.styleable.RulerView_lrvIndicatorColor,
                            Color.WHITE);
                }
                if (array.hasValue(R.styleable.RulerView_lrvIndicatorWidth)) {
                    mIndicatorWidthPx = array.getDimensionPixelSize(
                            R.styleable.RulerView_lrvIndicatorWidth, 4);
                }
                if (array.hasValue(R.styleable.RulerView_lrvIndicatorIntervalWidth)) {
                    mIndicatorInterval = array.getDimensionPixelSize(
                            R.styleable.RulerView_lrvIndicatorIntervalWidth,
                            4);
                }
                if (array.hasValue(R.styleable.RulerView_lrvLongIndicatorHeightRatio)) {
                    // With base and pbase both 1, the declared fraction is stored as is, so 60%
                    // becomes 0.6.
                    mLongIndicatorHeightRatio = array.getFraction(R.styleable.RulerView_lrvLongIndicatorHeightRatio, 1, 1, 0.6f);
                }
                if (array.hasValue(R.styleable.RulerView_lrvShortIndicatorHeightRatio)) {
                    mShortIndicatorHeightRatio = array.getFraction(R.styleable.RulerView_lrvShortIndicatorHeightRatio, 1, 1, 0.4f);
                }
                // mViewHeight is still 0 here, so the pixel heights are 0 until onMeasure
                // recomputes them.
                setIndicatorHeight(mLongIndicatorHeightRatio, mShortIndicatorHeightRatio);
            } finally {
                array.recycle();
            }
        }
        refreshPaint();
    }

    /**
     * Builds new paints from the current fields, so every colour, width or size setter must call
     * this method to take effect. Ticks use a stroke of mIndicatorWidthPx. Text is centred, so
     * each label sits centred on its tick's x.
     */
    private void refreshPaint() {
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(mIndicatorColor);
        mIndicatorPaint.setStrokeWidth(mIndicatorWidthPx);
        mIndicatorPaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The font is loaded from the app assets on every call, including each setter call.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/default_font.ttf");
        mTextPaint.setTypeface(font);
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw( Canvas canvas) {
        // One tick per tenth of a unit: labelled long tick on whole units, long tick on halves.
        for (int i = 0; i <= getMaxRange(); i++) {
            // Offsetting by the minimum's tenths digit lines tick indices up with real tenths.
            // With a minimum of 1.5, i = 5 gives position 10, so the tick for 2.0 gets the label.
            int position = i + mMinFractional;
            if (position % 10 == 0) {
                drawLongIndicator(canvas, i);
                drawValueText(canvas, i);
            } else if (position % 5 == 0) {
                drawLongIndicator(canvas, i);
            } else {
                drawSmallIndicator(canvas, i);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Counts tenths between the bounds. For 1.0 to 1000.0 that is 10000 − 10 = 9990, so onDraw
     * draws 9991 ticks, from i = 0 up to and including 9990.
     */
    private int getMaxRange() {
        return (mMaxValue * 10) + mMaxFractional - ((mMinValue * 10) + mMinFractional);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The extra 100 px gives the 50 px offset at both ends. With the defaults, 9990 × 10 + 100
        // = 100000 px.
        int requestViewWidth = ((getMaxRange()) * mIndicatorInterval) + 100;
        // Heights are recomputed on every measure, so a change in view height changes the tick
        // lengths.
        updateIndicatorHeight(mLongIndicatorHeightRatio, mShortIndicatorHeightRatio);
        setMeasuredDimension(requestViewWidth, mViewHeight);
    }

    private void updateIndicatorHeight(float longIndicatorHeightRatio, float shortIndicatorHeightRatio) {
        mLongIndicatorHeight = (int) (mViewHeight * longIndicatorHeightRatio);
        mShortIndicatorHeight = (int) (mViewHeight * shortIndicatorHeightRatio);
    }

    /**
     * Short ticks run from a quarter to three quarters of the long tick height, using integer
     * division. A long height of 14 gives 7 / 2 = 3 and 7 + 3 = 10, so the line goes from y = 3 to
     * y = 10.
     */
    private void drawSmallIndicator( Canvas canvas, int i) {
        canvas.drawLine(i * mIndicatorInterval + 50, (mLongIndicatorHeight / 2) / 2, i * mIndicatorInterval + 50,
                (mLongIndicatorHeight / 2) + (mLongIndicatorHeight / 2) / 2, mIndicatorPaint);
    }

    private void drawLongIndicator( Canvas canvas, int i) {
        canvas.drawLine(i * mIndicatorInterval + 50, 0, i * mIndicatorInterval + 50, mLongIndicatorHeight, mIndicatorPaint);
    }

    private void drawValueText( Canvas canvas, int i) {
        // Gives the value of the first whole-unit tick. It is the minimum itself when the tenths
        // digit is 0, and otherwise the next whole number. Adding i / 10 then counts on from
        // there: a minimum of 1.0 with i = 20 gives the label 3.
        int pointPosition = mMinFractional == 0 ? mMinValue : mMinValue + 1;
        // The baseline sits one text height plus 9 px below the end of the long tick.
        canvas.drawText(String.valueOf(pointPosition + i / 10), i * mIndicatorInterval + 50, mLongIndicatorHeight + mTextPaint.getTextSize() + 9, mTextPaint);
    }


    int getTextColor() {
        return mTextColor;
    }


    void setTextColor(int color) {
        mTextColor = color;
        refreshPaint();
    }

    float getTextSize() {
        return mTextSize;
    }

    /**
     * The argument is in sp. It is stored as the pixel value returned by RulerViewUtils.sp2px, so
     * getTextSize returns pixels.
     */
    void setTextSize(int sp) {
        mTextSize = RulerViewUtils.sp2px(getContext(), sp);
        refreshPaint();
    }


    int getIndicatorColor() {
        return mIndicatorColor;
    }


    void setIndicatorColor(int color) {
        mIndicatorColor = color;
        refreshPaint();
    }


    float getIndicatorWidth() {
        return mIndicatorWidthPx;
    }


    /**
     * The width is set in whole pixels and applied as the stroke width once the paint is rebuilt.
     */
    void setIndicatorWidth(int px) {
        mIndicatorWidthPx = px;
        refreshPaint();
    }

    int getMinValue() {
        return mMinValue;
    }

    int getMaxValue() {
        return mMaxValue;
    }

    public int getMinFractional() {
        return mMinFractional;
    }

    public int getMaxFractional() {
        return mMaxFractional;
    }

    /**
     * Each fraction is read as a tenths digit. A redraw and a new layout pass are requested, so
     * the requested width follows the new range.
     */
    void setValueRange(int minValue, int minFraction, int maxValue, int maxFraction) {
        mMinValue = minValue;
        mMinFractional = minFraction;
        mMaxValue = maxValue;
        mMaxFractional = maxFraction;
        invalidate();
        requestLayout();
    }

    int getIndicatorIntervalWidth() {
        return mIndicatorInterval;
    }

    /**
     * Zero or a negative value throws before any state changes. A valid value asks for a new
     * layout, because the requested width is range × interval.
     */
    void setIndicatorIntervalDistance(int px) {
        if (px <= 0) {
            throw new IllegalArgumentException("Interval cannot be negative or zero.");
        }
        mIndicatorInterval = px;
        invalidate();
        requestLayout();
    }

    float getLongIndicatorHeightRatio() {
        return mLongIndicatorHeightRatio;
    }

    float getShortIndicatorHeightRatio() {
        return mShortIndicatorHeightRatio;
    }

    /**
     * Both ratios must lie in 0..1, and the short ratio must not exceed the long one. (0.6, 0.4)
     * passes and (0.4, 0.6) throws. Only a redraw is requested, because the width does not depend
     * on the heights.
     */
    void setIndicatorHeight(float longIndicatorHeightRatio, float shortIndicatorHeightRatio) {
        if (shortIndicatorHeightRatio < 0 || shortIndicatorHeightRatio > 1) {
            throw new IllegalArgumentException("Sort indicator height must be between 0 to 1.");
        }
        if (longIndicatorHeightRatio < 0 || longIndicatorHeightRatio > 1) {
            throw new IllegalArgumentException("Long indicator height must be between 0 to 1.");
        }
        if (shortIndicatorHeightRatio > longIndicatorHeightRatio) {
            throw new IllegalArgumentException("Long indicator height cannot be less than sort" +
                    " indicator height.");
        }
        mLongIndicatorHeightRatio = longIndicatorHeightRatio;
        mShortIndicatorHeightRatio = shortIndicatorHeightRatio;
        updateIndicatorHeight(longIndicatorHeightRatio, shortIndicatorHeightRatio);
        invalidate();
    }
}
