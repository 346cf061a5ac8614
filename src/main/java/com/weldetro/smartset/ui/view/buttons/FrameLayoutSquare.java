/*
 * Frame layout that forces a square shape by giving its width measure spec to the standard
 * FrameLayout measurement for both axes. As a result, height is always resolved against the same
 * mode and size as width.
 */
package com.weldetro.smartset.ui.view.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutSquare  extends FrameLayout {
    public FrameLayoutSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayoutSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutSquare(Context context) {
        super(context);
    }

    private void initView() {

    }




    // Width spec is used for both dimensions so the view stays square.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
