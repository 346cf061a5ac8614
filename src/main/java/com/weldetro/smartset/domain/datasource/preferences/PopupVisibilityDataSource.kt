/*
 * Remembers whether the add-track popup was seen; the interface offers no way to clear the flag.
 */
package com.weldetro.smartset.domain.datasource.preferences

interface PopupVisibilityDataSource {

    fun isAddTrackPopupSeen(): Boolean

    fun setAddTrackPopupSeen()

}
