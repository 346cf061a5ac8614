/*
 * Spinner adapter whose drop-down rows show each string with an icon that marks the entry equal to
 * the current value. The current value is read through the selectedValue callback each time a row
 * is built.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemCustomSpinnerBinding
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show

class CustomArrayAdapter(
    context: Context,
    private val stringsList: List<String>,
    private val selectedValue: () -> String,
) : ArrayAdapter<String>(
    context,
    R.layout.item_custom_spinner,
    R.id.title,
    stringsList + listOf(""),
) {
    /**
     * The superclass holds stringsList plus a trailing empty string, but the count reports only
     * stringsList.size, so that extra entry is never counted; three strings give four backing
     * entries and a count of 3.
     */
    override fun getCount(): Int = stringsList.size

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // convertView is ignored, so a new row is inflated on every call.
        val binding =
            ItemCustomSpinnerBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            )
        binding.title.setText(stringsList[position])
        // The icon is hidden first and shown only on an exact string match, so with duplicate
        // strings every equal row gets it.
        binding.icon.invisible()
        if (selectedValue() == stringsList[position]) {
            binding.icon.show()
        }
        return binding.root
    }
}
