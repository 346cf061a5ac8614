/*
 * Loops a scanning animation over a QR image and a scan line. After a 600 ms delay, the QR image
 * slides 26 dp left; then the line fades in, sweeps 45 dp up and back, and fades out while the QR
 * image slides back. The next slide then starts. Each phase starts the next from its onStop
 * callback, and the latest animator of each phase is kept so cancelAnimation can cancel it.
 */
package com.weldetro.smartset.custom_view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class QRCodeScanningAnimationHelper {

    private static final int APPEARING_ALPHA_DURATION = 400;

    private final ImageView mQrCode;
    private final ImageView mScanningLine;
    private ViewAnimator scanningTransitionAnimation;
    private ViewAnimator alphaLineAnimation;

    public QRCodeScanningAnimationHelper(ImageView mQrCode, ImageView mScanningLine) {
        this.mQrCode = mQrCode;
        this.mScanningLine = mScanningLine;
    }

    public void startAnimation(){
        // Posted on the calling thread's looper; the first cycle begins 600 ms after this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            startTranslationAnimation();
            }
        }, 600);
    }

    /**
     * Cancels only the animators that exist, since each field is null until its phase has run at
     * least once.
     */
    public void cancelAnimation(){
        if (scanningTransitionAnimation != null) {
            scanningTransitionAnimation.cancel();
        }
        if (alphaLineAnimation != null) {
            alphaLineAnimation.cancel();
        }
    }

    private void startTranslationAnimation(){
        // dp() treats the values as dp. The slide starts from the image's current translationX;
        // after the first cycle that is 0, because the line phase slides the image back.
        scanningTransitionAnimation = ViewAnimator
                .animate(mQrCode).dp().translationX(mQrCode.getTranslationX(),-26f).duration(500L)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The line is shown only once the image has moved aside.
                        mScanningLine.setVisibility(View.VISIBLE);
                        startLineAlphaAnimation();
                    }
                })
                .start();

    }

    // Sweeps the scanning line up and back, then returns the QR code and restarts the cycle
    private void startLineAlphaAnimation(){
        // The steps take 300 + 1000 + 1000 + 500 = 2800 ms; andAnimate runs the fade-out together
        // with the image's return, not after it.
        alphaLineAnimation = ViewAnimator.animate(mScanningLine).alpha(0f,1f).accelerate().duration(300L)
                .thenAnimate(mScanningLine).dp().translationY(-45f).accelerate().duration(1000L)
                .thenAnimate(mScanningLine).dp().translationY(0f).accelerate().duration(1000L)
                .thenAnimate(mQrCode).dp().translationX(0f).duration(500L)
                .andAnimate(mScanningLine).alpha(1f,0f).accelerate().duration(500L)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The line is hidden again before the next slide, so it appears only while
                        // the image is shifted.
                        mScanningLine.setVisibility(View.INVISIBLE);
                        startTranslationAnimation();
                    }
                })
                .start();

    }

}
