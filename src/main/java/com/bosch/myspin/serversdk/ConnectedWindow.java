/*
 * Builds a full-screen overlay that is added through the activity's `WindowManager` while a
 * connection is active. The constructor loads a typeface, falls back to a default configuration,
 * and fills the icon, title, info and optional phone-mode views. `show` attaches the overlay once
 * and schedules repositioning and a fade runnable. `dimScreen` and `restoreBrightness` switch the
 * window brightness between 0.1 and -1. `dismiss` cancels callbacks and detaches. `showing` and
 * `layoutParams.screenBrightness` are the shared state that makes repeated calls no-ops.
 */
package com.bosch.myspin.serversdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bosch.myspin.serversdk.appoverlock.AppOverLockScreenManager;
import com.bosch.myspin.serversdk.resource.DefaultResourceLoader;
import com.bosch.myspin.serversdk.resource.ResourceLoader;
import com.bosch.myspin.serversdk.utils.Logger;
import com.bosch.myspin.serversdk.utils.connectedwindow.SwipeableOverlay;
import com.bosch.myspin.serversdk.utils.connectedwindow.SwipeableOverlayListener;
import com.bosch.myspin.serversdk.utils.connectedwindow.TouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Overlay window shown on top of an activity while connected, displaying the connection information.
 */
public final class ConnectedWindow implements SwipeableOverlayListener {
    public static final Logger.LogComponent logComponent = Logger.LogComponent.UI;
    private static final String LOG_TAG = "MySpinConnectedWindow";
    public final Activity activity;
    public final WindowManager windowManager;
    public final ConnectedWindowCallbacks callbacks;

    public final RelativeLayout rootLayout;
    public final Handler handler;
    /**
     * True between a successful attach in `show` and the end of `dismiss`. It guards against
     * attaching twice and against dimming or restoring a detached window.
     */
    public boolean showing;
    /**
     * The same params object is passed to every `addView` and `updateViewLayout` call. Its
     * `screenBrightness` value also records whether the window is dimmed (0.1) or not (-1).
     */
    public final WindowManager.LayoutParams layoutParams;
    public final ConnectedScreenConfiguration configuration;

    /**
     * Posted 15 s after `show(true)`; it is cancelled in `restoreBrightness` and `dismiss`.
     */
    public final FadeLoopRunnable hideDelayedRunnable = new FadeLoopRunnable(this);
    /**
     * Posted at once by `show(false)`; it is cancelled in `restoreBrightness` and `dismiss`.
     */
    public final WanderAnimationListener hideRunnable = new WanderAnimationListener(this);
    public final HiddenHintView infoView;
    public final SwipeableOverlay contentView;

