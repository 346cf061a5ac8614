/*
 * Shows a list of intercom group setting types and opens GroupCallSettingsFragment for the one
 * tapped. onCreate inflates the binding, sets up the list and toolbar, starts collecting the view
 * model's flows, and only then asks the view model to refresh the list. The toolbar title follows
 * the view model's current group type selection: a null selection shows the generic settings
 * title.
 */
package com.weldetro.smartset.mvp.settings.intercom.group_settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivitySettingsIntercomGroupsBinding
import com.weldetro.smartset.mvp.settings.intercom.group_settings.adapters.IntercomGroupSettingsTypesAdapter
import com.weldetro.smartset.mvp.settings.intercom.group_settings.models.IntercomGroupSettingsModel
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsIntercomGroupsActivity: BaseViewActivity() {

    private val viewModel by viewModel<SettingsIntercomGroupsViewModel>()

    private val binding: ActivitySettingsIntercomGroupsBinding by lazy {
        ActivitySettingsIntercomGroupsBinding.inflate(layoutInflater)
    }

    /**
     * Created in setupViews; the list collector uses a safe call in case the adapter is not yet
     * set.
     */
    private var settingsAdapter: IntercomGroupSettingsTypesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViews()
        setupObservers()

        // The refresh is requested after the collectors are registered.
        viewModel.refreshOptionsList()
    }

    private fun setupViews() {
        binding.apply {
            optionsList.apply {
                settingsAdapter = IntercomGroupSettingsTypesAdapter(::onOptionItemClicked)
                adapter = settingsAdapter
                layoutManager = LinearLayoutManager(this@SettingsIntercomGroupsActivity)
            }
        }
        setupToolbar()
    }

    private fun setupToolbar() {
        binding.activityIntercomGroupSettingsMaterialToolbar.apply {
            setLeftIconImageRes(R.drawable.ic_back)
            setLeftIconClickListener { onBackPressed() }
        }
    }

    private fun setupObservers() {
        // Each flow gets its own onCreated block because collect suspends until its flow
        // completes, so a second collect in the same block would never start.
        onCreated {
            viewModel.groupSettingsItems.collect { settingsAdapter?.submitList(it) }
        }
        onCreated {
            viewModel.currentGroupTypeSettingState.collect { state ->
                if (state == null) {
                    binding.activityIntercomGroupSettingsMaterialToolbar.setToolbarTitleText(R.string.settingsListIntercomGroupSettings)
                } else {
                    binding.activityIntercomGroupSettingsMaterialToolbar.setToolbarTitleText(state.type.typeStringRes)
                }
            }
        }
    }

    private fun onOptionItemClicked(item: IntercomGroupSettingsModel) {
        // Storing the tapped item first lets the title collector switch to that type's title.
        viewModel.setGroupCallSetting(item)
        // Adding the transaction to the back stack means Back removes the fragment and returns to
        // the list.
        supportFragmentManager.beginTransaction()
            .addToBackStack("TypeUtils")
            .replace(R.id.fragment, GroupCallSettingsFragment.newInstance())
            .commit()
    }
}
