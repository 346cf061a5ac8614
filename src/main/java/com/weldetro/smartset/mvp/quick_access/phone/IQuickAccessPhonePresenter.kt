package com.weldetro.smartset.mvp.quick_access.phone

import android.content.Context

/**
 * The phone actions of the quick-access phone panel.
 */
interface IQuickAccessPhonePresenter {
    fun setSpeedDial(context: Context?, number: String)

    fun requestSpeedDial(context: Context)

    fun isSpeedDialAvailable(): Boolean

    fun speedDial()

    fun redial()

    fun voiceDial()
}
