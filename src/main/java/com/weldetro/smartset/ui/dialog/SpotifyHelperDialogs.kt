/*
 * Builds the Spotify-related MaterialDialog instances for the music screens: a connection spinner,
 * plus prompts for a missing app, a missing login, a skip attempt that is not allowed, a failed
 * connection, no internet and an outdated app. Each factory only builds and returns the dialog,
 * and the caller shows it and keeps the reference. Every dialog turns off cancel, and every prompt
 * also turns off auto-dismiss, so a button tap reaches only the lambda wired to it and closes the
 * dialog only where that handler calls dismiss(). Most prompts come in overload pairs: a shorter
 * one with one follow-up action, and a longer one that adds a "choose a different source" button
 * and a skip path.
 */
package com.weldetro.smartset.ui.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R

/**
 * Holds no state. Each call builds a new dialog from the given context, so two calls never share a
 * dialog or its callbacks.
 */
object SpotifyHelperDialogs {


    /**
     * Has no buttons and cannot be cancelled, so it stays on screen until the caller dismisses the
     * returned dialog. Passing true to progress selects an indeterminate spinner, and 15000 is
     * passed as the max argument.
     */
    fun createSpotifyConnectionProgressDialog(context: Context): MaterialDialog {
        // widgetColor tints the progress indicator with the same color resource that the other
        // dialogs use for their button text. It is resolved through ContextCompat when the dialog
        // is built.
        return MaterialDialog.Builder(context)
            .title(R.string.commonActionsPleaseWait)
            .cancelable(false)
            .content(R.string.musicSpotifyWaitPopupConnectingToSpotify)
            .widgetColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .progress(
                true,
                15000
            )
            .build()
    }

