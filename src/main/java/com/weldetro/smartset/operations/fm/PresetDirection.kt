/*
 * Selects which way FMChangePresetOperation searches the preset slots.
 */
package com.weldetro.smartset.operations.fm

enum class PresetDirection {
    NEXT,
    PREVIOUS
}
