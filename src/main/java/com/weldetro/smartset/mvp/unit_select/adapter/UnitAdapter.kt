/*
 * Shows units as selectable rows followed, when enabled and the list is non-empty, by one footer
 * row. Positions before currentList.size are units; the next one is the footer, and getItemCount,
 * getItemViewType and getItemId all use that split. Selection runs through a tracker keyed by unit
 * id: buildSelectionTracker creates it, the caller assigns it to tracker, and unit rows are bound
 * only while tracker is set.
 */
package com.weldetro.smartset.mvp.unit_select.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.ItemUnitBinding
import com.weldetro.smartset.databinding.LayoutUnitNotListenedBinding
import com.weldetro.smartset.mvp.unit_select.adapter.items.UnitItem

class UnitAdapter(private val showNotConnectedFooter: Boolean = true) :
    ListAdapter<UnitItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var tracker: SelectionTracker<String>? = null

    init {
        setHasStableIds(true)
    }

    var backToConnectionListener: View.OnClickListener? = null

    override fun getItemId(position: Int): Long {
        // For a list of 3 units, positions 0 to 2 return the hash of each unit id and the footer
        // at position 3 returns NO_ID.
        return when (position < currentList.size) {
            true -> getItem(position).id.hashCode().toLong()
            false -> RecyclerView.NO_ID
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_VIEW_TYPE -> {
                val binding = ItemUnitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return UnitItemViewHolder(binding)
            }

            else -> {
                val binding = LayoutUnitNotListenedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                // The listener is passed in only here, so changing it later does not reach an
                // existing footer.
                return UnitNotListedViewHolder(binding, backToConnectionListener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position < currentList.size) {
            true -> ITEM_VIEW_TYPE
            false -> NOT_LISTED_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        return when (showNotConnectedFooter) {
            // An empty list hides the footer as well; 3 units give 4 rows, the last one being the
            // footer.
            true -> if (count == 0) 0 else count + 1
            false -> count
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UnitItemViewHolder -> {
                val item = getItem(position)
                tracker?.let {
                    holder.bind(item, it.isSelected(item.id))
                }
            }
        }
    }

    fun hasSelection(): Boolean = tracker?.hasSelection() ?: false

    companion object {
        private const val ITEM_VIEW_TYPE = 11
        private const val NOT_LISTED_VIEW_TYPE = 22
        private const val SELECTION_ID = "UnitItemSelection"

        /**
         * Units with the same id are treated as one moved item; isContentEqual decides whether it
         * needs rebinding.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UnitItem>() {
            override fun areItemsTheSame(oldItem: UnitItem, newItem: UnitItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: UnitItem, newItem: UnitItem): Boolean {
                return oldItem.isContentEqual(newItem)
            }
        }

        /**
         * Builds the tracker with cached string keys from this adapter's list, the lookup over
         * touched rows and the single-selection predicate; the caller still assigns the result to
         * tracker.
         */
        fun buildSelectionTracker(
            recyclerView: RecyclerView,
            adapter: UnitAdapter
        ): SelectionTracker<String> {
            return SelectionTracker.Builder<String>(
                SELECTION_ID,
                recyclerView,
                UnitItemKeyProvider(adapter),
                UnitItemDetailsLookup(recyclerView),
                StorageStrategy.createStringStorage()
            ).withSelectionPredicate(SingleSelectionPredicate())
                .build()
        }
    }
}
