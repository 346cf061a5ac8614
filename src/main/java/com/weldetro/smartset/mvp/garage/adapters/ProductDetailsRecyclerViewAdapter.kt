/*
 * Pages brand or model names into a list that ends in either a loading row or an "other" row, with
 * a no-results row when nothing was found. setList appends each page to currentList and picks the
 * trailing row from the page size. getItemViewType maps the three marker items to their own row
 * types, onCreateViewHolder builds the matching holder, and onBindViewHolder fills only name rows
 * and the "other" row. The selected name is kept here and handed to each name row when it is
 * bound.
 */
package com.weldetro.smartset.mvp.garage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ProductDetailsListItemBinding
import com.weldetro.smartset.databinding.ProductOtherDetailsItemBinding
import com.weldetro.smartset.domain.models.garage.AvailableProductDetailsType
import com.weldetro.smartset.mvp.garage.adapters.items.ProductDetailsInfoItem

/**
 * pageSize decides whether another page is expected; currentDetailsType chooses the "other" row's
 * text.
 */
class ProductDetailsRecyclerViewAdapter(
        private val pageSize: Int,
        private var selectedItem: String? = null,
        private val onItemSelected: (ProductDetailsInfoItem) -> Unit,
        private val onOtherSelected: () -> Unit,
        private val currentDetailsType: AvailableProductDetailsType
) :
        ListAdapter<ProductDetailsInfoItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_OTHER = 1
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_NO_RESULTS = 3

        /**
         * Items match on full equality, so any change to an item counts as a removal plus an
         * insertion.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProductDetailsInfoItem>() {
            override fun areItemsTheSame(oldItem: ProductDetailsInfoItem, newItem: ProductDetailsInfoItem): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: ProductDetailsInfoItem, newItem: ProductDetailsInfoItem): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOADING -> {
                GenericViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.loading_item, parent, false)
                )
            }
            VIEW_TYPE_OTHER -> {
                val binding = ProductOtherDetailsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProductOtherDetailsViewHolder(binding, onOtherSelected, currentDetailsType)
            }
            VIEW_TYPE_NO_RESULTS -> {
                GenericViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.no_results_item, parent, false)
                )
            }
            else -> {
                val itemBinding = ProductDetailsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ProductDetailItemViewHolder(itemBinding, onItemSelected)
            }
        }
    }

    /**
     * Loading and no-results rows have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_ITEM -> {
                (holder as ProductDetailItemViewHolder).bind(getItem(position), selectedItem)
            }
            VIEW_TYPE_OTHER -> {
                (holder as ProductOtherDetailsViewHolder).bind()
            }
        }
    }

    /**
     * Only stores the name; rows already shown keep their checkmark until they are bound again.
     */
    fun setSelectedItem(itemName: String?) {
        selectedItem = itemName
    }

    /**
     * Marker items are compared by equality; anything else is a name row.
     */
    override fun getItemViewType(position: Int): Int = when {
        getItem(position) == ProductDetailsInfoItem.LoadingItem -> VIEW_TYPE_LOADING
        getItem(position) == ProductDetailsInfoItem.NoResults -> VIEW_TYPE_NO_RESULTS
        getItem(position) == ProductDetailsInfoItem.OtherBrandOrModelItem -> VIEW_TYPE_OTHER
        else -> VIEW_TYPE_ITEM
    }

    fun setList(list: List<ProductDetailsInfoItem>?) {
        // Drop the trailing loading placeholder before appending the next page
        val existingList = currentList.toMutableList()
        // currentList.lastIndex equals existingList.lastIndex here, since existingList is a copy
        // of currentList.
        if (!existingList.isNullOrEmpty() && existingList[existingList.lastIndex] is ProductDetailsInfoItem.LoadingItem)
            existingList.removeAt(currentList.lastIndex)

        val newList: List<ProductDetailsInfoItem> = when {
            list == null -> {
                // A null page clears the list and skips the steps below.
                submitList(null)
                return
            }
            // An empty first page gives [NoResults, OtherBrandOrModelItem].
            list.isEmpty() && existingList.isEmpty() -> {
                existingList.toMutableList().apply {
                    add(ProductDetailsInfoItem.NoResults)
                    add(ProductDetailsInfoItem.OtherBrandOrModelItem)
                }
            }
            // A short page is taken as the last one. Example: pageSize 20, 20 names plus a loading
            // row, then 5 more names: the loading row is dropped, giving 25 names plus the other
            // row. An empty later page only adds the other row.
            list.size < pageSize && existingList.lastOrNull() !is ProductDetailsInfoItem.OtherBrandOrModelItem -> {
                existingList + list + ProductDetailsInfoItem.OtherBrandOrModelItem
            }
            // A full page adds a loading row, so the list shows that another page is expected.
            existingList.lastOrNull() !is ProductDetailsInfoItem.OtherBrandOrModelItem -> {
                existingList + list + ProductDetailsInfoItem.LoadingItem
            }
            else -> {
                // Once the list ends with the other row, further pages are ignored and nothing is
                // submitted.
                null
            }
        } ?: return

        submitList(newList)
    }
}
