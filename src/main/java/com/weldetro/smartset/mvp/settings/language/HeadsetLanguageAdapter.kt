/*
 * Shows headset languages as RecyclerView rows, followed by one footer row when ASR support is on,
 * and reports taps back through the listener. Each language row shows the language name in its own
 * locale and in the phone's default locale. The selected language gets a check mark. With ASR
 * support, languages that are not ASR get a " *" suffix. The list and the selection are replaced
 * through the two update methods, and both rebind every row.
 */
package com.weldetro.smartset.mvp.settings.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.base.custom_view.BaseAdapter.BaseViewHolder
import com.weldetro.smartset.databinding.ItemHeadsetLanguageBinding
import com.weldetro.smartset.extensions.capitalize
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import java.util.Locale

class HeadsetLanguageAdapter(
    var languageList: List<Language>,
    val listener: IChangeSelectedLanguageListener,
    val isAsrSupport: Boolean
) : BaseAdapter<BaseViewHolder>() {

    companion object {
        const val ITEM = 0
        const val FOOTER = 1
    }

    var selectedLanguage: Language? = null

    var nonAsrLabel: String = " *"

    /**
     * The marker is kept only with ASR support. Otherwise it is emptied, so non-ASR rows get no
     * suffix.
     */
    init {
        nonAsrLabel = if (isAsrSupport) nonAsrLabel else ""
    }

    override fun getItemAtPosition(position: Int): Any? = languageList[position] ?: -1

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View
        // View types come from getItemViewType. Any type other than ITEM gets the footer layout.
        return when (viewType) {
            ITEM -> {
                val binding = ItemHeadsetLanguageBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                HeadsetLanguageViewHolder(binding)
            }
            FOOTER -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_headset_language_footer, viewGroup, false)
                FooterViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_headset_language_footer, viewGroup, false)
                FooterViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM -> (holder as HeadsetLanguageViewHolder).bind(position)
            FOOTER -> (holder as FooterViewHolder).bind(position)
        }
    }

    // With ASR support an extra footer row is shown after the languages
    override fun getItemCount(): Int =
        if (!isAsrSupport) {
            languageList.size
        } else {
            languageList.size + 1
        }

    /**
     * Positions past the last language are the footer. For example, 5 languages with ASR support
     * give 6 rows, and position 5 is FOOTER.
     */
    override fun getItemViewType(position: Int): Int =
        if (languageList.size > position) {
            ITEM
        } else {
            FOOTER
        }

    inner class HeadsetLanguageViewHolder(
        val binding: ItemHeadsetLanguageBinding
    ) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val language = languageList[position]
            val currentLocale = language?.locale
            // The second name is rendered in the phone's default locale, whatever that is.
            val englishLocal = Locale.getDefault()

            binding.itemHeadsetLanguageOriginalText.text =
                currentLocale?.getDisplayName(currentLocale)?.capitalize()

            binding.itemHeadsetLanguageEnglishText.text =
                if (language != null && language.isAsr()) {
                    currentLocale?.getDisplayName(englishLocal)?.capitalize()
                } else {
                    (currentLocale?.getDisplayName(englishLocal)?.capitalize()) + nonAsrLabel
                }

            // Checked by equality against selectedLanguage, so only the row equal to it shows the
            // check icon.
            if (language == selectedLanguage) {
                binding.itemHeadsetLanguageCheckIcon.show()
            } else {
                binding.itemHeadsetLanguageCheckIcon.hide()
            }

            // The last language row drops its bottom divider.
            if (position == languageList.size - 1) {
                binding.itemHeadsetBottomDivider.hide()
            } else {
                binding.itemHeadsetBottomDivider.show()
            }

            // Set on every bind because holders are recycled. Each click passes the language read
            // for this position.
            itemView.setOnClickListener {
                listener.selectlanguageToDevice(language)
            }
        }
    }


    inner class FooterViewHolder(
        view: View
    ) : BaseViewHolder(view) {
        /**
         * The footer has nothing to bind because its layout is static.
         */
        override fun bind(position: Int) {

        }
    }

    /**
     * Leaves isAsrSupport untouched, so the footer's presence stays as it was set at construction.
     */
    fun updateHeadsetLanguageList(languageList: List<Language>) {
        this.languageList = languageList
        notifyDataSetChanged()
    }

    fun updateSelectedLanguage(selectedLanguage: Language) {
        this.selectedLanguage = selectedLanguage
        notifyDataSetChanged()
    }
}
