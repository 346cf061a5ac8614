/*
 * Lists the alert variants, which PpfAlertDialog passes by ordinal, so order matters.
 */
package com.weldetro.smartset.mvp.subscription.fragments.dialogs

enum class PpfDialogType {
    ANOTHER_ACCOUNT,
    SYNC_YOUR_UNIT,
    ANOTHER_DEVICE
}
