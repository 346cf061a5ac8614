/*
 * Binds one contact row: name, number, click handler, fixed colors and an optional header above
 * the row. The header appears only when this contact is the same object that the adapter's map
 * stored for its letter or for "#". An equal but separate Contact instance shows no header.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemSpeedDialContactBinding
import com.weldetro.smartset.domain.models.phone.Contact
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.StringUtils
import java.util.Locale

/**
 * firstLettersMap and isSearchQueryEmpty are vars so the adapter can refresh them before each bind
 * of a reused holder.
 */
class ChooseContactViewHolder(
    val item: ItemSpeedDialContactBinding,
    val selectedContact: Contact?,
    var firstLettersMap: Map<String, Contact>?,
    var isSearchQueryEmpty: Boolean,
    val onItemClickListener: (Contact) -> Unit
) :
    RecyclerView.ViewHolder(item.root) {

    fun bind(contact: Contact) {
        with(item) {
            contactNameTv.text = contact.name
            contactNumberTv.text = contact.number
            // The lambda captures this row's contact, and each rebind replaces it, so a reused
            // holder never reports an earlier contact.
            itemView.setOnClickListener { onItemClickListener.invoke(contact) }
            // Colors are set again on every bind, so a reused holder keeps no styling from the row
            // it showed before.
            stickyHeader.setTextColor(
                ContextCompat.getColor(
                    item.root.context,
                    R.color.deprecated_grey_600
                )
            )
            contactNameTv.setTextColor(
                ContextCompat.getColor(
                    item.root.context,
                    R.color.deprecated_grey_900
                )
            )
            contactNumberTv.setTextColor(
                ContextCompat.getColor(
                    item.root.context,
                    R.color.deprecated_grey_900
                )
            )
            root.setBackgroundColor(
                ContextCompat.getColor(
                    item.root.context,
                    R.color.deprecated_ppf_bg_day_night_color
                )
            )

            val name = contact.name
            if (name == null)
                stickyHeader.invisible()
            else {
                // Uppercased with the default locale, so "émile" gives "É", matching the key the
                // adapter built in the same way.
                val currentFirstLetter =
                    name.uppercase(Locale.getDefault())[0].toString()
                // The "#" header is shown even while a search query is active, unlike letter
                // headers.
                if ((StringUtils.isFirstCharacterOfContactNameSpecialSymbol(name) || name == root.context.getString(R.string.phonePhoneNumberUnknown)) &&
                    firstLettersMap?.get("#") === contact
                ) {
                    stickyHeader.show()
                    stickyHeader.text = "#"
                } else if (firstLettersMap?.get(currentFirstLetter) === contact) {
                    stickyHeader.text = currentFirstLetter
                    // With a search query, the letter header is GONE and takes no space; only
                    // while the query is empty is it VISIBLE.
                    stickyHeader.visibility =
                        if (isSearchQueryEmpty) View.VISIBLE else View.GONE
                } else {
                    stickyHeader.invisible()
                }
            }
        }
    }
}
