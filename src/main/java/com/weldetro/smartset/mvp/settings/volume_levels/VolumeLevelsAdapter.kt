/*
 * Feeds a RecyclerView of volume settings from a shared mutable list of VolumeModel entries, and
 * chooses one of five row holders for each entry. getItemViewType maps each entry's model class to
 * a view-type code, and onCreateViewHolder turns that code into a holder, picking among three
 * intercom layouts from Device.caipType and intercom mixing support. Each holder's bind reads the
 * entry at its position, sets slider ranges and progress from the model, and attaches listeners
 * that write slider values back into those same model objects and report to
 * settingsChangedListener. The list must be filled, through the constructor or setData, before
 * rows bind, because the row count comes from deviceType and not from the list size.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemVolumeAnnouncementsBinding
import com.weldetro.smartset.databinding.ItemVolumeBinding
import com.weldetro.smartset.databinding.ItemVolumeIntercomBackgroundMixingCaip64Binding
import com.weldetro.smartset.databinding.ItemVolumeIntercomBinding
import com.weldetro.smartset.databinding.ItemVolumeIntercomCaip64Binding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.round
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeAnnouncementsModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeIntercomModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel

/**
 * The list passed in is the adapter's own storage: setData changes it in place and getData returns
 * the same instance, so a caller reading it sees the values the sliders wrote back.
 */
