/*
 * Holds the resource ids for an announcement screen: its header background drawable, title and
 * description strings.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding.announcement

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AnnouncementVO(
    @DrawableRes val announcementHeaderBg: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
)
