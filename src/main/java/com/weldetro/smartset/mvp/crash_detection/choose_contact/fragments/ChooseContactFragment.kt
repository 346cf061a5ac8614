/*
 * Shows a searchable list of the phone's contacts so the user can pick a number, or a screen with
 * a link to the app's settings page when contacts can't be read. onCreateView inflates the
 * binding, wires the views and starts listening to the view model's navigation events. onResume
 * asks the view model to fetch contacts with the current READ_CONTACTS state. Each event then
 * chooses which container is visible. Search text is split into words and sent to the view model
 * together with the cached contact list.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentChooseContactBinding
import com.weldetro.smartset.domain.models.phone.Contact
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hasPermission
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.tryHideKeyboard
import com.weldetro.smartset.mvp.crash_detection.choose_contact.ChooseContactViewModel
import com.weldetro.smartset.mvp.crash_detection.choose_contact.adapter.ChooseContactAdapter
import com.weldetro.smartset.mvp.crash_detection.choose_contact.navigation.ChooseContactNavigation
import com.weldetro.smartset.utils.ContactsHelper
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.StringUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.miguelcatalan.materialsearchview.MaterialSearchView

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChooseContactFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views between
     * those calls.
     */
    private var binding: FragmentChooseContactBinding? = null
    /**
     * Scoped to the host activity, so the same view model instance outlives this fragment's view.
     */
    private val viewModel: ChooseContactViewModel by activityViewModel()

    /**
     * Created once per fragment instance and reattached on each new view. A tapped number goes
     * straight to the view model.
     */
    private val contactAdapter = ChooseContactAdapter(context, null) { number ->
        viewModel.handleNumberFromContactList(number)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChooseContactBinding.inflate(inflater, container, false)

        setupViews()
        bindNavigation()

        return binding?.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the settings screen after granting access
        // refetches the contacts.
        viewModel.tryFetchContacts(hasPermission(PermissionType.READ_CONTACTS))
    }

    private fun bindNavigation() {
        onCreated {
            // Each event swaps the visible container. Events other than these three are ignored
            // here.
            viewModel.navigation.collect {
                when (it) {
                    ChooseContactNavigation.NoPermission -> {
                        showNoPermissionScreen()
                    }
                    is ChooseContactNavigation.ShowList -> {
                        showContactsList(it.list, it.isSearchQueryEmpty)
                    }
                    ChooseContactNavigation.NoResult -> {
                        showNoResults()
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun setupViews() = binding.applyBinding {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = contactAdapter

        addNewContact.setOnClickListener { viewModel.openAddContactScreen() }

        backBtn.setOnClickListener { viewModel.closeScreen() }

        // One icon toggles the search field open or closed, depending on its current state.
        searchIcon.setOnClickListener {
            if (searchField.isSearchOpen) {
                searchField.closeSearch()
            } else {
                searchField.showSearch()
            }
        }

        initSearchView()
    }

    private fun initSearchView() = binding.applyBinding {
        searchField.setHint(getString(R.string.speedDialActionsSearch))
        searchField.setVoiceSearch(false)
        searchField.setEllipsize(true)
        // The icon is hidden while the field is open and shown again when it closes.
        searchField.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                searchIcon.hide()
            }

            override fun onSearchViewClosed() {
                searchIcon.show()
            }
        })
        searchField.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                tryHideKeyboard()

                // Returning true reports the submit as handled after the keyboard is dismissed.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Without contacts permission, typing changes nothing and the current view stays
                // as it is.
                if (hasPermission(PermissionType.READ_CONTACTS)) {
                    val queryWords = StringUtils.getAllStringDividedByWhiteSpaceInStringsArray(newText)
                    // Filtering runs in the view model against ContactsHelper's cached list, and
                    // the result comes back as a navigation event.
                    viewModel.findQueryContacts(ContactsHelper.contactList, queryWords)
                }

                return false
            }
        })
    }

    /**
     * A new click listener is set each time this screen is shown, replacing the earlier one.
     */
    private fun showNoPermissionScreen() = binding.applyBinding {
        recyclerViewContainer.hide()
        noAccessContainer.show()

        goToSettings.setOnClickListener {
            openSettings()
        }
    }

    private fun showNoResults() = binding.applyBinding {
        recyclerViewContainer.hide()
        noAccessContainer.hide()
        noResultContainer.show()
    }

    /**
     * The adapter also receives whether the query is empty, along with the list.
     */
    private fun showContactsList(list: List<Contact>, isSearchQueryEmpty: Boolean) = binding.applyBinding {
        contactAdapter.updateData(list, isSearchQueryEmpty)

        recyclerViewContainer.show()
        noAccessContainer.hide()
        noResultContainer.hide()
    }

    private fun openSettings() {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package" URI with this app's name opens its system details page, where the
            // permission can be granted.
            data = Uri.fromParts("package", activity?.packageName, null)
            startActivity(this)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so later code can't reach views that are being destroyed.
        binding = null
        super.onDestroyView()
    }
}
