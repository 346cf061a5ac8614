/*
 * Lists voice commands for the connected device. The presenter, built with this activity as its
 * context, pushes filtered command lists into setupListOfVoiceCommands. On the first call that
 * method creates the layout manager and adapter; on later calls it only updates the items. The
 * adapter receives this activity as its ASRSwitcherListener, so ASR switch operations come back
 * here and are handed to the presenter for the device queue.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsVoiceCommandsBinding

class SettingsVoiceCommandsActivity: BaseActivity<SettingsVoiceCommandsPresenter>(), IVoiceCommandsView,
    ASRSwitcherListener {

    private val binding by lazy {
        ActivitySettingsVoiceCommandsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        attachPresenter()
    }

    /**
     * Left empty because the RecyclerView is set up lazily, on the first list pushed by the
     * presenter.
     */
    override fun setupViews() {

    }

    private fun initMaterialToolbarView() {
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_back)
        binding.toolbar.setToolbarTitleText(R.string.voiceCommandsCommonTitle)
        binding.toolbar.setLeftIconClickListener {
            onBackPressed()
        }
    }

    override fun getPresenter(): SettingsVoiceCommandsPresenter {
        return SettingsVoiceCommandsPresenter.createPresenter(this)
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    /**
     * The adapter's presence tells the first call apart from later ones. Only the first call sets
     * the layout manager and builds the adapter with this activity as its listener.
     */
    override fun setupListOfVoiceCommands(voiceCommandsList: List<VoiceCommandModel>) {
        binding.activitySettingsVoiceCommandsRv.adapter?.let { adapter ->
            val rv_adapter = adapter as VoiceCommandsAdapter
            rv_adapter.updateItems(voiceCommandsList)
        } ?: run {
            val manager = LinearLayoutManager(this)
            val adapter = VoiceCommandsAdapter(voiceCommandsList, this)
            binding.activitySettingsVoiceCommandsRv.layoutManager = manager
            binding.activitySettingsVoiceCommandsRv.adapter = adapter
        }
    }

    override fun asrSwitcherChange(operation: Operation?) {
        // getPresenter builds a new presenter on each call instead of using the attached one.
        // sendAsrChangeOperation touches only the shared Device queue, so the result is the same.
        getPresenter().sendAsrChangeOperation(operation)
    }

    override fun isDeviceRequired(): Boolean {
        return true
    }
}
