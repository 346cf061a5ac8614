package com.weldetro.smartset.extensions

import android.graphics.Color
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
    // Lets the content draw behind the transparent status bar; the tag marks the root so this
    // state can be checked later by that id.
    binding.root.fitsSystemWindows = false
    binding.root.setTag(R.id.content_under_status_bar_flag, true)
}

fun Window.putContentOverStatusBar(binding: ViewBinding, navBarColor: Int = Color.WHITE) {
    this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    this.statusBarColor = Color.WHITE
    this.navigationBarColor = navBarColor
    // The root is padded clear of the system bars, and the white status bar sits above the
    // content.
    binding.root.fitsSystemWindows = true
}

fun Window.setStatusBarIconsLight() {
    // A false light-appearance flag means light icons, for dark bars.
    WindowCompat.getInsetsController(this, this.decorView).isAppearanceLightStatusBars = false
}

val Window.isStatusBarIconsLight: Boolean get() {
    return WindowCompat.getInsetsController(this, this.decorView).isAppearanceLightStatusBars
}

fun Window.changeStatusBarColor(color: Int = Color.WHITE, isIconsLight: Boolean = false) {
    this.statusBarColor = color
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
    // Black bar with light icons.
    this.setStatusBarIconsLight()
}
