/*
 * Each overload fills a new Bundle through the caller's receiver lambda, attaches it and returns
 * the same object, so creation and setup chain in one expression.
 */
package com.pelrorel.voip.ui.utils

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

inline fun Fragment.withArguments(configure: Bundle.() -> Unit): Fragment {
    with(Bundle()) {
        configure.invoke(this)
        // Assigning replaces any arguments set earlier rather than merging.
        arguments = this
    }
    return this
}

inline fun DialogFragment.withArguments(configure: Bundle.() -> Unit): DialogFragment {
    with(Bundle()) {
        configure.invoke(this)
        arguments = this
    }
    return this
}

inline fun BottomSheetDialogFragment.withArguments(configure: Bundle.() -> Unit): BottomSheetDialogFragment {
    with(Bundle()) {
        configure.invoke(this)
        arguments = this
    }
    return this
}

inline fun Intent.withArguments(configure: Bundle.() -> Unit): Intent {
    with(Bundle()) {
        configure.invoke(this)
        // putExtras merges into existing extras; a repeated key takes the new value.
        putExtras(this)
    }
    return this
}
