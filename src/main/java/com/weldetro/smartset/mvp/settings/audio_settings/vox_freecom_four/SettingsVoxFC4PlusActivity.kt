/*
 * Shows the voice-control (VOX) modes in a list and sends the user's choice to the presenter.
 * onCreate sets the layout, the toolbar and the recycler's layout manager, then attaches the
 * presenter. The presenter then pushes the list of modes and the current mode into the view. A
 * tapped item arrives in onVoxItemClick and goes back to the presenter as two flags.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivityListBinding

class SettingsVoxFC4PlusActivity: BaseActivity<SettingsVoxFC4PlusPresenter>(), IVoxFC4PlusView,
        VoxFC4ItemListenner {

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()

        // Runs last, once the recycler already has its layout manager.
        attachPresenter()
    }

    override fun getPresenter(): SettingsVoxFC4PlusPresenter = SettingsVoxFC4PlusPresenter.createPresenter()

    override fun setupViews() {
        setupRecyclerView()
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.apply {
            setLeftIconImageRes(R.drawable.ic_back)
            setToolbarTitleText(R.string.audioSettingsVoiceControlTitle)
            setLeftIconClickListener { onBackPressed() }
        }
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this@SettingsVoxFC4PlusActivity)
        binding.listRecycler.layoutManager = layoutManager
    }

    override fun updateCurrentFC4PlusVoxValue(value: FreecomFourPlusVOX) {
        // If no list has arrived yet, there is no adapter and the value is dropped. The cast holds
        // because only updateFC4PlusVoxList sets the adapter.
        binding.listRecycler.adapter?.apply {
            (this as VoxFc4PlusAdapter).updateSelectedVox(value)
        }
    }

    override fun onVoxItemClick(asrValue: Boolean, voxActivityValue: Boolean) {
        mPresenter.sendVoxValueToDevice(asrValue, voxActivityValue)
    }

    override fun updateFC4PlusVoxList(list: ArrayList<FreecomFourPlusVOX>) {
        // The first list creates the adapter, with this activity as its click listener. Later
        // lists reuse that adapter.
        if (binding.listRecycler.adapter == null) {
            val adapter = VoxFc4PlusAdapter(list, this)
            binding.listRecycler.adapter = adapter
        } else {
            binding.listRecycler.adapter?.apply {
                (this as VoxFc4PlusAdapter).updateVoxList(list)
            }
        }
    }
}
