/*
 * Holds the string and drawable resource ids for one row of the about list, and the diff rules
 * that let a list adapter tell which rows moved or changed.
 */
package com.weldetro.smartset.mvp.intercom_new.component.about

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil

data class AboutItem(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @DrawableRes val imageRes: Int
) {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<AboutItem>() {
            // Rows are matched by title alone, so two rows sharing a title id count as the same
            // row; data-class equality then compares all three ids for content changes.
            override fun areItemsTheSame(oldItem: AboutItem, newItem: AboutItem): Boolean =
                oldItem.titleRes == newItem.titleRes

            override fun areContentsTheSame(oldItem: AboutItem, newItem: AboutItem): Boolean =
                oldItem == newItem
        }
    }
}
