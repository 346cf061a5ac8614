/*
 * Maps each SubscriptionPPFLevel to the drawable, color and string resources used to show that
 * level. Each function is an extension that switches over PLATINUM, GOLD and SILVER with no else
 * branch, so a new level needs a case in every function before this file compiles. Most functions
 * return resource IDs that the caller resolves. The two string functions resolve the text
 * themselves through the given Context.
 */
package com.weldetro.smartset.mvp.subscription.helpers

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel
import java.util.Locale

@DrawableRes
fun SubscriptionPPFLevel.getSubscriptionIconByLevel(): Int {
    return when (this) {
        SubscriptionPPFLevel.PLATINUM -> R.drawable.ic_cardo_logo_platinum
        SubscriptionPPFLevel.GOLD -> R.drawable.ic_cardo_logo_gold
        SubscriptionPPFLevel.SILVER -> R.drawable.ic_cardo_logo_silver
    }
}

@ColorRes
fun SubscriptionPPFLevel.getSubscriptionColorByLevel(): Int {
    return when (this) {
        SubscriptionPPFLevel.PLATINUM -> R.color.ppf_platinum
        SubscriptionPPFLevel.GOLD -> R.color.ppf_gold
        SubscriptionPPFLevel.SILVER -> R.color.ppf_silver
    }
}

/**
 * The stroke uses the _opacity_45 color per level, a different resource from the fill color
 * returned by getSubscriptionColorByLevel.
 */
@ColorRes
fun SubscriptionPPFLevel.getSubscriptionStrokeColorByLevel(): Int {
    return when (this) {
        SubscriptionPPFLevel.PLATINUM -> R.color.ppf_platinum_opacity_45
        SubscriptionPPFLevel.GOLD -> R.color.ppf_gold_opacity_45
        SubscriptionPPFLevel.SILVER -> R.color.ppf_silver_opacity_45
    }
}

@DrawableRes
fun SubscriptionPPFLevel.getSubscriptionBackgroundByLevel(): Int {
    return when (this) {
        SubscriptionPPFLevel.PLATINUM -> R.drawable.my_package_bg_platinum
        SubscriptionPPFLevel.GOLD -> R.drawable.my_package_bg_gold
        SubscriptionPPFLevel.SILVER -> R.drawable.my_package_bg_silver
    }
}

/**
 * The title comes from Context.getString, so it follows that context's current locale and
 * configuration.
 */
fun SubscriptionPPFLevel.getSubscriptionString(context: Context): String {
    return when (this) {
        SubscriptionPPFLevel.PLATINUM -> context.getString(R.string.planPlatinumTitle)
        SubscriptionPPFLevel.GOLD -> context.getString(R.string.planGoldTitle)
        SubscriptionPPFLevel.SILVER -> context.getString(R.string.planSilverTitle)
    }
}

fun SubscriptionPPFLevel.getSubscriptionStringUppercase(context: Context): String {
    // Locale.ROOT keeps the uppercasing the same on every device locale; a Turkish default locale,
    // for example, would turn "i" into a dotted capital İ.
    return this.getSubscriptionString(context).uppercase(Locale.ROOT)
}
