/*
 * Builds Spotify status dialogs with the material-dialogs library: a connection spinner, and
 * dialogs for when Spotify is not installed, not logged in, cannot connect, is offline, is out of
 * date, or cannot skip a song. Each factory takes a Context and the caller's callbacks, and
 * returns a dialog that is built but not shown, so the caller must call show() on it. Every dialog
 * is non-cancelable, and all except the spinner turn off auto-dismiss, so a dialog closes only
 * when its own button handler calls dismiss or the caller dismisses it. Most builders come in two
 * overloads: a two-button form with retry or login and cancel, and a three-button form that adds
 * "choose different source" as the negative button and moves cancel to the neutral slot, where it
 * calls skip.
 */
package com.weldetro.smartset.mvp.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R

/**
 * A stateless singleton: no method reads or writes shared fields, so the factories can be called
 * in any order. The accent color is looked up again from the given Context on each call.
 */
object SpotifyHelperDialogs {

    /**
     * The dialog has no buttons and cannot be cancelled, so it stays on screen until the caller
     * dismisses the returned instance. The true flag makes the progress bar indeterminate, and
     * 15000 is passed only as its maximum.
     */
    fun createSpotifyConnectionProgressDialog(context: Context): MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(R.string.musicSpotifyWaitPopupConnectingToSpotify)
                .widgetColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .progress(true, 15000)
                .build()
    }

    /**
     * Single-button form: the only way out is OK, which runs cancel and then closes the dialog.
     */
    fun createSpotifyNotInstalledDialog(context: Context, cancel: () -> Unit): MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyInstallPopupTitle)
                .content(R.string.musicSpotifyInstallPopupBodyAndroid)
                .positiveText(R.string.commonActionsOk)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    cancel.invoke()
                    // Auto-dismiss is off, so without this call the dialog would stay open after
                    // the callback. The callback runs first, so if it throws, the dialog is not
                    // dismissed.
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * Two-button form of the not-installed dialog: OK runs skip, and "choose different source"
     * runs chooseAnother. Each button runs its callback and then dismisses.
     */
    fun createSpotifyNotInstalledDialog(context: Context, skip: () -> Unit, chooseAnother: () -> Unit):
            MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyInstallPopupTitle)
                .content(R.string.musicSpotifyInstallPopupBodyAndroid)
                .positiveText(R.string.commonActionsOk)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    skip.invoke()
                    // The dismiss is null-safe, so a null dialog argument from the library skips
                    // it without an exception.
                    materialDialog?.dismiss()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    chooseAnother.invoke()
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * In this three-button form, positive is login, neutral is labelled cancel but calls skip, and
     * negative is "choose different source". Only the neutral and negative buttons dismiss.
     */
    fun createSpotifyNotLoggedInDialog(context: Context, loginToSpotify: () -> Unit, skip: () -> Unit,
                                       chooseAnother: () -> Unit):
            MaterialDialog {
        // The login handler does not dismiss, so the dialog stays on screen while the login runs
        // and can be pressed again. The caller that keeps the returned instance has to close it.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyLoginPopupTitle)
                .content(R.string.musicSpotifyLoginPopupBody)
                .positiveText(R.string.musicSpotifyButtonsLoginToSpotify)
                .neutralText(R.string.commonActionsCancel)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .neutralColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onNeutral({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    skip.invoke()
                    // The neutral button carries the cancel label, yet what it does here is skip
                    // followed by a dismiss.
                    materialDialog?.dismiss()
                })
                .onPositive({ _: MaterialDialog?, _: DialogAction? ->
                    loginToSpotify.invoke()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    chooseAnother.invoke()
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * Two-button form: the negative button is labelled cancel and runs setDefaultSource before
     * closing. The login button leaves the dialog open.
     */
    fun createSpotifyNotLoggedInDialog(context: Context, loginToSpotify: () -> Unit,
                                       setDefaultSource: () -> Unit): MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyLoginPopupTitle)
                .content(R.string.musicSpotifyLoginPopupBody)
                .positiveText(R.string.musicSpotifyButtonsLoginToSpotify)
                .negativeText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive({ _: MaterialDialog?, _: DialogAction? ->
                    loginToSpotify.invoke()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    setDefaultSource.invoke()
                    // The callback runs before the dismiss, so a dialog that setDefaultSource
                    // shows can appear while this one is still closing.
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * This is the only dialog here without a title and the only one whose button runs no caller
     * code. OK just closes it.
     */
    fun createSpotifyCantSwitchSong(context: Context): MaterialDialog {
        return MaterialDialog.Builder(context)
                .content(R.string.musicSpotifyNonPremiumCantSkip)
                .positiveText(R.string.commonActionsOk)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * Two-button form: "try again" runs tryAgain and leaves the dialog open, while cancel runs
     * cancel and closes it. Pressing retry more than once calls tryAgain once per press.
     */
    fun createSpotifyCantConnect(context: Context, tryAgain: () -> Unit, cancel: () -> Unit): MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyCantConnectTitle)
                .content(R.string.musicSpotifyCantConnectBodyAndroid)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive({ _: MaterialDialog?, _: DialogAction? ->
                    tryAgain.invoke()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    cancel.invoke()
                    // The dialog closes only on cancel, so after a retry, what happens to it is up
                    // to the caller.
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * Three-button form of the cannot-connect dialog: positive retries without closing, neutral
     * (the cancel label) runs skip, and negative runs chooseAnother. The last two both dismiss.
     */
    fun createSpotifyCantConnect(context: Context, tryAgain: () -> Unit, skip: () -> Unit,
                                 chooseAnother: () -> Unit):
            MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyCantConnectTitle)
                .content(R.string.musicSpotifyCantConnectBodyAndroid)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .neutralText(R.string.commonActionsCancel)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .neutralColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive({ _: MaterialDialog?, _: DialogAction? ->
                    tryAgain.invoke()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    chooseAnother.invoke()
                    // Dismiss comes after chooseAnother, following the same callback-then-close
                    // order as every other closing handler in this object.
                    materialDialog?.dismiss()
                })
                .onNeutral({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    skip.invoke()
                    // The neutral handler is registered after the negative one. Each button has
                    // its own handler, so the order of registration does not change behaviour.
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * This is the cannot-connect two-button layout with the no-internet texts: retry keeps the
     * dialog open, and cancel runs its callback and closes.
     */
    fun createSpotifyOfflineModeDialog(context: Context, tryAgain: () -> Unit, cancel: () -> Unit): MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyNoInternetTitle)
                .content(R.string.musicSpotifyNoInternetBody)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive({ _: MaterialDialog?, _: DialogAction? ->
                    tryAgain.invoke()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    cancel.invoke()
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * Same button layout as the three-button cannot-connect dialog, but with the no-internet title
     * and body. The neutral handler is set first, which has no effect on which button triggers
     * which callback.
     */
    fun createSpotifyOfflineModeDialog(context: Context, tryAgain: () -> Unit, skip: () -> Unit,
                                       chooseAnother: () -> Unit):
            MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyNoInternetTitle)
                .content(R.string.musicSpotifyNoInternetBody)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .neutralText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .neutralColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onNeutral({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    skip.invoke()
                    // The neutral button is labelled cancel but calls skip, matching the other
                    // three-button forms.
                    materialDialog?.dismiss()
                })
                .onPositive({ _: MaterialDialog?, _: DialogAction? ->
                    tryAgain.invoke()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    chooseAnother.invoke()
                    // The negative button runs chooseAnother and then closes. The positive retry
                    // handler above never closes the dialog.
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * This is the unsupported-version prompt. "Try again" runs tryAgain and keeps the dialog open,
     * and cancel runs cancel and closes it.
     */
    fun createSpotifyUnsupportedVersionDialog(context: Context, tryAgain: () -> Unit, cancel: () -> Unit):
            MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyUpdateTitle)
                .content(R.string.musicSpotifyUpdateBody)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive({ _: MaterialDialog?, _: DialogAction? ->
                    tryAgain.invoke()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    cancel.invoke()
                    // Only this negative path closes the dialog, so a caller whose retry succeeds
                    // must dismiss the returned instance itself.
                    materialDialog?.dismiss()
                })
                .build()
    }

    /**
     * Three-button form of the update prompt: retry stays open, neutral (the cancel label) runs
     * skip, and negative runs chooseAnother. Both of the last two dismiss after their callback.
     */
    fun createSpotifyUnsupportedVersionDialog(context: Context, tryAgain: () -> Unit, skip: () -> Unit,
                                              chooseAnother: () -> Unit): MaterialDialog {
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyUpdateTitle)
                .content(R.string.musicSpotifyUpdateBody)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .neutralText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .neutralColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
                .cancelable(false)
                .onNeutral({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    skip.invoke()
                    // As in each closing handler, the callback runs before dismiss, so an
                    // exception from skip leaves the dialog showing.
                    materialDialog?.dismiss()
                })
                .onPositive({ _: MaterialDialog?, _: DialogAction? ->
                    tryAgain.invoke()
                })
                .onNegative({ materialDialog: MaterialDialog?, _: DialogAction? ->
                    chooseAnother.invoke()
                    // The dialog is non-cancelable, so back presses and outside taps are ignored.
                    // These handlers and the caller are the only ways to close it.
                    materialDialog?.dismiss()
                })
                .build()
    }

}
