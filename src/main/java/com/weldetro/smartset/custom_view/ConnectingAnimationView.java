/*
 * Plays a connection animation. While waiting, circles pulse and fade in; once a result arrives,
 * they fade out, phoneImage and packtalk slide apart as their dots appear, and a check or
 * no-connection icon fades in. initView builds the pulse without running it, and
 * startInitialAnimation stores the listener and starts it. deviceConnectedAnimation cancels the
 * pulse and drives the remaining stages as a chain, each one launched from the previous stage's
 * start or stop callback. The stored isConnected flag carries the result through that chain to the
 * icon choice and to the listener's finished callbacks.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.AnimationConnectingListener;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class ConnectingAnimationView extends LinearLayout {

    /**
     * Length in milliseconds of one pulse cycle of the circles, applied to every repeat.
     */
    private static final int SCALE_CONNECTING_DURATION = 1100;
    /**
     * Fade-in time in ms for the three circles, which begins 500 ms after the pulse starts.
     */
    private static final int ALPHA_APPEARING_DURATION = 500;
    private static final int ALPHA_APPEARING_CHECKMARK_DURATION = 500;
    /**
     * Slide time in ms, also reused by startAlphaAnimationConnected so the dots and packtalk fade
     * in over the same span as they move.
     */
    private static final int TRANSLATION_DURATION = 500;
    private static final int APPEARING_ALPHA_DURATION = 500;

    private ImageView firstCircle;
    private ImageView secondCircle;

    private ImageView thirdCircle;
    private ImageView phoneImage;
    private ImageView packtalk;

    private ImageView firstDoteLeft;
    private ImageView secondDoteLeft;

    private ImageView firstDoteRight;
    private ImageView secondDoteRight;

    private ImageView checkMark;

    private ViewAnimator scaleAnimation;
    private ViewAnimator appearingAlphaAnimation;
    private View mView;
    /**
     * Result given to deviceConnectedAnimation, kept so the slide's stop callback can pass it on
     * to the icon stage.
     */
    private boolean isConnected;
    /**
     * Set only in startInitialAnimation and called by the icon stage, so startInitialAnimation has
     * to run before deviceConnectedAnimation reaches that stage.
     */
    private AnimationConnectingListener animationConnectingListener;


    public ConnectingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor runs initView, so views created from XML or from code both get their
        // children and a prepared pulse animation.
        initView();
    }

    public ConnectingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConnectingAnimationView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so its root layout attributes are not applied;
        // addView then attaches it with this LinearLayout's default layout params.
        mView = inflate(getContext(), R.layout.connecting_view, null);

        firstCircle = mView.findViewById(R.id.first_circle);
        secondCircle = mView.findViewById(R.id.second_circle);
        thirdCircle = mView.findViewById(R.id.third_circle);

        phoneImage = mView.findViewById(R.id.phone);
        packtalk = mView.findViewById(R.id.packtalk);

        firstDoteLeft = mView.findViewById(R.id.dote_one_left);
        secondDoteLeft = mView.findViewById(R.id.dote_two_left);

        firstDoteRight = mView.findViewById(R.id.dote_one_right);
        secondDoteRight = mView.findViewById(R.id.dote_two_right);

        checkMark = mView.findViewById(R.id.checkmark);

        addView(mView);
        startScaleConnectingAnimation();
    }

    // Builds the endlessly pulsing circles; started later by startInitialAnimation
    private void startScaleConnectingAnimation() {
        // scale(1, 1.1f, 1) grows the second circle by 10% and back each cycle, and the third by
        // 20%; repeatCount(-1) repeats without end, so only the cancel in deviceConnectedAnimation
        // stops it.
        scaleAnimation = ViewAnimator
                .animate(secondCircle)
                .scale(1, 1.1f, 1)
                .repeatCount(-1)
                .andAnimate(thirdCircle)
                .scale(1, 1.2f, 1)
                .repeatCount(-1)
                .accelerate()
                .duration(SCALE_CONNECTING_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // The Handler binds to the looper of the thread running onStart, and the
                        // 500 ms delay lets the pulse get going before the circles fade in from
                        // alpha 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAlphaAnimation();
                            }
                        }, 500);
                    }
                });
    }

    public void startInitialAnimation(AnimationConnectingListener listener) {
        this.animationConnectingListener = listener;
        scaleAnimation.start();
    }

    private void startAlphaAnimation() {
        // Fades all three circles from alpha 0 to 1 over 500 ms, making them VISIBLE only as the
        // fade starts.
        appearingAlphaAnimation = ViewAnimator
                .animate(firstCircle)
                .alpha(0f, 1f).duration(ALPHA_APPEARING_DURATION)
                .andAnimate(secondCircle)
                .alpha(0f, 1f).duration(ALPHA_APPEARING_DURATION)
                .andAnimate(thirdCircle)
                .alpha(0f, 1f).duration(ALPHA_APPEARING_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        firstCircle.setVisibility(View.VISIBLE);
                        secondCircle.setVisibility(View.VISIBLE);
                        thirdCircle.setVisibility(View.VISIBLE);
                    }
                })
                .accelerate()
                .start();
    }

    public void deviceConnectedAnimation(boolean isConnected) {
        this.isConnected = isConnected;
        // The endless pulse is stopped first so it no longer scales the circles while they fade
        // out.
        scaleAnimation.cancel();
        ViewAnimator
                .animate(firstCircle)
                .alpha(1, 0)
                .duration(APPEARING_ALPHA_DURATION)
                .andAnimate(secondCircle)
                .alpha(1, 0)
                .duration(APPEARING_ALPHA_DURATION)
                .andAnimate(thirdCircle)
                .alpha(1, 0)
                .duration(APPEARING_ALPHA_DURATION)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Once faded to 0 the circles are set INVISIBLE, and only then does the
                        // slide stage begin.
                        firstCircle.setVisibility(View.INVISIBLE);
                        secondCircle.setVisibility(View.INVISIBLE);
                        thirdCircle.setVisibility(View.INVISIBLE);
                        startTranslaitionAnimation();
                    }
                })
                .accelerate()
                .start();
    }

    private void startTranslaitionAnimation() {
        // dp() treats the targets as density-independent pixels, and each move starts from the
        // view's current translationX; phoneImage and the left dots end at -80, -40 and -25 dp,
        // while packtalk and the right dots end at 90, 40 and 25 dp.
        ViewAnimator
                .animate(phoneImage)
                .dp()
                .translationX(phoneImage.getTranslationX(), -80f)
                .duration(TRANSLATION_DURATION)
                .andAnimate(firstDoteLeft)
                .dp()
                .translationX(firstDoteLeft.getTranslationX(), -40f)
                .duration(TRANSLATION_DURATION)
                .andAnimate(secondDoteLeft)
                .dp()
                .translationX(secondDoteLeft.getTranslationX(), -25f)
                .duration(TRANSLATION_DURATION)
                .andAnimate(packtalk)
                .dp()
                .translationX(packtalk.getTranslationX(), 90f)
                .andAnimate(firstDoteRight)
                .dp()
                .translationX(firstDoteRight.getTranslationX(), 40f)
                .duration(TRANSLATION_DURATION)
                .andAnimate(secondDoteRight)
                .dp()
                .translationX(secondDoteRight.getTranslationX(), 25f)
                .duration(TRANSLATION_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Fading packtalk and the dots in at the start of the slide makes them
                        // appear while they move.
                        startAlphaAnimationConnected();
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The field supplies the result here because this callback cannot see
                        // deviceConnectedAnimation's argument.
                        startAlphaAnimationCheckMark(isConnected);
                    }
                })
                .start();
    }

    private void startAlphaAnimationConnected() {
        appearingAlphaAnimation = ViewAnimator
                .animate(packtalk)
                .alpha(0f, 1f)
                .duration(TRANSLATION_DURATION)
                .andAnimate(secondDoteRight)
                .alpha(0f, 1f).duration(TRANSLATION_DURATION)
                .andAnimate(firstDoteRight)
                .alpha(0f, 1f).duration(TRANSLATION_DURATION)
                .andAnimate(firstDoteLeft)
                .alpha(0f, 1f).duration(TRANSLATION_DURATION)
                .andAnimate(secondDoteLeft)
                .alpha(0f, 1f).duration(TRANSLATION_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        secondDoteLeft.setVisibility(View.VISIBLE);
                        firstDoteLeft.setVisibility(View.VISIBLE);
                        secondDoteRight.setVisibility(View.VISIBLE);
                        firstDoteRight.setVisibility(View.VISIBLE);
                        packtalk.setVisibility(View.VISIBLE);
                    }
                })
                .accelerate()
                .start();
    }

    private void startAlphaAnimationCheckMark(final boolean isConnected) {
        // The drawable is set before the fade so the correct icon is showing as it appears.
        settingImageResource(isConnected);
        appearingAlphaAnimation = ViewAnimator
                .animate(checkMark)
                .alpha(0f, 1f)
                .duration(ALPHA_APPEARING_CHECKMARK_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        checkMark.setVisibility(View.VISIBLE);
                        // The listener learns the result when the icon starts to show, then gets a
                        // separate finished callback once the fade ends.
                        animationConnectingListener.onAnimationStarted(isConnected);
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        if (isConnected) {
                            animationConnectingListener.onAnimationConnectedFinished();
                        } else {
                            animationConnectingListener.onAnimationDisconnectedFinished();
                        }
                    }
                })
                .accelerate()
                .start();
    }

    /**
     * true selects the check mark drawable; false selects the no-connection one.
     */
    private void settingImageResource(boolean isConnected) {
        if (isConnected) {
            checkMark.setImageResource(R.drawable.ic_checkmark);
        } else
            checkMark.setImageResource(R.drawable.ic_no_connection);
    }
}
