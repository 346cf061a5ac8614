/*
 * Gson maps the single exists field of a JSON reply into this Boolean holder.
 */
package com.weldetro.smartset.models.registration

import com.google.gson.annotations.SerializedName

data class EmailExistsResponse (
    @SerializedName("exists")
    val exists: Boolean
)
