/*
 * Shows a list of strings in a RecyclerView, one row per entry. The list can be replaced whole
 * through the setter, or changed one step at a time with append and clear. Each of these tells the
 * RecyclerView about the change. Tapping a row passes that row's text to the optional listener.
 */
package com.weldetro.smartset.mvp.crash_detection.log

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.ItemLogEntryBinding

class SimpleLogAdapter(
        private val itemClickListener: ((String) -> Unit)? = null
) : RecyclerView.Adapter<SimpleLogAdapter.SimpleViewHolder>() {

	/**
	 * Assigning a new list redraws every row. Changing the list in place, other than through
	 * append or clear, sends no notification.
	 */
	var data: MutableList<String> = mutableListOf()
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	fun clear() {
		// Skips a full refresh when there is nothing to remove.
		if (data.isNotEmpty()) {
			data.clear()
			notifyDataSetChanged()
		}
	}

	fun append(item: String) {
		data.add(item)
		// After the add, the new item sits at size minus one. With 3 entries, the fourth is
		// inserted at position 3.
		notifyItemInserted(data.size - 1)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
		val binding = ItemLogEntryBinding.inflate(
				LayoutInflater.from(parent.context),
				parent,
				false
		)

		return SimpleViewHolder(
				binding,
				itemClickListener
		)
	}

	override fun getItemCount(): Int = data.size

	override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
		holder.bind(position)
	}

	/**
	 * Declared inner so it can read the adapter's data.
	 */
	inner class SimpleViewHolder(
			private val binding: ItemLogEntryBinding,
			val itemClickListener: ((String) -> Unit)?
	) : RecyclerView.ViewHolder(binding.root) {

		fun bind(position: Int) {
			binding.itemText.text = data[position]
			binding.root.setOnClickListener {
				// The text is looked up when the row is clicked, using the position from the last
				// bind.
				itemClickListener?.invoke(data[position])
			}
		}
	}
}
