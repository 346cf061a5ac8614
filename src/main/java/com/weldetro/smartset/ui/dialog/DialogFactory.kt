/*
 * Builds the app's dialogs from string resource ids or from plain text. These are text-input
 * dialogs that hand the typed text to a success callback, confirm popups with colored message text
 * and one or two buttons wired to callbacks, and progress dialogs. The MaterialDialog and
 * AlertDialog builders return dialogs for the caller to show. The progress and indeterminate
 * dialogs share the timeout, and each schedules its own Timer that dismisses the dialog and then
 * cancels itself. Overloads differ in which texts come from resources and in their default button
 * labels and cancellability.
 */
package com.weldetro.smartset.ui.dialog

import android.app.ProgressDialog
import android.content.Context
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.indeterminateProgressDialog

object DialogFactory {

    /**
     * Delay in milliseconds after creation at which the indeterminate and progress dialogs dismiss
     * themselves: 7000L is seven seconds.
     */
    private const val timeout = 7000L

    fun createIndeterminateDialog(
        context: Context?,
        @StringRes titleRes: Int,
        @StringRes contentRes: Int
    ): ProgressDialog? {

        // With a null context, both strings and the dialog are null, so the function returns null.
        // The timer below is still scheduled, and its dismiss call does nothing through the safe
        // call.
        val title = context?.getString(titleRes)
        val content = context?.getString(contentRes)

        val indeterminateProgressDialog = context?.indeterminateProgressDialog(
            message = content,
            title = title
        )

        // Each call creates its own Timer, whose task runs once on the timer's thread after the
        // timeout. Calling cancel() inside the task then ends that timer. The countdown starts
        // here, not when the dialog is shown.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                indeterminateProgressDialog?.dismiss()
                timer.cancel()
            }
        }, timeout)
        return indeterminateProgressDialog
    }

    fun createInputDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes contentRes: Int,
        initValue: String,
        successAction: (String) -> Unit,
        discardAction: () -> Unit,
        @StringRes positiveButtonTitle: Int = R.string.commonActionsSave,
        @StringRes negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): MaterialDialog {

        // Starts as initValue and then holds whatever the input callback last reported.
        // alwaysCallInputCallback makes it fire on each text change, so the positive action
        // gets the latest text.
        var inputString = initValue

        // autoDismiss(true) closes the dialog after either button is pressed. In input(null,
        // initValue, false, ...), the hint is null, the field is prefilled with initValue, and
        // false disallows empty input, so the positive button is disabled while the field is
        // empty. canceledOnTouchOutside only governs taps outside the dialog.
        return MaterialDialog.Builder(context)
            .title(titleRes)
            .content(contentRes)
            .autoDismiss(true)
            .input(
                null,
                initValue,
                false,
                MaterialDialog.InputCallback { _, input ->
                    inputString = input.toString()
                })
            .alwaysCallInputCallback()
            .positiveText(positiveButtonTitle)
            .negativeText(negativeButtonTitle)
            .canceledOnTouchOutside(cancellable)
            .onNegative(MaterialDialog.SingleButtonCallback { _, _ -> discardAction() })
            .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                successAction(
                    inputString
                )
            })
            .build()
    }

    /**
     * Follows the same flow as the overload above but has no content line. Text is typed with
     * sentence capitalization. By default the positive label is the continue string and taps
     * outside do not close the dialog.
     */
    fun createInputDialog(
        context: Context,
        @StringRes titleRes: Int,
        initValue: String,
        successAction: (String) -> Unit,
        discardAction: () -> Unit,
        @StringRes positiveButtonTitle: Int = R.string.dmcCreateNewGroupContinue,
        @StringRes negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = false
    ): MaterialDialog {

        // The input callback updates this on every change, and the positive button reads it, as in
        // the overload above.
        var inputString = initValue

        return MaterialDialog.Builder(context)
            .title(titleRes)
            .autoDismiss(true)
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            .input(
                null,
                initValue,
                false,
                MaterialDialog.InputCallback { _, input ->
                    inputString = input.toString()
                })
            .alwaysCallInputCallback()
            .positiveText(positiveButtonTitle)
            .negativeText(negativeButtonTitle)
            .canceledOnTouchOutside(cancellable)
            .onNegative(MaterialDialog.SingleButtonCallback { _, _ -> discardAction() })
            .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                successAction(
                    inputString
                )
            })
            .build()
    }

    fun createPopupDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes contentRes: Int,
        @ColorRes contentColor: Int,
        successAction: () -> Unit,
        discardAction: () -> Unit,
        @StringRes positiveButtonTitle: Int = R.string.commonActionsOk,
        @StringRes negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): AlertDialog {

        val mainText = context.getString(contentRes)
        val foreColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, contentColor))
        val resultText = SpannableString(mainText)

        // The whole message gets one color: for a 12-character message the span runs from index 0
        // to 12. SPAN_EXCLUSIVE_EXCLUSIVE only affects text inserted at the edges, which this
        // fixed SpannableString never receives.
        resultText.setSpan(foreColorSpan, 0, mainText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // setCancelable covers both the back button and taps outside. Each button runs its
        // callback, and the dialog closes after the click.
        return AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(titleRes)
            .setMessage(resultText)
            .setCancelable(cancellable)
            .setPositiveButton(
                positiveButtonTitle
            ) { _, _ -> successAction() }
            .setNegativeButton(
                negativeButtonTitle
            ) { _, _ -> discardAction() }.create()
    }

    /**
     * Works like the overload above, but the title and message are used as given text with no
     * resource lookup. The span again covers the full message length.
     */
    fun createPopupDialog(
        context: Context,
        titleRes: String,
        contentRes: String,
        @ColorRes contentColor: Int,
        successAction: () -> Unit,
        discardAction: () -> Unit,
        @StringRes positiveButtonTitle: Int = R.string.commonActionsOk,
        @StringRes negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): AlertDialog {
        val foreColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, contentColor))
        val spanText = SpannableString(contentRes)
        spanText.setSpan(foreColorSpan, 0, contentRes.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(titleRes)
            .setMessage(spanText)
            .setCancelable(cancellable)
            .setPositiveButton(
                positiveButtonTitle
            ) { _, _ -> successAction() }
            .setNegativeButton(
                negativeButtonTitle
            ) { _, _ -> discardAction() }.create()
    }

    /**
     * Title-only confirm dialog with no message and no color span, just the two callback buttons.
     */
    fun createPopupDialog(
        context: Context,
        @StringRes titleRes: Int,
        successAction: () -> Unit,
        discardAction: () -> Unit,
        @StringRes positiveButtonTitle: Int = R.string.commonActionsOk,
        @StringRes negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): AlertDialog =
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(titleRes)
            .setCancelable(cancellable)
            .setPositiveButton(
                positiveButtonTitle
            ) { _, _ -> successAction() }
            .setNegativeButton(
                negativeButtonTitle
            ) { _, _ -> discardAction() }.create()

    /**
     * Single-button variant with no discard callback. When cancellable is true, leaving through
     * the back button or an outside tap runs no callback at all.
     */
    fun createPopupPositiveDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes contentRes: Int,
        @ColorRes contentColor: Int,
        successAction: () -> Unit,
        @StringRes positiveButtonTitle: Int = R.string.commonActionsOk,
        cancellable: Boolean = true
    ): AlertDialog {

        val mainText = context.getString(contentRes)
        val foreColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, contentColor))
        val resultText = SpannableString(mainText)

        resultText.setSpan(foreColorSpan, 0, mainText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(titleRes)
            .setMessage(resultText)
            .setCancelable(cancellable)
            .setPositiveButton(
                positiveButtonTitle
            ) { _, _ -> successAction() }.create()
    }


    /**
     * Takes text instead of resource ids and has both buttons, like the String overload of
     * createPopupDialog. Unlike that overload, the builder gets no R.style.AlertDialogStyle, so
     * the context's default dialog theme applies.
     */
    fun createPopupPositiveDialog(
        context: Context,
        titleRes: String,
        contentRes: String,
        @ColorRes contentColor: Int,
        successAction: () -> Unit,
        discardAction: () -> Unit,
        @StringRes positiveButtonTitle: Int = R.string.commonActionsOk,
        @StringRes negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): AlertDialog {
        val foreColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, contentColor))
        val spanText = SpannableString(contentRes)
        spanText.setSpan(foreColorSpan, 0, contentRes.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setMessage(spanText)
            .setCancelable(cancellable)
            .setPositiveButton(
                positiveButtonTitle
            ) { _, _ -> successAction() }
            .setNegativeButton(
                negativeButtonTitle
            ) { _, _ -> discardAction() }.create()
    }

    /**
     * Non-cancelable indeterminate progress dialog tinted with main_active_color. Since back and
     * outside taps are blocked, it closes only when the caller dismisses it or the shared 7000 ms
     * timer fires.
     */
    fun createProgressDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes contentRes: Int
    ): MaterialDialog {
        val progressDialogBuilder = MaterialDialog.Builder(context)
            .title(titleRes)
            .cancelable(false)
            .content(contentRes)
            .widgetColor(ContextCompat.getColor(context, R.color.main_active_color))

            .progress(true, 15000)


        val progressDialog = progressDialogBuilder.build()
        // The countdown runs from build time, so a dialog shown two seconds after being built
        // stays up for about five seconds at most.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                progressDialog.dismiss()
                timer.cancel()
            }
        }, timeout)
        return progressDialog
    }

    /**
     * String overload of the progress dialog above, with identical settings and the same
     * self-dismissing timer.
     */
    fun createProgressDialog(
        context: Context,
        titleRes: String,
        contentRes: String
    ): MaterialDialog {
        val progressDialogBuilder = MaterialDialog.Builder(context)
            .title(titleRes)
            .cancelable(false)
            .content(contentRes)
            .widgetColor(ContextCompat.getColor(context, R.color.main_active_color))

            .progress(true, 15000)

        val progressDialog = progressDialogBuilder.build()
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                progressDialog.dismiss()
                timer.cancel()
            }
        }, timeout)
        return progressDialog
    }
}
