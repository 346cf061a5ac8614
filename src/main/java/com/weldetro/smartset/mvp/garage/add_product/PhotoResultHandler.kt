/*
 * Adapts the fragment's onImageResult into a (Uri) -> Unit function that forwards each Uri
 * unchanged.
 */
package com.weldetro.smartset.mvp.garage.add_product

import android.net.Uri

internal class PhotoResultHandler(
    private val receiver: AddNewProductFragment
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        receiver.onImageResult(uri)
    }
}
