/*
 * Base RecyclerView adapter that hands its item click and long-click listeners to each view holder
 * on every bind, then lets the holder fill its views. The adapter only stores the two listeners.
 * `onBindViewHolder` copies them into the holder. The holder registers itself on `itemView` only
 * while a listener is set. On a tap it looks up the holder's current adapter position and forwards
 * the view and that position to the listener. Subclasses supply the holder's `bind` and
 * `getItemAtPosition`.
 */
package com.weldetro.smartset.base.custom_view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<VH : BaseAdapter.BaseViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * Stored here and copied into a holder only when that holder is bound, so setting a listener
     * later reaches only holders bound after that point.
     */
    protected var mAdapterItemClickListener: OnItemClickListener? = null
    protected var mAdapterItemLongClickListener: OnItemLongClickListener? = null

    //<editor-fold desc="Methods">
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mAdapterItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        mAdapterItemLongClickListener = listener
    }

    /**
     * The listeners are reassigned before `bind` on every call, so a recycled holder never keeps
     * the previous listener. A subclass that overrides this without calling super leaves its
     * holders without click forwarding.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.setOnClickListener(mAdapterItemClickListener)
        holder.setOnLongClickListener(mAdapterItemLongClickListener)
        holder.bind(position)
    }

    abstract fun getItemAtPosition(position: Int): Any?
    //</editor-fold>

    //<editor-fold desc="Inner Interface">
    interface OnItemClickListener {
        fun onClick(v: View?, position: Int)
    }

    interface OnItemLongClickListener {
        /**
         * The returned value becomes the `View.OnLongClickListener` result, so returning true
         * consumes the long press.
         */
        fun onLongClick(v: View?, position: Int): Boolean
    }
    //</editor-fold>

    //<editor-fold desc="Inner ViewHolder">
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener, View.OnLongClickListener {
        private var mItemClickListener: OnItemClickListener? = null
        private var mItemLongClickListener: OnItemLongClickListener? = null

        /**
         * Set [View.OnClickListener] to work with [RecyclerView.ViewHolder] and [BaseAdapter]
         *
         * @param listener [RecyclerView.ViewHolder] listener
         */
        fun setOnClickListener(listener: OnItemClickListener?) {
            mItemClickListener = listener
            // With a null listener the `itemView` listener is cleared too, so the view stops
            // handling clicks instead of routing them to a holder with nothing to forward.
            if (listener != null) {
                itemView.setOnClickListener(this)
            } else {
                itemView.setOnClickListener(null)
            }
        }

        /**
         * Set [View.OnLongClickListener] to work with [RecyclerView.ViewHolder] and [BaseAdapter]
         *
         * @param listener [RecyclerView.ViewHolder] listener
         */
        fun setOnLongClickListener(listener: OnItemLongClickListener?) {
            mItemLongClickListener = listener
            if (listener != null) {
                itemView.setOnLongClickListener(this)
            } else {
                itemView.setOnLongClickListener(null)
            }
        }

        /**
         * [BaseAdapter] Implementation for [RecyclerView.ViewHolder] view holder should bind
         * information to correct view within the works with child adapter
         *
         * @param position View holder item position that will needs to bind
         */
        abstract fun bind(position: Int)

        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                // The position is read at click time rather than captured at bind, so it follows
                // item moves. A click on a holder with `NO_POSITION` (for example one being
                // removed) is dropped.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    mItemClickListener?.onClick(v, position)
                }
            }
        }

        override fun onLongClick(v: View): Boolean {
            // Stays false when no listener or no valid position exists, so the long press is left
            // unconsumed.
            var clickHandled = false
            if (mItemLongClickListener != null) {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    clickHandled = mItemLongClickListener?.onLongClick(v, position) ?: false
                }
            }
            return clickHandled
        }
    }
    //</editor-fold>
}
