/*
 * Defines the single callback through which the OTA update screen learns whether newer firmware
 * exists.
 */
package com.weldetro.smartset.mvp.settings.ota

import com.weldetro.smartset.base.view.IBaseView

interface ISettingsOtaUpdateView : IBaseView {

    //region == Logic ==

    fun isNewVersionAvailable(isNewVersionAvailable: Boolean)

    //endregion
}
