/*
 * Lays out product type items as a vertical stack of horizontal rows with three buttons per row,
 * and tracks one selected button. setItems rebuilds the whole grid and clears any selection. It
 * also gives each row a one-shot layout listener that pushes the tallest measured row height onto
 * every row. Clicks and setItemSelected both go through handleItemSelected, which greys out every
 * button and then highlights the chosen one. Only clicks invoke the listener.
 */
package com.weldetro.smartset.custom_view.mygarage

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ProductTypeButtonBinding
import com.weldetro.smartset.domain.models.garage.ProductTypeItem
import com.weldetro.smartset.extensions.dp

import kotlin.math.ceil

class ProductTypeSelectableGridView : LinearLayout {

    /**
     * Zero until buildGridItems runs. setItemSelected only divides by it after finding the item in
     * items, which is filled in the same call that sets columns.
     */
    private var columns: Int = 0
    private var rows: Int = 0

    private var items: List<ProductTypeItem> = emptyList()
    private var onItemSelected: ((ProductTypeItem) -> Unit)? = null
    /**
     * Set true by every selection and reset to false on each rebuild.
     */
    var hasItemSelected = false

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    fun setItems(items: List<ProductTypeItem>) {
        this.items = items
        buildGridItems()
    }

    fun setOnItemSelectedListener(listener: (ProductTypeItem) -> Unit) {
        this.onItemSelected = listener
    }

    fun setItemSelected(productTypeItem: ProductTypeItem) {
        val rowPosition: Int
        val columnPosition: Int
        val index = items.indexOf(productTypeItem)
        // Items not in the list are ignored, and the current selection stays as it is.
        if (index < 0) return

        // With 3 columns, item index 4 maps to row 1, column 1 (4 / 3 = 1, 4 % 3 = 1).
        rowPosition = index / columns
        columnPosition = index % columns

        val rowView = getChildAt(rowPosition) as LinearLayout
        val itemView = rowView.getChildAt(columnPosition) as? ProductTypeImageButton

        // Passing false highlights the item without firing the selection listener.
        handleItemSelected(itemView, productTypeItem, rowPosition, columnPosition, false)
    }

    /**
     * Row and column of the highlighted button, or -1 when nothing is selected. handleItemSelected
     * reads them to deselect the previous button.
     */
    private var selectedPositionInRow = -1
    private var selectedRowPosition = -1

    private fun buildGridItems() {
        // Views and selection are reset together so the stored positions never point into the old
        // grid.
        removeAllViews()
        selectedPositionInRow = -1
        selectedRowPosition = -1
        hasItemSelected = false
        columns = calculateColumns()
        // calculateRows divides by columns, so columns must be set first.
        rows = calculateRows()
        // Shared across all rows so every row ends up with the tallest row's height
        var maxHeightInRow = 0

        repeat(rows) { rowPosition ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                setPadding(0, 0, 0, 8.dp())
            }

            repeat(columns) { columnPosition ->
                val position = rowPosition * columns + columnPosition

                // Slots past the end of items get a placeholder only in the last row. For example,
                // 7 items leave two empty slots in row 2, and each gets an empty weighted view
                // with the same end margin as a button.
                if (position < items.size) {
                    val item = items[position]
                    val itemView = createView(item, row).apply {
                        // Inflating with the row as parent gives LinearLayout params, which this
                        // cast relies on.
                        layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                            // Only non-last columns get an end margin, so buttons are 8dp apart
                            // with no gap at the row's end.
                            if (columnPosition != columns - 1) {
                                marginEnd = 8.dp()
                            }
                        }
                        // The click captures this slot's row and column so the next selection can
                        // find and deselect this button.
                        setOnClickListener { handleItemSelected(this@apply, item, rowPosition, columnPosition) }
                    }
                    row.addView(itemView)
                } else if (rowPosition == rows - 1) {
                    row.addView(
                        View(context).apply {
                            layoutParams = LinearLayout.LayoutParams(0, 0, 1f).apply {
                                if (columnPosition != columns - 1) {
                                    marginEnd = 8.dp()
                                }
                            }
                        }
                    )
                }
            }

            addView(row)

