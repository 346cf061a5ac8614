/*
 * Shows a list of contacts in a RecyclerView for picking a speed-dial or hot-dial entry, using a
 * landscape row layout only on the calling screen in landscape. The constructor and updateData
 * copy the contacts and, when a context is given, build a map from each header letter to the first
 * contact under it; each bind compares its contact to that map by identity to decide whether the
 * row shows a sticky header. Every row shares one click listener that reads the Contact from the
 * row's tag. On the calling screen a tap is passed straight to the caller; otherwise it makes that
 * contact the selected one and refreshes the affected rows. The selected contact decides which
 * indicator icon each row shows, while a non-empty query set through setQuery hides letter headers
 * but not the "#" header.
 */
package com.weldetro.smartset.mvp.phone

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemSpeedDialContactBinding
import com.weldetro.smartset.databinding.ItemSpeedDialContactLandBinding
import com.weldetro.smartset.domain.models.phone.Contact
import com.weldetro.smartset.listener.OnRecyclerViewItemClickListener
import com.weldetro.smartset.utils.ContactsUtilities
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.StringUtils
import java.util.Locale
import java.util.regex.Pattern

/**
 * selectedNumber seeds the selection. Binding a row whose contact has a name reads mContext with a
 * non-null assertion, so such rows need a context.
 */
