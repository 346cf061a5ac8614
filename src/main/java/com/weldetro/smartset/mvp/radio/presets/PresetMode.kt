/*
 * The display states of the presets adapter; each one changes how items are drawn and how they
 * respond.
 */
package com.weldetro.smartset.mvp.radio.presets

enum class PresetMode { DEFAULT, EDIT, DISABLED }