            // Each listener removes itself after its first layout, so heights are equalised once
            // per build and later size changes are not followed.
            row.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {
                        row.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // maxHeightInRow is shared by every row's listener, and both branches keep
                        // the larger value. Each firing therefore reapplies the tallest height
                        // seen so far: rows measuring 120, 150 and 130 px all end at 150.
                        maxHeightInRow = if (row.height > maxHeightInRow) {
                            row.height
                        } else {
                            maxHeightInRow.coerceAtLeast(row.height)
                        }
                        setEqualsHeightForAllChildrenViews(maxHeightInRow)
                    }
                }
            )
        }
    }

    /**
     * Sets the same fixed height on every row of this grid. It changes rows, not individual
     * buttons.
     */
    internal fun setEqualsHeightForAllChildrenViews(maxHeight: Int) {
        children.forEach {
            val params = it.layoutParams
            params.height = maxHeight
            it.layoutParams = params
        }
    }

    private fun calculateColumns(): Int {
        return 3
    }

    private fun calculateRows(): Int {
        // For example, 7 items give ceil(7 / 3) = 3 rows, and 0 items give 0 rows.
        return ceil(items.size.toFloat() / columns.toFloat()).toInt() // round up the number of rows
    }

    /**
     * The button is inflated unattached, and the caller adds it to the row after adjusting its
     * params.
     */
    private fun createView(item: ProductTypeItem, parent: ViewGroup): ProductTypeImageButton {
        val binding = ProductTypeButtonBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        binding.productTypeButton.text = item.typeTitle
        setDrawableResource(context, binding.productTypeButton, item)

        return binding.productTypeButton
    }

    private fun setDrawableResource(context: Context, button: Button, item: ProductTypeItem) {
        val drawableDefaultState: Drawable? =
            ContextCompat.getDrawable(context, item.iconDefault)
        val drawableSelectedState: Drawable? =
            ContextCompat.getDrawable(context, item.iconSelected)
        val drawableNotActiveState: Drawable? =
            ContextCompat.getDrawable(context, item.iconNotActive)
        // The first matching entry wins: selected shows iconSelected, unselected and not active
        // shows iconNotActive, and anything else shows iconDefault.
        val buttonStateList = StateListDrawable()
        buttonStateList.addState(
            intArrayOf(android.R.attr.state_selected),
            drawableSelectedState
        )
        buttonStateList.addState(
            intArrayOf(
                -android.R.attr.state_selected,
                R.attr.state_not_active
            ), drawableNotActiveState
        )
        // The empty state set matches every state, so it must be added last or it would hide the
        // other entries.
        buttonStateList.addState(intArrayOf(), drawableDefaultState)
        // The state list becomes the top compound drawable, above the button text.
        button.setCompoundDrawablesWithIntrinsicBounds(null, buttonStateList, null, null)

        button.refreshDrawableState()
    }

    private fun handleItemSelected(
        productTypeButton: ProductTypeImageButton?,
        item: ProductTypeItem,
        selectedRowPosition: Int,
        selectedPositionInRow: Int,
        shouldCallbackBeCalled: Boolean = true
    ) {
        // Clears the previously recorded button. The nullable casts skip this step if that row or
        // slot is absent.
        if (this.selectedRowPosition >= 0 && this.selectedPositionInRow >= 0) {
            ((getChildAt(this.selectedRowPosition) as LinearLayout?)
                ?.getChildAt(this.selectedPositionInRow) as ProductTypeImageButton?)
                ?.apply { isSelected = false }
        }

        // Every button, including the one about to be selected, is marked not active with grey
        // text before the new one is highlighted.
        this.children.forEach {
            ((it as LinearLayout).children.forEach { itemView ->
                (itemView as? ProductTypeImageButton)?.isNotActive = true
                (itemView as? ProductTypeImageButton)?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.deprecated_grey_900
                    )
                )
            })
        }

        // A null button still records the new position and sets hasItemSelected.
        if (productTypeButton != null) {
            productTypeButton.setTextColor(ContextCompat.getColor(productTypeButton.context, R.color.white))
            productTypeButton.isSelected = true
            productTypeButton.isNotActive = false
        }
        this.selectedPositionInRow = selectedPositionInRow
        this.selectedRowPosition = selectedRowPosition
        hasItemSelected = true
        if (shouldCallbackBeCalled) onItemSelected?.invoke(item)
    }
}
