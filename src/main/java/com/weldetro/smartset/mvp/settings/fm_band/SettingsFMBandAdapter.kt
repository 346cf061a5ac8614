/*
 * Adapter that shows FM regions as rows, each with a name, a check mark on the selected region and
 * a divider between rows. A tap first selects the region inside the adapter and then tells the
 * listener. The screen can also set the selection from outside through setSelectedFmBandValue.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import android.view.LayoutInflater
import android.view.ViewGroup

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemListBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show

class SettingsFMBandAdapter(val fmBandsList: List<FMRegion>, val listener: IChangeFmBandListener) :
    BaseAdapter<SettingsFMBandAdapter.FMBandViewHolder>() {

    /**
     * Starts at WORLDWIDE, so that row shows the check before the device reports its band.
     */
    var selectedFmBand: FMRegion = FMRegion.WORLDWIDE

    override fun getItemAtPosition(position: Int): Any {
        return fmBandsList[position]
    }

    override fun getItemCount(): Int = fmBandsList.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FMBandViewHolder {
        val binding =
            ItemListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return FMBandViewHolder(binding)
    }

    inner class FMBandViewHolder(val binding: ItemListBinding) :
        BaseAdapter.BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val fmBandFormat = fmBandsList[position]
            when(fmBandFormat){
                FMRegion.WORLDWIDE -> {
                    binding.itemName.text = itemView.context.getString(R.string.fmBandCommonWorldwide)
                }
                FMRegion.JAPAN -> {
                    binding.itemName.text = itemView.context.getString(R.string.fmBandCommonJapanese)
                }
                else -> {}
            }

            if (selectedFmBand == fmBandFormat){
                binding.itemCheckIcon.show()
            }
            else{
                binding.itemCheckIcon.hide()
            }

            // With two rows, position 0 gets a divider and position 1, the last, does not.
            if (position < fmBandsList.size - 1) {
                binding.itemDivider.show()
            } else {
                binding.itemDivider.hide()
            }

            // The selection changes before the listener runs, so the check moves whatever the
            // listener does.
            binding.itemFmBandRootView.setOnClickListener {
                setSelectedFmBandValue(fmBandFormat)
                listener.onFmBandChangeListener(fmBandFormat)
            }
        }
    }

    fun setSelectedFmBandValue(fmBand: FMRegion) {
        selectedFmBand = fmBand
        // Rebinds every row, since both the old and the new checked row must be redrawn.
        notifyDataSetChanged()
    }
}
