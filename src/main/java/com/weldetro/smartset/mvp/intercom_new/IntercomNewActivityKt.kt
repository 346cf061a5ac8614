package com.weldetro.smartset.mvp.intercom_new

import android.content.Intent

import com.weldetro.smartset.utils.system.Sdk

internal fun Intent.getEntryPointArg(): EntryPointArg? = extras?.let {
    // API 33 adds a type-checked overload. Null when there are no extras.
    if (Sdk.ATLEAST_TIRAMISU) {
        it.getParcelable("ARG_ENTRY_POINT", EntryPointArg::class.java)
    } else {
        @Suppress("DEPRECATION")
        it.getParcelable<EntryPointArg>("ARG_ENTRY_POINT")
    }
}
