/*
 * Turns gestures from a GestureDetector, which TouchListener feeds, into movement of the
 * SwipeableOverlay. onDown marks a touch as active and keeps a copy of its event, which
 * AnimationUpdateListener reads to cancel a running snap-back and replay the touch. onScroll moves
 * the overlay along the axis that the display rotation picks, and onFling unlocks on a fast, long
 * swipe. When the release is not such a fling, the detector returns false and TouchListener
 * chooses between snap-back and unlock.
 */
package com.bosch.myspin.serversdk.utils.connectedwindow;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;

import com.bosch.myspin.serversdk.ConnectedWindow;

/**
 * {@link GestureDetector.OnGestureListener} for scrolling the overlay when a tap down was caught
 */
public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final SwipeableOverlay mReference;

    public SwipeGestureListener(SwipeableOverlay parent) {
        mReference = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDown(final MotionEvent e) {
        if (SwipeableOverlay.isPointInView(mReference.mIconView, (int) e.getRawX(), (int) e.getRawY())) {
            ((ConnectedWindow) mReference.mListener).restoreBrightness();
            mReference.mTouching = true;
            // obtain copies the event, since the framework may recycle the original after
            // dispatch.
            mReference.mLastEvent = MotionEvent.obtain(e);
            return true;
        } else {
            // Away from the handle, hudContent is reset as well. The false result only reaches
            // TouchListener, which acts only on up and cancel events.
            final ConnectedWindow connectedWindow = (ConnectedWindow) mReference.mListener;
            connectedWindow.hudContent.reset();
            connectedWindow.restoreBrightness();
            mReference.mTouching = true;
            mReference.mLastEvent = MotionEvent.obtain(e);
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                            final float distanceY) {
        int displayRotation = mReference.mDisplay.getRotation();
        // Deltas run from the down event to now, so the scroll follows the whole drag rather than
        // each step. For example, at ROTATION_0 a drag up from y=800 to y=600 gives deltaY=200 and
        // scrollY 200, while a downward drag is clamped to 0.
        float deltaX = e1.getRawX() - e2.getRawX();
        float deltaY = e1.getRawY() - e2.getRawY();
        switch (displayRotation) {
            case Surface.ROTATION_90:
                mReference.setScrollX((int) Math.max(deltaX, 0));
                break;
            case Surface.ROTATION_180:
                mReference.setScrollY((int) Math.min(deltaY, 0));
                break;
            case Surface.ROTATION_270:
                mReference.setScrollX((int) Math.min(deltaX, 0));
                break;
            case Surface.ROTATION_0:
                mReference.setScrollY((int) Math.max(deltaY, 0));
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        // Returning false on a tap release lets TouchListener run its own release logic.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                           final float velocityY) {
        float deltaPrimary;
        float velocity;
        // deltaPrimary is signed so that positive means the unlock direction, the same side
        // onScroll allows. Unknown rotations give zero and never unlock.
        switch (mReference.mDisplay.getRotation()) {
            case Surface.ROTATION_90:
                deltaPrimary = e1.getRawX() - e2.getRawX();
                velocity = Math.abs(velocityX);
                break;
            case Surface.ROTATION_180:
                deltaPrimary = e2.getRawY() - e1.getRawY();
                velocity = Math.abs(velocityY);
                break;
            case Surface.ROTATION_270:
                deltaPrimary = e2.getRawX() - e1.getRawX();
                velocity = Math.abs(velocityX);
                break;
            case Surface.ROTATION_0:
                deltaPrimary = e1.getRawY() - e2.getRawY();
                velocity = Math.abs(velocityY);
                break;
            default:
                deltaPrimary = 0;
                velocity = 0;
                break;
        }

        // unlock if the swipe identified as a fling rather than just a scroll
        if (deltaPrimary > 0 && velocity > 3000.0f
                && deltaPrimary > mReference.mScreenSize * 0.2) {
            // For example, with mScreenSize 1920 the distance must exceed 384 px. A 500 px fling
            // at 4000 px/s unlocks, and computeSwipeDuration gives 300 - 4000/72 ≈ 244 ms.
            mReference.swipeAwayAndUnlock(velocity);
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLongPress(final MotionEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onShowPress(final MotionEvent e) {
    }
}
