/*
 * Lists contacts in a RecyclerView and, for each uppercase first letter, marks the first contact
 * in list order that starts with it, so that only that row draws a letter header. updateData
 * replaces the list, rebuilds that map, stores the search flag and redraws every row.
 * onBindViewHolder then copies the current map and flag into each holder before binding. Contacts
 * whose name starts with a special symbol, or equals the unknown-number string, share one "#" key
 * held by the first such contact.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemSpeedDialContactBinding
import com.weldetro.smartset.domain.models.phone.Contact
import com.weldetro.smartset.utils.StringUtils
import java.util.HashMap
import java.util.Locale

class ChooseContactAdapter(
    val context: Context?,
    val selectedContact: Contact?,
    val onItemClickListener: (Contact) -> Unit
) :
    RecyclerView.Adapter<ChooseContactViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until updateData is first called.
     */
    private var contactsList: MutableList<Contact> = arrayListOf()
    /**
     * Null until the first updateData; holders bound before then find no header owner and show no
     * header.
     */
    private var firstLettersMap: Map<String, Contact>? = null
    private var isSearchQueryEmpty = true
    private var wasSpecialCharacterStickyHeaderAdded = false

    /**
     * Every row is redrawn because adding or removing one contact can move a header to a different
     * row.
     */
    fun updateData(newContactsList: List<Contact>?, isSearchQueryEmpty: Boolean) {
        contactsList = newContactsList as MutableList<Contact>
        firstLettersMap = getMapOfFirstItems(contactsList)
        this.isSearchQueryEmpty = isSearchQueryEmpty
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChooseContactViewHolder {
        val binding =
            ItemSpeedDialContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The map and search flag are given to the holder again on each bind.
        return ChooseContactViewHolder(
            binding,
            selectedContact,
            firstLettersMap,
            isSearchQueryEmpty,
            onItemClickListener
        )
    }

    override fun onBindViewHolder(holder: ChooseContactViewHolder, position: Int) {
        holder.firstLettersMap = firstLettersMap
        holder.isSearchQueryEmpty = isSearchQueryEmpty
        holder.bind(contactsList[position])
    }

    override fun getItemCount(): Int {
        return contactsList.size
    }

    /**
     * Example: for "anna", "Adam", "bob" the map is A→anna and B→bob; Adam gets no entry because
     * "A" is already taken.
     */
    private fun getMapOfFirstItems(contactList: List<Contact>): HashMap<String, Contact> {
        val map = HashMap<String, Contact>()
        // Each new map needs its own "#" header entry
        wasSpecialCharacterStickyHeaderAdded = false
        for (contact in contactList) {
            // Contacts without a name get no map entry, so they never own a header.
            if (contact.name == null) continue

            // The key checked here is the contact's own letter, while special contacts are stored
            // under "#", so later special contacts pass this check and are stopped only by
            // wasSpecialCharacterStickyHeaderAdded.
            if (!map.containsKey(contact.name!!.uppercase(Locale.getDefault())[0].toString())) {
                //contact.name!![0].toString() is guaranteeed to be unique as the result of the above if statement
                val isContactUnknownOrUnavailable =
                    StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contact.name) || contact.name == (context?.getString(
                        R.string.phonePhoneNumberUnknown)
                        )
                if (isContactUnknownOrUnavailable) {
                    if (!wasSpecialCharacterStickyHeaderAdded) {
                        map["#"] = contact
                        wasSpecialCharacterStickyHeaderAdded = true
                    }
                } else
                    map[contact.name!!.uppercase(Locale.getDefault())[0].toString()] = contact
            }
        }
        return map
    }
}
