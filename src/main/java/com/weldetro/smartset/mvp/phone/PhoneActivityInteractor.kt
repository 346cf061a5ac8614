/*
 * Host actions for the phone screen, extending the read-contacts permission listener.
 */
package com.weldetro.smartset.mvp.phone

interface PhoneActivityInteractor : AskReadContactsPermisionListener {
    fun onChangeQuickAccessNumber()
    fun showPaidFeaturesDialog()
}
