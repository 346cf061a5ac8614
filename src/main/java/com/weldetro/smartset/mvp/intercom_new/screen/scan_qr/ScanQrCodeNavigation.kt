/*
 * Lists the outcomes a QR scan can lead to. HasNoInternet carries a callback that reruns the same
 * scan handling when invoked.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.scan_qr

import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo

sealed class ScanQrCodeNavigation {
    data object GroupNotFound: ScanQrCodeNavigation()
    data object UnknownError: ScanQrCodeNavigation()
    data class JoinTheGroup(val joinGroupInfo: JoinGroupInfo): ScanQrCodeNavigation()

    data class HasNoInternet(val tryAgain: () -> Unit): ScanQrCodeNavigation()
}
