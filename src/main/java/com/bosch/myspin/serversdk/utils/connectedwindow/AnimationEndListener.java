/*
 * Runs the follow-up step once an overlay animation ends, picked by the interaction type given at
 * construction. SwipeableOverlay attaches one with SWIPED_BACK to its snap-back animator and one
 * with SWIPED_AWAY to its swipe-away animator, and TOUCHED_DOWN is handled too. Each handled case
 * casts the listener to ConnectedWindow, so it must be one.
 */
package com.bosch.myspin.serversdk.utils.connectedwindow;

import android.animation.Animator;
import android.os.Bundle;

import com.bosch.myspin.serversdk.ConnectedWindow;
import com.bosch.myspin.serversdk.ConnectionManager2;
import com.bosch.myspin.serversdk.ConnectionState2;
import com.bosch.myspin.serversdk.MarkerInterface;
import com.bosch.myspin.serversdk.service.client.MySpinProxyInterface;

/**
 * Listener which is getting fired after the object animator reach the end of animation
 */
public final class AnimationEndListener implements Animator.AnimatorListener {
    public final SwipeableOverlay$InteractionType mInteractionType;
    public final SwipeableOverlayListener mListener;

    public AnimationEndListener(final SwipeableOverlay$InteractionType interactionType,
                                final SwipeableOverlayListener uiListener) {
        mInteractionType = interactionType;
        mListener = uiListener;
    }

    @Override
    public void onAnimationStart(final Animator animator) { }

    /**
     * Android calls this after cancel() as well, so a snap-back cancelled by
     * AnimationUpdateListener still reaches the SWIPED_BACK case.
     */
    @Override
    public void onAnimationEnd(final Animator animator) {
        switch(mInteractionType) {
            case TOUCHED_DOWN:
                ((ConnectedWindow) mListener).restoreBrightness();
                break;
            case SWIPED_BACK: {
                // swiping back to locked mode was done, so start the unlock timer again
                final ConnectedWindow connectedWindow = (ConnectedWindow) mListener;
                // Removing first leaves only one pending callback, so the 15000 ms delay counts
                // from this moment instead of stacking.
                connectedWindow.handler.removeCallbacks(connectedWindow.unlockRunnable);
                connectedWindow.handler.postDelayed(connectedWindow.unlockRunnable, 15000L);
                break;
            }
            case SWIPED_AWAY: {
                final ConnectionManager2 connectionManager =
                        (ConnectionManager2) ((ConnectedWindow) mListener).connectionManager;
                // the message is only sent while the connection is established
                if (connectionManager.connectionState.get() == ConnectionState2.MYSPIN_CONNECTED) {
                    // The message carries only its id and an empty Bundle.
                    final MarkerInterface proxy = connectionManager.proxy;
                    final Bundle bundle = new Bundle();
                    ((MySpinProxyInterface) proxy).sendMessage(22, bundle);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAnimationCancel(final Animator animator) { }

    @Override
    public void onAnimationRepeat(final Animator animator) { }
}
