/*
 * Parcelable phone contact with a mutable name. msgProviderType defaults to null, and JvmOverloads
 * gives Java a two-argument constructor.
 */
package com.weldetro.smartset.domain.models.phone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Contact @JvmOverloads constructor(
    var name: String,
    val number: String,
    val msgProviderType: String? = null
) : Parcelable
