/*
 * Shows radio preset frequencies in a RecyclerView and keeps a working copy of them that delete
 * clicks and edits change in place. A value of 0.0 marks an empty slot. getItemViewType uses that
 * value together with presetMode to choose one of three layouts. Each holder's bind then resets
 * colors, backgrounds and listeners for the current mode. Changing the mode, setPresets,
 * revertChanges and setActivePreset all redraw the whole list. checkPresetChanges compares the
 * working copy with another list, so callers can tell whether there are pending edits.
 */
package com.weldetro.smartset.mvp.radio.presets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemRadioEmptyPresetBinding
import com.weldetro.smartset.databinding.ItemRadioPresetBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.system.getAttrColor

/**
 * toMutableList builds a new list, so edits to presetsCopyList leave the caller's presetList
 * unchanged.
 */
class RadioPresetsAdapter(
    presetList: List<Double>,
    val presetClickListener: OnPresetClickListener,
    val availablePresetsListener: OnPresetsChangedListener,
    val editPresetsChangedListener: OnPresetEditedListener
) : BaseAdapter<BaseAdapter.BaseViewHolder>() {

    /**
     * View type ids are returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private var NON_EMPTY_PRESET = 0 //item with frequency value
    private val EMPTY_PRESET = 1 //item contains layout "Press to add"
    private val EMPTY_PRESET_EDIT_MODE = 2 //item contains layout button "delete" preset

    /**
     * This list is edited in place by delete clicks and changePresetAtPosition. It is public, so
     * callers can read the edited values back.
     */
    var presetsCopyList: MutableList<Double> = presetList.toMutableList()

    // 1-based id of the currently playing preset, -1 when none
    private var activePresetId: Int = -1

    /**
     * Use changeMode to set this; assigning it directly does not redraw items that are already
     * bound.
     */
    var presetMode = PresetMode.DEFAULT

    /**
     * Throws for any position outside presetsCopyList.
     */
    override fun getItemAtPosition(position: Int): Double = presetsCopyList[position]

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseAdapter.BaseViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        return if (viewType == NON_EMPTY_PRESET) {
            val binding = ItemRadioPresetBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            PresetViewHolder(binding)
        } else if (viewType == EMPTY_PRESET) {
            val binding = ItemRadioEmptyPresetBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            EmptyPresetViewHolder(binding)
        } else {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_radio_empty_preset_edit_mode, viewGroup, false)
            EmptyPresetEditModeViewHolder(view)
        }
    }

    override fun getItemCount(): Int = presetsCopyList.size

    override fun getItemViewType(position: Int) = when {
        // The comparison with 0.0 is exact. For example, [101.5, 0.0] gives types 0 and 2 in EDIT
        // mode, and 0 and 1 in DEFAULT or DISABLED.
        presetsCopyList[position] == 0.0 -> when (presetMode) {
            PresetMode.EDIT -> EMPTY_PRESET_EDIT_MODE
            else -> EMPTY_PRESET
        }
        else -> NON_EMPTY_PRESET
    }

    fun getMode() = presetMode

    /**
     * presetId is 1-based, so 3 highlights position 2. The highlight is drawn only in DEFAULT
     * mode, and -1 or any id outside 1..size highlights nothing.
     */
    fun setActivePreset(presetId: Int) {
        this.activePresetId = presetId
        notifyDataSetChanged()
    }

    /**
     * Unlike setActivePreset, presetId here is a zero-based index, and an index out of range
     * throws. The list redraws before the edit listener is told.
     */
    fun changePresetAtPosition(presetId: Int, presetValue: Double) {
        presetsCopyList[presetId] = presetValue
        notifyDataSetChanged()
        editPresetsChangedListener.onPresetEdited()
    }

    /**
     * The list's contents are replaced rather than the object, so presetsCopyList stays the same
     * instance. The edit listener is not notified.
     */
    fun setPresets(presetList: List<Double>) {
        presetsCopyList.apply {
            clear()
            addAll(presetList)
        }
        notifyDataSetChanged()
    }

    /**
     * Every item is rebound because the view types of empty slots and each holder's listeners
     * depend on presetMode.
     */
    fun changeMode(mode: PresetMode) {
        presetMode = mode
        notifyDataSetChanged()
    }

    inner class PresetViewHolder(val binding: ItemRadioPresetBinding) :
        BaseViewHolder(binding.root) {

        /**
         * The mode setup runs before checkActivePreset, so in DEFAULT mode the highlight overrides
         * the colors and background set by presetEnabledMode.
         */
        override fun bind(position: Int) {
            val presetFrequency = presetsCopyList[position]
            // Double.toString is used, so 100.0 is shown as "100.0", not "100".
            binding.itemPresetFrequency.text = presetsCopyList[position].toString()
            when (presetMode) {
                PresetMode.EDIT -> {
                    presetEditMode(position, presetFrequency)
                }
                PresetMode.DEFAULT -> {
                    presetDefaultMode(position)
                }
                PresetMode.DISABLED -> {
                    presetDisabledMode()
                }
            }
            setClickListeners(position, presetFrequency)
            checkActivePreset(position)
        }

        /**
         * Holders are recycled, so the else branch must also reset the background to
         * default_button_bg; otherwise a reused view could keep the orange highlight.
         */
        private fun checkActivePreset(position: Int) {
            if (presetMode == PresetMode.DEFAULT) {
                if (position + 1 == activePresetId) {
                    binding.itemPresetParentLayout.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ripple_effect_orange
                        )
                    binding.itemPresetFrequency.setTextColor(
                        itemView.context.getAttrColor(
                            R.attr.color_background_primary,
                            R.color.white
                        )
                    )
                    binding.itemFrequencyMhz.setTextColor(
                        itemView.context.getAttrColor(
                            R.attr.color_background_primary,
                            R.color.white
                        )
                    )
                } else {
                    binding.itemPresetParentLayout.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.default_button_bg
                        )
                    binding.itemPresetFrequency.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.deprecated_grey_900
                        )
                    )
                    binding.itemFrequencyMhz.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.deprecated_grey_600
                        )
                    )
                }
            }
        }

        /**
         * The lambdas capture position and frequency at bind time; a rebind after notify gives
         * them fresh values.
         */
        private fun setClickListeners(position: Int, frequency: Double) {
            binding.itemPresetDelete.setOnClickListener {
                // Writing 0.0 empties the slot. On the rebind below, getItemViewType returns an
                // empty type, which is EMPTY_PRESET_EDIT_MODE while editing.
                presetsCopyList[position] = 0.0
                notifyItemChanged(position)
                editPresetsChangedListener.onPresetEdited()
            }

            // Returning true consumes the long press, so a normal click does not fire as well.
            binding.itemPresetParentLayout.setOnLongClickListener {
                presetClickListener.onPresetLongClick(position, frequency)
                true
            }

        }

        /**
         * The holder is enabled first because a recycled view may still be disabled from DISABLED
         * mode.
         */
        private fun presetEditMode(position: Int, frequency: Double) {
            presetEnabledMode()
            binding.apply {
                itemFrequencyEdit.show()
                itemPresetDelete.show()
                itemPresetDeleteBtn.show()
            }

            // This replaces the DEFAULT-mode click listener that a recycled view may still carry.
            binding.itemPresetParentLayout.setOnClickListener {
                presetClickListener.onPresetEdit(position, frequency)
            }
        }

        private fun presetDefaultMode(position: Int) {
            presetEnabledMode()
            binding.apply {
                itemFrequencyEdit.hide()
                itemPresetDelete.hide()
                itemPresetDeleteBtn.hide()
            }
            binding.itemPresetParentLayout.setOnClickListener {
                presetClickListener.onPresetClicked(position)
            }
        }

        /**
         * The click listener is left in place; a disabled layout does not handle clicks or long
         * clicks.
         */
        private fun presetDisabledMode() {
            binding.apply {
                itemPresetParentLayout.isEnabled = false

                itemPresetFrequency.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.deprecated_disabled_color_text
                    )
                )
                itemFrequencyMhz.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.deprecated_disabled_color_text
                    )
                )

                itemFrequencyEdit.hide()
                itemPresetDelete.hide()
                itemPresetDeleteBtn.hide()

                itemPresetParentLayout.background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ripple_effect_disabled
                    )
            }
        }

        /**
         * Undoes everything presetDisabledMode changes on the same views.
         */
        private fun presetEnabledMode() {
            binding.apply {
                itemPresetParentLayout.isEnabled = true

                itemPresetFrequency.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.deprecated_grey_900
                    )
                )
                itemFrequencyMhz.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.deprecated_grey_600
                    )
                )

                itemPresetParentLayout.background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ripple_effect
                    )
            }
        }
    }

    inner class EmptyPresetViewHolder(val binding: ItemRadioEmptyPresetBinding) :
        BaseViewHolder(binding.root) {

        /**
         * A long press on an empty slot passes its zero-based position to onRewritePreset.
         */
        override fun bind(position: Int) {
            binding.itemEmptyPresetRootLayout.setOnLongClickListener {
                presetClickListener.onRewritePreset(position)
                true
            }

            binding.itemEmptyPresetRootLayout.setOnLongClickListener {
                presetClickListener.onRewritePreset(position)
                true
            }

            // EDIT mode never reaches this holder, because empty slots use EMPTY_PRESET_EDIT_MODE
            // in that mode; that is why the else branch does nothing.
            when (presetMode) {
                PresetMode.DISABLED -> {

                    binding.itemEmptyPresetRootLayout.apply {
                        isEnabled = false
                        background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ripple_effect_disabled
                        )
                    }
                    binding.plusIconEmptyPreset.setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.deprecated_disabled_color_text
                        )
                    )
                    binding.pressToAddTextEmptyPreset.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.deprecated_disabled_color_text
                        )
                    )
                }

                // Restores the enabled look that DISABLED mode may have left on a recycled view.
                PresetMode.DEFAULT -> {
                    binding.itemEmptyPresetRootLayout.apply {
                        isEnabled = true
                        background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ripple_effect
                        )
                    }
                    binding.plusIconEmptyPreset.setColorFilter(
                        itemView.context.getAttrColor(
                            R.attr.color_background_radio,
                            R.color.deprecated_orange_500
                        )
                    )
                    binding.pressToAddTextEmptyPreset.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.deprecated_grey_900
                        )
                    )
                }

                else -> {}
            }
        }
    }

    inner class EmptyPresetEditModeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Nothing is bound here, so the item shows its layout exactly as inflated.
         */
        override fun bind(position: Int) {
            //init empty preset layout with delete button.
        }
    }

    /**
     * The arrays are compared element by element, in order, with exact Double equality. The same
     * values in a different order, a different length, or 101.5 against 101.50001 all count as
     * changes.
     */
    fun checkPresetChanges(newPresetList: List<Double>) {
        if (presetsCopyList.toTypedArray().contentEquals(newPresetList.toTypedArray())) {
            availablePresetsListener.onNoChanges()
        } else {
            availablePresetsListener.onPresetsChanges()
        }
    }

    /**
     * Works like setPresets: it restores the given list and redraws without notifying
     * editPresetsChangedListener.
     */
    fun revertChanges(presetList: List<Double>) {
        presetsCopyList.apply {
            clear()
            addAll(presetList)
        }
        notifyDataSetChanged()
    }

}
