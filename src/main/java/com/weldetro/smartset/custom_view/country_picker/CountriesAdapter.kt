/*
 * A RecyclerView adapter for the country list. Each view holder is created with the shared text
 * color, dial-code setting and click callback. Binding passes the country at that position to the
 * holder. The list is used as given, so the item count and positions follow its current contents
 * directly.
 */
package com.weldetro.smartset.custom_view.country_picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.ItemCountryBinding

class CountriesAdapter(
    private val countries: List<Country>,
    private val textColor: Int,
    private val showDialCode: Boolean,
    private val listener: (Country) -> Unit,
) : RecyclerView.Adapter<CountriesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountriesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCountryBinding.inflate(inflater, parent, false)
        // All holders share the same color, dial-code setting and callback, so the bind step only
        // needs the country.
        return CountriesViewHolder(binding, textColor, showDialCode, listener)
    }

    override fun onBindViewHolder(holder: CountriesViewHolder, position: Int) {
        val country = countries[position]
        holder.bind(country)
    }

    override fun getItemCount(): Int {
        return countries.size
    }
}
