/*
 * Wraps the fragment's onDeleteImage call as a no-argument function object.
 */
package com.weldetro.smartset.mvp.garage.add_product

internal class DeleteImageAction(
    private val receiver: AddNewProductFragment
) : () -> Unit {
    override fun invoke() {
        receiver.onDeleteImage()
    }
}
