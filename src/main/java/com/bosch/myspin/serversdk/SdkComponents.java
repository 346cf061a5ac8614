package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.appoverlock.AppOverLockScreenManager;
import com.bosch.myspin.serversdk.service.client.ClientSession;
import com.bosch.myspin.serversdk.service.client.opengl.GlDisplayRenderer;
import com.bosch.myspin.serversdk.voicecontrol.VoiceControlManager;

/**
 * Component holder for myspin sdk
 */
public final class SdkComponents {

    /**
     * No getter creates this field, so it stays null until it is assigned from outside.
     */
    public MySpinSdkState launcherLink;

    /**
     * The client session, created lazily.
     */
    public volatile ClientSession overlockClient;

    /**
     * System-wide dialog routing state (lazy-initialized).
     */
    public DialogManager displayRouter;

    /**
     * The vehicle screen settings service connection.
     */
    public volatile FocusControlFeature screenSettings;

    /**
     * Holder of the mobile layout mode state.
     */
    public volatile LayoutModeHolder layoutHolder;

    /**
     * Manager for dialog and soft keyboard handling.
     */
    public KeyboardHandler displayListener;

    /**
     * Backs getAudioController(). It is volatile because that getter uses double-checked locking.
     */
    public volatile OemDataFeature audioController;

    /**
     * The OpenGL ES service connection.
     */
    public GlDisplayRenderer glRenderer;

    /**
     * The touch controller, responsible for touch events.
     */
    public volatile TouchController touchController;

    public volatile PushToTalkFeature keyboardController;

    /**
     * Vertical screen split state manager.
     */
    public DisplayWindowState mirrorController;

    /**
     * The main myspin controller.
     */
    public volatile MainController displayController;

    /**
     * Controller for capturing the main window contents to a bitmap.
     */
    public ScreenCaptureManager windowController;

    public volatile AudioListenerRegistry inputHandler;

    public volatile VoiceControlManager voiceControlManager;

    /**
     * The internal launcher app helper class
     */
    public LauncherAppStateHolder sessionController;

    /**
     * Getter to provide a {@link KeyboardHandler} instance.
     * Creates it if needed.
     * @return the {@link KeyboardHandler} object
     */
    public final KeyboardHandler getDisplayListener() {
        // Created without a lock, unlike the getters of the volatile fields.
        // getOverlockController, getGlRenderer, getDisplayRouter, getMirrorController and
        // getWindowController use the same plain check-then-create.
        if (displayListener == null) {
            displayListener = new KeyboardHandler();
        }
        return displayListener;
    }

    /**
     * The backing field is declared after this method. It is not volatile, so this getter takes no
     * lock.
     */
    public final AppOverLockScreenManager getOverlockController() {
        if (overlockController == null) {
            overlockController = new AppOverLockScreenManager();
        }
        return overlockController;
    }

    /**
     * Holder class for the App Over Lock display management
     */
    public AppOverLockScreenManager overlockController;

    /**
     * Getter for touch controller.
     * Creates it if needed.
     * @return touch controller
     */
    public final TouchController getTouchController() {
        // Read the volatile field once into a local, so the fast path costs a single volatile read
        // and returns exactly the instance it tested.
        TouchController tc = touchController;
        if (tc == null) {
            // All double-checked getters lock the same monitor, this, so creating one component
            // briefly blocks the creation of any other.
            synchronized (this) {
                // Re-read under the lock, because another thread may have created the instance
                // between the first check and entering the monitor.
                tc = touchController;
                if (tc == null) {
                    tc = new TouchController();
                    // Publish only after the constructor has finished. The volatile write makes
                    // the fully built object visible to threads that take the fast path.
                    touchController = tc;
                }
            }
        }
        return tc;
    }

    /**
     * Getter for the {@link AudioListenerRegistry}.
     * Creates it if needed.
     * @return the audio listener registry
     */
    public final AudioListenerRegistry getInputHandler() {
        AudioListenerRegistry tc = inputHandler;
        if (tc == null) {
            synchronized (this) {
                tc = inputHandler;
                if (tc == null) {
                    tc = new AudioListenerRegistry();
                    inputHandler = tc;
                }
            }
        }
        return tc;
    }

