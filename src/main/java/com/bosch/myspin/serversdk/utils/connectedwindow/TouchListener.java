package com.bosch.myspin.serversdk.utils.connectedwindow;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Touch listener which holds a GestureDetector passed to forward swipe events
 * in case a tap down event was triggered by the user
 */
public final class TouchListener implements View.OnTouchListener {

    public final GestureDetector mDetector;
    public final SwipeableOverlay mReference;

    public TouchListener(SwipeableOverlay parent, GestureDetector detector) {
        mReference = parent;
        mDetector = detector;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // The release check runs only for events the detector did not consume, so a fling that
        // already started the unlock is not followed by a swipe back.
        boolean handled = mDetector.onTouchEvent(event);

        if (!handled) {
            // When the user releases the touch outside the icon the overlay swipes back without the unlock
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (!SwipeableOverlay.isPointInView(mReference.mIconView, (int) event.getRawX(), (int) event.getRawY())) {
                    mReference.swipeBackToLockedMode();
                } else {
                    // the touch ended near the icon, so the scrolled distance decides about the unlock
                    float offset;
                    int displayRotation = mReference.mDisplay.getRotation();
                    Logger.logDebug(SwipeableOverlay.m_logComponent, "SwipeableOverlay/onTouch/display rotation " + "[displayRotation=" + displayRotation + "]");
                    // The sign is flipped for 180 and 270 so that movement in the unlock direction
                    // is positive, matching the clamps in onScroll.
                    switch (displayRotation) {
                        case Surface.ROTATION_90:
                            offset = mReference.getScrollX();
                            break;
                        case Surface.ROTATION_180:
                            offset = -mReference.getScrollY();
                            break;
                        case Surface.ROTATION_270:
                            offset = -mReference.getScrollX();
                            break;
                        case Surface.ROTATION_0:
                            offset = mReference.getScrollY();
                            break;
                        default:
                            offset = 0;
                            break;
                    }
                    // A release past half the longer screen side unlocks, for example more than
                    // 960 px on a 1920 px screen. A velocity of 0 makes the duration depend on the
                    // remaining distance.
                    if (Math.abs(offset) > mReference.mScreenSize * 0.5) {
                        mReference.swipeAwayAndUnlock(0);
                    } else {
                        mReference.swipeBackToLockedMode();
                    }
                }
            }
        }
        return handled;
    }
}
