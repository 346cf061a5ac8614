package com.bosch.myspin.serversdk.utils.connectedwindow;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bosch.myspin.serversdk.ConnectedWindowLayout;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Overlay which gets the input and restores brightness but has its own lock state.
 * The user needs to swipe it to hide it and unlock the UI again.
 */
public final class SwipeableOverlay extends RelativeLayout {
    /**
     * All log output of the overlay and its listeners uses the UI component.
     */
    public static final Logger.LogComponent m_logComponent = Logger.LogComponent.UI;

    /**
     * The currently used display
     */
    public final Display mDisplay;
    public final Context mContext;
    /**
     * Created during field initialisation, before mDisplay and mScreenSize are set. The listener
     * only stores this reference, so it reads those fields only once events arrive.
     */
    public final SwipeGestureListener mGestureListener = new SwipeGestureListener(this);
    /**
     * The size of the handle visible on the screen
     */
    public final int mHandleSize;
    /**
     * The screen size needed to calculate the offset to the screen for placing the view out of the visible area
     */
    public final int mScreenSize;
    /**
     * Interface to update the UI if an interaction happened
     */
    public SwipeableOverlayListener mListener;
    /**
     * View for the swipeable hint icon
     */
    public View mIconView;
    /**
     * Text shown next to the hint icon
     */
    public TextView mTextView;

    public final RelativeLayout mBackdrop;
    /**
     * Flag to indicate if we are currently tracking a user's touch.
     */
    public volatile boolean mTouching;
    /**
     * Last event that is currently processed, so that we can update the state according
     * to its position when the swipe animation finished.
     */
    public MotionEvent mLastEvent;
    /**
     * Container for the content shown in the center of the overlay.
     */
    public final ConnectedWindowLayout mContentView;
    /**
     * Initializes a new {@link SwipeableOverlay}.
     *
     * @param context The activity showing this overlay.
     */
    public SwipeableOverlay(final Activity context) {
        super(context);

        mContext = context;
        setBackgroundColor(Color.TRANSPARENT);

        // the default display is used for all of our calculations
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // All rotation checks in the overlay and its listeners read this display.
        mDisplay = windowManager.getDefaultDisplay();

        // get default size of HUD (full screen)
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The handle is 45 dp in pixels, for example 90 px at density 2.0.
        mHandleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, metrics);
        // This is the longer side whatever the orientation, so thresholds and the swipe-away
        // distance match in portrait and landscape. For example, 1080x1920 gives 1920.
        mScreenSize = Math.max(metrics.heightPixels, metrics.widthPixels);

        FrameLayout.LayoutParams parameters = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The black backdrop fills the overlay and holds mContentView centred. The icon and text
        // are set from outside and may still be null here.
        mBackdrop = new RelativeLayout(context);
        mBackdrop.setLayoutParams(parameters);
        mBackdrop.setBackgroundColor(Color.BLACK);

        mContentView = new ConnectedWindowLayout(context);

        LayoutParams mHudContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mHudContentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mContentView.setLayoutParams(mHudContentParams);

