package com.weldetro.smartset.custom_view.tooltip

/**
 * Where an onboarding popup sits against its anchor, with offsets in pixels.
 */
sealed class TooltipPosition {
    abstract val offsetY: Int

    data class StartToStart(val offsetX: Int = 0, override val offsetY: Int = 0) : TooltipPosition()

    data class EndToEnd(val offsetX: Int = 0, override val offsetY: Int = 0) : TooltipPosition()

    data class CenterHorizontal(val offsetYPixels: Int = 0) : TooltipPosition() {
        override val offsetY: Int
            get() = offsetYPixels
    }
}
