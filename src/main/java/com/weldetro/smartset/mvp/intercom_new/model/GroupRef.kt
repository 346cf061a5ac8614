/*
 * Holds a group's id, name and intercom type as a Parcelable value, so a group can be passed
 * through intents or bundles.
 */
package com.weldetro.smartset.mvp.intercom_new.model

import android.os.Parcelable

import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupRef(
    val id: String,
    val name: String,
    val type: IntercomType
) : Parcelable