    /**
     * Single-button variant: OK runs cancel and then closes the dialog. With only a context and
     * one lambda, a call resolves to this overload rather than the three-argument one below.
     */
    fun createSpotifyNotInstalledDialog(context: Context, cancel: () -> Unit): MaterialDialog {
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyInstallPopupTitle)
            .content(R.string.musicSpotifyInstallPopupBodyAndroid)
            .positiveText(R.string.commonActionsOk)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onPositive { dialog, which ->
                cancel()
                // Dismiss runs after the callback, so cancel() executes while the dialog is still
                // showing. If cancel throws, dismiss is never reached and the dialog stays open.
                dialog.dismiss()
            }
            .build()
    }


    /**
     * Two-button variant: OK runs skip and the negative button runs chooseAnother. Both handlers
     * close the dialog after their callback returns.
     */
    fun createSpotifyNotInstalledDialog(
        context: Context,
        skip: () -> Unit,
        chooseAnother: () -> Unit
    ): MaterialDialog {
        // With autoDismiss(false) the library leaves the dialog open on any button tap, which is
        // why each handler below calls dismiss itself where the dialog should go away.
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyInstallPopupTitle)
            .content(R.string.musicSpotifyInstallPopupBodyAndroid)
            .positiveText(R.string.commonActionsOk)
            .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onPositive { dialog, which ->
                skip()
                // Skip runs before the dialog closes, the same order as in the single-button
                // variant above.
                dialog.dismiss()
            }
            .onNegative { dialog, which ->
                chooseAnother()
                dialog.dismiss()
            }
            .build()
    }

    /**
     * Three-button variant. The positive button only calls loginToSpotify and leaves the dialog
     * showing. The neutral button, labelled with the shared cancel string, runs skip. The negative
     * button runs chooseAnother. Only the neutral and negative buttons close the dialog.
     */
    fun createSpotifyNotLoggedInDialog(
        context: Context,
        loginToSpotify: () -> Unit,
        skip: () -> Unit,
        chooseAnother: () -> Unit
    ): MaterialDialog {
        // Back presses and outside taps are blocked by cancelable(false). After a login tap, the
        // dialog stays up until the caller dismisses the returned instance.
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyLoginPopupTitle)
            .content(R.string.musicSpotifyLoginPopupBody)
            .positiveText(R.string.musicSpotifyButtonsLoginToSpotify)
            .neutralText(R.string.commonActionsCancel)
            .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .neutralColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onNeutral { dialog, which ->
                skip()
                // This handler is wired to the neutral button but calls skip rather than a
                // separate cancel callback.
                dialog.dismiss()
            }
            .onPositive { dialog, which ->
                loginToSpotify()
            }
            .onNegative { dialog, which ->
                chooseAnother()
                dialog.dismiss()
            }
            .build()
    }

    /**
     * Two-button variant: login keeps the dialog open, while Cancel runs setDefaultSource and then
     * closes it.
     */
    fun createSpotifyNotLoggedInDialog(
        context: Context,
        loginToSpotify: () -> Unit,
        setDefaultSource: () -> Unit
    ): MaterialDialog {
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyLoginPopupTitle)
            .content(R.string.musicSpotifyLoginPopupBody)
            .positiveText(R.string.musicSpotifyButtonsLoginToSpotify)
            .negativeText(R.string.commonActionsCancel)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onPositive { dialog, which ->
                loginToSpotify()
            }
            .onNegative { dialog, which ->
                setDefaultSource()
                // setDefaultSource runs first, so the source change happens before the dialog
                // leaves the screen.
                dialog.dismiss()
            }
            .build()
    }


    /**
     * Content-only notice with no title. Its single OK button only closes the dialog and invokes
     * no callback.
     */
    fun createSpotifyCantSwitchSong(context: Context): MaterialDialog {
        return MaterialDialog.Builder(context)
            .content(R.string.musicSpotifyNonPremiumCantSkip)
            .positiveText(R.string.commonActionsOk)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onPositive { dialog, which ->
                dialog.dismiss()
            }
            .build()
    }


    /**
     * Two-button variant: Try again calls tryAgain without dismissing, so the dialog stays visible
     * during the retry, and the caller must close it. Cancel runs cancel and then closes it.
     */
    fun createSpotifyCantConnect(context: Context, tryAgain: () -> Unit, cancel: () -> Unit): MaterialDialog {
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyCantConnectTitle)
            .content(R.string.musicSpotifyCantConnectBodyAndroid)
            .positiveText(R.string.musicSpotifyButtonsTryAgain)
            .negativeText(R.string.commonActionsCancel)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onPositive { dialog, which ->
                tryAgain()
            }

            .onNegative { dialog, which ->
                cancel()
                // The dialog is dismissed only after cancel returns.
                dialog.dismiss()
            }
            .build()
    }


    /**
     * Three-button variant: tryAgain keeps the dialog open, chooseAnother (negative) and skip
     * (neutral, shown with the cancel label) each run and then close it.
     */
    fun createSpotifyCantConnect(
        context: Context,
        tryAgain: () -> Unit,
        skip: () -> Unit,
        chooseAnother: () -> Unit
    ): MaterialDialog {
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyCantConnectTitle)
            .content(R.string.musicSpotifyCantConnectBodyAndroid)
            .positiveText(R.string.musicSpotifyButtonsTryAgain)
            .neutralText(R.string.commonActionsCancel)
            .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .neutralColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onPositive { dialog, which ->
                tryAgain()
            }
            .onNegative { dialog, which ->
                chooseAnother()
                // Each closing handler runs its callback first and then dismisses.
                dialog.dismiss()
            }
            .onNeutral { dialog, which ->
                skip()
                // Skip is bound to the neutral button, whose text is the shared cancel string.
                dialog.dismiss()
            }
            .build()
    }


    /**
     * Two-button variant that uses the no-internet texts: Try again runs tryAgain and leaves the
     * dialog up, while Cancel runs cancel and then closes it.
     */
    fun createSpotifyOfflineModeDialog(
        context: Context,
        tryAgain: () -> Unit,
        cancel: () -> Unit
    ): MaterialDialog {
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyNoInternetTitle)
            .content(R.string.musicSpotifyNoInternetBody)
            .positiveText(R.string.musicSpotifyButtonsTryAgain)
            .negativeText(R.string.commonActionsCancel)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onPositive { dialog, which ->
                tryAgain()
            }
            .onNegative { dialog, which ->
                cancel()
                // Only this negative path closes the dialog. A retry leaves the closing to the
                // caller.
                dialog.dismiss()
            }
            .build()
    }

    /**
     * Three-button variant that uses the no-internet texts. The button roles match the
     * cant-connect variant above: retry stays open, and skip or chooseAnother close the dialog.
     */
    fun createSpotifyOfflineModeDialog(
        context: Context,
        tryAgain: () -> Unit,
        skip: () -> Unit,
        chooseAnother: () -> Unit
    ): MaterialDialog {
        // Builder call order does not decide the handlers. Each onX call binds to its button type,
        // so the neutral handler being declared first changes nothing.
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyNoInternetTitle)
            .content(R.string.musicSpotifyNoInternetBody)
            .positiveText(R.string.musicSpotifyButtonsTryAgain)
            .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
            .neutralText(R.string.commonActionsCancel)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .neutralColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onNeutral { dialog, which ->
                skip()
                // Skip runs before dismiss, which matches the other neutral handlers.
                dialog.dismiss()
            }
            .onPositive { dialog, which ->
                tryAgain()
            }
            .onNegative { dialog, which ->
                chooseAnother()
                // chooseAnother runs first, and the dialog closes after it returns.
                dialog.dismiss()
            }
            .build()
    }


    /**
     * Two-button variant that uses the update texts. Its handler wiring is the same as the
     * no-internet pair: Try again calls tryAgain without closing, and Cancel calls cancel and then
     * dismisses.
     */
    fun createSpotifyUnsupportedVersionDialog(
        context: Context,
        tryAgain: () -> Unit,
        cancel: () -> Unit
    ): MaterialDialog {
        // The title and body come from the update strings, but the positive label is the shared
        // try-again string.
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyUpdateTitle)
            .content(R.string.musicSpotifyUpdateBody)
            .positiveText(R.string.musicSpotifyButtonsTryAgain)
            .negativeText(R.string.commonActionsCancel)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onPositive { dialog, which ->
                tryAgain()
            }
            .onNegative { dialog, which ->
                cancel()
                // Dismiss comes last here too.
                dialog.dismiss()
            }
            .build()
    }

    /**
     * Three-button variant that uses the update texts. As in the other three-button dialogs,
     * tryAgain leaves the dialog open, while skip and chooseAnother each dismiss it after running.
     */
    fun createSpotifyUnsupportedVersionDialog(
        context: Context,
        tryAgain: () -> Unit,
        skip: () -> Unit,
        chooseAnother: () -> Unit
    ): MaterialDialog {
        // The button text ids here are the same as in the no-internet three-button dialog, so only
        // the title and body differ.
        return MaterialDialog.Builder(context)
            .title(R.string.musicSpotifyUpdateTitle)
            .content(R.string.musicSpotifyUpdateBody)
            .positiveText(R.string.musicSpotifyButtonsTryAgain)
            .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
            .neutralText(R.string.commonActionsCancel)
            .autoDismiss(false)
            .positiveColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .neutralColor(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_progress_music_color
                )
            )
            .cancelable(false)
            .onNeutral { dialog, which ->
                skip()
                // Skip is wired to the neutral button, as in the other three-button variants.
                dialog.dismiss()
            }
            .onPositive { dialog, which ->
                tryAgain()
            }
            .onNegative { dialog, which ->
                chooseAnother()
                // chooseAnother closes the dialog after it runs, which is the last handler in the
                // object.
                dialog.dismiss()
            }
            .build()
    }

}
