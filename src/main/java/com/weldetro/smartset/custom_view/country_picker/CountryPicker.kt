/*
 * Shows a searchable country list and hands the chosen Country to the builder's listener. Builder
 * gathers the options; the constructor sorts the list once and reads colors from the given style.
 * show creates a BottomSheetDialogView with this object as its listener, and through initiateUi
 * that view hands back its binding and asks for styling, search and list setup. The initial setup
 * and each text change rebuild the adapter. A pick calls the listener, dismisses the sheet and
 * drops the sheet and the binding.
 */
package com.weldetro.smartset.custom_view.country_picker

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.custom_view.country_picker.listeners.BottomSheetInteractionListener
import com.weldetro.smartset.data.datasource.countries.COUNTRIES
import com.weldetro.smartset.databinding.CountryPickerBinding
import java.util.Locale

private const val TAG = "CountryPicker"
private const val SORT_BY_NAME = 1
private const val SORT_BY_ISO = 2
private const val SORT_BY_DIAL_CODE = 3
private const val THEME_DIALOG = 2
private const val THEME_BOTTOM_SHEET = 0

/**
 * Lets the user pick a country from [COUNTRIES], searched by name, code or dial code, in a sheet
 * that closes once a country is chosen.
 */
class CountryPicker private constructor(builder: Builder) : BottomSheetInteractionListener {

    private val showDialCode = builder.showDialCode
    private val onCountrySelected = builder.listener
    /**
     * An unknown sortBy, including the default 0, keeps COUNTRIES in its given order.
     */
    private val countries: List<Country> = when (builder.sortBy) {
        SORT_BY_NAME -> COUNTRIES.sortedBy { it.name }
        SORT_BY_ISO -> COUNTRIES.sortedBy { it.code }
        SORT_BY_DIAL_CODE -> COUNTRIES.sortedBy { it.dialCode }
        else -> COUNTRIES
    }
    private var textColor = 0
    private var backgroundColor = 0
    private var binding: CountryPickerBinding? = null
    private var sheet: BottomSheetDialogView? = null

    init {
        val context = builder.context
        // Without a context or a style, both colors stay 0, which the rest of the class reads as
        // not set.
        if (context != null && builder.style != 0) {
            val attrs = context.obtainStyledAttributes(
                builder.style, intArrayOf(android.R.attr.textColor, android.R.attr.background)
            )
            // Indexes follow the order of the requested attribute array: 0 is textColor and 1 is
            // background.
            textColor = attrs.getColor(0, 0)
            backgroundColor = attrs.getColor(1, 0)
            attrs.recycle()
        }
    }

    fun showDialog(activity: AppCompatActivity) = show(activity, THEME_DIALOG)

    fun showBottomSheet(activity: AppCompatActivity) = show(activity, THEME_BOTTOM_SHEET)

    private fun show(activity: AppCompatActivity, theme: Int) {
        sheet = BottomSheetDialogView.newInstance(theme).also {
            it.setListener(this)
            it.show(activity.supportFragmentManager, TAG)
        }
    }

    /**
     * The match ignores case, so "us" and "US" find the same entry; the result is the first match
     * in sorted order, or null.
     */
    fun getCountryByISO(countryIsoCode: String): Country? =
        countries.firstOrNull { it.code.equals(countryIsoCode, ignoreCase = true) }

    fun getCountryByLocale(locale: Locale): Country? = getCountryByISO(locale.country)

    override fun initiateUi(binding: CountryPickerBinding) {
        this.binding = binding
    }

    override fun setCustomStyle(view: View) {
        if (backgroundColor != 0) view.setBackgroundColor(backgroundColor)
        // This uses the binding, so the text color is applied only if initiateUi ran before this
        // call.
        if (textColor != 0) binding?.countryCodePickerSearch?.setTextColor(textColor)
    }

    override fun setSearchEditText() {
        // Name and dial code match on any substring, the name ignoring case; the code must equal
        // the whole trimmed query.
        binding?.countryCodePickerSearch?.doAfterTextChanged { text ->
            val query = text?.toString()?.trim().orEmpty()
            showCountries(countries.filter {
                it.name.contains(query, ignoreCase = true) || it.code.equals(query, ignoreCase = true) ||
                    it.dialCode.contains(query)
            })
        }
    }

    override fun setupRecyclerView(view: View) {
        binding?.countriesRecyclerView?.layoutManager = LinearLayoutManager(view.context)
        showCountries(countries)
    }

    private fun showCountries(list: List<Country>) {
        // A new adapter is built for each call, so filtering replaces the whole list. After a
        // pick, the sheet and the binding are cleared, so later calls that go through the binding
        // do nothing until initiateUi sets it again.
        binding?.countriesRecyclerView?.adapter = CountriesAdapter(list, textColor, showDialCode) { country ->
            onCountrySelected?.invoke(country)
            sheet?.dismiss()
            sheet = null
            binding = null
        }
    }

    class Builder {
        internal var context: Context? = null
        internal var sortBy = 0
        internal var showDialCode = false
        internal var style = 0
        internal var listener: ((Country) -> Unit)? = null

        fun with(context: Context) = apply { this.context = context }

        fun sortBy(sortBy: Int) = apply { this.sortBy = sortBy }

        fun showDialCode(showDialCode: Boolean) = apply { this.showDialCode = showDialCode }

        fun style(style: Int) = apply { this.style = style }

        fun listener(listener: (Country) -> Unit) = apply { this.listener = listener }

        fun build() = CountryPicker(this)
    }
}
