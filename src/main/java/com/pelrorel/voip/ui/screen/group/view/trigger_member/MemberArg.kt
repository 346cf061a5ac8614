/*
 * Parcelable member id and optional avatar URL handed to the member dialog.
 */
package com.pelrorel.voip.ui.screen.group.view.trigger_member

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberArg(
    val id: String,
    val avatar: String?,
): Parcelable
