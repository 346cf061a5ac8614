// Stand-in for com.github.florent37:viewanimator (not served by any registry): the animations of
// one group of views within a ViewAnimator step, built as ObjectAnimators.
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private boolean valuesInDp;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    /** Translations that follow are given in dp. */
    public AnimationBuilder dp() {
        valuesInDp = true;
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder scale(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    public AnimationBuilder translationX(float... values) {
        return property("translationX", toPixels(values));
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", toPixels(values));
    }

    /**
     * Only animators already added to this builder take the duration, so properties added after
     * this call keep ObjectAnimator's 300 ms default; in the library the duration is set on the
     * whole ViewAnimator step, whatever the call order.
     */
    public AnimationBuilder duration(long duration) {
        for (ObjectAnimator animator : animators) {
            animator.setDuration(duration);
        }
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(repeatCount);
        }
        return this;
    }

    public AnimationBuilder accelerate() {
        for (ObjectAnimator animator : animators) {
            animator.setInterpolator(new AccelerateInterpolator());
        }
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start listener) {
        return viewAnimator.onStart(listener);
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        return viewAnimator.onStop(listener);
    }

    /** More views animated together with these. */
    public AnimationBuilder andAnimate(View... views) {
        return viewAnimator.addAnimationBuilder(views);
    }

    /** Views animated once this step has ended. */
    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.thenAnimate(views);
    }

    List<ObjectAnimator> getAnimators() {
        return animators;
    }

    private AnimationBuilder property(String name, float[] values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    private float[] toPixels(float[] values) {
        if (!valuesInDp || views.length == 0) {
            return values;
        }
        float density = views[0].getContext().getResources().getDisplayMetrics().density;
        float[] pixels = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            pixels[i] = values[i] * density;
        }
        return pixels;
    }
}