class SpeedDialRecyclerViewAdapter(
    contactsList: List<Contact>,
    private val onRecyclerViewItemClickListener: OnRecyclerViewItemClickListener,
    private val isCallingScreen: Boolean,
    selectedNumber: Contact?,
    private val mContext: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds a copy of the caller's list, so updateData can clear and refill it without changing
     * the list that was passed in.
     */
    private val contactsList = mutableListOf<Contact>()
    /**
     * A single instance serves every row; it finds the tapped contact through itemView.tag, which
     * bindItem sets.
     */
    private val onItemClickListener = OnItemClickListener()
    /**
     * Query words; an empty array means no search, and a non-empty one hides letter headers in
     * bindItem.
     */
    private var query = arrayOf<String>()
    /**
     * Stays null when mContext is null, because building it reads a string resource.
     */
    private var firstLettersMap: Map<String, Contact>? = null
    /**
     * Reset on each rebuild so only the first special-symbol or unknown-number contact becomes the
     * "#" entry.
     */
    private var wasSpecialCharacterStickyHeaderAdded = false
    /**
     * Rows are marked as selected by comparing phone numbers with this contact, not by object
     * identity.
     */
    private var selectedContact: Contact? = selectedNumber
    /**
     * Position last refreshed as the new selection; it starts at 0, so the first selection change
     * also refreshes row 0.
     */
    private var lastHotDialContactId = 0

    init {
        this.contactsList.addAll(contactsList)
        // getMapOfFirstItems reads the unknown-number label from mContext, so the map is only
        // built when a context exists.
        if (mContext != null) {
            firstLettersMap = getMapOfFirstItems(contactsList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView: RecyclerView.ViewHolder
        // viewType is ignored; the holder type depends only on isCallingScreen and the parent's
        // orientation when the holder is created.
        if (isCallingScreen && parent.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val itemContactView = ItemSpeedDialContactLandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            rootView = ContactViewHolderLand(itemContactView)
        } else {
            val itemContactView = ItemSpeedDialContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            rootView = ContactViewHolder(itemContactView)
        }
        return rootView
    }

    /**
     * Both holder types bind the same fields in the same way, so this only dispatches on the
     * concrete class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contact = contactsList[position]
        if (holder is ContactViewHolder) {
            holder.bindItem(contact, position)
        } else if (holder is ContactViewHolderLand) {
            holder.bindItem(contact, position)
        }
    }

    override fun getItemCount(): Int {
        return contactsList.size
    }

    private inner class ContactViewHolder(binding: ItemSpeedDialContactBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val contactName: TextView = binding.contactNameTv
        private val contactNumber: TextView = binding.contactNumberTv
        private val speedDialIndicator: AppCompatImageView = binding.speedDialIndicator
        private val mFavoriteDialIndicator: AppCompatImageView = binding.favoriteDialIndicator
        private val stickyHeader: TextView = binding.stickyHeader
        private val mFavoriteContactIndicator: AppCompatImageView = binding.favoriteContactIndicator
        private val mHotDialContactIndicator: AppCompatImageView = binding.hotDialContactIndicator

        /**
         * Visibilities are set explicitly on the branches because a recycled row keeps whatever
         * state the previous contact left on it.
         */
        fun bindItem(contact: Contact, position: Int) {
            contactName.text = contact.name
            contactNumber.text = contact.number
            itemView.setOnClickListener(onItemClickListener)
            itemView.tag = contact
            if (contact.name != null) {
                val firstLetter = contact.name.uppercase(Locale.getDefault())[0].toString()
                // Special symbols and unknown numbers use the "#" header; otherwise fall back to the letter header
                if ((StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contact.name) ||
                        contact.name == mContext!!.getString(R.string.phonePhoneNumberUnknown)) &&
                    firstLettersMap!!["#"] === contact
                ) {
                    stickyHeader.visibility = View.VISIBLE
                    stickyHeader.text = "#"
                } else if (firstLettersMap!![firstLetter] === contact) {
                    stickyHeader.visibility = View.VISIBLE
                    stickyHeader.text = firstLetter
                    // While a search query is set, letter headers are hidden; the "#" branch above
                    // does not check the query.
                    if (query.isNotEmpty()) {
                        stickyHeader.visibility = View.INVISIBLE
                    } else {
                        stickyHeader.visibility = View.VISIBLE
                    }
                } else {
                    stickyHeader.visibility = View.INVISIBLE
                }
            } else {
                stickyHeader.visibility = View.INVISIBLE
            }
            // This local shadows the contactNumber TextView field for the rest of the method.
            val contactNumber = contact.number
            if (contactNumber != null) {
                // A hot-dial match wins over a favorite match, so at most one of the two contact
                // indicators is visible.
                if (ContactsUtilities.checkIsContactHotDialContact(contactNumber)) {
                    mHotDialContactIndicator.visibility = View.VISIBLE
                    mFavoriteContactIndicator.visibility = View.GONE
                } else if (ContactsUtilities.checkIsContactFavoriteContact(itemView.context, contactNumber)) {
                    mHotDialContactIndicator.visibility = View.GONE
                    mFavoriteContactIndicator.visibility = View.VISIBLE
                } else {
                    mFavoriteContactIndicator.visibility = View.GONE
                    mHotDialContactIndicator.visibility = View.GONE
                }
                // The selected row hides both contact indicators. The stored contact-set type
                // chooses the icon: true shows the speed-dial indicator and false shows the
                // favorite-dial indicator.
                if (isSelectedNumber(contactNumber)) {
                    if (SharedPreferenceUtils.getContactSetType(itemView.context)) {
                        speedDialIndicator.visibility = View.VISIBLE
                        mFavoriteContactIndicator.visibility = View.GONE
                        mHotDialContactIndicator.visibility = View.GONE
                    } else {
                        mFavoriteDialIndicator.visibility = View.VISIBLE
                        mFavoriteContactIndicator.visibility = View.GONE
                        mHotDialContactIndicator.visibility = View.GONE
                    }
                } else {
                    speedDialIndicator.visibility = View.GONE
                    mFavoriteDialIndicator.visibility = View.GONE
                }
            } else {
                // A contact without a number can never match the selection, so both selection
                // icons are hidden.
                speedDialIndicator.visibility = View.GONE
                mFavoriteDialIndicator.visibility = View.GONE
            }
        }

        /**
         * The query words are joined with single spaces and compiled as a regular expression.
         * Match positions come from changedName but are applied to originalName, so the two
         * strings must line up character for character.
         */
        private fun findSearchQueryInStringAndSetBold(
            tv: TextView,
            originalName: String,
            changedName: String
        ) {
            val query = StringBuilder()
            for (s in this@SpeedDialRecyclerViewAdapter.query) {
                query.append(s)
                query.append(" ")
            }

            // The trim drops the trailing space added above, so ["jo", "sm"] becomes "jo sm".
            val searchString = query.toString().trim { it <= ' ' }
            val pattern = Pattern.compile(searchString)
            val matcher = pattern.matcher(changedName)
            // Each match starts from a fresh copy of originalName, so after the loop the text
            // carries only the last match in bold.
            while (matcher.find()) {
                val spannableString = SpannableStringBuilder(originalName)
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv.text = spannableString
            }
        }
    }


    /**
     * Same binding as ContactViewHolder, but the contact may be null. A null contact leaves the
     * text blank and hides the header and both selection icons.
     */
    private inner class ContactViewHolderLand(binding: ItemSpeedDialContactLandBinding) : RecyclerView.ViewHolder(binding.root) {
        private val contactName: TextView = binding.contactNameTv
        private val contactNumber: TextView = binding.contactNumberTv
        private val speedDialIndicator: AppCompatImageView = binding.speedDialIndicator
        private val mFavoriteDialIndicator: AppCompatImageView = binding.favoriteDialIndicator
        private val stickyHeader: TextView = binding.stickyHeader
        private val mFavoriteContactIndicator: AppCompatImageView = binding.favoriteContactIndicator
        private val mHotDialContactIndicator: AppCompatImageView = binding.hotDialContactIndicator

        fun bindItem(contact: Contact?, position: Int) {
            contactName.text = contact?.name
            contactNumber.text = contact?.number
            itemView.setOnClickListener(onItemClickListener)
            itemView.tag = contact
            // This local shadows the contactName TextView field for the rest of the method.
            val contactName = contact?.name
            if (contactName != null) {
                val firstLetter = contactName.uppercase(Locale.getDefault())[0].toString()
                // Special symbols and unknown numbers use the "#" header; otherwise fall back to the letter header
                if ((StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contactName) ||
                        contactName == mContext!!.getString(R.string.phonePhoneNumberUnknown)) &&
                    firstLettersMap!!["#"] === contact
                ) {
                    stickyHeader.visibility = View.VISIBLE
                    stickyHeader.text = "#"
                } else if (firstLettersMap!![firstLetter] === contact) {
                    stickyHeader.visibility = View.VISIBLE
                    stickyHeader.text = firstLetter
                    if (query.isNotEmpty()) {
                        stickyHeader.visibility = View.INVISIBLE
                    } else {
                        stickyHeader.visibility = View.VISIBLE
                    }
                } else {
                    stickyHeader.visibility = View.INVISIBLE
                }
            } else {
                stickyHeader.visibility = View.INVISIBLE
            }
            // This local shadows the contactNumber TextView field.
            val contactNumber = contact?.number
            if (contactNumber != null) {
                if (ContactsUtilities.checkIsContactHotDialContact(contactNumber)) {
                    mHotDialContactIndicator.visibility = View.VISIBLE
                    mFavoriteContactIndicator.visibility = View.GONE
                } else if (ContactsUtilities.checkIsContactFavoriteContact(itemView.context, contactNumber)) {
                    mHotDialContactIndicator.visibility = View.GONE
                    mFavoriteContactIndicator.visibility = View.VISIBLE
                } else {
                    mFavoriteContactIndicator.visibility = View.GONE
                    mHotDialContactIndicator.visibility = View.GONE
                }
                if (isSelectedNumber(contactNumber)) {
                    if (SharedPreferenceUtils.getContactSetType(itemView.context)) {
                        speedDialIndicator.visibility = View.VISIBLE
                        mFavoriteContactIndicator.visibility = View.GONE
                        mHotDialContactIndicator.visibility = View.GONE
                    } else {
                        mFavoriteDialIndicator.visibility = View.VISIBLE
                        mFavoriteContactIndicator.visibility = View.GONE
                        mHotDialContactIndicator.visibility = View.GONE
                    }
                } else {
                    speedDialIndicator.visibility = View.GONE
                    mFavoriteDialIndicator.visibility = View.GONE
                }
            } else {
                speedDialIndicator.visibility = View.GONE
                mFavoriteDialIndicator.visibility = View.GONE
            }
        }

        private fun findSearchQueryInStringAndSetBold(
            tv: TextView,
            originalName: String,
            changedName: String
        ) {
            val query = StringBuilder()
            for (s in this@SpeedDialRecyclerViewAdapter.query) {
                query.append(s)
                query.append(" ")
            }
            val searchString = query.toString().trim { it <= ' ' }
            val pattern = Pattern.compile(searchString)
            val matcher = pattern.matcher(changedName)
            while (matcher.find()) {
                val spannableString = SpannableStringBuilder(originalName)
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv.text = spannableString
            }
        }
    }


    private inner class OnItemClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The tag is the Contact set in bindItem, so the cast depends on the row having been
            // bound with a non-null contact.
            val contact = view.tag as Contact
            if (isCallingScreen) {
                onRecyclerViewItemClickListener.onItemClick(contact)
            } else {
                // Tapping the contact that is already selected does nothing outside the calling
                // screen, and the caller gets no callback.
                if (!isSelectedNumber(contact.number)) {
                    updateSelectedContact(contact)
                }
            }
        }
    }

    /**
     * The new list must be non-null. The selection and lastHotDialContactId are kept, and every
     * row is refreshed so headers follow the rebuilt map.
     */
    fun updateData(newContactsList: List<Contact>?) {
        contactsList.clear()
        contactsList.addAll(newContactsList!!)
        if (mContext != null) {
            firstLettersMap = getMapOfFirstItems(contactsList)
        }
        notifyDataSetChanged()
    }

    // Maps each header letter to the first contact starting with it; special symbols and unknown numbers share "#"
    private fun getMapOfFirstItems(contactList: List<Contact?>): Map<String, Contact> {
        val newMap = HashMap<String, Contact>()
        wasSpecialCharacterStickyHeaderAdded = false
        for (contactInfo in contactList) {
            // Contacts with a null name get no header entry, but the list elements themselves must
            // be non-null.
            if (contactInfo!!.name == null) {
                continue
            }
            val firstLetter = contactInfo.name.uppercase(Locale.getDefault())[0].toString()
            // The containsKey check makes the first contact per letter win, so list order decides
            // which row shows each header.
            if (!newMap.containsKey(firstLetter)) {
                if (StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contactInfo.name) ||
                    contactInfo.name == mContext!!.getString(R.string.phonePhoneNumberUnknown)
                ) {
                    // Special contacts are stored under "#", not under their own first letter, so
                    // the containsKey check never blocks them; this flag limits "#" to the first
                    // one. A later ordinary name with that same first letter still gets its own
                    // letter entry.
                    if (!wasSpecialCharacterStickyHeaderAdded) {
                        newMap["#"] = contactInfo
                        wasSpecialCharacterStickyHeaderAdded = true
                    }
                } else {
                    newMap[contactInfo.name.uppercase(Locale.getDefault())[0].toString()] = contactInfo
                }
            }
        }
        return newMap
    }

    /**
     * Only stores the query. Rows already on screen keep their header visibility until they are
     * bound again.
     */
    fun setQuery(query: Array<String>) {
        this.query = query
    }

    /**
     * Compares by string equality with the selected contact's number; with no selection it is
     * always false.
     */
    private fun isSelectedNumber(number: String): Boolean {
        selectedContact?.let { return number == it.number }
        return false
    }

    /**
     * notifyItemChanged only schedules a rebind, so the old selected row is redrawn after
     * selectedContact is replaced and loses its selection icon. The listener is called last, once
     * the new selection is stored.
     */
    fun updateSelectedContact(contact: Contact) {
        val newHotDialContactId = contactsList.indexOf(contact)
        notifyItemChanged(contactsList.indexOf(selectedContact))
        selectedContact = contact
        notifyThatNewHotDialContactHasBeenSet(lastHotDialContactId, newHotDialContactId)
        onRecyclerViewItemClickListener.onItemClick(contact)
    }

    /**
     * Refreshes the previous and the new selected positions, then remembers the new one. For
     * example, selecting index 3 and then index 5 refreshes 0 and 3 first, stores 3, and then
     * refreshes 3 and 5.
     */
    private fun notifyThatNewHotDialContactHasBeenSet(
        lastHotDialContactId: Int,
        newHotDialContactId: Int
    ) {
        notifyItemChanged(lastHotDialContactId)
        notifyItemChanged(newHotDialContactId)
        this.lastHotDialContactId = newHotDialContactId
    }
}
