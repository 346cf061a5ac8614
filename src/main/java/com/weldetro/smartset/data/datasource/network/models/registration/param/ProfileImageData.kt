/*
 * Profile image payload whose data and name fields are both nullable, written under the keys data
 * and name.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.google.gson.annotations.SerializedName

data class ProfileImageData(
    @SerializedName("data")
    val data: String?,
    @SerializedName("name")
    val name: String?
)
