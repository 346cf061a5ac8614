/*
 * Builds and shows retry-or-cancel MaterialDialog prompts for a failed Bluetooth intercom call and
 * for a failed pairing, and runs the caller's lambdas when a button is pressed. The call-failure
 * prompt picks its body text from the channel and name it is given. If both are present, the text
 * is a busy-rider message with the name in it. An empty name is replaced by a generic rider label
 * built from the channel. If either value is null, a bridge-busy message is used instead. Both
 * functions are in the companion, so callers need no instance.
 */
package com.weldetro.smartset.mvp.intercom.bluetooth

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.utils.system.getAttrColor
import java.util.Locale

class BluetoothIntercomHelper {

    companion object {
        /**
         * A null context makes the whole call a no-op: no dialog is shown and neither callback
         * ever runs.
         */
        fun showUnsuccessfulBluetoothCallDialog(
            unsuccessChannel: BluetoothChannel?,
            unSuccessChannelName: String?,
            context: Context?,
            successAction: () -> Unit,
            negativeAction: () -> Unit
        ) {
            context?.let { nonnullContext ->
                val contentString = unSuccessChannelName?.let { nonnullUnsuccessfulName ->
                    unsuccessChannel?.let {
                        // This branch needs both the name and the channel to be non-null; if
                        // either is null, the inner let yields null and the elvis below picks the
                        // bridge-busy text.
                        String.format(
                            Locale.getDefault(), nonnullContext.getString(R.string.bluetoothIntercomPairedRidersRiderBusy),
                            nonnullUnsuccessfulName.ifEmpty {
                                // An empty name is replaced by the rider string formatted with the
                                // channel object itself. For example, name "" and a non-null
                                // channel give the busy text wrapped around that rider label.
                                String.format(
                                    Locale.getDefault(), nonnullContext.getString(
                                        R.string
                                            .bluetoothIntercomPairedRidersRider
                                    ), unsuccessChannel
                                )
                            }
                        )
                    }

                } ?: nonnullContext.getString(R.string.dmcPairedGroupBridgeBusy)

                // Unlike the pairing dialog, these handlers only run the callbacks and do not call
                // dismiss themselves. Both buttons get the same colour from getAttrColor.
                MaterialDialog.Builder(nonnullContext)
                    .title(R.string.activeCallMiscRiderBusyTitle)
                    .content(
                        contentString
                    )
                    .negativeText(R.string.commonActionsCancel)
                    .positiveText(R.string.bluetoothIntercomPairingRetry)
                    .positiveColor(
                        nonnullContext.getAttrColor(R.attr.primary_color, R.color.blue_600)
                    )
                    .negativeColor(
                        nonnullContext.getAttrColor(R.attr.primary_color, R.color.blue_600)
                    )
                    .onNegative { _, _ -> negativeAction.invoke() }
                    .onPositive { _, _ -> successAction.invoke() }
                    .build()
                    .show()
            }
        }

        /**
         * This takes a non-null context and uses fixed strings. Each handler dismisses the dialog
         * first and then runs its callback.
         */
        fun showUnsuccessfulPairCallDialog(
            context: Context,
            successAction: () -> Unit,
            negativeAction: () -> Unit
        ) {
            MaterialDialog.Builder(context)
                .title(R.string.bluetoothIntercomPairingUnableToPair)
                .content(R.string.bluetoothIntercomPairingFailed)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.bluetoothIntercomPairingRetry)
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                    negativeAction.invoke()
                }
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    successAction.invoke()
                }
                .build()
                .show()
        }
    }

}
