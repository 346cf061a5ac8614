package com.bosch.myspin.serversdk;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Layout of the connected window holding the title, info and bottom text views
 */
public final class ConnectedWindowLayout extends LinearLayout {
    public final TextView titleView;
    public final TextView infoTextView;
    public final TextView bottomTextView;
    public final int maxDimension;
    public final int minDimension;
    /**Random generator*/
    public final Random random = new Random();
    public final DisplayMetrics displayMetrics;
    /**Do we move the window to random positions*/
    public boolean randomPositioning;
    /**Top offset of the window*/
    public int topOffset;
    public boolean showConnectionInfo;

    public final RepositionRunnable repositionRunnable = new RepositionRunnable(this);

    /**darkTextColor - default text color (dark-gray) */
    public static final int darkTextColor = Color.argb(255, 77, 77, 77);
    /**mediumTextColor - default dimmed text color (medium-gray)*/
    public static final int mediumTextColor = Color.argb(255, 100, 100, 100);

    /**
     * Share of the shorter screen side the icon may take.
     */
    private static final float MAX_HEIGHT_FACTOR = 0.5f;
    /** Maximum size of the center icon in dp. */
    private static final int MAX_ICON_SIZE_DP = 220;

    static final int MAX_TOP_OFFSET_DP = 100;

    /**
     * Smaller padding between elements (Dp).
     */
    static final int SMALL_PADDING_DP = 10;
    /**
     * Larger padding between elements (Dp).
     */
    static final int LARGE_PADDING_DP = 20;

    /**
     * Smaller padding between elements in px.
     */
    public final int smallPadding;
    /**
     * Larger padding between elements in px.
     */
    public final int largePadding;

    /**
     * Size of the center icon.
     */
    public final int iconSize;
    /**
     * Margin around the center icon in px.
     */
    public final int iconMargin;

    /**
     * Delay between repositioning runs of the window (in milliseconds)
     */
    static final int MOVE_LOOP_DELAY_MS = 10000;
    /** TextPaint used internally for text size calculation */
    public final TextPaint textPaint;


    /**
     * All pixel sizes are worked out once here from the display metrics and kept in final fields.
     */
    public ConnectedWindowLayout(Activity activity) {
        super(activity);
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.VERTICAL);
        // init some layout parameters
        displayMetrics = activity.getResources().getDisplayMetrics();
        textPaint = new TextPaint();

        // The longer and shorter screen sides, whatever the current orientation.
        maxDimension = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        minDimension = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        // 100dp, e.g. 300 px at density 3.0. ConnectedWindow sets it to 0 when the disconnect
        // function is off.
        topOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_TOP_OFFSET_DP, displayMetrics);

        final int maxIconSize =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_ICON_SIZE_DP,
                        displayMetrics);
        smallPadding =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SMALL_PADDING_DP,
                        displayMetrics);
        largePadding =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LARGE_PADDING_DP,
                        displayMetrics);

        // The icon is half the shorter side, capped at 220dp. For example, 1080 px at density 3.0
        // gives min(540, 660) = 540 px.
        iconSize = Math.min((int)(minDimension * MAX_HEIGHT_FACTOR), maxIconSize);
        iconMargin = smallPadding;

        final int textMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);

        // All three text views share this one params object, so a change to it affects every one.
        // ConnectedWindow reads titleView's width, which equals iconSize, to size the title.
        LayoutParams layoutParams = new LayoutParams(iconSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, textMargin);
        layoutParams.gravity = Gravity.CENTER;

        titleView = new TextView(activity);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);

        infoTextView = new TextView(activity);
        infoTextView.setBackgroundColor(Color.TRANSPARENT);
        infoTextView.setLayoutParams(layoutParams);
        infoTextView.setGravity(Gravity.CENTER);
        infoTextView.setTextColor(darkTextColor);
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        bottomTextView = new TextView(activity);
        bottomTextView.setBackgroundColor(Color.TRANSPARENT);
        bottomTextView.setLayoutParams(layoutParams);
        bottomTextView.setGravity(Gravity.CENTER);
        bottomTextView.setTextColor(darkTextColor);
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        // add all views
        addView(titleView);
        // The order title, info, bottom is relied on: ConnectedWindow inserts the icon at index 2.
        addView(infoTextView);
        addView(bottomTextView);
    }

}
