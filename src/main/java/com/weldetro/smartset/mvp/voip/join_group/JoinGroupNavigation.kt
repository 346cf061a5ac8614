/*
 * Lists each destination or dialog the join-group flow can navigate to; since the class is sealed,
 * a when over it can be exhaustive across all nine cases without an else branch.
 */
package com.weldetro.smartset.mvp.voip.join_group

import com.pelrorel.voip.api.model.JoinGroupInfo

internal sealed class JoinGroupNavigation {
    data object Onboarding : JoinGroupNavigation()
    data object SignIn : JoinGroupNavigation()
    data object NoInternet : JoinGroupNavigation()
    data object Finish : JoinGroupNavigation()
    /**
     * The only case that carries data: the group details to show before joining.
     */
    data class ShowGroupInfo(val groupInfo: JoinGroupInfo) : JoinGroupNavigation()
    data object VoipUnavailableDialog : JoinGroupNavigation()
    data object OtaUpdate : JoinGroupNavigation()
    data object GroupLimitReachedDialog : JoinGroupNavigation()
    data object SomethingWentWrongDialog : JoinGroupNavigation()
}
