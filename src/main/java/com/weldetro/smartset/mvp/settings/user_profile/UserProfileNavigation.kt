/*
 * Navigation events of the user profile screen, each a singleton object with no data.
 */
package com.weldetro.smartset.mvp.settings.user_profile

interface UserProfileNavigation {
    object SignOut : UserProfileNavigation
    object DeletedAccount : UserProfileNavigation
    object ProfileFromEdit : UserProfileNavigation
}
