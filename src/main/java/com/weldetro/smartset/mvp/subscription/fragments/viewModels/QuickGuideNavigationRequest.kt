/*
 * The two ways a quick guide can be opened: a local file or a path.
 */
package com.weldetro.smartset.mvp.subscription.fragments.viewModels

import java.io.File

sealed class QuickGuideNavigationRequest {
    data class OpenPdf(val file: File): QuickGuideNavigationRequest()
    data class OpenPath(val path: String) : QuickGuideNavigationRequest()
}
