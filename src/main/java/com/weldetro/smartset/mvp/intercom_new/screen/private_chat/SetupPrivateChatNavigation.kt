/*
 * Three singleton navigation outcomes in a sealed hierarchy, so an exhaustive when needs no else
 * branch.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.private_chat

sealed class SetupPrivateChatNavigation {
    data object Close : SetupPrivateChatNavigation()
    data object PrivateChatUnavailable : SetupPrivateChatNavigation()
    data object UnknownError : SetupPrivateChatNavigation()
}
