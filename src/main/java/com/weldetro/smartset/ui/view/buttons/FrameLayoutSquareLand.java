/*
 * Frame layout that stays square by giving its height measure spec to the standard FrameLayout
 * measurement for both axes. As a result, width follows the parent's height constraint rather than
 * its own.
 */
package com.weldetro.smartset.ui.view.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutSquareLand extends FrameLayout {
    public FrameLayoutSquareLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayoutSquareLand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutSquareLand(Context context) {
        super(context);
    }

    private void initView() {

    }




    // Height spec is used for both dimensions so the view stays square.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
