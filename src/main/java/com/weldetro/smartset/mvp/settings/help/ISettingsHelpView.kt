/*
 * Declares the callbacks a settings help view implements: a no-connection dialog with a retry
 * action, opening a PDF from a local file or URL, and starting or finishing guide downloads for a
 * DeviceGuideType.
 */
package com.weldetro.smartset.mvp.settings.help

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.domain.models.pocket_guide.DeviceGuideType
import java.io.File

interface ISettingsHelpView : IBaseView {
    fun showNoInternetConnectionDialog(action: () -> Unit)
    fun finishDownloadLatestInfo(deviceGuideType: DeviceGuideType)
    fun onDeviceConnectedOnStart()
    fun openPDFFile(file: File)
    fun openPDFPath(url: String)
    fun downloadGuideFiles(deviceGuideType: DeviceGuideType)
}