        mBackdrop.addView(mContentView);
        addView(mBackdrop);
    }

    /**
     * Updates the orientation of this view and its contents.
     */
    public void updateOrientation() {
        Logger.logDebug(m_logComponent, "SwipeableOverlay/updateOrientation");

        // The array may hold nulls. rotateViews skips them.
        final View[] viewsToRotate = {
                mContentView, mIconView, mTextView
        };

        Logger.logDebug(m_logComponent, "SwipeableOverlay/updateViewsRotation");
        int displayRotation = mDisplay.getRotation();
        Logger.logDebug(m_logComponent, "SwipeableOverlay/display rotation " + "[displayRotation=" + displayRotation + "]");
        // Views are counter-rotated: display 90 gives -90, and display 270 gives 90.
        switch (displayRotation) {
            case Surface.ROTATION_180:
                rotateViews(180f, viewsToRotate);
                break;
            case Surface.ROTATION_90:
                rotateViews(-90f, viewsToRotate);
                break;
            case Surface.ROTATION_270:
                rotateViews(90f, viewsToRotate);
                break;
            case Surface.ROTATION_0:
                rotateViews(0f, viewsToRotate);
                break;
            default:
                break;
        }

        // move icon and text
        displayRotation = mDisplay.getRotation();
        Logger.logDebug(m_logComponent, "SwipeableOverlay/display rotation " + "[displayRotation=" + displayRotation + "]");

        // From API 35, placement uses RelativeLayout rules, and only when both icon and text are
        // set. New params each call keep rules from an earlier rotation from carrying over. Below
        // API 35, placement uses translations, and each view is handled on its own.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // using alignment rule based layout for Android 15 and above
            if (mIconView != null && mTextView != null) {
                final RelativeLayout.LayoutParams textViewLayout = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        mHandleSize
                );
                final RelativeLayout.LayoutParams iconViewLayout = new LayoutParams(
                        mHandleSize,
                        mHandleSize
                );
                final RelativeLayout.LayoutParams contentViewLayout = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                // Margins are raw pixels, not dp.
                iconViewLayout.setMargins(40, 40, 40, 40);
                switch (displayRotation) {
                    case Surface.ROTATION_180:
                        textViewLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        textViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        mTextView.setLayoutParams(textViewLayout);
                        // The icon is placed relative to the text by id, so mTextView needs an id
                        // set.
                        iconViewLayout.addRule(RelativeLayout.BELOW, mTextView.getId());
                        iconViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        mIconView.setLayoutParams(iconViewLayout);
                        contentViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        mContentView.setLayoutParams(contentViewLayout);
                        break;
                    case Surface.ROTATION_90:
                        textViewLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
                        textViewLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        mTextView.setLayoutParams(textViewLayout);
                        iconViewLayout.addRule(RelativeLayout.LEFT_OF, mTextView.getId());
                        // RelativeLayout treats any non-zero value of this rule as enabled, so the
                        // id acts only as true here.
                        iconViewLayout.addRule(RelativeLayout.CENTER_VERTICAL, mTextView.getId());
                        mIconView.setLayoutParams(iconViewLayout);
                        contentViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        mContentView.setLayoutParams(contentViewLayout);
                        break;
                    case Surface.ROTATION_270:
                        textViewLayout.addRule(RelativeLayout.ALIGN_PARENT_START);
                        textViewLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        mTextView.setLayoutParams(textViewLayout);
                        iconViewLayout.addRule(RelativeLayout.RIGHT_OF, mTextView.getId());
                        iconViewLayout.addRule(RelativeLayout.CENTER_VERTICAL, mTextView.getId());
                        mIconView.setLayoutParams(iconViewLayout);
                        contentViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        mContentView.setLayoutParams(contentViewLayout);
                        break;
                    case Surface.ROTATION_0:
                        textViewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        textViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        mTextView.setLayoutParams(textViewLayout);
                        iconViewLayout.addRule(RelativeLayout.ABOVE, mTextView.getId());
                        iconViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        mIconView.setLayoutParams(iconViewLayout);
                        contentViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        mContentView.setLayoutParams(contentViewLayout);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // using translation based layout for Android 14 and below
            if (mIconView != null) {
                // The icon sits 1.5 handles and the text 0.5 handles in from the edge. With a 1920
                // px screen and a 90 px handle, that is 825 px and 915 px from the centre, so the
                // text lies outside the icon.
                switch (displayRotation) {
                    case Surface.ROTATION_180:
                        mIconView.setTranslationY(-mScreenSize * 0.5f + mHandleSize * 1.5f);
                        mIconView.setTranslationX(0f);
                        break;
                    case Surface.ROTATION_90:
                        mIconView.setTranslationX(mScreenSize * 0.5f - mHandleSize * 1.5f);
                        mIconView.setTranslationY(0f);
                        break;
                    case Surface.ROTATION_270:
                        mIconView.setTranslationX(-mScreenSize * 0.5f + mHandleSize * 1.5f);
                        mIconView.setTranslationY(0f);
                        break;
                    case Surface.ROTATION_0:
                        mIconView.setTranslationY(mScreenSize * 0.5f - mHandleSize * 1.5f);
                        mIconView.setTranslationX(0f);
                        break;
                    default:
                        break;
                }
            }

            if (mTextView != null) {
                switch (displayRotation) {
                    case Surface.ROTATION_180:
                        mTextView.setTranslationY(-mScreenSize * 0.5f + mHandleSize * 0.5f);
                        mTextView.setTranslationX(0f);
                        break;
                    case Surface.ROTATION_90:
                        mTextView.setTranslationX(mScreenSize * 0.5f - mHandleSize * 0.5f);
                        mTextView.setTranslationY(0f);
                        break;
                    case Surface.ROTATION_270:
                        mTextView.setTranslationX(-mScreenSize * 0.5f + mHandleSize * 0.5f);
                        mTextView.setTranslationY(0f);
                        break;
                    case Surface.ROTATION_0:
                        mTextView.setTranslationY(mScreenSize * 0.5f - mHandleSize * 0.5f);
                        mTextView.setTranslationX(0f);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets the passed rotation angle to the passed views.
     * @param rotation The rotation angle to set.
     * @param views The views to which the rotation will be set.
     */
    public static void rotateViews(final float rotation, final View... views) {
        for (View view : views) {
            if (view != null) {
                view.setRotation(rotation);
            }
        }
    }

    /**
     * Performs an animated swipe back to the beginning of the layer.
     */
    public void swipeBackToLockedMode() {
        Logger.logDebug(m_logComponent, "SwipeableOverlay/swipeBackToLockedMode");
        // This must be cleared before start. Otherwise the AnimationUpdateListener would cancel
        // the swipe back on its first frame.
        mTouching = false;
        final ObjectAnimator swipeBack;
        final int displayRotation = mDisplay.getRotation();
        switch (displayRotation) {
            case Surface.ROTATION_180:
                swipeBack = ObjectAnimator.ofInt(this, "scrollY", new int[]{0});
                // The distance is passed as positive in the unlock direction, matching the scroll
                // signs.
                swipeBack.setDuration(computeSwipeDuration(-getScrollY(), false, 0f));
                swipeBack.addUpdateListener(new AnimationUpdateListener(this, SwipeableOverlay$AnimationAxis.Y));
                break;
            case Surface.ROTATION_90:
                swipeBack = ObjectAnimator.ofInt(this, "scrollX", new int[]{0});
                swipeBack.setDuration(computeSwipeDuration(getScrollX(), false, 0f));
                swipeBack.addUpdateListener(new AnimationUpdateListener(this, SwipeableOverlay$AnimationAxis.X));
                break;
            case Surface.ROTATION_270:
                swipeBack = ObjectAnimator.ofInt(this, "scrollX", new int[]{0});
                swipeBack.setDuration(computeSwipeDuration(-getScrollX(), false, 0f));
                swipeBack.addUpdateListener(new AnimationUpdateListener(this, SwipeableOverlay$AnimationAxis.X));
                break;
            case Surface.ROTATION_0:
                swipeBack = ObjectAnimator.ofInt(this, "scrollY", new int[]{0});
                swipeBack.setDuration(computeSwipeDuration(getScrollY(), false, 0f));
                swipeBack.addUpdateListener(new AnimationUpdateListener(this, SwipeableOverlay$AnimationAxis.Y));
                break;
            default:
                swipeBack = null;
                break;
        }
        // With an unknown rotation nothing animates and unlockRunnable is not posted, but
        // mTouching stays cleared.
        if (swipeBack == null) {
            return;
        }
        swipeBack.addListener(new AnimationEndListener(SwipeableOverlay$InteractionType.SWIPED_BACK, mListener));
        swipeBack.start();
    }

    /**
     * Performs an animated swipe away of the layer and unlock the HUD.
     * @param velocity The current velocity of the swipe which can be used for calculating the
     *                 duration of the animation.
     */
    public void swipeAwayAndUnlock(float velocity) {
        Logger.logDebug(m_logComponent, "SwipeableOverlay/swipeAwayAndUnlock");
        ObjectAnimator swipeAway = null;

        // Removed so that no touch reaches the detector while or after the overlay swipes away. No
        // update listener is attached, so a touch cannot cancel this animation.
        setOnTouchListener(null);

        switch (mDisplay.getRotation()) {
            case Surface.ROTATION_90:
                // The target is the full longer screen side, so the overlay ends completely off
                // screen.
                swipeAway = ObjectAnimator.ofInt(this, "scrollX", new int[]{mScreenSize});
                swipeAway.setDuration(computeSwipeDuration(getScrollX(), true, velocity));
                break;
            case Surface.ROTATION_180:
                swipeAway = ObjectAnimator.ofInt(this, "scrollY", new int[]{-mScreenSize});
                swipeAway.setDuration(computeSwipeDuration(-getScrollY(), true, velocity));
                break;
            case Surface.ROTATION_270:
                swipeAway = ObjectAnimator.ofInt(this, "scrollX", new int[]{-mScreenSize});
                swipeAway.setDuration(computeSwipeDuration(-getScrollX(), true, velocity));
                break;
            case Surface.ROTATION_0:
                swipeAway = ObjectAnimator.ofInt(this, "scrollY", new int[]{mScreenSize});
                swipeAway.setDuration(computeSwipeDuration(getScrollY(), true, velocity));
                break;
            default:
                break;
        }
        if (swipeAway == null) {
            return;
        }
        swipeAway.addListener(new AnimationEndListener(SwipeableOverlay$InteractionType.SWIPED_AWAY, mListener));
        swipeAway.start();
    }

    /**
     * Returns the animation duration after release.
     * We want the duration to be as short as possible while still allowing a smooth swipe animation.
     *
     * @param distanceY The distance between the overlay and its new resting point.
     * @param unlock    True if the animation unlocks the screen, false if it snaps back.
     * @param velocity  The current velocity of the swipe.
     * @return The duration.
     */
    public int computeSwipeDuration(int distanceY, boolean unlock, float velocity) {
        double durationF;

        // This is a fling: 300 - velocity/72 ms, clamped to 50..300. For example, 3000 px/s gives
        // 258 ms, and 18000 px/s or more gives 50 ms.
        if (unlock && velocity > 0f) {
            final double coefficient = -0.013888888992369175D;
            final double offset = 300D;
            durationF = Math.max(offset + coefficient * velocity, 50D);
            durationF = Math.min(durationF, 300D);
        } else {
            // c is the fraction already scrolled, and the duration is (3 - 2c) * sqrt(c) * 300 ms.
            // For a snap back, c = 0.25 gives 375 ms and c = 0.5 gives 424 ms. A distance of 0
            // gives 0 ms.
            final double coefficient = (double) distanceY / (double) mScreenSize;
            final double coefficientSqrt = Math.sqrt(coefficient);
            durationF = ((3D - 2D * coefficient) * coefficientSqrt) * 300D;
            // An unlock without velocity uses the remaining fraction 1 - c instead. For c = 0.6
            // this gives 417 ms. A negative distance, or one beyond mScreenSize, makes sqrt NaN,
            // and (int) NaN is 0.
            if (unlock) {
                durationF = ((3D - 2D * (1D - coefficient)) * Math.sqrt(1D - coefficient)) * 300D;
            }
        }

        return (int) durationF;
    }

    /**
     * Checks if the given x/y coordinate lies within the bounding box of the specified view.
     * @param view The view.
     * @param x    The X coordinate.
     * @param y    The y coordinate.
     * @return True if the coordinate lies within the box of the specified view.
     */
    public static boolean isPointInView(View view, int x, int y) {
        // The view must be non-null and attached to a View parent, or this throws.
        View parent = (View) view.getParent();
        int[] clipBound = {0, 0};
        Rect hitRect = new Rect();

        // getHitRect is in parent coordinates and includes the view's transform. Offsetting by the
        // parent's screen location matches it with getRawX and getRawY.
        view.getHitRect(hitRect);

        // the hitbox of the handle has to be increased a bit, to make swipe possible
        hitRect.left -= 150;
        hitRect.right += 150;
        hitRect.top -= 150;
        hitRect.bottom = (int) (hitRect.bottom + 45.0f);

        // transform the original clipping bounds to the current screen coordinates
        parent.getLocationOnScreen(clipBound);
        hitRect.offset(clipBound[0], clipBound[1]);
        // Rect.contains includes left and top and excludes right and bottom.
        return hitRect.contains(x, y);
    }
}
