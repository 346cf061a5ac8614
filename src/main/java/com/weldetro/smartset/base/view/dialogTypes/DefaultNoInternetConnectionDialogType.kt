package com.weldetro.smartset.base.view.dialogTypes

import com.weldetro.smartset.R

/**
 * String resource ids for a no-internet dialog; only the description can be overridden.
 */
open class DefaultNoInternetConnectionDialogType(
        val title: Int = R.string.commonNoInternetConnectionTitle,
        open val description: Int = R.string.ppfPopUpNoInternetDescriptionGeneral
)
