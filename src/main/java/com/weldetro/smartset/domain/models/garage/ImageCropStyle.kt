/*
 * Names three crop styles: one for the user profile, one for helmet images and one for motorcycle
 * images.
 */
package com.weldetro.smartset.domain.models.garage

enum class ImageCropStyle{
    USER_PROFILE_IMAGE,
    HELMET_IMAGE,
    MOTORCYCLE_IMAGE
}
