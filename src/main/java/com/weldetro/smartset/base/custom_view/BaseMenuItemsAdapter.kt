/*
 * A RecyclerView adapter base that keeps items in a mutable list and passes binding to view
 * holders by position. Subclasses supply onCreateViewHolder and override GenericViewHolder.bind,
 * reading items through at and using the optional click callback.
 */
package com.weldetro.smartset.base.custom_view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseMenuItemsAdapter<T>(
    val click: ((View, T) -> Unit)? = null
) : RecyclerView.Adapter<BaseMenuItemsAdapter<T>.GenericViewHolder>() {

    var data: MutableList<T> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun removeAt(index: Int) {
        // Out-of-range indexes are ignored silently rather than throwing.
        if (index >= 0 && index < data.size) {
            data.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun clear() {
        if (data.isNotEmpty()){
            data.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) =
        holder.bind(position)

    override fun getItemCount() = data.size

    protected open fun at(index: Int) = data[index]

    open inner class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(position: Int) {}
    }
}
