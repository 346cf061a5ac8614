/*
 * A user as Gson maps it from JSON; the id is declared non-null, while the image and name fields
 * may be null.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val userId: String,
    @SerializedName("profile_image_url") val imageUrl: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
)