    /**
     * Getter for the {@link PushToTalkFeature}.
     * Creates it if needed.
     * @return the push to talk feature
     */
    public final PushToTalkFeature getKeyboardController() {
        PushToTalkFeature btc = keyboardController;
        if (btc == null) {
            synchronized (this) {
                btc = keyboardController;
                if (btc == null) {
                    btc = new PushToTalkFeature();
                    keyboardController = btc;
                }
            }
        }
        return btc;
    }

    /**
     * Getter for the client session.
     * Creates it if needed.
     * @return client session
     */
    public final ClientSession getClientSession() {
        // overlockClient is the field behind getClientSession. This getter and the other
        // double-checked getters follow the same read, lock, re-read and publish steps.
        ClientSession tc = overlockClient;
        if (tc == null) {
            synchronized (this) {
                tc = overlockClient;
                if (tc == null) {
                    tc = new ClientSession();
                    overlockClient = tc;
                }
            }
        }
        return tc;
    }

    /**
     * Getter for OpenGL ES service connection.
     * Creates GlDisplayRenderer if needed.
     * @return OpenGL ES service holder connection
     */
    public final GlDisplayRenderer getGlRenderer() {
        if (glRenderer == null) {
            glRenderer = new GlDisplayRenderer();
        }
        return glRenderer;
    }

    /**
     * Getter for main myspin component.
     * Creates it if needed.
     * @return the main controller
     */
    public final MainController getMainController() {
        MainController tc = displayController;
        if (tc == null) {
            synchronized (this) {
                tc = displayController;
                if (tc == null) {
                    tc = new MainController();
                    displayController = tc;
                }
            }
        }
        return tc;
    }

    /**
     * Getter for voice control component.
     * @return the VoiceControl object
     */
    public final VoiceControlManager getVoiceControl() {
        VoiceControlManager tc = voiceControlManager;
        if (tc == null) {
            synchronized (this) {
                tc = voiceControlManager;
                if (tc == null) {
                    tc = new VoiceControlManager();
                    voiceControlManager = tc;
                }
            }
        }
        return tc;
    }

    /**
     * Getter for System-wide dialog routing state.
     * Creates DialogManager if needed.
     * @return the DialogManager object
     */
    public final DialogManager getDisplayRouter() {
        if (displayRouter == null) {
            displayRouter = new DialogManager();
        }
        return displayRouter;
    }

    /**
     * Getter for vehicle screen settings service connection.
     * Creates FocusControlFeature if needed.
     * @return vehicle screen settings service connection
     */
    public final FocusControlFeature getScreenSettings() {
        FocusControlFeature sc = screenSettings;
        if (sc == null) {
            synchronized (this) {
                sc = screenSettings;
                if (sc == null) {
                    sc = new FocusControlFeature();
                    screenSettings = sc;
                }
            }
        }
        return sc;
    }

    /**
     * Getter for mobile layout mode holder.
     * Creates it if needed.
     * @return the layout mode holder
     *
     */
    public final LayoutModeHolder getLayoutHolder() {
        LayoutModeHolder lc = this.layoutHolder;
        if(lc == null) {
            synchronized (this) {
                lc = this.layoutHolder;
                if (lc == null) {
                    lc = new LayoutModeHolder();
                    layoutHolder = lc;
                }
            }
        }
        return lc;
    }

    /**
     * Getter for vertical screen split state manager.
     * The {@link DisplayWindowState} will be created if needed.
     * @return the display window state.
     */
    public final DisplayWindowState getMirrorController() {
        if (mirrorController == null) {
            mirrorController = new DisplayWindowState();
        }
        return mirrorController;
    }

    /**
     * Getter for the {@link OemDataFeature}.
     * The {@link OemDataFeature} will be created if needed.
     * @return the oem data feature.
     */
    public final OemDataFeature getAudioController() {
        OemDataFeature bc = audioController;
        if(bc == null) {
            synchronized (this) {
                bc = this.audioController;
                if (bc == null) {
                    bc = new OemDataFeature();
                    audioController = bc;
                }
            }
        }
        return bc;
    }

    /**
     * Getter for main view capture.
     * Creates {@link ScreenCaptureManager} if needed.
     * @return the window controller
     */
    public final ScreenCaptureManager getWindowController() {
        if(windowController == null) {
            windowController = new ScreenCaptureManager();
        }
        return windowController;
    }
}
