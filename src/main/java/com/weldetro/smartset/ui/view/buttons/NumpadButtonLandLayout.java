/*
 * Frame layout for numpad buttons whose width is measured from the height constraint plus a fixed
 * offset, ignoring the parent's own width spec.
 */
package com.weldetro.smartset.ui.view.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NumpadButtonLandLayout extends FrameLayout {
    private static final int HEIGHT_OFFSET = 30;
    public NumpadButtonLandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumpadButtonLandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumpadButtonLandLayout(Context context) {
        super(context);
    }

    private void initView() {

    }


    // Width is derived from the height spec, slightly wider than tall.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offset is added to the spec's size bits, so an exact 100 px height gives an exact
        // 130 px width with the mode unchanged.
        super.onMeasure(heightMeasureSpec+HEIGHT_OFFSET , heightMeasureSpec);
    }
}
