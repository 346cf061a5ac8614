/*
 * Builds the app's dialogs from string resources or literal strings: text prompts with one field,
 * confirmation popups whose message is drawn in one color resource, progress dialogs that close on
 * a timer, and a confirmation dialog that is shown at once with styled buttons. Each create method
 * only builds and returns its dialog, so the caller must call show(); showTitleDescriptionDialog
 * is the one method that shows the dialog itself. Button clicks go to the lambdas the caller
 * passes in. The only state shared across calls is the timeout used by both progress overloads.
 */
package com.weldetro.smartset.mvp.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.utils.system.getAttrColor
import java.util.Timer
import java.util.TimerTask

object DialogFactory {

    // Progress dialogs dismiss themselves after this many milliseconds
    private val timeout = 7000L

    /**
     * Builds a prompt that is not yet shown, with a message and one text field prefilled with
     * initValue. The positive button passes the latest text to successAction, and the negative
     * button calls discardAction. Closing it by touching outside, allowed when cancellable, calls
     * neither lambda, because only the button handlers invoke them.
     */
    fun createInputDialog(
        context: Context,
        titleRes: Int,
        contentRes: Int,
        initValue: String,
        successAction: (String) -> Unit,
        discardAction: () -> Unit,
        positiveButtonTitle: Int = R.string.commonActionsSave,
        negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): MaterialDialog {
        // The input callback writes this value and onPositive reads it. It starts as initValue, so
        // a field the user never touches still yields that text: a prefilled "Group 1" left as is
        // gives successAction("Group 1").
        var inputString = initValue
        // Passing false for empty input keeps the positive action disabled while the field is
        // blank. alwaysCallInputCallback runs the callback on every edit, so inputString follows
        // the field as the user types: changing "Group 1" to "Group 12" sets it to "Group 12"
        // before the positive click reads it.
        val inputDialog =
            MaterialDialog.Builder(context)
                .title(titleRes)
                .content(contentRes)
                .autoDismiss(true)
                .input(
                    null,
                    initValue,
                    false
                ) { _, input -> inputString = input.toString() }
                .alwaysCallInputCallback()
                .positiveText(positiveButtonTitle)
                .negativeText(negativeButtonTitle)
                .canceledOnTouchOutside(cancellable)
                .onNegative { _, _ -> discardAction() }
                .onPositive { _, _ -> successAction(inputString) }
                .build()

        return inputDialog
    }

    /**
     * Same flow as the overload above, but it has no content text, the field capitalizes
     * sentences, the default positive title differs, and outside touches are ignored by default.
     */
    fun createInputDialog(
        context: Context,
        titleRes: Int,
        initValue: String,
        successAction: (String) -> Unit,
        discardAction: () -> Unit,
        positiveButtonTitle: Int = R.string.dmcCreateNewGroupContinue,
        negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = false
    ): MaterialDialog {
        var inputString = initValue
        val inputDialog =
            MaterialDialog.Builder(context)
                .title(titleRes)
                .autoDismiss(true)
                .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(
                    null,
                    initValue,
                    false
                ) { _, input -> inputString = input.toString() }
                .alwaysCallInputCallback()
                .positiveText(positiveButtonTitle)
                .negativeText(negativeButtonTitle)
                .canceledOnTouchOutside(cancellable)
                .onNegative { _, _ -> discardAction() }
                .onPositive { _, _ -> successAction(inputString) }
                .build()

        return inputDialog
    }

