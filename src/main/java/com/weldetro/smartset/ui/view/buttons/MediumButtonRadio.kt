/*
 * Extends the music button into a radio control. Playing shows a stop icon instead of pause, and
 * four extra methods switch the seek-up and seek-down icons between an active scanning look and an
 * enabled idle look.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.enable

open class MediumButtonRadio : MediumButtonMusic {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun activeMusicState(){
        super.activeMusicState()
        // This runs after super so the stop icon replaces the pause icon that super just set.
        setIcon(R.drawable.ic_stop)
    }

    fun activeScanUPButton(){
        active()
        setIcon(R.drawable.ic_seek_next)
    }

    fun activeScanDownButton(){
        active()
        setIcon(R.drawable.ic_seek_prev)
    }

    fun stopScanUPButton(){
        enable()
        setIcon(R.drawable.ic_next)
    }

    fun stopScanDownButton(){
        enable()
        setIcon(R.drawable.ic_prev)
    }
}
