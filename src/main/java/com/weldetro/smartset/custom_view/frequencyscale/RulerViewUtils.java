/*
 * Holds a static conversion from sp to pixels.
 */
package com.weldetro.smartset.custom_view.frequencyscale;

import android.content.Context;
import android.util.TypedValue;

final class RulerViewUtils {

    private RulerViewUtils() {
    }

    static int sp2px(Context context, float sp) {
        // The cast truncates: 14 sp at a scaled density of 2.625 is 36.75, which becomes 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
