/*
 * Shows a list of channels, each with long, short and double press actions, and lets the user
 * change any of them on a separate selection screen. The view model's channelPresets flow feeds
 * the adapter. Each row button builds an Intent carrying the channel's current preset, its id and
 * a press type label. A result launcher for that press type receives the chosen preset and passes
 * it to viewModel.setPressAction with the matching PressAction.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivitySettingsShimanoConnectivityBinding
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.recycler.ChannelConnectivity
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.recycler.ChannelConnectivityItemAdapter
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.SelectActionPresetActivity
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.ActionPreset
import com.weldetro.smartset.utils.lifecycle.onCreated
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsShimanoConnectivityActivity : BaseViewActivity() {

    private val viewModel: SettingsShimanoConnectivityViewModel by viewModel()
    /**
     * Inflated on first access, which happens in onCreate before setContentView needs the root
     * view.
     */
    private val binding by lazy { ActivitySettingsShimanoConnectivityBinding.inflate(layoutInflater) }

    /**
     * Each row callback is routed to the launch method for its own press type, so the reply comes
     * back through the matching launcher below.
     */
    private val adapter by lazy {
        ChannelConnectivityItemAdapter(
            onSetLongPressClicked = { launchLongPressActionSelectionActivity(it) },
            onSetDoublePressClicked = { launchDoublePressActionSelectionActivity(it) },
            onSetShortPressClicked = { launchShortPressActionSelectionActivity(it) }
        )
    }

    /**
     * The launchers are created as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED; registering them later, for example in a click
     * handler, would throw.
     */
    private val selectLongPressActionPresetLauncher =
        buildSelectionLauncher { preset, channelId ->
            viewModel.setPressAction(
                preset, channelId, SettingsShimanoConnectivityViewModel.PressAction.LONG
            )
        }

    private val selectShortPressActionPresetLauncher =
        buildSelectionLauncher { preset, channelId ->
            viewModel.setPressAction(
                preset, channelId, SettingsShimanoConnectivityViewModel.PressAction.SHORT
            )
        }

    private val selectDoublePressActionPresetLauncher =
        buildSelectionLauncher { preset, channelId ->
            viewModel.setPressAction(
                preset, channelId, SettingsShimanoConnectivityViewModel.PressAction.DOUBLE
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initMaterialToolbarView()

        with(binding) {
            channelPresets.adapter = adapter
        }

        // The collection is tied to the lifecycle through onCreated; every new list emitted by the
        // view model replaces the adapter contents with submitList.
        onCreated {
            viewModel.channelPresets.collect { adapter.submitList(it) }
        }
    }

    private fun initMaterialToolbarView() = with(binding.toolbar) {
        setToolbarTitleText("Shimano connectivity")
        setLeftIconImageRes(R.drawable.ic_back)
        setLeftIconClickListener { onBackPressed() }
        hideShadowView()
    }

    /**
     * Back presses from the toolbar icon and from the system both go through the custom back
     * animation.
     */
    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    /**
     * For a channel with id 3, the selection screen receives that channel's longPressAction as
     * EXTRA_PRESET, 3 as CHANNEL_ID and the localized long press label, and its reply is handled
     * as PressAction.LONG.
     */
    private fun launchLongPressActionSelectionActivity(data: ChannelConnectivity) {
        Intent(this, SelectActionPresetActivity::class.java).apply {
            putExtras(Bundle().apply {
                putSerializable("EXTRA_PRESET", data.longPressAction)
                putSerializable("CHANNEL_ID", data.id)
                putSerializable(
                    "EXTRA_PRESS_TYPE",
                    getString(R.string.shimanoConnectivityPressActionLong) as Serializable
                )
            })
        }.also(selectLongPressActionPresetLauncher::launch)
    }

    private fun launchDoublePressActionSelectionActivity(data: ChannelConnectivity) {
        Intent(this, SelectActionPresetActivity::class.java).apply {
            putExtras(Bundle().apply {
                putSerializable("EXTRA_PRESET", data.doublePressAction)
                putSerializable("CHANNEL_ID", data.id)
                putSerializable(
                    "EXTRA_PRESS_TYPE",
                    getString(R.string.shimanoConnectivityPressActionDouble) as Serializable
                )
            })
        }.also(selectDoublePressActionPresetLauncher::launch)
    }

    private fun launchShortPressActionSelectionActivity(data: ChannelConnectivity) {
        Intent(this, SelectActionPresetActivity::class.java).apply {
            putExtras(Bundle().apply {
                putSerializable("EXTRA_PRESET", data.shortPressAction)
                putSerializable("CHANNEL_ID", data.id)
                putSerializable(
                    "EXTRA_PRESS_TYPE",
                    getString(R.string.shimanoConnectivityPressActionShort) as Serializable
                )
            })
        }.also(selectShortPressActionPresetLauncher::launch)
    }

    /**
     * Wraps registration so that all three press types share the same result parsing and differ
     * only in the PressAction passed to the view model.
     */
    private fun buildSelectionLauncher(
        onResult: (ActionPreset, Int) -> Unit
    ): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A cancelled result, or an OK result with no data, is ignored, so the view model
                // is not called.
                val data = result.data ?: return@registerForActivityResult
                val preset: ActionPreset? = data.getSerializableExtra("EXTRA_SELECTED_PRESET") as? ActionPreset
                // If the selection screen does not return CHANNEL_ID, -1 is still passed on to
                // onResult.
                val channelId = data.getIntExtra("CHANNEL_ID", -1)
                // If the returned extra is missing or is not an ActionPreset, the safe cast yields
                // null and no update is made.
                preset?.let { onResult(it, channelId) }
            }
        }
}
