/*
 * Implemented by host fragments to hand their view model to the confirmation sheet.
 */
package com.pelrorel.voip.ui.screen.group.view.set_as_default

interface SetGroupAsDefaultParentContract {
    val viewModel: SetGroupAsDefaultParentViewModel
}
