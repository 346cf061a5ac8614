/*
 * Navigation events for the pocket guide screens; a consumer branches on the sealed subclasses,
 * and some carry what to show, such as a video id with its start offset.
 */
package com.weldetro.smartset.mvp.pocket_guides.navigation

import java.io.File

sealed class PocketGuideNavigation {
    object ShowNoInternetScreen : PocketGuideNavigation()
    data class ShowNoInternetPopup(val action: () -> Unit) : PocketGuideNavigation()
    object ShowPocketGuides : PocketGuideNavigation()
    object Next : PocketGuideNavigation()
    data class ShowPocketVideoGuide(val videoId: String, val startSeconds: Float) : PocketGuideNavigation()
    data class ShowFileByPath(val path: String) : PocketGuideNavigation()
    data class ShowFile(val file: File) : PocketGuideNavigation()
}
