package com.weldetro.smartset.domain.managers.popup

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.popup.PopupConfig
import com.weldetro.smartset.domain.utils.onSuccess
import com.weldetro.smartset.domain.utils.onSuccessSuspend

/**
 * Shown once launchCounter reaches launchCondition: with launchCondition = 3, a counter of 3 or more shows it.
 */
val PopupConfig.shouldShow: Boolean
    get() = launchCounter >= this.launchCondition

/**
 * An error result runs nothing, and so does a config whose counter has not reached launch.
 */
fun Result<PopupConfig, out Error>.onShow(block: (PopupConfig) -> Unit) {
    onSuccess {
        if (it.shouldShow) {
            block(it)
        }
    }
}

suspend fun Result<PopupConfig, out Error>.onShowSuspend(block: suspend (PopupConfig) -> Unit) {
    onSuccessSuspend {
        if (it.shouldShow) {
            block(it)
        }
    }
}

/**
 * Runs the block only if the popup has not been shown yet, to prevent showing the same popup twice.
 */
suspend fun PopupConfig.showOnce(block: suspend (PopupConfig) -> Unit) {
    if (this.shownTimes < 1) {
        block(this)
    }
}
