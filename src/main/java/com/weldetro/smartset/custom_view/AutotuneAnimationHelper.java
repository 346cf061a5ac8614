/*
 * Runs an endless fade loop over three pairs of image views, one left and one right in each pair.
 * startAnimation fades the pairs in one pair at a time. When that chain stops, all six fade out
 * together, and the fade-out's stop callback starts the fade-in again, so the two animators
 * alternate. Each phase keeps its latest animator in a field, and cancelAnimation cancels
 * whichever of them have been created.
 */
package com.weldetro.smartset.custom_view;

import android.view.View;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class AutotuneAnimationHelper{

    /**
     * Duration in milliseconds of every fade step, including the fade-out, so one full cycle of
     * three fade-in steps plus one fade-out lasts about 4 × 400 = 1600 ms.
     */
    private static final int APPEARING_ALPHA_DURATION = 400;

    private final ImageView mLeftOneImageView;
    private final ImageView mLeftTwoImageView;
    private final ImageView mLeftThreeImageView;

    private final ImageView mRightOneImageView;
    private final ImageView mRightTwoImageView;
    private final ImageView mRightThreeImageView;

    /**
     * Both animator fields stay null until the loop first reaches that phase, and each new cycle
     * overwrites them with a fresh animator.
     */
    private ViewAnimator appearingAlphaAnimation;
    private ViewAnimator disappearingAlphaAnimation;

    public AutotuneAnimationHelper(ImageView leftOneImageView, ImageView leftTwoImageView, ImageView leftThreeImageView,
                                   ImageView rightOneImageView, ImageView rightTwoImageView, ImageView rightThreeImageView) {

        mLeftOneImageView = leftOneImageView;
        mLeftTwoImageView = leftTwoImageView;
        mLeftThreeImageView = leftThreeImageView;
        mRightOneImageView = rightOneImageView;
        mRightTwoImageView = rightTwoImageView;
        mRightThreeImageView = rightThreeImageView;
    }

    public void startAnimation(){
        startAlphaAnimation();
    }

    public void cancelAnimation(){
        // Either field may still be null if startAnimation was never called or the first fade-in
        // has not finished yet.
        if (appearingAlphaAnimation != null) {
            appearingAlphaAnimation.cancel();
        }
        if (disappearingAlphaAnimation != null) {
            disappearingAlphaAnimation.cancel();
        }
    }

    // Fades the image pairs in one after another, then hands over to the fade-out, which loops back here
    private void startAlphaAnimation(){
        // Each thenAnimate step waits for the one before it, so the pairs start fading at 0, 400
        // and 800 ms, and every step sets alpha from 0 explicitly.
        appearingAlphaAnimation = ViewAnimator
                .animate(mLeftOneImageView,mRightOneImageView)
                .alpha(0f, 1f).accelerate().duration(APPEARING_ALPHA_DURATION)
                .thenAnimate(mLeftTwoImageView,mRightTwoImageView)
                .alpha(0f, 1f).accelerate().duration(APPEARING_ALPHA_DURATION)
                .thenAnimate(mRightThreeImageView,mLeftThreeImageView)
                .alpha(0f, 1f).accelerate().duration(APPEARING_ALPHA_DURATION)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The fade-out begins only after the third pair's step ends.
                        stopAlphaAnimation();
                    }
                })
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // All six views become visible when the chain starts, not when their own
                        // step runs.
                        mLeftOneImageView.setVisibility(View.VISIBLE);
                        mLeftTwoImageView.setVisibility(View.VISIBLE);
                        mLeftThreeImageView.setVisibility(View.VISIBLE);
                        mRightOneImageView.setVisibility(View.VISIBLE);
                        mRightTwoImageView.setVisibility(View.VISIBLE);
                        mRightThreeImageView.setVisibility(View.VISIBLE);
                    }

                });
        appearingAlphaAnimation.start();
    }

    private void stopAlphaAnimation(){
        // All six views fade from alpha 1 to 0 together in a single 400 ms step.
        disappearingAlphaAnimation = ViewAnimator
                .animate(mLeftOneImageView,mLeftTwoImageView, mLeftThreeImageView,
                         mRightOneImageView,mRightTwoImageView, mRightThreeImageView)
                .alpha(1f, 0f).accelerate().duration(APPEARING_ALPHA_DURATION)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Restarting here is what makes the loop endless.
                        startAlphaAnimation();
                    }
                })
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                    }
                });
        disappearingAlphaAnimation.start();
    }
}
