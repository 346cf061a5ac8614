/*
 * Helpers for sizing, showing and dismissing dialogs, where a null receiver makes each call return
 * without doing anything. showIfNotShowing flushes pending transactions and checks the tag before
 * handing off to show. show replaces any fragment already under that tag and sends
 * IllegalStateException or IndexOutOfBoundsException to Crashlytics instead of rethrowing them.
 */
package com.weldetro.smartset.extensions

import android.content.res.Resources
import android.graphics.Rect
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun DialogFragment.setWidthPercent(percentage: Int) {
    // The width comes from the whole screen's metrics, not the activity window. For example, 1080
    // px at 80 gives 864 px, and the height wraps the content.
    val rect = Resources.getSystem().displayMetrics.run { Rect(0, 0, widthPixels, heightPixels) }
    val percent = percentage.toFloat() / 100

    val dialogWidth = (rect.width() * percent).toInt()
    dialog?.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)

}

fun DialogFragment?.isNotShowing(): Boolean {
    this ?: return false
    return !this.isVisible
}

fun DialogFragment?.showIfNotShowing(fragmentManager: FragmentManager, tag: String) {
    this ?: return
    // Flushing first makes a just-committed add visible to findFragmentByTag, so a quick second
    // call finds it and does not add a duplicate.
    fragmentManager.executePendingTransactions()
    val existFragment = fragmentManager.findFragmentByTag(tag)
    existFragment?.takeIf { it.isAdded } ?: show(this, fragmentManager, tag)
}

fun DialogFragment?.dismissIfVisible() {
    this ?: return
    if (isVisible) dismiss()
}

fun MaterialDialog?.tryDismiss() {
    if (this != null && this.isShowing) {
        dismiss()
    }
}

fun show(dialogFragment: DialogFragment, manager: FragmentManager, tag: String) {
    try {
        val ft: FragmentTransaction = manager.beginTransaction().let {
            val prevFragment = manager.findFragmentByTag(tag)
            if (null != prevFragment) {
                // The removal is committed as its own transaction, and the add then goes into a
                // fresh one.
                it.remove(prevFragment).commit()
                manager.beginTransaction()
            } else it
        }
        ft.add(dialogFragment, tag)
        ft.commitAllowingStateLoss()
    } catch (e: IllegalStateException) {
        Log.d(tag, "Exception $e")
        FirebaseCrashlytics.getInstance().recordException(e)
    } catch (e: IndexOutOfBoundsException) {
        Log.d(tag, "Exception $e")
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
