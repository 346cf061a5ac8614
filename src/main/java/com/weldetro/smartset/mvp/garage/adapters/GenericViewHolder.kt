/*
 * Wraps an already inflated view that needs no binding as a list row.
 */
package com.weldetro.smartset.mvp.garage.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
}
