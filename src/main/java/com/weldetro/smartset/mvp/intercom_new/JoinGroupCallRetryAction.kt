/*
 * Retry callback that starts the view model's group-call join again.
 */
package com.weldetro.smartset.mvp.intercom_new

class JoinGroupCallRetryAction(
    private val viewModel: IntercomNewViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.joinGroupCall()
    }
}
