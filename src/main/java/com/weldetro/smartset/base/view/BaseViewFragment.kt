/*
 * Fragment base that gives subclasses the shared dialogs helper and a setupViews hook.
 */
package com.weldetro.smartset.base.view

import androidx.fragment.app.Fragment

abstract class BaseViewFragment : Fragment() {

    val dialogsHelper by lazy {
        BaseActivityDialogsHelper.getInstance()
    }

    abstract fun setupViews()

}
