/*
 * Extends TypefaceSpan so a Typeface object, not only a family name, can style a span. Both
 * measuring and drawing go through apply.
 */
package com.weldetro.smartset.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws its text in the given typeface and colour.
 */
public class CustomTypeFaceSpan extends TypefaceSpan {
    private final Typeface typeface;
    private final int color;

    public CustomTypeFaceSpan(String family, Typeface typeface, int color) {
        // The family goes to TypefaceSpan, but the overrides below set the paint from typeface
        // alone.
        super(family);
        this.typeface = typeface;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring uses the same typeface as drawing, so measured widths match the drawn glyphs.
        apply(paint);
    }

    private void apply(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setColor(color);
    }
}
