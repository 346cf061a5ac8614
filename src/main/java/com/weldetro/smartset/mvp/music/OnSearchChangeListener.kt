/*
 * Callback for a search field being shown, changed with a query, or closed.
 */
package com.weldetro.smartset.mvp.music

interface OnSearchChangeListener {
    fun onSearchShown()
    fun onSearchChange(query: String)
    fun onSearchClosed()
}
