package com.bosch.myspin.serversdk;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * While random positioning is on, fades the view out, moves it to a random position, fades it
 * back in and repeats this periodically.
 */
public final class FadeLoopRunnable implements Runnable {

    public final ConnectedWindowLayout view;

    public FadeLoopRunnable(ConnectedWindowLayout view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // When random positioning is off, the runnable does not repost itself, so the loop ends
        // until it is posted again.
        if (view.randomPositioning) {
            // randomize
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            // fillAfter keeps the final alpha; without it the view would show fully opaque again
            // after fading.
            fadeIn.setFillAfter(true);
            //noinspection MagicNumber
            fadeIn.setDuration(1500);

            final Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            //noinspection MagicNumber
            fadeOutAnimation.setDuration(1500);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(new WanderAnimationListener(this, fadeIn));
            // start the fade out; the move and the fade in are done in the animation end callback.
            view.startAnimation(fadeOutAnimation);
            // restart this runnable again.
            //noinspection MagicNumber
            view.postDelayed(this, 10000);
        }
    }

}
