/*
 * Shows voice command rows in two layouts: title rows, where isTitle is true, and command rows.
 * getItemViewType picks the layout for each position, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder binds that holder by position. Holders read voiceCommands when
 * they bind, so updateItems only has to swap the list and redraw. Flipping a command row's switch
 * writes the new state into that row's operation and passes the operation to asrSwitcherListener.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemVoiceCommandBinding
import com.weldetro.smartset.databinding.ItemVoiceCommandTitleBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.operations.settings.VoiceCommandSwitcherOperation

class VoiceCommandsAdapter(
    var voiceCommands: List<VoiceCommandModel>,
    val asrSwitcherListener: ASRSwitcherListener
) : BaseAdapter<BaseAdapter.BaseViewHolder>() {
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; the two
     * values must stay different or title rows would get the command layout.
     */
    private var TITLE_VIEW_TYPE = 0
    private val ITEM_VIEW_TYPE = 1

    override fun getItemAtPosition(position: Int): Any {
        return voiceCommands[position]
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == TITLE_VIEW_TYPE) {
            VoiceCommandTitleViewHolder(
                ItemVoiceCommandTitleBinding.inflate(
                    inflater,
                    viewGroup,
                    false
                )
            )
        } else {
            VoiceCommandViewHolder(ItemVoiceCommandBinding.inflate(inflater, viewGroup, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Each cast matches the holder that onCreateViewHolder built for the same view type
            // code.
            TITLE_VIEW_TYPE -> (holder as VoiceCommandTitleViewHolder).bind(position)
            ITEM_VIEW_TYPE -> (holder as VoiceCommandViewHolder).bind(position)
        }
    }

    override fun getItemCount(): Int = voiceCommands.size

    override fun getItemViewType(position: Int): Int {
        // For example, a row with isTitle true gets 0 and the title layout; any other row gets 1.
        return if (voiceCommands[position].isTitle) TITLE_VIEW_TYPE else ITEM_VIEW_TYPE
    }

    fun updateItems(voiceCommands: List<VoiceCommandModel>) {
        this.voiceCommands = voiceCommands
        // Every row is redrawn because no per-item change set is worked out.
        notifyDataSetChanged()
    }

    inner class VoiceCommandViewHolder(val binding: ItemVoiceCommandBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val command = voiceCommands[position]
            binding.apply {
                itemVoiceCommandName.setText(command.item)
                // itemDescription is an Int, so setText treats it as a string resource id, not as
                // literal text.
                itemVoiceCommandDescription.setText(command.itemDescription)

                setAsrSwitcher(command)
            }
        }

        private fun setAsrSwitcher(command: VoiceCommandModel) {
            if (command.supportASRSwitcher) {
                binding.itemVoiceCommandSwitcher.show()
                // The old listener is removed first so that restoring isChecked on a recycled row
                // does not report a change the user never made.
                binding.itemVoiceCommandSwitcher.setOnCheckedChangeListener(null)
                binding.itemVoiceCommandSwitcher.isChecked = command.isAsrSwitcherEnabled
                binding.itemVoiceCommandSwitcher
                    .setOnCheckedChangeListener(
                        OnAsrSwitcherCheckListener(command.operation)
                    )
            } else {
                binding.itemVoiceCommandSwitcher.hide()
            }
        }
    }

    inner class OnAsrSwitcherCheckListener(val operation: VoiceCommandSwitcherOperation?) :
        CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // When operation is null, nothing is written, but the listener is still called with
            // null.
            operation?.enabled = isChecked
            asrSwitcherListener.asrSwitcherChange(operation)
        }
    }

    inner class VoiceCommandTitleViewHolder(val binding: ItemVoiceCommandTitleBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val command = voiceCommands[position]
            binding.apply {
                setCommandHeader(command)

                setCommandTitleDescription(command)
            }
        }

        private fun setCommandHeader(command: VoiceCommandModel) {
            // Visibility follows hasHeader alone, so a row flagged with a null header shows an
            // empty header.
            if (command.hasHeader) {
                binding.itemVoiceCommandTitleName.show()
                binding.itemVoiceCommandTitleName.setText(command.header)
            } else binding.itemVoiceCommandTitleName.hide()
        }

        private fun setCommandTitleDescription(command: VoiceCommandModel) {
            // hasTitleDescription is true only when the description id is non-zero, so rows
            // without one hide the field.
            if (command.hasTitleDescription) {
                binding.itemVoiceCommandTitleHeader.show()
                binding.itemVoiceCommandTitleHeader.setText(command.titleDescription)
            } else binding.itemVoiceCommandTitleHeader.hide()

            // The title id is set on every bind, whether or not the description shows.
            binding.itemVoiceCommandTitleTitleName.setText(command.title)
        }
    }
}
