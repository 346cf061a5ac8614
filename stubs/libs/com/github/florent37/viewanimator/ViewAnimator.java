// Stand-in for com.github.florent37:viewanimator (not served by any registry): one step of view
// animations played together as an AnimatorSet; thenAnimate chains the next step after it, and
// start and cancel act on the whole chain; a cancelled step reports no stop and starts no next step.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final List<AnimationBuilder> builders = new ArrayList<>();
    private ViewAnimator previous;
    private ViewAnimator next;
    private AnimatorSet animatorSet;
    private boolean cancelled;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    AnimationBuilder thenAnimate(View... views) {
        ViewAnimator following = new ViewAnimator();
        following.previous = this;
        next = following;
        return following.addAnimationBuilder(views);
    }

    public ViewAnimator onStart(AnimationListener.Start listener) {
        startListener = listener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }

    public ViewAnimator accelerate() {
        for (AnimationBuilder builder : builders) {
            builder.accelerate();
        }
        return this;
    }

    /** Starts the chain from its first step. */
    public ViewAnimator start() {
        ViewAnimator first = this;
        while (first.previous != null) {
            first = first.previous;
        }
        first.play();
        return this;
    }

    public void cancel() {
        ViewAnimator first = this;
        while (first.previous != null) {
            first = first.previous;
        }
        for (ViewAnimator step = first; step != null; step = step.next) {
            step.cancelled = true;
            if (step.animatorSet != null) {
                step.animatorSet.cancel();
            }
        }
    }

    private void play() {
        cancelled = false;
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.getAnimators());
        }
        // No duration is set on the set, so animators that got none run for ObjectAnimator's 300
        // ms default, where the library gives the step a default of 3000 ms.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (next != null) {
                    next.play();
                }
            }
        });
        animatorSet.start();
    }
}
