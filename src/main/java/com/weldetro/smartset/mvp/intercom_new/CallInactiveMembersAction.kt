/*
 * Wraps the view model's inactive-member call as a no-argument callback.
 */
package com.weldetro.smartset.mvp.intercom_new

class CallInactiveMembersAction(
    private val viewModel: IntercomNewViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.callInactiveMembers()
    }
}
