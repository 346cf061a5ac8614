/*
 * Binds the views of the bottom_sheet_invite_members_settings layout into one object that holds
 * the ConstraintLayout root and twelve child views as public final fields. Both inflate overloads
 * inflate the layout without attaching it through the inflater, optionally add it to a parent, and
 * then delegate to bind. bind resolves each child by ID in declaration order, keeping the current
 * ID in a local variable so that the first failed lookup can be reported by name. A binding is
 * returned only when every lookup succeeded, so callers may use any field without a null check.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetInviteMembersSettingsBinding implements ViewBinding {
    /**
     * Root of the layout as a ConstraintLayout; getRoot returns this same reference.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton buttonClose;

    public final AppCompatImageButton buttonShareLink;

    public final AppCompatImageButton buttonShowQr;

    /**
     * A LinearLayout container, so code that adds or hides children inside it works on a
     * LinearLayout, not on the root ConstraintLayout.
     */
    public final LinearLayout containerAvailableMembersCount;

    public final AppCompatImageView icMembersCount;

    public final TextView inviteFriendsTip;

    public final TextView shareQrTip;

    public final TextView textHowManyMembersAreAvailable;

    public final TextView textUsersCountLimitReached;

    /**
     * Field named after its layout ID textView3, like every field here; renaming the ID in the
     * layout changes this field too.
     */
    public final TextView textView3;

    public final TextView title;

    /**
     * Plain View type: the lookup accepts any view class with the ID view.
     */
    public final View view;

    /**
     * Only bind calls this, after every argument has been checked for null.
     */
    private BottomSheetInviteMembersSettingsBinding(ConstraintLayout rootView,
            MaterialButton buttonClose, AppCompatImageButton buttonShareLink,
            AppCompatImageButton buttonShowQr,
            LinearLayout containerAvailableMembersCount,
            AppCompatImageView icMembersCount, TextView inviteFriendsTip,
            TextView shareQrTip, TextView textHowManyMembersAreAvailable,
            TextView textUsersCountLimitReached, TextView textView3,
            TextView title, View view) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonShareLink = buttonShareLink;
        this.buttonShowQr = buttonShowQr;
        this.containerAvailableMembersCount = containerAvailableMembersCount;
        this.icMembersCount = icMembersCount;
        this.inviteFriendsTip = inviteFriendsTip;
        this.shareQrTip = shareQrTip;
        this.textHowManyMembersAreAvailable = textHowManyMembersAreAvailable;
        this.textUsersCountLimitReached = textUsersCountLimitReached;
        this.textView3 = textView3;
        this.title = title;
        this.view = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the root then has no layout params
     * from a container.
     */
    public static BottomSheetInviteMembersSettingsBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetInviteMembersSettingsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the inflated root itself; with
        // attachment it would return the parent, which bind could not use.
        View root = inflater.inflate(R.layout.bottom_sheet_invite_members_settings, parent, false);
        // A true attachToParent with a null parent fails at addView, so parent is required in that
        // case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetInviteMembersSettingsBinding bind(View rootView) {
        // Tracks which ID is being looked up so that the code after the block can name a missing
        // view.
        int id;
        // Every lookup that returns null breaks out of this block to the throw; falling off its
        // end is not possible because the block ends in a return.
        missingId: {
            id = R.id.button_close;
            MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, R.id.button_close);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.button_share_link;
            AppCompatImageButton buttonShareLink = ViewBindings.findChildViewById(rootView, R.id.button_share_link);
            if (buttonShareLink == null) {
                break missingId;
            }

            id = R.id.button_show_qr;
            AppCompatImageButton buttonShowQr = ViewBindings.findChildViewById(rootView, R.id.button_show_qr);
            if (buttonShowQr == null) {
                break missingId;
            }

            // Example: if container_available_members_count is missing, the three button lookups
            // before it succeed and the break leaves id equal to
            // R.id.container_available_members_count, which the thrown message then names.
            id = R.id.container_available_members_count;
            LinearLayout containerAvailableMembersCount = ViewBindings.findChildViewById(rootView, R.id.container_available_members_count);
            if (containerAvailableMembersCount == null) {
                break missingId;
            }

            id = R.id.ic_members_count;
            AppCompatImageView icMembersCount = ViewBindings.findChildViewById(rootView, R.id.ic_members_count);
            if (icMembersCount == null) {
                break missingId;
            }

            id = R.id.invite_friends_tip;
            TextView inviteFriendsTip = ViewBindings.findChildViewById(rootView, R.id.invite_friends_tip);
            if (inviteFriendsTip == null) {
                break missingId;
            }

            id = R.id.share_qr_tip;
            TextView shareQrTip = ViewBindings.findChildViewById(rootView, R.id.share_qr_tip);
            if (shareQrTip == null) {
                break missingId;
            }

            id = R.id.text_how_many_members_are_available;
            TextView textHowManyMembersAreAvailable = ViewBindings.findChildViewById(rootView, R.id.text_how_many_members_are_available);
            if (textHowManyMembersAreAvailable == null) {
                break missingId;
            }

            id = R.id.text_users_count_limit_reached;
            TextView textUsersCountLimitReached = ViewBindings.findChildViewById(rootView, R.id.text_users_count_limit_reached);
            if (textUsersCountLimitReached == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, R.id.view);
            if (view == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if bind was given a
            // view whose class differs.
            return new BottomSheetInviteMembersSettingsBinding((ConstraintLayout) rootView,
                    buttonClose, buttonShareLink, buttonShowQr, containerAvailableMembersCount,
                    icMembersCount, inviteFriendsTip, shareQrTip, textHowManyMembersAreAvailable,
                    textUsersCountLimitReached, textView3, title, view);
        }
        // Converts the numeric ID into its resource name, of the form package:id/entry, for a
        // readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a layout missing any required view fails at once
        // during binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
