/*
 * Base type whose single action the confirmation sheet runs on Yes.
 */
package com.pelrorel.voip.ui.screen.group.view.set_as_default

import androidx.lifecycle.ViewModel

abstract class SetGroupAsDefaultParentViewModel: ViewModel() {
    abstract fun setGroupAsDefault()
}
