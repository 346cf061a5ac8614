/*
 * VoxFc4PlusAdapter keeps the chosen FreecomFourPlusVOX itself and rebinds every row whenever the
 * mode or the list changes. The owner sets the modes with updateVoxList and the unit's current
 * mode with updateSelectedVox. A tap also goes through updateSelectedVox before the
 * VoxFC4ItemListenner is called.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemVolumeSensetivityBinding

/**
 * Lists the voice control modes and checks the current one. A tap checks the tapped mode and hands
 * its two flags to the listener: OFF turns both off, VOX only VOX activity, natural voice both.
 */
class VoxFc4PlusAdapter(
    private var voxList: List<FreecomFourPlusVOX>,
    private val listener: VoxFC4ItemListenner,
) : RecyclerView.Adapter<VoxFc4PlusAdapter.VoxViewHolder>() {

    /**
     * This stays null until the owner or a tap sets it, and until then no row shows the check
     * icon.
     */
    private var selectedVox: FreecomFourPlusVOX? = null

    fun updateSelectedVox(vox: FreecomFourPlusVOX) {
        selectedVox = vox
        // The whole list rebinds because the previously checked row must lose its icon while the
        // new one gains it.
        notifyDataSetChanged()
    }

    fun updateVoxList(list: List<FreecomFourPlusVOX>) {
        voxList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VoxViewHolder(ItemVolumeSensetivityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VoxViewHolder, position: Int) {
        val vox = voxList[position]
        holder.binding.itemText.setText(
            when (vox) {
                FreecomFourPlusVOX.OFF -> R.string.audioSettingsVoiceControlOptionOff
                FreecomFourPlusVOX.VOX -> R.string.audioSettingsVoiceControlOptionVoxIntercom
                FreecomFourPlusVOX.NATURAL_VOICE_OPERATION -> R.string.audioSettingsVoiceControlOptionNaturalVoice
            }
        )
        // Rows are compared with the stored mode by equality, so only a row equal to selectedVox
        // shows the check.
        holder.binding.checkIcon.isVisible = vox == selectedVox
        holder.itemView.setOnClickListener {
            // The check moves before the listener is called, so the list shows the new choice at
            // once without waiting for the owner.
            updateSelectedVox(vox)
            // The first argument is the ASR flag, which is true only for NATURAL_VOICE_OPERATION.
            // The second is VOX activity, which is true for every mode except OFF.
            listener.onVoxItemClick(
                vox == FreecomFourPlusVOX.NATURAL_VOICE_OPERATION,
                vox != FreecomFourPlusVOX.OFF
            )
        }
    }

    override fun getItemCount() = voxList.size

    class VoxViewHolder(val binding: ItemVolumeSensetivityBinding) : RecyclerView.ViewHolder(binding.root)
}
