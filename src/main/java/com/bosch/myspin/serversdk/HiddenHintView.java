/*
 * Shows a hint in the hidden Connected Screen mode: a transparent RelativeLayout holding one
 * white, half-transparent, centered TextView that starts invisible. The constructor fixes the
 * longer screen side and the default display. updateOrientation then reads the display rotation
 * and rotates and shifts the whole layout to match it. The layout must have layout params before
 * updateOrientation runs, because each case reads getLayoutParams().height.
 */
package com.bosch.myspin.serversdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * View for representing Hidden Connected Screen mode, allows to provide hint that connection is active
 */
public final class HiddenHintView extends RelativeLayout {
    public static final Logger.LogComponent logComponent = Logger.LogComponent.UI;
    public final TextView hintTextView;
    public final Display display;
    public final int screenSize;

    /**
     * Creates hidden mode hint view
     *
     * @param activity {@link Activity}
     */
    public HiddenHintView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.TRANSPARENT);
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The longer side in pixels, used as the shift distance whatever the orientation; a 1080 x
        // 2340 screen gives 2340.
        screenSize = Math.max(metrics.heightPixels, metrics.widthPixels);
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Converts dp to pixels and truncates; at density 3.0, 30dp gives 90px here and 20dp gives
        // 60px below.
        final int horizontalMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30, metrics);
        final int verticalMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        hintTextView = new TextView(activity);
        hintTextView.setTextColor(Color.WHITE);
        hintTextView.setAlpha(0.5f);
        hintTextView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        hintTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Sized in dip rather than sp, so the text does not follow the user's font-scale setting.
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        LayoutParams textViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textViewLayoutParams.addRule(CENTER_IN_PARENT, TRUE);
        textViewLayoutParams.leftMargin = horizontalMargin;
        textViewLayoutParams.rightMargin = horizontalMargin;
        textViewLayoutParams.topMargin = verticalMargin;
        textViewLayoutParams.bottomMargin = verticalMargin;
        hintTextView.setLayoutParams(textViewLayoutParams);
        // Starts hidden; callers set the text and visibility through the public hintTextView
        // field.
        hintTextView.setVisibility(INVISIBLE);
        addView(hintTextView);
    }

    /**
     * Rotation values other than the four Surface constants leave rotation and translation
     * unchanged.
     */
    public final void updateOrientation() {
        Logger.logDebug(logComponent, "HiddenHintView/updateOrientation");
        int displayRotation = display.getRotation();
        Logger.logDebug(logComponent, "HiddenHintView/display rotation [displayRotation=" + displayRotation + "]");
        switch (displayRotation) {
            case Surface.ROTATION_90:
                setRotation(-90f);
                // Example: screenSize 2340 and layout height 600 give a translationX of 1170 - 300
                // = 870 pixels.
                setTranslationX(0.5f * screenSize - 0.5f * getLayoutParams().height);
                setTranslationY(0);
                break;
            case Surface.ROTATION_180:
                setRotation(180f);
                // Negative because the view is upside down, mirroring the ROTATION_0 shift on the
                // other side.
                setTranslationY(-0.5f * screenSize + 0.5f * getLayoutParams().height);
                setTranslationX(0);
                break;
            case Surface.ROTATION_270:
                setRotation(90f);
                setTranslationX(-0.5f * screenSize + 0.5f * getLayoutParams().height);
                setTranslationY(0);
                break;
            case Surface.ROTATION_0:
                setRotation(0);
                // For a view centered on screen, this moves it down until its lower edge meets the
                // end of the long side.
                setTranslationY(0.5f * screenSize - 0.5f * getLayoutParams().height);
                setTranslationX(0);
                break;
        }
    }
}
