/*
 * Builds a fresh Bundle with the caller's block and attaches it to a fragment's arguments or an
 * intent's extras, returning the same receiver for chaining.
 */
package com.weldetro.smartset.utils.extensions

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Assigns a new Bundle, so any arguments set earlier are replaced, not merged.
 */
fun Fragment.withArguments(configure: Bundle.() -> Unit): Fragment {
    return this.apply { arguments = Bundle().apply(configure) }
}

fun DialogFragment.withArguments(configure: Bundle.() -> Unit): DialogFragment {
    return this.apply { arguments = Bundle().apply(configure) }
}

fun BottomSheetDialogFragment.withArguments(configure: Bundle.() -> Unit): BottomSheetDialogFragment {
    return this.apply { arguments = Bundle().apply(configure) }
}

/**
 * Unlike the fragment versions, putExtras merges into extras already on the intent.
 */
fun Intent.withArguments(configure: Bundle.() -> Unit): Intent =
    this.apply { putExtras(Bundle().apply(configure)) }
