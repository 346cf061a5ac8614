/*
 * Turns a fixed list of Language values into rows, and reports the Language of a tapped row to a
 * LanguageAdapterListener. The list, context and listener are all set once at construction, and
 * the adapter keeps no other state.
 */
package com.weldetro.smartset.mvp.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.databinding.ItemHeadsetLanguageBinding
import com.weldetro.smartset.extensions.capitalize
import com.weldetro.smartset.extensions.hide
import java.util.Locale

interface LanguageAdapterListener {
    fun onItemClickListener(language: Language)
}

/**
 * The unit's languages for onboarding: each row shows the name in its own language and in the
 * phone's language; a tap hands the language to the listener.
 */
class LanguageAdapter(
    private val languageList: List<Language>,
    private val context: Context,
    private val listener: LanguageAdapterListener
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LanguageViewHolder(
        ItemHeadsetLanguageBinding.inflate(LayoutInflater.from(context), parent, false)
    )

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languageList[position]
        val locale = language.locale
        holder.binding.apply {
            // getDisplayName with the locale itself gives the language's own name, so a German
            // locale shows "Deutsch". The next line uses the phone's default locale, so the same
            // row shows "German" on an English phone.
            itemHeadsetLanguageOriginalText.text = locale.getDisplayName(locale).capitalize()
            itemHeadsetLanguageEnglishText.text = locale.getDisplayName(Locale.getDefault()).capitalize()
            // The check icon is hidden on every bind, so no row in this adapter ever shows as
            // selected.
            itemHeadsetLanguageCheckIcon.hide()
            // The click listener is set again on each bind, so a recycled row reports the language
            // it shows now, not the one it held before.
            root.setOnClickListener { listener.onItemClickListener(language) }
        }
    }

    override fun getItemCount() = languageList.size

    class LanguageViewHolder(val binding: ItemHeadsetLanguageBinding) : RecyclerView.ViewHolder(binding.root)
}
