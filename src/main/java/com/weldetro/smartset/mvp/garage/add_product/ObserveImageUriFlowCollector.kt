/*
 * Routes each emitted image source to the fragment: a non-null source is displayed, while null
 * resets the product image to its none state.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.mvp.garage.state.GlideImageSource

import kotlinx.coroutines.flow.FlowCollector

class ObserveImageUriFlowCollector(
    private val fragment: AddNewProductFragment
): FlowCollector<GlideImageSource?> {
    override suspend fun emit(value: GlideImageSource?) {
        if (value != null) {
            fragment.setProductImage(value)
        } else {
            fragment.setProductImageNone()
        }
    }

}
