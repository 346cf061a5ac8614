/*
 * Holds one about-list row as three resource ids, plus the diff callback that its adapter uses to
 * match old and new lists.
 */
package com.pelrorel.voip.ui.component.about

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
            override fun areItemsTheSame(oldItem: AboutItem, newItem: AboutItem): Boolean {
                // Identity rests on the title alone, so two rows sharing titleRes are matched as
                // one row.
                return oldItem.titleRes == newItem.titleRes
            }

            override fun areContentsTheSame(oldItem: AboutItem, newItem: AboutItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
