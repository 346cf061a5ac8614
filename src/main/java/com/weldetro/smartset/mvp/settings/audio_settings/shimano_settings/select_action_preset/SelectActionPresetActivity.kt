/*
 * Shows a list of action presets from a view model, lets the user pick one and returns the choice
 * to the caller with the channel id as an OK result. The view model is built from the launching
 * intent's extras. Three flows, collected inside onCreated blocks, drive the list, the delete
 * confirmation dialog and whether Save is enabled. A tap on an item goes through the adapter
 * callback to the view model, and each new list it emits re-binds the Save click to the current
 * selection. A preset is deleted only after the user confirms the dialog.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivitySelectActionPresetsBinding
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.SettingsShimanoConnectivityViewModel
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.ActionPreset
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.ActionPresetItemAdapter
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.Sdk
import com.weldetro.smartset.utils.system.getAttrColor
import kotlinx.coroutines.flow.withIndex
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectActionPresetActivity : BaseViewActivity() {

    companion object {
        const val EXTRA_SELECTED_PRESET = "EXTRA_SELECTED_PRESET"
        const val EXTRA_PRESET = "EXTRA_PRESET"
        const val EXTRA_PRESS_TYPE = "EXTRA_PRESS_TYPE"
        const val EXTRA_CHANNEL_ID = "CHANNEL_ID"
    }

    /**
     * The whole extras bundle goes to the view model, so the caller's extras are its input as well
     * as this screen's.
     */
    private val viewModel: SelectActionPresetViewModel by viewModel {
        parametersOf(intent.extras)
    }

    private val binding: ActivitySelectActionPresetsBinding by lazy {
        ActivitySelectActionPresetsBinding.inflate(layoutInflater)
    }

    private val adapter: ActionPresetItemAdapter by lazy {
        // Taps are not handled here; the view model decides the new selection and sends it back
        // through actionPresets.
        ActionPresetItemAdapter(viewModel::onItemSelected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initMaterialToolbarView()

        binding.actionPresets.adapter = adapter

        onCreated {
            // Only true emissions open the dialog; false ones are ignored.
            viewModel.deleteActionPreset.collect { isHaveCustom ->
                if (isHaveCustom) {
                    showDeletePresetConfirmationDialog()
                }
            }
        }

        onCreated {
            // withIndex numbers emissions from 0, so the first list, which may already hold an
            // EMPTY selection, never closes the screen by itself.
            viewModel.actionPresets.withIndex().collect { (index, presets) ->
                adapter.submitList(presets)
                // The value is null when no item is marked selected, and Save then returns a null
                // preset extra.
                val selectedPreset = presets.find { it.isSelected }?.preset
                // An empty selection after the first emission is returned right away
                if (selectedPreset == ActionPreset.EMPTY && index != 0) {
                    setResult(selectedPreset)
                }
                // The listener is replaced on every emission so that Save always returns the
                // selection from the latest list.
                binding.toolbar.setRightTextClickListener {
                    setResult(selectedPreset)
                }
            }
        }

        onCreated {
            viewModel.isSaveAvailable.collect {
                binding.toolbar.setRightTitleEnable(it)
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes later reads of the channel id and press type use the newest
        // extras.
        setIntent(intent)
    }

    private fun showDeletePresetConfirmationDialog() {
        // Android 13 and later use the typed lookup; older versions cast, so a missing or non-Int
        // value becomes null.
        val channelId: Int? = if (Sdk.ATLEAST_TIRAMISU) {
            intent.getSerializableExtra(EXTRA_CHANNEL_ID, Int::class.javaObjectType)
        } else {
            intent.getSerializableExtra(EXTRA_CHANNEL_ID) as? Int
        }
        val channel =
            getString(SettingsShimanoConnectivityViewModel.DFlyChannels.entries[channelId ?: 0].nameRes)
        val pressType: String? = if (Sdk.ATLEAST_TIRAMISU) {
            intent.getSerializableExtra(EXTRA_PRESS_TYPE, String::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_PRESS_TYPE) as? String
        }

        dialogsHelper.showShimanoDeletePresetConfirmationDialog(
            title = getString(R.string.shimanoConnectivityDeleteActionPopUpTitle, channel, pressType),
            positiveBtnColor = this.getAttrColor(
                R.attr.color_text_danger,
                R.color.deprecated_red_500
            ),
            negativeButtonColor = this.getAttrColor(
                R.attr.color_text_brand_primary,
                R.color.blue_600
            ),
            onPositive = { viewModel.onItemDeleted() }
        )
    }
    private fun initMaterialToolbarView() {
        binding.toolbar.apply {
            setToolbarTitleText(R.string.shimanoConnectivityActionPresetsTitle)
            setLeftIconImageRes(R.drawable.ic_back)
            setLeftIconClickListener { onBackPressed() }

            setRightTitleTextColor(
                this@SelectActionPresetActivity.getAttrColor(
                    R.attr.color_text_brand_primary,
                    R.color.blue_600
                )
            )
            setRightTitleText(R.string.commonActionsSave)
        }
    }

    private fun setResult(selectedPreset: ActionPreset?) {
        val intent = Intent()
        intent.putExtra(EXTRA_SELECTED_PRESET, selectedPreset)
        // The caller gets its channel id back, or -1 if it passed none as an Int.
        intent.putExtra(EXTRA_CHANNEL_ID, this.intent.getIntExtra(EXTRA_CHANNEL_ID, -1))
        setResult(Activity.RESULT_OK, intent)
        // Finishing right away delivers the result to the caller.
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back never calls setResult, so the caller gets the default canceled result.
        onBackPressedWithBackAnim()
    }

}
