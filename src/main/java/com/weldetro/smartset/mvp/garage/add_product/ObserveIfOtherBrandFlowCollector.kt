/*
 * Switches the add-product form between the selectable model field and the typable one on each
 * emitted flag, clearing whichever field is being hidden.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show

import kotlinx.coroutines.flow.FlowCollector

class ObserveIfOtherBrandFlowCollector(
    private val fragment: AddNewProductFragment
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Mirrored into the fragment first, so its model text watcher flag matches the visible
        // field.
        fragment.isModelTextWatcherAlive = value
        if (value) {
            fragment.binding.applyBinding {
                etModel.clearField()
                etModel.hide()

                etModelTypable.show()
            }
        } else {
            fragment.binding.applyBinding {
                etModel.show()

                etModelTypable.hide()
                etModelTypable.clearField()
            }
        }
    }
}
