/*
 * Models screen orientation as two singleton cases, with extension flags that compare the receiver
 * by equality against each case.
 */
package com.weldetro.smartset.mvp.music.activity.state

sealed class ViewOrientation {
    object Portrait : ViewOrientation()

    object Landscape : ViewOrientation()
}

val ViewOrientation.isPortrait: Boolean
    get() = this == ViewOrientation.Portrait

val ViewOrientation.isLandscape: Boolean
    get() = this == ViewOrientation.Landscape
