/*
 * A medium music button used for radio controls that swaps its icon to match playback and
 * scanning. The music active state shows a stop icon. Scanning up or down gives the button the
 * active style with a seek icon. Stopping a scan brings back the enabled style with a plain next
 * or previous arrow.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.enable

open class MediumButtonRadio : MediumButtonMusic {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun activeMusicState() {
        super.activeMusicState()

        // This runs after the parent call, so the stop icon replaces any icon the parent state
        // sets.
        this.setIcon(R.drawable.ic_stop)
    }

    fun activeScanUPButton() {
        this.active()

        this.setIcon(R.drawable.ic_seek_next)
    }

    fun activeScanDownButton() {
        this.active()

        this.setIcon(R.drawable.ic_seek_prev)
    }

    fun stopScanUPButton() {
        this.enable()

        this.setIcon(R.drawable.ic_next)
    }

    fun stopScanDownButton() {
        this.enable()

        this.setIcon(R.drawable.ic_prev)
    }
}
