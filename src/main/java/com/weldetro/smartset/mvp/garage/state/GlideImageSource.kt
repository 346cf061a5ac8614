/*
 * Carries an image location as either a nullable URL string or a nullable file Uri.
 */
package com.weldetro.smartset.mvp.garage.state

import android.net.Uri

sealed class GlideImageSource {
    data class ImageSourceUrl(val url: String?): GlideImageSource()

    data class ImageSourceFileUri(val uri: Uri?): GlideImageSource()
}
