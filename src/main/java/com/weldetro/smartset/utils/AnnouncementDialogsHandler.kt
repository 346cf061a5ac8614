/*
 * Shows announcement and disclaimer dialogs on a given FragmentManager and keeps a reference to
 * the latest instance of each, so one dismissIfVisible call can close whichever is still up. Each
 * show method builds a new dialog, stores it in its field, then shows it under a fixed tag. The
 * stored reference is what dismissIfVisible later acts on.
 */
package com.weldetro.smartset.utils

import androidx.fragment.app.FragmentManager

import com.weldetro.smartset.extensions.dismissIfVisible
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.PersonalAvatarAnnouncementDialog
import com.weldetro.smartset.mvp.dialog.lazer.StayAlertDisclaimerDialog
import com.weldetro.smartset.mvp.dialog.riser.RiserAnnouncementDialog
import com.weldetro.smartset.mvp.garage.dialogs.MyGarageAnnouncementDialog
import com.weldetro.smartset.mvp.intercom_new.screen.whats_new.WhatsNewIntercomBottomSheet
import com.weldetro.smartset.mvp.onboarding.perFeature.PpfEolAnnouncement

class AnnouncementDialogsHandler {

    /**
     * Each field holds only the latest instance its show method created. A repeated call replaces
     * it, so dismissIfVisible no longer reaches the earlier instance.
     */
    private var myGarageAnnouncementDialog: MyGarageAnnouncementDialog? = null

    private var personalAvatarAnnouncementDialog: PersonalAvatarAnnouncementDialog? = null

    private var riserAnnouncementDialog: RiserAnnouncementDialog? = null

    private var newIntercomAnnouncementDialog: WhatsNewIntercomBottomSheet? = null
    private var ppfEolAnnouncement: PpfEolAnnouncement? = null

    private var stayAlertDisclaimerDialog: StayAlertDisclaimerDialog? = null


    fun showRiserAnnouncement(fragmentManager: FragmentManager) {
        riserAnnouncementDialog = RiserAnnouncementDialog.newInstance()
        riserAnnouncementDialog?.showIfNotShowing(fragmentManager, "RiserAnnouncementDialog")
    }
    fun showMyGarageAnnouncement(fragmentManager: FragmentManager) {
        myGarageAnnouncementDialog = MyGarageAnnouncementDialog.newInstance()
        myGarageAnnouncementDialog?.showIfNotShowing(fragmentManager, "MyGarageAnnouncement")
    }

    fun showPersonalAvatarAnnouncement(fragmentManager: FragmentManager) {
        personalAvatarAnnouncementDialog = PersonalAvatarAnnouncementDialog.newInstance()
        personalAvatarAnnouncementDialog?.showIfNotShowing(
            fragmentManager, "PersonalAvatarAnnouncement"
        )
    }

    fun showPpfEolAnnouncement(fragmentManager: FragmentManager) {
        // Intentionally does nothing.
    }

    fun showNewIntercomAnnouncement(fragmentManager: FragmentManager) {
        newIntercomAnnouncementDialog = WhatsNewIntercomBottomSheet()
        newIntercomAnnouncementDialog?.showIfNotShowing(
            fragmentManager, WhatsNewIntercomBottomSheet::class.java.simpleName
        )
    }

    fun showStayAlertDisclaimerDialog(fragmentManager: FragmentManager) {
        stayAlertDisclaimerDialog = StayAlertDisclaimerDialog.newInstance()
        stayAlertDisclaimerDialog?.showIfNotShowing(
            fragmentManager, "StayAlertDisclaimerDialog"
        )
    }

    /**
     * The null-safe calls skip any dialog whose show method has not run yet. References are kept
     * after dismissing, so calling this again reaches the same instances.
     */
    fun dismissIfVisible() {
        myGarageAnnouncementDialog?.dismissIfVisible()
        personalAvatarAnnouncementDialog?.dismissIfVisible()
        riserAnnouncementDialog?.dismissIfVisible()
        newIntercomAnnouncementDialog?.dismissIfVisible()
        ppfEolAnnouncement?.dismissIfVisible()
        stayAlertDisclaimerDialog?.dismissIfVisible()
    }
}
