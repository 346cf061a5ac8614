/*
 * Binds one survey option to a toggle button with icons, text, a checked state and a star. Taps on
 * the button and on its star are passed to the callbacks by option name. The callbacks come with
 * each bind instead of at construction, so the caller can change them on every bind.
 */
package com.weldetro.smartset.mvp.garage.adapters

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.databinding.SurveyListItemBinding
import com.weldetro.smartset.mvp.garage.adapters.items.SurveyOption

class SurveyOptionViewHolder(
    private val binding: SurveyListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        surveyOption: SurveyOption,
        onOptionChecked: (String) -> Unit,
        onOptionStarred: (String) -> Unit,
        showStar: Boolean
    ) {
        with(binding) {
            surveyToggleButton.setIcons(surveyOption.iconResIdChecked, surveyOption.iconResIdUnchecked)
            surveyToggleButton.setText(itemView.context.getString(surveyOption.optionTextRes))
            surveyToggleButton.setChecked(surveyOption.isChecked)
            surveyToggleButton.setStarred(surveyOption.isStarred)
            // The star shows only when the caller allows it and the option is checked; the starred
            // state is set even while the star is hidden.
            surveyToggleButton.setStarVisible(showStar && surveyOption.isChecked)
            // Both listeners are set again on each bind, so a recycled holder reports the current
            // option's name.
            surveyToggleButton.setOnClickListener {
                onOptionChecked(surveyOption.optionName)
            }
            surveyToggleButton.setOnStarClickListener {
                onOptionStarred(surveyOption.optionName)
            }
        }
    }
}
