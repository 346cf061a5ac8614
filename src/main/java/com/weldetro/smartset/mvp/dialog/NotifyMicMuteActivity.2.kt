package com.weldetro.smartset.mvp.dialog

/**
 * Intent extra key. Whoever writes the extra and whoever reads it must use this exact string.
 */
const val EXTRA_SLIM_DEVICE = "extra.is_slim_devise"