    public ConnectedWindow(Activity activity, ConnectedScreenConfiguration config, String connectionInfo,
            ConnectedWindowCallbacks callbacks, AppOverLockScreenManager overLockScreenManager) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.handler = new Handler();
        windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);

        // `Typeface.createFromFile` needs a file path, so the font bytes are first written to a
        // temporary file in the cache directory.
        File font = new File(activity.getCacheDir() + "/connectedWindow.ttf");
        Typeface typeFace = Typeface.DEFAULT;
        try {
            try (OutputStream os = new FileOutputStream(font)) {
                Resources resources = activity.getResources();
                // Installs a `DefaultResourceLoader` into the shared static only when none is set
                // yet, so an existing loader is kept.
                if (ResourceLoader.instance == null) {
                    ResourceLoader.instance = new DefaultResourceLoader(resources);
                }
                final byte[] data = ResourceLoader.instance.getTypeFace(0);
                // With no font data the temporary file stays empty and `Typeface.DEFAULT` is used.
                if (data != null) {
                    os.write(data);
                    typeFace = Typeface.createFromFile(font);
                }
            } catch (IOException e) {
                Logger
                        .logError(logComponent, LOG_TAG + "/can't load typeface", e);
            } catch (RuntimeException e) {
                Logger.logError(logComponent, LOG_TAG + "/can't load typeface: " + e);
            }
        } finally {
            // Runs whether loading failed or not. A failed delete is only logged, so it never
            // stops construction.
            if (!font.delete()) {
                Logger.logInfo(logComponent, LOG_TAG + "/can't delete temporal file: ");
            }
        }

        if (config != null) {
            configuration = config;
        } else {
            configuration =
                    new ConnectedScreenConfiguration.Builder()
                            .setEnableRandomPositioning(true)
                            .setIsVisible(true)
                            .setEnableShowingConnectionInfoText(false)
                            .setEnableDisconnectFunction(false)
                            .setBackViewColor(ConnectedScreenConfiguration.DEFAULT_BACK_VIEW_BACKGROUND_COLOR)
                            .build();
        }

        final DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        // Using the shorter screen side keeps the hint view inside the screen in either
        // orientation; its height is a fixed 300 dp.
        int width = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f, displayMetrics);

        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Not focusable, so key input stays with the activity underneath. The window also keeps
        // the screen on and hides the status bar.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // app over lock flags
        layoutParams.flags |= overLockScreenManager.getAppOverLockScreenFlags();
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // -1 means no brightness override. `restoreBrightness` treats this value as "not dimmed".
        layoutParams.screenBrightness = -1.0f;
        layoutParams.buttonBrightness = -1.0f;
        layoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;
        // Lets the overlay extend into a display cutout on the short edges.
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        rootLayout = new RelativeLayout(this.activity);
        rootLayout.setBackgroundColor(configuration.getBackViewColor());

        infoView = new HiddenHintView(this.activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        infoView.setLayoutParams(params);
        infoView.hintTextView.setTypeface(typeFace);
        // The hint text is made visible only when the disconnect function is enabled.
        if (configuration.isDisconnectFunctionEnabled()) {
            infoView.hintTextView.setText(configuration.getPhoneModeDescriptionText());
            infoView.hintTextView.setVisibility(View.VISIBLE);
        }

        contentView = new SwipeableOverlay(this.activity);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentView.listener = this;

        final ConnectedWindowLayout windowLayout = contentView.windowLayout;
        ViewGroup.MarginLayoutParams iconParams =
                new LinearLayout.LayoutParams(windowLayout.iconSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        View iconView;
        // A custom icon comes from the configuration's factory, built with the application context
        // and this layout as parent, and keeps a wrap-content height. The default icon is a square
        // `ImageView` of `iconSize`.
        if (configuration.getCentralIconView() != null) {
            Context applicationContext = windowLayout.getContext().getApplicationContext();
            iconView = configuration.getCentralIconView().apply(applicationContext, windowLayout);
        } else {
            ImageView imageView = new ImageView(windowLayout.getContext());
            iconView = imageView;
            Context context = windowLayout.getContext();
            imageView.setImageDrawable(new BitmapDrawable(context.getResources(),
                    IconBitmaps.create(0, context.getResources().getDisplayMetrics())));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconParams = new LinearLayout.LayoutParams(windowLayout.iconSize, windowLayout.iconSize);
        }
        iconParams.setMargins(0, windowLayout.iconMargin, 0, windowLayout.iconMargin);
        iconView.setLayoutParams(iconParams);
        // `ConnectedWindowLayout` adds title, info and bottom text in that order, so index 2
        // places the icon between the info and bottom texts.
        windowLayout.addView(iconView, 2);
        windowLayout.titleView.setTypeface(typeFace);
        windowLayout.infoTextView.setTypeface(typeFace);
        windowLayout.bottomTextView.setTypeface(typeFace);
        windowLayout.randomPositioning = configuration.isRandomPositioningEnabled();
        // The top offset is kept only when the disconnect function is enabled; otherwise it is 0.
        windowLayout.topOffset = configuration.isDisconnectFunctionEnabled() ? windowLayout.topOffset : 0;
        windowLayout.showConnectionInfo = configuration.isShowingConnectionInfoEnabled();

        // The title gets an automatically chosen size between 25 dp and 17 dp. An absent or empty
        // title is cleared instead.
        if (configuration.getTitleText() != null && !configuration.getTitleText().isEmpty()) {
            windowLayout.titleView.setText(configuration.getTitleText());
            final TextView titleView = windowLayout.titleView;
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, windowLayout.displayMetrics);
            final float minTextSize =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, windowLayout.displayMetrics);
            // This is `iconSize`, from the layout params set in `ConnectedWindowLayout`. If it is
            // not positive, the text size is left unchanged.
            final int viewWidth = titleView.getLayoutParams().width;
            if (viewWidth > 0) {
                CharSequence text = titleView.getText();
                TransformationMethod transformationMethod = titleView.getTransformationMethod();
                if (transformationMethod != null) {
                    text = transformationMethod.getTransformation(text, titleView);
                }
                windowLayout.textPaint.set(titleView.getPaint());
                windowLayout.textPaint.setTextSize(textSize);
                // Measured at 25 dp using a copy of the title's paint, so the view's own paint is
                // not changed by the measuring.
                final float measuredWidth = windowLayout.textPaint.measureText(text, 0, text.length());
                final float availableWidth = viewWidth;
                boolean fitsOnOneLine = false;
                // The single-line `StaticLayout` check runs only when the 25 dp width fits.
                // Otherwise `fitsOnOneLine` stays false and the shrink loop runs.
                if (!(measuredWidth > availableWidth)) {
                    windowLayout.textPaint.setTextSize(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, availableWidth, windowLayout.displayMetrics));
                    fitsOnOneLine = new StaticLayout(titleView.getText(), windowLayout.textPaint,
                            titleView.getLayoutParams().width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
                            .getLineCount() <= 1;
                }
                if (!fitsOnOneLine) {
                    // shrink the title in 1dp steps down to 17dp until it fits on a single line
                    int sizeDp = 25;
                    float candidateSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, windowLayout.displayMetrics);
                    // Example: at 25 and 24 dp the title wraps and at 23 dp it fits, so `sizeDp`
                    // ends at 23. If nothing fits, the loop still stops at 17.
                    while (true) {
                        windowLayout.textPaint.setTextSize(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, candidateSize, windowLayout.displayMetrics));
                        if (new StaticLayout(titleView.getText(), windowLayout.textPaint,
                                titleView.getLayoutParams().width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
                                .getLineCount() <= 1 || sizeDp <= 17) {
                            break;
                        }
                        sizeDp--;
                        candidateSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, windowLayout.displayMetrics);
                    }
                    // Converts the final `sizeDp` back to pixels; the loop bounds keep it at 17 dp
                    // or more.
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, windowLayout.displayMetrics);
                }
                // Applies a floor of `minTextSize` (17 dp) to the pixel size.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, !(textSize < minTextSize) ? textSize : minTextSize);
            }
        } else {
            // Clears any text the view might hold.
            windowLayout.titleView.setText("");
        }
        if (configuration.getIconBottomText() != null && !configuration.getIconBottomText().isEmpty()) {
            windowLayout.bottomTextView.setText(configuration.getIconBottomText());
        } else {
            windowLayout.bottomTextView.setText("");
        }
        // The info line is shown only when both the flag is set and text is present. `GONE`
        // removes its space from the layout.
        if (windowLayout.showConnectionInfo && connectionInfo != null) {
            windowLayout.infoTextView.setVisibility(View.VISIBLE);
            windowLayout.infoTextView.setText(connectionInfo);
        } else {
            windowLayout.infoTextView.setVisibility(View.GONE);
            windowLayout.infoTextView.setText("");
        }

        // The phone-mode icon, text and swipe handling are built only when all three conditions
        // hold. `dimScreen` and `restoreBrightness` animate these views only when both are
        // non-null.
        if (configuration.isDisconnectFunctionEnabled() && configuration.getPhoneModeIconView() != null
                && configuration.getChangeToPhoneModeText() != null) {
            RelativeLayout.LayoutParams iconLayoutParams =
                    new RelativeLayout.LayoutParams(contentView.phoneModeIconSize, contentView.phoneModeIconSize);
            iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            View phoneModeIcon = configuration.getPhoneModeIconView()
                    .apply(contentView.context.getApplicationContext(), contentView.phoneModeContainer);
            contentView.phoneModeIconView = phoneModeIcon;
            phoneModeIcon.setLayoutParams(iconLayoutParams);
            contentView.phoneModeContainer.addView(contentView.phoneModeIconView);

            RelativeLayout.LayoutParams textLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, contentView.phoneModeIconSize);
            textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            TextView phoneModeText = new TextView(contentView.context);
            contentView.phoneModeTextView = phoneModeText;
            phoneModeText.setId(View.generateViewId());
            contentView.phoneModeTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            contentView.phoneModeTextView.setGravity(Gravity.CENTER);
            contentView.phoneModeTextView.setLayoutParams(textLayoutParams);
            contentView.phoneModeTextView.setTextColor(Color.WHITE);
            contentView.phoneModeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            contentView.phoneModeTextView.setTypeface(typeFace);
            contentView.phoneModeTextView.setText(configuration.getChangeToPhoneModeText());
            contentView.phoneModeContainer.addView(contentView.phoneModeTextView);

            // The gesture-based touch listener is installed only in this branch, so swipes are
            // handled only when the phone-mode views exist.
            GestureDetector detector = new GestureDetector(contentView.context, contentView.gestureListener);
            contentView.setOnTouchListener(new TouchListener(contentView, detector));
        }
    }

    /**
     * Resets the brightness on an already shown connected window
     */
    public final void restoreBrightness() {
        // Both fade callbacks are cancelled on every call, even when the window is not shown or
        // not dimmed.
        handler.removeCallbacks(hideDelayedRunnable);
        handler.removeCallbacks(hideRunnable);

        // Does nothing unless the window is attached and currently holds a brightness override.
        // Repeated calls after a restore therefore have no effect.
        if (showing && rootLayout.isAttachedToWindow() && layoutParams.screenBrightness != -1.0f) {
            final long fadeInTime = 1500; // 1,5 sec
            layoutParams.screenBrightness = -1.0f;
            layoutParams.buttonBrightness = -1.0f;
            windowManager.updateViewLayout(rootLayout, layoutParams);
            if (contentView.phoneModeIconView != null && contentView.phoneModeTextView != null) {
                // Fades the phone-mode views in over 1.5 s. `setFillAfter` keeps them fully opaque
                // once the animation ends.
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(fadeInTime);
                animation.setFillAfter(true);
                contentView.phoneModeIconView.startAnimation(animation);
                contentView.phoneModeTextView.startAnimation(animation);
            }
            final ConnectedWindowLayout windowLayout = contentView.windowLayout;
            // Switches the info and bottom texts back from the dimmed medium gray to dark gray.
            windowLayout.infoTextView.setTextColor(ConnectedWindowLayout.darkTextColor);
            windowLayout.bottomTextView.setTextColor(ConnectedWindowLayout.darkTextColor);
        }
    }

    /**
     * @param wander if true, the fade loop is started after a delay instead of immediately
     */
    public final void show(boolean wander) {
        Logger.logDebug(logComponent, LOG_TAG + "/show");
        // With a configuration that is not visible, `show` has no effect at all, including no
        // scheduling.
        if (configuration.isVisible()) {
            Logger.logDebug(logComponent, LOG_TAG + "/show [isShowing=" + showing + "]");
            // Attaches the overlay only once. The children are removed and re-added after updating
            // their orientation, so each attach starts from a fresh layout.
            if (!showing) {
                Logger.logDebug(logComponent, LOG_TAG + "/updateLayoutForOrientation");

                rootLayout.removeAllViews();
                contentView.updateOrientation();
                infoView.updateOrientation();
                rootLayout.addView(infoView);
                rootLayout.addView(contentView);

                // Portrait is set again before attaching.
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                windowManager.addView(rootLayout, layoutParams);
                showing = true;
            }

            final ConnectedWindowLayout connectedWindowLayout = contentView.windowLayout;
            // Removing the pending reposition before posting keeps at most one queued. Each `show`
            // restarts the 10 s (`MOVE_LOOP_DELAY_MS`) delay.
            connectedWindowLayout.removeCallbacks(connectedWindowLayout.repositionRunnable);
            final long delayMillis = ConnectedWindowLayout.MOVE_LOOP_DELAY_MS;
            connectedWindowLayout.postDelayed(connectedWindowLayout.repositionRunnable, delayMillis);

            // With `wander` false the fade runnable runs on the next handler turn; with `wander`
            // true a different runnable runs after 15 s.
            if (!wander) {
                handler.post(hideRunnable);
            } else {
                final long fadeInDelay = 15_000;
                handler.postDelayed(hideDelayedRunnable, fadeInDelay);
            }
        } else {
            Logger.logDebug(logComponent, LOG_TAG + "/show, connected window is disabled, will not show it");
        }
    }

    /**
     * Fade out the connected window.
     *
     * @param immediate dim without animation if true
     */
    public final void dimScreen(boolean immediate) {
        // Acts only on an attached window that is not already at 0.1 brightness, so repeated calls
        // do not restart the animation.
        if (showing && rootLayout.isAttachedToWindow() && layoutParams.screenBrightness != 0.1f) {
            final long fadeOutTime = 1500;
            layoutParams.screenBrightness = 0.1f;
            layoutParams.buttonBrightness = 0.1f;
            windowManager.updateViewLayout(rootLayout, layoutParams);
            if (contentView.phoneModeIconView != null && contentView.phoneModeTextView != null) {
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                // When `immediate` is true the duration is 0, so the views become transparent at
                // once.
                animation.setDuration(immediate ? 0 : fadeOutTime);
                animation.setFillAfter(true);
                contentView.phoneModeIconView.startAnimation(animation);
                contentView.phoneModeTextView.startAnimation(animation);
            }
            final ConnectedWindowLayout windowLayout = contentView.windowLayout;
            // Dimmed state uses medium gray for the info and bottom texts.
            windowLayout.infoTextView.setTextColor(ConnectedWindowLayout.mediumTextColor);
            windowLayout.bottomTextView.setTextColor(ConnectedWindowLayout.mediumTextColor);
        }
    }

    /**
     * Dismisses the view
     */
    public final void dismiss() {
        final String logPrefix = LOG_TAG + "/";
        Logger.logDebug(logComponent, logPrefix + "dismiss [isShowing=" + showing + "]");
        try {
            // Cancels the fade and reposition callbacks before detaching, so none of them runs
            // against a removed window.
            if (showing) {
                handler.removeCallbacks(hideDelayedRunnable);
                handler.removeCallbacks(hideRunnable);

                final ConnectedWindowLayout connectedWindowLayout = contentView.windowLayout;
                connectedWindowLayout.removeCallbacks(connectedWindowLayout.repositionRunnable);

                try {
                    // `removeViewImmediate` detaches synchronously. An `IllegalArgumentException`
                    // (view not attached) is only logged.
                    windowManager.removeViewImmediate(rootLayout);
                } catch (IllegalArgumentException e) {
                    Logger
                            .logError(logComponent, logPrefix + "Connected Windows is not showing, can't dismiss it.", e);
                }
            }
        } catch (Exception e) {
            // Any other failure is also only logged, so `dismiss` never throws.
            Logger
                    .logError(logComponent, logPrefix + "Tried to remove window: " + rootLayout + " but is not attached!", e);
        } finally {
            // Reset in `finally` so that a later `show` attaches again even after a failed
            // removal.
            showing = false;
        }
    }

}
