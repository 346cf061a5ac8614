package com.weldetro.smartset.mvp.dialog

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments; each subclass sets its own style and layout.
 */
abstract class BaseDialog : DialogFragment()
