package com.bosch.myspin.serversdk.utils.connectedwindow;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.bosch.myspin.serversdk.ConnectedWindow;

/**
 * Animation updated during swiping
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeableOverlay mReference;
    public final SwipeableOverlay$AnimationAxis mAnimatedAxis;

    public AnimationUpdateListener(SwipeableOverlay parent, final SwipeableOverlay$AnimationAxis axis) {
        mReference = parent;
        mAnimatedAxis = axis;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // This is checked on every frame. mTouching is set by onDown and cleared when
        // swipeBackToLockedMode starts, so only a new touch cancels the animation.
        if (mReference.mTouching) {
            // the swipe animation is still running but the user starts to interact with the
            // screen, so we need to stop the animation immediately to allow further interaction
            // by the user and to not override user input
            valueAnimator.cancel();
            // Only the axis this animator was driving is reset to 0.
            if (mAnimatedAxis == SwipeableOverlay$AnimationAxis.X) {
                mReference.setScrollX(0);
            } else {
                mReference.setScrollY(0);
            }
            final ConnectedWindow connectedWindow = (ConnectedWindow) mReference.mListener;
            // The delay is in milliseconds, so unlockRunnable is posted again after 15 s.
            connectedWindow.handler.removeCallbacks(connectedWindow.unlockRunnable);
            connectedWindow.handler.postDelayed(connectedWindow.unlockRunnable, 15000L);
            final MotionEvent lastEvent = mReference.mLastEvent;
            if (lastEvent != null) {
                mReference.onTouchEvent(lastEvent);
            }
        }
    }

}
