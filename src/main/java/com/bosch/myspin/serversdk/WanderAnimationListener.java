/*
 * Ends each fade-out started by FadeLoopRunnable by moving the owner's view to a random
 * translation inside the space left free, then starting the stored fade-in animation. A new target
 * is drawn again until it differs enough from the current translation or the tries run out.
 */
package com.bosch.myspin.serversdk;

import android.content.res.Configuration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class WanderAnimationListener implements Animation.AnimationListener {

    public final FadeLoopRunnable owner;

    public final android.view.animation.Animation animation;

    public WanderAnimationListener(FadeLoopRunnable owner, AlphaAnimation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // make a move in
        int maxWidth = owner.view.minDimension - owner.view.getWidth()
                - (owner.view.smallMargin * 2);
        // The free span is the screen dimension less the view size and a small margin on each
        // side; for example, minDimension 800, width 200 and smallMargin 20 give maxWidth 560, and
        // the height span also subtracts topOffset.
        int maxHeight = owner.view.maxDimension - owner.view.topOffset
                - owner.view.getHeight() - (owner.view.smallMargin * 2);
        final int orientation = owner.view.getContext().getResources().getConfiguration().orientation;
        final boolean vertical = orientation == Configuration.ORIENTATION_PORTRAIT;

        // only require a minimum move if there is room for it
        boolean canAddSecondCondition;
        canAddSecondCondition = maxHeight / 2 - owner.view.largeMargin > 0
                && maxWidth / 2 - owner.view.largeMargin > 0;
        // restrict the target to the middle 50%
        //noinspection MagicNumber
        int maxWidthForRandom = Math.max(1, maxWidth / 2);
        //noinspection MagicNumber
        int maxHeightForRandom = Math.max(1, maxHeight / 2);
        int nextX;
        int nextY;
        int loopCounter = 0;
        do {
            loopCounter++;
            if (vertical) {
                // Each offset is a draw in [0, half span) minus half the span, plus smallMargin,
                // with the bound kept at least 1; for example, maxHeight 600 and smallMargin 20
                // give nextY from -280 to 19.
                nextY = (int) (owner.view.random.nextInt(maxHeightForRandom) - maxHeight / 2.0)
                        + owner.view.smallMargin;
                nextX = (int) (owner.view.random.nextInt(maxWidthForRandom) - maxWidth / 2.0)
                        + owner.view.smallMargin;
            } else {
                // Outside portrait the spans are swapped, so the width span drives Y and the
                // height span drives X.
                nextY = (int) (owner.view.random.nextInt(maxWidthForRandom) - maxWidth / 2.0)
                        + owner.view.smallMargin;
                nextX = (int) (owner.view.random.nextInt(maxHeightForRandom) - maxHeight / 2.0)
                        + owner.view.smallMargin;
            }
            // Stops when there is no room for a minimum move, after the eleventh try, or once
            // either axis moves more than largeMargin from the current translation.
            if (!canAddSecondCondition
                    || loopCounter > 10
                    || Math.abs(nextX - owner.view.getTranslationX()) > owner.view.largeMargin
                    || Math.abs(nextY - owner.view.getTranslationY()) > owner.view.largeMargin) {
                break;
            }
        }
        while (true);
        owner.view.setTranslationX(nextX);
        owner.view.setTranslationY(nextY);
        owner.view.startAnimation(this.animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
