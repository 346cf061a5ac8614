package com.weldetro.smartset.custom_view

/**
 * Declares no members or state.
 */
class CompressorSettingViewKt {
}
