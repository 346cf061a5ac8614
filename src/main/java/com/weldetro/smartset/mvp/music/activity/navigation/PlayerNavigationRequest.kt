/*
 * Five stateless singleton request kinds; because the class is sealed, a when over them needs no
 * else branch.
 */
package com.weldetro.smartset.mvp.music.activity.navigation

sealed class PlayerNavigationRequest {
    object SelectSource : PlayerNavigationRequest()
    object AddTracks : PlayerNavigationRequest()
    object Search : PlayerNavigationRequest()
    object OpenSpotify : PlayerNavigationRequest()
    object RequestPermission : PlayerNavigationRequest()
}
