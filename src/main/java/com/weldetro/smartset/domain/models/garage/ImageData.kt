/*
 * Holds an image reference. imageId has no default and must be passed, though it may be null; url
 * and fileName default to null.
 */
package com.weldetro.smartset.domain.models.garage

data class ImageData(
    val imageId : String?,
    val url : String? = null,
    val fileName : String? = null
)
