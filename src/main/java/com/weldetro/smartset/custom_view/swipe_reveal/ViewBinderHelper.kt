/*
 * Remembers, per string id, whether a CardSwipeRevealLayout row is open, and brings recycled rows
 * back to that state. bind must run each time a layout shows an id: it restores the saved state
 * without animation, then installs a callback that records changes and, with openOnlyOne set,
 * closes the other tracked layouts with animation.
 */
package com.weldetro.smartset.custom_view.swipe_reveal

/**
 * Keeps each row's open state by item id across recycling; with openOnlyOne, opening a row closes
 * the others.
 */
class ViewBinderHelper {

    private val openStates = mutableMapOf<String, Boolean>()
    private val layouts = mutableMapOf<String, CardSwipeRevealLayout>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun bind(layout: CardSwipeRevealLayout, id: String) {
        // A recycled layout is first unlinked from the id it showed before, so closing the other
        // rows never animates a view that now belongs to another row.
        layouts.entries.removeAll { it.value == layout && it.key != id }
        layouts[id] = layout
        if (openStates[id] == true) layout.open(false) else layout.close(false)
        layout.onStateChanged = { open ->
            openStates[id] = open
            if (open && openOnlyOne) {
                for (key in openStates.keys.toList()) if (key != id) openStates[key] = false
                layouts.filterKeys { it != id }.forEach { (otherId, other) ->
                    openStates[otherId] = false
                    other.close(true)
                }
            }
        }
    }
}