    /**
     * Builds a two-button confirmation that is not yet shown and whose whole message is drawn in
     * one color. contentColor is a color resource id resolved through ContextCompat, not a packed
     * ARGB value.
     */
    fun createPopupDialog(
        context: Context,
        titleRes: Int,
        contentRes: Int,
        contentColor: Int,
        successAction: () -> Unit,
        discardAction: () -> Unit,
        positiveButtonTitle: Int = R.string.commonActionsOk,
        negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): AlertDialog {
        val contentStr = context.getString(contentRes)
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                contentColor
            )
        )
        val spannable = SpannableString(contentStr)
        // The span runs from 0 to the string length, so every character of the message takes the
        // color. The text of a SpannableString cannot grow, so the exclusive flags only mark this
        // fixed range.
        spannable.setSpan(
            foregroundColorSpan, 0, contentStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = AlertDialog.Builder(
            context,
            R.style.AlertDialogStyle
        )
            .setTitle(titleRes)
            .setMessage(spannable)
            .setCancelable(cancellable)
            .setPositiveButton(positiveButtonTitle) { _, _ -> successAction() }
            .setNegativeButton(negativeButtonTitle) { _, _ -> discardAction() }
            .create()

        return dialog
    }

    /**
     * Same as the resource version, but the title and message arrive as ready strings, so the
     * message is wrapped in the span without a getString lookup.
     */
    fun createPopupDialog(
        context: Context,
        titleRes: String,
        contentRes: String,
        contentColor: Int,
        successAction: () -> Unit,
        discardAction: () -> Unit,
        positiveButtonTitle: Int = R.string.commonActionsOk,
        negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): AlertDialog {

        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                contentColor
            )
        )
        val spannable = SpannableString(contentRes)
        spannable.setSpan(
            foregroundColorSpan, 0, contentRes.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = AlertDialog.Builder(
            context,
            R.style.AlertDialogStyle
        )
            .setTitle(titleRes)
            .setMessage(spannable)
            .setCancelable(cancellable)
            .setPositiveButton(positiveButtonTitle) { _, _ -> successAction() }
            .setNegativeButton(negativeButtonTitle) { _, _ -> discardAction() }
            .create()

        return dialog
    }

    /**
     * Title-only variant: there is no message and so no color span, and both buttons forward to
     * the caller's lambdas.
     */
    fun createPopupDialog(
        context: Context, titleRes: Int,
        successAction: () -> Unit,
        discardAction: () -> Unit,
        positiveButtonTitle: Int = R.string.commonActionsOk,
        negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): AlertDialog {
        val dialog = AlertDialog.Builder(
            context,
            R.style.AlertDialogStyle
        )
            .setTitle(titleRes)
            .setCancelable(cancellable)
            .setPositiveButton(positiveButtonTitle) { _, _ -> successAction() }
            .setNegativeButton(negativeButtonTitle) { _, _ -> discardAction() }
            .create()

        return dialog
    }

    /**
     * Single-button variant. With no negative button, the dialog closes only through the positive
     * button, which runs successAction, or, when cancellable, by being cancelled, which runs no
     * lambda.
     */
    fun createPopupPositiveDialog(
        context: Context,
        titleRes: Int,
        contentRes: Int,
        contentColor: Int,
        successAction: () -> Unit,
        positiveButtonTitle: Int = R.string.commonActionsOk,
        cancellable: Boolean = true
    ): AlertDialog {
        val contentStr = context.getString(contentRes)
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                contentColor
            )
        )
        val spannable = SpannableString(contentStr)
        spannable.setSpan(
            foregroundColorSpan, 0, contentStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = AlertDialog.Builder(
            context,
            R.style.AlertDialogStyle
        )
            .setTitle(titleRes)
            .setMessage(spannable)
            .setCancelable(cancellable)
            .setPositiveButton(positiveButtonTitle) { _, _ -> successAction() }
            .create()

        return dialog
    }

    /**
     * Despite its name, this overload has both a positive and a negative button. It builds with
     * the builder's default theme instead of the R.style.AlertDialogStyle that the other popups
     * pass.
     */
    fun createPopupPositiveDialog(
        context: Context,
        titleRes: String,
        contentRes: String,
        contentColor: Int,
        successAction: () -> Unit,
        discardAction: () -> Unit,
        positiveButtonTitle: Int = R.string.commonActionsOk,
        negativeButtonTitle: Int = R.string.commonActionsCancel,
        cancellable: Boolean = true
    ): AlertDialog {
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                contentColor
            )
        )
        val spannable = SpannableString(contentRes)
        spannable.setSpan(
            foregroundColorSpan, 0, contentRes.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = AlertDialog.Builder(
            context
        )
            .setTitle(titleRes)
            .setMessage(spannable)
            .setCancelable(cancellable)
            .setPositiveButton(positiveButtonTitle) { _, _ -> successAction() }
            .setNegativeButton(negativeButtonTitle) { _, _ -> discardAction() }
            .create()

        return dialog
    }

    /**
     * Builds a progress dialog with an indeterminate spinner that is not yet shown and cannot be
     * cancelled by the user. It dismisses itself after timeout milliseconds unless something
     * dismisses it first.
     */
    fun createProgressDialog(context: Context, titleRes: Int, contentRes: Int): MaterialDialog {
        val progressDialog = MaterialDialog.Builder(context)
            .title(titleRes)
            .cancelable(false)
            .content(contentRes)
            .widgetColor(context.getAttrColor(R.attr.primary_color, R.color.blue_600))
            .progress(true, 15000)
            .build()

        // Each dialog gets its own Timer. Dismissing the dialog by any route cancels the timer, so
        // a dialog closed early leaves no pending task. The task also cancels the timer when it
        // runs, so the timer thread ends after that single run.
        val timer = Timer()
        progressDialog.setOnDismissListener { timer.cancel() }
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                val owner = progressDialog.ownerActivity
                // Dismiss only when the dialog has no owner activity, or when that activity is
                // neither finishing nor destroyed. For example, if the user leaves the screen
                // before the 7 s run out, the owner is finishing and the dismiss call is skipped.
                if (owner == null || !(owner.isFinishing || owner.isDestroyed)) {
                    progressDialog.dismiss()
                }
            }
        }, timeout)

        return progressDialog
    }

    /**
     * Same timer logic as the resource overload above, with literal strings for the title and
     * content.
     */
    fun createProgressDialog(context: Context, titleRes: String, contentRes: String): MaterialDialog {
        val progressDialog = MaterialDialog.Builder(context)
            .title(titleRes)
            .cancelable(false)
            .content(contentRes)
            .widgetColor(context.getAttrColor(R.attr.primary_color, R.color.blue_600))
            .progress(true, 15000)
            .build()

        val timer = Timer()
        progressDialog.setOnDismissListener { timer.cancel() }
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                val owner = progressDialog.ownerActivity
                if (owner == null || !(owner.isFinishing || owner.isDestroyed)) {
                    progressDialog.dismiss()
                }
            }
        }, timeout)

        return progressDialog
    }

    /**
     * Builds the dialog, shows it at once and returns nothing. The defaults describe a delete
     * confirmation with a red positive button. When negativeAction is null, the negative button
     * only closes the dialog.
     */
    fun showTitleDescriptionDialog(
        context: Context,
        titleRes: String,
        description: String,
        successAction: () -> Unit,
        negativeAction: (() -> Unit)? = null,
        positiveButtonColorRes: Int = R.color.deprecated_red_500,
        positiveButtonTitle: String = context.getString(R.string.commonActionsDelete),
        negativeButtonTitle: String = context.getString(R.string.commonActionsCancel),
        cancellable: Boolean = false
    ) {
        AlertDialog.Builder(
            context,
            R.style.AlertDialogVoiceRecStyle
        )
            .setTitle(titleRes)
            .setMessage(description)
            .setCancelable(cancellable)
            .setPositiveButton(positiveButtonTitle) { _, _ -> successAction() }
            .setNegativeButton(negativeButtonTitle) { _, _ -> negativeAction?.invoke() }
            .create()
            .apply {
                // show() must come before getButton. AlertDialog creates its buttons only when it
                // is shown, so calling getButton earlier returns null and the color calls below
                // would throw.
                this.show()
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(
                        context,
                        positiveButtonColorRes
                    )
                )
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    context.getAttrColor(
                        R.attr.primary_color,
                        R.color.blue_600
                    )
                )
                // Passing a null typeface with BOLD gives the platform's default bold typeface.
                getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD)
                getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD)
            }
    }
}
