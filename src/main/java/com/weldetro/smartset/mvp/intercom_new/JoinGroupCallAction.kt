package com.weldetro.smartset.mvp.intercom_new

/**
 * Callable wrapper so a retry can join the group call again.
 */
class JoinGroupCallAction(
    private val viewModel: IntercomNewViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.joinGroupCall()
    }
}
