// Stand-in for com.budiyev.android:code-scanner (not served by any registry): the view that shows
// the camera preview of a CodeScanner.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    private final SurfaceView previewView;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        previewView = new SurfaceView(context);
        // Only the preview surface is added and no view attributes are read; the library's view
        // also draws a viewfinder frame and mask.
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    SurfaceHolder getPreviewHolder() {
        return previewView.getHolder();
    }
}
