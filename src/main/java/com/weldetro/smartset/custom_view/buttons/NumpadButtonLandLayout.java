/*
 * A FrameLayout that ignores the width spec it is offered and sizes itself from its height spec
 * alone; the three constructors only forward their arguments to FrameLayout.
 */
package com.weldetro.smartset.custom_view.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NumpadButtonLandLayout extends FrameLayout{
    private static final int HEIGHT_OFFSET = 30;
    public NumpadButtonLandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NumpadButtonLandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumpadButtonLandLayout(Context context) {
        super(context);
    }

    // Width is derived from the height spec so the button is slightly wider than tall.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adding 30 to the packed spec raises its size bits and keeps the height's mode, so
        // EXACTLY 100 px tall becomes EXACTLY 130 px wide.
        super.onMeasure(heightMeasureSpec + HEIGHT_OFFSET, heightMeasureSpec);
    }

    private void initView() {
    }
}
