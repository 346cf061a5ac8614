/*
 * Shows family types as single-choice buttons and reports the tapped row's position and type. Each
 * item carries its own isSelected flag, and the holder shows either the selected or the unselected
 * button to match it. A tap clears every flag, sets the tapped one, redraws the list and then
 * calls onSelected. Which row starts out selected depends only on the flags in the list passed to
 * submitList.
 */
package com.weldetro.smartset.mvp.onboarding.connection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.google.android.material.button.MaterialButton

class FamilyListAdapter(val context: Context, val onSelected: (Int, FamilyType) -> Unit)
: ListAdapter<FamilyListAdapter.FamilyListItem, FamilyListAdapter.FamilyViewHolder>(DiffCallback()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_family_list, parent, false)
        return FamilyViewHolder(view)
    }

    override fun onBindViewHolder(holder: FamilyViewHolder, position: Int) {
        holder.bind(context, getItem(position)) {
            // Only the clicked item stays selected
            currentList.forEach { it.isSelected = false }
            currentList[position].isSelected = true

            // The flags change in place on the same objects, so DiffUtil would find nothing new;
            // this call redraws every row instead. Example: tapping row 2 of three clears rows 0
            // and 1, sets row 2, rebinds all three rows, then calls onSelected(2, its type).
            notifyDataSetChanged()
            onSelected(position, currentList[position].type)

        }
    }

    class FamilyViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Both buttons get the same label from type.toString(context) and the same click handler;
         * only which one is shown differs.
         */
        fun bind(context: Context, data: FamilyListItem, onClick: () -> Unit) {
            val selectedButton = itemView.findViewById<MaterialButton>(R.id.selected)
            val unselectedButton = itemView.findViewById<MaterialButton>(R.id.unselected)

            if (data.isSelected) {
                unselectedButton.hide()
                selectedButton.show()
                selectedButton.text = data.type.toString(context)
                selectedButton.setOnClickListener { onClick() }
            } else {
                selectedButton.hide()
                unselectedButton.show()
                unselectedButton.text = data.type.toString(context)
                unselectedButton.setOnClickListener { onClick() }
            }
        }

    }

    class FamilyListItem(val type: FamilyType, var isSelected: Boolean)

    class DiffCallback : DiffUtil.ItemCallback<FamilyListItem>() {
        /**
         * FamilyListItem is not a data class, so this compares references, and areContentsTheSame
         * ignores isSelected.
         */
        override fun areItemsTheSame(oldItem: FamilyListItem, newItem: FamilyListItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: FamilyListItem, newItem: FamilyListItem) = oldItem.type == newItem.type
    }


}
