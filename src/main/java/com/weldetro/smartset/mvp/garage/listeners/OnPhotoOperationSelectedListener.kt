/*
 * Callbacks for the photo actions: camera, gallery, or removing the current photo.
 */
package com.weldetro.smartset.mvp.garage.listeners

interface OnPhotoOperationSelectedListener {
    fun onCameraSelected()
    fun onGallerySelected()
    fun onDeletePotoSelected()
}
