/*
 * Records whether anything in the form changed and enables saving only when it has and the data is
 * valid.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import kotlinx.coroutines.flow.FlowCollector

internal class SomethingChangedEmitter(private val fragment: EditProfileFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.run {
            isSomethingChanged = value
            enableSaveButtonIfNeeded(value && viewModel.isDataValid)
        }
    }
}
