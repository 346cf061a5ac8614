/*
 * Shows the audio priority choices as a list and passes a tapped choice to the presenter. onCreate
 * inflates the binding, sets up the toolbar and a linear list, then attaches the presenter. The
 * presenter reports the device's priority through updateDeviceAudioPriority. The first report
 * creates the adapter, and later reports only move the check mark and swap the description text.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivityAdvancedAudioPriorityActivityBinding

class AudioPriorityActivity : BaseActivity<AudioPriorityPresenter>(),
    IAudioPriorityActivityView,
    IAudioPriorityChangeListener {


    /**
     * Built on first access, which is the setContentView call in onCreate, so every later use
     * works on the same views.
     */
    private val binding by lazy {
        ActivityAdvancedAudioPriorityActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        attachPresenter()
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_back)
        binding.toolbar.setToolbarTitleText(R.string.advancedAudioSettingsAudioPriorityTitle)
        binding.toolbar.setLeftIconClickListener {
            onBackPressed()
        }
    }


    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(this)
        binding.activityAdvancedAudioPriorityRv.layoutManager = manager
    }

    override fun updateDeviceAudioPriority(audioPriority: AudioPriority) {
        // A null adapter means this is the first reported priority. Later reports reuse the
        // adapter, so the rows are kept and only redrawn.
        if (binding.activityAdvancedAudioPriorityRv.adapter == null) {
            val adapter = AudioPriorityAdapter(audioPriority, this)
            binding.activityAdvancedAudioPriorityRv.adapter = adapter
        } else {
            val adapter =
                binding.activityAdvancedAudioPriorityRv.adapter as AudioPriorityAdapter
            adapter.setSelectedAudioPriority(audioPriority)
        }
        // The description follows the same reported value as the check mark, so the two always
        // match.
        when (audioPriority) {
            AudioPriority.INTERCOM -> {
                binding.activityAdvancedAudioPriorityDescription.setText(R.string.audioPriorityPageDescriptionIntercom)
            }
            AudioPriority.AUDIO_SOURCE -> {
                binding.activityAdvancedAudioPriorityDescription.setText(R.string.audioPriorityPageDescriptionAudioSource)
            }
        }
    }

    /**
     * This only asks for the change. The check mark moves when the presenter next reports the
     * device's value.
     */
    override fun onAudioPriorityChanged(priority: AudioPriority) {
        mPresenter.changeDeviceAudioPriority(priority)
    }

    override fun getPresenter(): AudioPriorityPresenter {
        return AudioPriorityPresenter.createPresenter()
    }

}
