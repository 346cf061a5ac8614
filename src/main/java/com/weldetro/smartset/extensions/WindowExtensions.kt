/*
 * Sets system bar colors, status bar icon appearance and lock-screen behavior for a Window or
 * Activity. The under/over pair switches between an edge-to-edge layout with a transparent status
 * bar and a layout inset below a white status bar. Icon appearance goes through WindowCompat's
 * insets controller. The lock-screen helpers use per-activity calls from API 27 and window flags
 * before it, and turnScreenOffAndKeyguardOn reverses turnScreenOnAndKeyguardOff.
 */
package com.weldetro.smartset.extensions

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import com.weldetro.smartset.R

fun Window.putContentUnderStatusBar(binding: ViewBinding) {
    // This flag is needed for statusBarColor and navigationBarColor to take effect.
    this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    this.statusBarColor = Color.TRANSPARENT
    this.navigationBarColor = Color.BLACK
    // With fitsSystemWindows false the root draws under the bars; the tag records this mode on the
    // root and putContentOverStatusBar does not clear it.
    binding.root.fitsSystemWindows = false
    binding.root.setTag(R.id.content_under_status_bar_flag, true)
}

fun Window.putContentOverStatusBar(binding: ViewBinding, navBarColor: Int = Color.WHITE) {
    this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    this.statusBarColor = Color.WHITE
    this.navigationBarColor = navBarColor
    binding.root.fitsSystemWindows = true
}

fun Window.setStatusBarIconsLight() {
    // false on isAppearanceLightStatusBars gives light icons, meant for dark status bar
    // backgrounds.
    WindowCompat.getInsetsController(this, this.decorView).isAppearanceLightStatusBars = false
}

/**
 * true means dark icons for a light background, the inverse of what setStatusBarIconsLight sets.
 */
val Window.isStatusBarIconsLight: Boolean get() {
    return WindowCompat.getInsetsController(this, this.decorView).isAppearanceLightStatusBars
}

fun Window.changeStatusBarColor(color: Int = Color.WHITE, isIconsLight: Boolean = false) {
    this.statusBarColor = color
    // isIconsLight goes straight to isAppearanceLightStatusBars, so the default false gives light
    // icons on the default white bar.
    WindowCompat.getInsetsController(this, this.decorView).isAppearanceLightStatusBars = isIconsLight
}

fun Window.changeNavigationBarColor(color: Int = Color.WHITE) {
    this.navigationBarColor = color
}

fun Window.setStatusBarAppearance(isAppearanceLight: Boolean) {
    WindowCompat.getInsetsController(this, this.decorView).isAppearanceLightStatusBars = isAppearanceLight
}

fun Window.setStatusBarDark() {
    val color = Color.BLACK
    this.statusBarColor = color
    this.setStatusBarIconsLight()
}

/** Keeps the screen from locking while the activity is shown. */
fun Activity.disableScreenLock() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/** Shows the activity over the lock screen, wakes the screen and asks to dismiss the keyguard. */
fun Activity.turnScreenOnAndKeyguardOff() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        (getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.requestDismissKeyguard(this, null)
    } else {
        // Below API 27 these window flags give the same three effects.
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
    }
}

/** Undoes turnScreenOnAndKeyguardOff. */
fun Activity.turnScreenOffAndKeyguardOn() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(false)
        // Only showing over and waking from the lock screen are switched off; nothing here locks
        // the keyguard again.
        setTurnScreenOn(false)
    } else {
        // Clearing the same three flags reverses the pre-API-27 branch.
        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
    }
}