class VolumeLevelsAdapter(
    val deviceType: VolumeLevelsDeviceType,
    val settingsChangedListener: OnVolumeLevelChangedListener,
    val volumeLevels: MutableList<VolumeModel>
) : BaseAdapter<BaseAdapter.BaseViewHolder>() {

    /**
     * Row counts for each device type, then the three view-type codes; the _ITEM_POS constants are
     * returned by getItemViewType as view types, not used as adapter positions.
     */
    companion object {
        private const val NUMBER_OF_CHANNELS_FOR_FM_BT_SUPPORT = 5
        private const val NUMBER_OF_CHANNELS_FOR_NO_FM_AND_BT_SUPPORT = 3
        private const val NUMBER_OF_CHANNELS_FOR_NO_BT_SUPPORT = 4
        private const val NUMBER_OF_CHANNELS_FOR_NO_FM_WITH_INTERCOM_SUPPORT = 4
        private const val ITEM_POS = 0
        private const val INTERCOM_ITEM_POS = 1
        private const val ANOUNCMENTS_ITEM_POS = 2
    }

    /**
     * Returns a new placeholder object each call; the holders read volumeLevels directly by
     * position.
     */
    override fun getItemAtPosition(position: Int): Any = Any()

    /**
     * viewType comes from getItemViewType, so an intercom holder is only created for a
     * VolumeIntercomModel entry and an announcements holder only for a VolumeAnnouncementsModel
     * entry, which is what lets their bind methods cast without checking.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        INTERCOM_ITEM_POS -> {
            // Device.caipType and the mixing flag are read when a holder is created; CAIP9 and any
            // type other than CAIP64 both get the plain intercom layout, while CAIP64 splits on
            // whether intercom audio volume mixing is supported.
            if (Device.caipType == CAIPType.CAIP9) {
                VolumeLevelIntercomSection(ItemVolumeIntercomBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            } else if (Device.caipType == CAIPType.CAIP64 && Device.isSupportIntercomAudioVolumeMixing()) {
                VolumeLevelIntercomAudioMixingSection(ItemVolumeIntercomBackgroundMixingCaip64Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            } else if (Device.caipType == CAIPType.CAIP64 && !Device.isSupportIntercomAudioVolumeMixing()) {
                VolumeLevelIntercomCaip64Section(ItemVolumeIntercomCaip64Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            } else {
                VolumeLevelIntercomSection(ItemVolumeIntercomBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
        }

        ANOUNCMENTS_ITEM_POS -> {
            VolumeLevelAnnouncementsSection(ItemVolumeAnnouncementsBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
        }

        else -> {
            VolumeLevelViewHolder(ItemVolumeBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
        }
    }

    /**
     * The count depends only on deviceType, so volumeLevels must hold at least this many entries,
     * or getItemViewType and bind index past its end. For example NO_FM_SUPPORT shows 3 rows,
     * NO_BT_SUPPORT and NO_FM_WITH_INTERCOM_SUPPORT show 4, and any other type shows 5.
     */
    override fun getItemCount(): Int = when (deviceType) {
        VolumeLevelsDeviceType.NO_FM_SUPPORT -> NUMBER_OF_CHANNELS_FOR_NO_FM_AND_BT_SUPPORT
        VolumeLevelsDeviceType.NO_BT_SUPPORT -> NUMBER_OF_CHANNELS_FOR_NO_BT_SUPPORT
        VolumeLevelsDeviceType.NO_FM_WITH_INTERCOM_SUPPORT -> NUMBER_OF_CHANNELS_FOR_NO_FM_WITH_INTERCOM_SUPPORT
        else -> NUMBER_OF_CHANNELS_FOR_FM_BT_SUPPORT
    }

    /**
     * Dispatches on the model subclass rather than its type field; any plain VolumeModel becomes a
     * generic row.
     */
    override fun getItemViewType(position: Int): Int = when (volumeLevels[position]) {
        is VolumeIntercomModel -> INTERCOM_ITEM_POS
        is VolumeAnnouncementsModel -> ANOUNCMENTS_ITEM_POS
        else -> ITEM_POS
    }

    /**
     * Clears and refills the same list instance so getData and the holders keep sharing it, then
     * redraws every row.
     */
    fun setData(volumeLevels: List<VolumeModel>) {
        this.volumeLevels.apply {
            clear()
            addAll(volumeLevels)
        }
        notifyDataSetChanged()
    }

    fun getData(): MutableList<VolumeModel> = volumeLevels

    /**
     * Generic row: the label and icon come from the model's type, and the slider comes from its
     * level and maxVolumeLevel.
     */
    inner class VolumeLevelViewHolder(val binding: ItemVolumeBinding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            volumeLevels[position].let { volumeModel ->
                when (volumeModel.type) {
                    VolumeLevelsItemType.FM_RADIO -> {
                        binding.itemVolumeAnnouncementsVoiceCommandName.setText(R.string.volumeLevelsSectionFmRadio)
                        binding.itemVolumeIcon.setImageResource(R.drawable.ic_radio_small)
                    }
                    VolumeLevelsItemType.MUSIC -> {
                        binding.itemVolumeAnnouncementsVoiceCommandName.setText(R.string.volumeLevelsSectionMusic)
                        binding.itemVolumeIcon.setImageResource(R.drawable.ic_music_small)
                    }
                    VolumeLevelsItemType.PHONE -> {
                        binding.itemVolumeAnnouncementsVoiceCommandName.setText(R.string.volumeLevelsSectionPhone)
                        binding.itemVolumeIcon.setImageResource(R.drawable.ic_call_small)
                    }
                    VolumeLevelsItemType.SYSTEM_ANNOUNCEMENTS -> {
                        binding.itemVolumeAnnouncementsVoiceCommandName.setText(R.string.volumeLevelsSectionSystemAnnouncements)
                        binding.itemVolumeIcon.setImageResource(R.drawable.ic_announcments)
                    }
                    else -> {
                        //no-op
                    }
                }
                initVolumeSeekBar(volumeModel, position)
            }
        }

        /**
         * max is assigned before progress because SeekBar clamps progress to the current max, so a
         * recycled view with a smaller max would otherwise cut the new level.
         */
        private fun initVolumeSeekBar(volumeModel: VolumeModel, position: Int) {
            with(binding.itemVolumeAnnouncementsVolumeLevelSeekbar) {
                max = volumeModel.maxVolumeLevel
                progress = volumeModel.level
                // A new listener replaces the one from any earlier bind, so the recycled view
                // writes to the entry at its current position.
                setOnSeekBarChangeListener(OnSeekBarChangedListener(volumeModel.type, position))
            }
        }
    }

    /**
     * Plain intercom row with two sliders: the main one goes through the shared listener as
     * INTERCOM, and the background slider edits bgLevel directly and shows a percent label.
     */
    inner class VolumeLevelIntercomSection(val binding: ItemVolumeIntercomBinding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val volumeIntercomModel = volumeLevels[position] as VolumeIntercomModel
            initSeekBars(volumeIntercomModel, position)
        }

        private fun initSeekBars(volumeIntercomModel: VolumeIntercomModel, position: Int) {
            with(binding) {
                with(itemVolumeIntercomVolumeLevelSeekbar) {
                    max = volumeIntercomModel.maxVolumeLevel
                    progress = volumeIntercomModel.level

                    setOnSeekBarChangeListener(OnSeekBarChangedListener(VolumeLevelsItemType.INTERCOM, position))
                }
                with(itemVolumeIntercomBgMusicVolumeLevelSeekbar) {
                    max = volumeIntercomModel.maxSensitivityLevel
                    // Turns the background range into one step per percent. For example,
                    // maxSensitivityLevel 200 gives maxProgress 2.0, so a bgLevel of 50 shows 25%.
                    val maxProgress = (volumeIntercomModel.maxSensitivityLevel / 100.0).round(2)
                    val bgProgressPercent = (volumeIntercomModel.bgLevel / maxProgress).toInt()
                    progress = volumeIntercomModel.bgLevel
                    itemVolumeIntercomProgressBgMusic.text = "${bgProgressPercent}%"

                    // bgLevel is written on every move so the percent label follows the drag, but
                    // settingsChangedListener is only told when the touch ends.
                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                            volumeIntercomModel.bgLevel = progress
                            val calculatedBgLevel = (volumeIntercomModel.bgLevel / maxProgress).toInt()
                            itemVolumeIntercomProgressBgMusic.let {
                                it.text = "${calculatedBgLevel}%"
                            }
                        }

                        override fun onStartTrackingTouch(p0: SeekBar?) {}
                        override fun onStopTrackingTouch(p0: SeekBar?) {
                            settingsChangedListener.onVolumeSettingsChanged()
                        }
                    })
                }
            }
        }

    }

    /**
     * Same two-slider intercom row as the plain section, used for CAIP64 without mixing support;
     * this layout gets no percent label text.
     */
    inner class VolumeLevelIntercomCaip64Section(private val binding: ItemVolumeIntercomCaip64Binding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val volumeIntercomModel = volumeLevels[position] as VolumeIntercomModel
            initSeekBars(volumeIntercomModel, position)
        }

        private fun initSeekBars(volumeIntercomModel: VolumeIntercomModel, position: Int) {
            with(binding) {
                with(itemVolumeIntercomVolumeLevelSeekbar) {
                    max = volumeIntercomModel.maxVolumeLevel
                    progress = volumeIntercomModel.level

                    setOnSeekBarChangeListener(OnSeekBarChangedListener(VolumeLevelsItemType.INTERCOM, position))
                }
                // The background slider's range is maxSensitivityLevel and its position is
                // bgLevel, matching the plain intercom row.
                with(itemVolumeIntercomBgMusicVolumeLevelSeekbar) {
                    max = volumeIntercomModel.maxSensitivityLevel
                    val maxProgress = (volumeIntercomModel.maxSensitivityLevel / 100.0).round(2)
                    val bgProgressPercent = (volumeIntercomModel.bgLevel / maxProgress).toInt()
                    progress = volumeIntercomModel.bgLevel

                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                            // bgLevel follows the drag directly; the change is reported only on
                            // release below.
                            volumeIntercomModel.bgLevel = progress
                            val calculatedBgLevel = volumeIntercomModel.bgLevel
                        }

                        override fun onStartTrackingTouch(p0: SeekBar?) {}
                        override fun onStopTrackingTouch(p0: SeekBar?) {
                            settingsChangedListener.onVolumeSettingsChanged()
                        }
                    })
                }
            }
        }

    }

    /**
     * Intercom row with three sliders for CAIP64 devices that support mixing: main intercom level,
     * active speaker mixing volume and background level, each writing back into the same
     * VolumeIntercomModel.
     */
    inner class VolumeLevelIntercomAudioMixingSection(val binding: ItemVolumeIntercomBackgroundMixingCaip64Binding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val volumeIntercomModel = volumeLevels[position] as VolumeIntercomModel
            initSeekBars(volumeIntercomModel, position)
        }

        private fun initSeekBars(volumeIntercomModel: VolumeIntercomModel, position: Int) {
            with(binding) {
                with(itemIntercomVolumeLevelSeekbar) {
                    max = volumeIntercomModel.maxVolumeLevel
                    progress = volumeIntercomModel.level

                    setOnSeekBarChangeListener(OnSeekBarChangedListener(VolumeLevelsItemType.INTERCOM, position))
                }
                with(itemIntercomActiveSpeakerVolumeLevelSeekbar) {
                    max = volumeIntercomModel.maxActiveSpeakerMixingLevel
                    // Same one-step-per-percent conversion as the plain row, but over
                    // maxActiveSpeakerMixingLevel. For example, a max of 100 gives 1.0, so a
                    // mixing volume of 40 shows 40%.
                    val maxProgress = (volumeIntercomModel.maxActiveSpeakerMixingLevel / 100.0).round(2)
                    val mixingProgressPercent = (volumeIntercomModel.activeSpeakerMixingVolume / maxProgress).toInt()
                    progress = volumeIntercomModel.activeSpeakerMixingVolume
                    itemAudioMixingVolumeIntercomProgress.let {
                        it.text = "${mixingProgressPercent}%"
                    }

                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                            // activeSpeakerMixingVolume is written on every move, and the label is
                            // refreshed from it with the same maxProgress captured at bind.
                            volumeIntercomModel.activeSpeakerMixingVolume = progress
                            val calculatedBgLevel = (volumeIntercomModel.activeSpeakerMixingVolume / maxProgress).toInt()
                            itemAudioMixingVolumeIntercomProgress?.let {
                                it.text = "${calculatedBgLevel}%"
                            }
                        }

                        override fun onStartTrackingTouch(p0: SeekBar?) {}
                        override fun onStopTrackingTouch(p0: SeekBar?) {
                            settingsChangedListener.onVolumeSettingsChanged()
                        }
                    })
                }
                with(itemIntercomBgMusicVolumeLevelSeekbar) {
                    max = volumeIntercomModel.maxSensitivityLevel
                    // This background label uses a fixed scale of level times 10 plus 10 instead
                    // of maxSensitivityLevel: level 0 shows 10%, 4 shows 50% and 9 shows 100%.
                    var maxProgressFactor = volumeIntercomModel.bgLevel * 10
                    maxProgressFactor += 10
                    progress = volumeIntercomModel.bgLevel
                    itemBackgroundVolumeIntercomProgress.text = "${maxProgressFactor}%"

                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                            // Same fixed scale while dragging, so the label and the bound value
                            // stay consistent; the model holds the raw slider value, not the
                            // percent.
                            volumeIntercomModel.bgLevel = progress
                            var calculatedBgLevel = volumeIntercomModel.bgLevel * 10
                            calculatedBgLevel += 10
                            itemBackgroundVolumeIntercomProgress?.let {
                                it.text = "${calculatedBgLevel}%"
                            }
                        }

                        override fun onStartTrackingTouch(p0: SeekBar?) {}
                        override fun onStopTrackingTouch(p0: SeekBar?) {
                            settingsChangedListener.onVolumeSettingsChanged()
                        }
                    })
                }
            }
        }

    }

    /**
     * Announcements row: a volume slider inside a container, plus a switch that turns the
     * announcements on or off and shows or hides that container.
     */
    inner class VolumeLevelAnnouncementsSection(val binding: ItemVolumeAnnouncementsBinding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            volumeLevels[position].let { volumeModel ->
                initSeekBars(volumeModel as VolumeAnnouncementsModel, position)
            }
        }

        private fun initSeekBars(volumeAnnouncementsModel: VolumeAnnouncementsModel, position: Int) {
            // The volume slider uses the shared listener with the model's own type, so release
            // stores level like a generic row.
            with(binding.volumeLevelSeekbar) {
                max = volumeAnnouncementsModel.maxVolumeLevel
                progress = volumeAnnouncementsModel.level
                setOnSeekBarChangeListener(OnSeekBarChangedListener(volumeAnnouncementsModel.type, position))
            }

            with(binding.systemAnnouncementSwitcher) {
                isChecked = volumeAnnouncementsModel.isChecked
                // Container visibility is set from the model on every bind, so a recycled view
                // does not keep the previous row's visibility.
                if (isChecked) {
                    binding.volumeLevelSeekbarContainer.show()
                } else {
                    binding.volumeLevelSeekbarContainer.hide()
                }

                // A toggle stores the new state in the model and reports it at once, unlike the
                // sliders, which report on release, then shows or hides the slider container to
                // match.
                setOnCheckedChangeListener { _, isChecked ->
                    volumeAnnouncementsModel.isChecked = isChecked
                    settingsChangedListener.onVolumeSettingsChanged()

                    if (isChecked) {
                        binding.volumeLevelSeekbarContainer.show()
                    } else {
                        binding.volumeLevelSeekbarContainer.hide()
                    }
                }
            }
        }
    }

    /**
     * Shared listener for the main sliders: it keeps the setting type and the position captured at
     * bind, and acts only when the touch ends.
     */
    private inner class OnSeekBarChangedListener(
        val settingType: VolumeLevelsItemType,
        val position: Int
    ) : SeekBar.OnSeekBarChangeListener {

        /**
         * A null seekBar skips both the report and the store.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.run {
                settingsChangedListener.onVolumeSettingsChanged()
                // INTERCOM_BG writes bgLevel on the intercom model; every other type, INTERCOM
                // included, writes the common level field.
                when (settingType) {
                    VolumeLevelsItemType.INTERCOM_BG -> {
                        (volumeLevels[position] as VolumeIntercomModel).bgLevel = progress
                    }

                    else -> {
                        volumeLevels[position].level = progress
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        /**
         * Progress is not stored while dragging; the model changes only on release.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    }

    /**
     * Inflates a layout resource with the parent's context without attaching it, so RecyclerView
     * can attach the view itself.
     */
    private fun inflateLayout(layoutRes: Int, viewGroup: ViewGroup): View = LayoutInflater.from(viewGroup.context)
        .inflate(layoutRes, viewGroup, false)
}
