/*
 * Shows three dial buttons (voice dial, speed dial, redial), sends their clicks to
 * QuickAccessPhonePresenter, and redraws the speed dial button when the presenter calls back.
 * Subclasses inflate a layout and assign the three protected button fields in onCreateView. Then
 * onViewCreated runs setupViews, which wires listeners, styles the text and asks the presenter for
 * the stored number. With contacts permission the number is shown as the contact's name, and a
 * permission change redraws it. A new number is picked in SpeedDialActivityOld and returns through
 * onActivityResult to the presenter; unlock requests go to the host activity when it implements
 * SubscriptionCallback.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.custom_view.buttons.MediumButton
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.mvp.phone.SpeedDialActivityOld
import com.weldetro.smartset.mvp.quick_access.OnPermissionChangedListener
import com.weldetro.smartset.mvp.quick_access.interfaces.SubscriptionCallback
import com.weldetro.smartset.utils.ContactsUtilities
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import com.weldetro.smartset.utils.system.stringExtra

open class BaseQuickAccessPhoneFragment : BaseFragment<QuickAccessPhonePresenter>(),
    IQuickAccessPhoneView, OnPermissionChangedListener {

    /**
     * Null when the host activity doesn't implement SubscriptionCallback; unlock requests are then
     * dropped.
     */
    private var clientCallback: SubscriptionCallback? = null

    /**
     * Assigned by subclasses in onCreateView; every use goes through safe calls, so a null button
     * is simply skipped.
     */
    protected var voiceDial: MediumButton? = null
    protected var speedDial: MediumButton? = null
    protected var reDial: MediumButton? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so any host can attach, but only hosts implementing the callback receive
        // unlock requests.
        clientCallback = context as? SubscriptionCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Runs after subclasses have assigned the buttons; the presenter answers through
     * onSpeedDialSet or onSpeedDialSetError.
     */
    override fun setupViews() {
        setupClickListeners()
        setupButtons()
        // Without an attached context no number is requested, and the button keeps its layout
        // text.
        context?.let {
            mPresenter.requestSpeedDial(it)
        }
    }

    override fun getPresenter(): QuickAccessPhonePresenter = QuickAccessPhonePresenter.createPresenter()

    override fun onSpeedDialSet(number: String) {
        // Without READ_CONTACTS the raw number is shown as the label instead of a contact name.
        if (PermissionsUtils.checkPermission(activity, PermissionType.READ_CONTACTS))
            setSpeedDialNumberWithContactName(number)
        else
            setSpeedDialAvailable(number)
    }

    override fun onSpeedDialSetError() {
        setSpeedDialNotAvailable()
    }

    /**
     * Locking only calls lock, while unlocking also re-enables the button.
     */
    override fun lockSpeedDialItemButton(locked: Boolean) {
        if (locked) {
            speedDial?.lock()
        } else {
            speedDial?.unlock()
            speedDial?.enable()
        }
    }

    override fun onPermissionChanged() {
        // Only a granted permission triggers a redraw; a revoked one leaves the current label. A
        // missing or empty number is skipped.
        if (PermissionsUtils.checkPermission(activity, PermissionType.READ_CONTACTS)) {
            val speedDialNumber = mPresenter.speedDial
            if (speedDialNumber != null && speedDialNumber.length > 0) {
                setSpeedDialNumberWithContactName(speedDialNumber)
            }
        }
    }

    private fun setSpeedDialNumberWithContactName(number: String) {
        // Falls back to the number itself when there is no context or the lookup yields null.
        val speedDialName: String = context?.let {
            ContactsUtilities.getContactDisplayNameByNumber(it, number)
        } ?: number
        setSpeedDialAvailable(speedDialName)
    }

    private fun setupClickListeners() {
        // The speed dial click goes through speedDialClicked, which chooses between calling,
        // picking a number and the unlock dialog.
        voiceDial?.setClickLayoutClickListener { mPresenter.voiceDial() }
        reDial?.setClickLayoutClickListener { mPresenter.redial() }
        speedDial?.setClickLayoutClickListener { mPresenter.speedDialClicked() }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled speed dial pick is ignored
        if (requestCode == 1001 && resultCode != Activity.RESULT_OK) {
            return
        }
        // Only a non-empty picked number is handed to the presenter, which queues it for the
        // device.
        val speedDeal = data.stringExtra("speed_dial_number_extra")
        if (speedDeal.isNotEmpty()) {
            mPresenter.setSpeedDial(context, speedDeal)
        }
    }

    /**
     * Returns early when detached. Request code 1001 matches the check in onActivityResult, and
     * the transition slides the picker up over an unchanged screen.
     */
    override fun startSpeedDialActivity() {
        (activity ?: return).also { fragmentActivity ->
            val intent = Intent(fragmentActivity, SpeedDialActivityOld::class.java)
            // Flags the picker to open in speed dial mode.
            intent.putExtra("speed_dial_mode", true)
            startActivityForResult(intent, 1001)
            fragmentActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_change)
        }
    }

    override fun showUnlockFeatureDialog() {
        clientCallback?.showUnlockFeatureDialog()
    }

    /**
     * All three labels may wrap to two lines and end with an ellipsis; only the speed dial text
     * gets side margins.
     */
    private fun setupButtons() {
        speedDial?.apply {
            setEllipsize(TextUtils.TruncateAt.END)
            setMaxLines(2)
            setTextCenteredWithMargins(0, 0, 4, 4)
            setSingleLine(false)
        }

        reDial?.apply {
            setEllipsize(TextUtils.TruncateAt.END)
            setMaxLines(2)
            setSingleLine(false)
        }

        voiceDial?.apply {
            setEllipsize(TextUtils.TruncateAt.END)
            setMaxLines(2)
            setSingleLine(false)
        }
    }

    /**
     * Takes either a name or a raw number, and single-line overrides the two-line setup from
     * setupButtons. A plain number like 5551234567 is cut in the middle so both ends stay visible;
     * a name is cut at the end.
     */
    private fun setSpeedDialAvailable(contactName: String) {
        speedDial?.apply {
            setIcon(R.drawable.ic_star)
            setText(contactName)
            setSingleLine(true)
            if (ContactsUtilities.checkIfStringIsPlainNumber(contactName)) {
                setEllipsize(TextUtils.TruncateAt.MIDDLE)
            } else {
                setEllipsize(TextUtils.TruncateAt.END)
            }
        }
    }

    /**
     * The plus icon and default label show that no number is set; the single-line and ellipsis
     * settings from an earlier number are left unchanged.
     */
    private fun setSpeedDialNotAvailable() {
        speedDial?.apply {
            setIcon(R.drawable.ic_plus)
            setText(R.string.quickAccessPhoneSpeedDial)
        }
    }

}
