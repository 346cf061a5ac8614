/*
 * Converts popup configurations between the database model and the domain model, one at a time or
 * as whole lists; the stored launch field is the only one renamed, becoming launchCondition.
 */
package com.weldetro.smartset.data.mapping.popup

import com.weldetro.smartset.data.datasource.database.models.popup.PopupConfigModel
import com.weldetro.smartset.domain.models.popup.PopupConfig

internal fun PopupConfigModel.toConfig(): PopupConfig = PopupConfig(
    id = id,
    shownTimes = shownTimes,
    launchCounter = launchCounter,
    launchCondition = launch
)

internal fun PopupConfig.toModel(): PopupConfigModel = PopupConfigModel(
    id = id,
    shownTimes = shownTimes,
    launchCounter = launchCounter,
    launch = launchCondition
)

/**
 * Keeps order and size, so an empty list maps to an empty list.
 */
internal fun List<PopupConfigModel>.toConfigs(): List<PopupConfig> = map {
    it.toConfig()
}

internal fun List<PopupConfig>.toModels(): List<PopupConfigModel> = map {
    it.toModel()
}
