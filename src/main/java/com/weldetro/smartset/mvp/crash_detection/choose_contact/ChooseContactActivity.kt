/*
 * Hosts the emergency-contact picking flow: it reports whether contacts permission is granted to
 * ChooseContactViewModel, then reacts to the view model's navigation stream by swapping fragments
 * in the container, showing dialogs, fetching device contacts or finishing. A separate progress
 * stream drives a loading overlay. The view model decides; the activity only carries out each
 * navigation value.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityChooseContactBinding
import com.weldetro.smartset.databinding.DialogCountryNotSupportedBinding
import com.weldetro.smartset.extensions.hasPermission
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.crash_detection.choose_contact.fragments.AddContactFragment
import com.weldetro.smartset.mvp.crash_detection.choose_contact.fragments.ChooseContactFragment
import com.weldetro.smartset.mvp.crash_detection.choose_contact.navigation.ChooseContactNavigation
import com.weldetro.smartset.utils.ContactsHelper
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.booleanExtra
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseContactActivity : BaseViewActivity() {

    private val binding by lazy { ActivityChooseContactBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<ChooseContactViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, and the lazy binding is first inflated there, so the layout
        // is created under the forced night mode.
        changeToNightThemeIfNeeded()
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        window.putContentUnderStatusBar(binding)
        bindNavigation()
        // Called after bindNavigation has registered the collectors, so whatever the view model
        // emits in response goes to the handlers below.
        viewModel.checkPermissions(hasPermission(PermissionType.READ_CONTACTS))
        // Giving the overlay a listener makes it clickable, so while it is visible it absorbs taps
        // meant for the views beneath it.
        binding.progressLoading.setOnClickListener { /* consume click */ }
    }

    private fun changeToNightThemeIfNeeded() {
        // A missing extra goes through booleanExtra and does not force night mode, so the activity
        // keeps the app's theme.
        if (intent.booleanExtra("FROM_ON_BOARDING"))
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    }

    private fun bindNavigation() {
        onCreated {
            viewModel.navigation.collect {
                when (it) {
                    ChooseContactNavigation.Contacts -> openContactsListFragment()
                    ChooseContactNavigation.Manual -> openManualContactFragment()
                    ChooseContactNavigation.NotSupportedCountry -> showNotSupportedCountryDialog()
                    is ChooseContactNavigation.NoInternet -> dialogsHelper.showNoInternetConnectionDialog(it.action)
                    ChooseContactNavigation.FetchContacts -> fetchContacts()
                    ChooseContactNavigation.Close -> finish()
                    else -> Unit
                }
            }
        }
        // collect suspends until its flow completes, so progress gets its own block and is not
        // waiting behind the navigation collection.
        onCreated {
            viewModel.progress.collect {
                binding.progressLoading.isVisible = it.isInProgress()
            }
        }
    }

    private fun fetchContacts() {
        ContactsHelper.fetchContactList(this)
        // The observer is tied to this activity's lifecycle; each value published to
        // contactsLiveData asks the view model for the contact list screen.
        ContactsHelper.contactsLiveData.observe(this) { viewModel.chooseContactScreen() }
    }

    private fun openContactsListFragment() {
        replaceFragment(R.id.container, ChooseContactFragment(), null)
    }

    private fun openManualContactFragment() {
        replaceFragment(R.id.container, AddContactFragment(), null)
    }

    private fun showNotSupportedCountryDialog() {
        val dialogBinding = DialogCountryNotSupportedBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(this, R.style.Theme_Dialog_Alert)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
        dialogBinding.okButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
