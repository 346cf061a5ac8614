/*
 * A uCrop crop screen that consumes every back key event, so back never reaches the activity, and
 * sets the status bar appearance from the night-mode setting on each start.
 */
package com.weldetro.smartset.mvp.image_crop

import android.content.res.Configuration
import android.view.KeyEvent
import com.weldetro.smartset.extensions.setStatusBarAppearance
import com.yalantis.ucrop.UCropActivity

class CustomUCropActivity : UCropActivity() {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onStart() {
        super.onStart()
        // The argument is true unless the night bits equal UI_MODE_NIGHT_YES, and a null
        // configuration also yields true.
        window.setStatusBarAppearance(resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
    }
}
