/*
 * Fills one country row. It shows the name in the given color, or in black when the color is 0.
 * Each click on the row sends that country to the callback.
 */
package com.weldetro.smartset.custom_view.country_picker

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.ItemCountryBinding

class CountriesViewHolder(
    private val countryItem: ItemCountryBinding,
    private val textColor: Int,
    private val showDialCode: Boolean,
    private val onItemClickListener: (Country) -> Unit,
) : RecyclerView.ViewHolder(countryItem.root) {

    fun bind(country: Country) = with(countryItem) {
        // With the dial code shown, a country named France with dial code +33 reads "France
        // (+33)". Otherwise it shows just the name.
        countryTitle.text = "${country.name}${if (showDialCode) " (${country.dialCode})" else ""}"
        countryTitle.setTextColor(if (textColor == 0) Color.BLACK else textColor)
        with(country) {
            loadFlagByCode(countryItem.root.context)
            // The image is set only when a flag id has been loaded. A flag of -1 means none has
            // been loaded.
            if (flag != -1) {
                countryFlag.setImageResource(flag)
            }

            root.setOnClickListener { onItemClickListener(this) }
        }
    }
}
