/*
 * Binds the views of the bottom_sheet_invite_friends_bridge_settings layout, whose root is a
 * ConstraintLayout, into one object with a public final field per child view. Callers either
 * inflate the layout through inflate, which always ends in bind, or pass an already inflated root
 * straight to bind. bind looks up twelve children by ID in a fixed order and throws on the first
 * one it cannot find, so any binding it returns has every field set. Apart from those view
 * references the object holds no state.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetInviteFriendsBridgeSettingsBinding implements ViewBinding {
    /**
     * The inflated or supplied root, already cast to ConstraintLayout by bind; private and
     * reachable only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final CardView bridgeBtn;

    public final MaterialButton buttonClose;

    public final AppCompatImageView imgBridge;

    public final AppCompatImageView imgShare;

    public final CardView shareBtn;

    public final Space space;

    public final TextView title;

    public final TextView tvBridgeDescription;

    public final TextView tvBridgePairing;

    public final TextView tvShareDescription;

    public final TextView tvShareInvitation;

    /**
     * Typed only as View, so the lookup accepts any view class that carries the ID view.
     */
    public final View view;

    /**
     * Private so that instances come only from bind, which has null-checked every argument before
     * calling this.
     */
    private BottomSheetInviteFriendsBridgeSettingsBinding(ConstraintLayout rootView,
            CardView bridgeBtn, MaterialButton buttonClose,
            AppCompatImageView imgBridge, AppCompatImageView imgShare,
            CardView shareBtn, Space space, TextView title,
            TextView tvBridgeDescription, TextView tvBridgePairing,
            TextView tvShareDescription, TextView tvShareInvitation,
            View view) {
        this.rootView = rootView;
        this.bridgeBtn = bridgeBtn;
        this.buttonClose = buttonClose;
        this.imgBridge = imgBridge;
        this.imgShare = imgShare;
        this.shareBtn = shareBtn;
        this.space = space;
        this.title = title;
        this.tvBridgeDescription = tvBridgeDescription;
        this.tvBridgePairing = tvBridgePairing;
        this.tvShareDescription = tvShareDescription;
        this.tvShareInvitation = tvShareInvitation;
        this.view = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    public static BottomSheetInviteFriendsBridgeSettingsBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetInviteFriendsBridgeSettingsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater would otherwise return the
        // parent, and bind must receive the layout's own root; attaching is done by hand below
        // instead.
        View root = inflater.inflate(R.layout.bottom_sheet_invite_friends_bridge_settings, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetInviteFriendsBridgeSettingsBinding bind(View rootView) {
        // Holds the ID currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Labeled block: any failed lookup breaks out to the throw after it, and reaching the
        // return inside means all twelve views were found.
        missingId: {
            id = R.id.bridge_btn;
            CardView bridgeBtn = ViewBindings.findChildViewById(rootView, R.id.bridge_btn);
            if (bridgeBtn == null) {
                break missingId;
            }

            id = R.id.button_close;
            MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, R.id.button_close);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.imgBridge;
            AppCompatImageView imgBridge = ViewBindings.findChildViewById(rootView, R.id.imgBridge);
            if (imgBridge == null) {
                break missingId;
            }

            id = R.id.imgShare;
            AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, R.id.imgShare);
            if (imgShare == null) {
                break missingId;
            }

            // Example: if share_btn is absent, the four earlier lookups succeed, id equals
            // R.id.share_btn when the break runs, and the error names share_btn rather than a
            // later view.
            id = R.id.share_btn;
            CardView shareBtn = ViewBindings.findChildViewById(rootView, R.id.share_btn);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, R.id.space);
            if (space == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvBridgeDescription;
            TextView tvBridgeDescription = ViewBindings.findChildViewById(rootView, R.id.tvBridgeDescription);
            if (tvBridgeDescription == null) {
                break missingId;
            }

            id = R.id.tvBridgePairing;
            TextView tvBridgePairing = ViewBindings.findChildViewById(rootView, R.id.tvBridgePairing);
            if (tvBridgePairing == null) {
                break missingId;
            }

            id = R.id.tvShareDescription;
            TextView tvShareDescription = ViewBindings.findChildViewById(rootView, R.id.tvShareDescription);
            if (tvShareDescription == null) {
                break missingId;
            }

            id = R.id.tvShareInvitation;
            TextView tvShareInvitation = ViewBindings.findChildViewById(rootView, R.id.tvShareInvitation);
            if (tvShareInvitation == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, R.id.view);
            if (view == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, for
            // example when bind is given the root of some other layout.
            return new BottomSheetInviteFriendsBridgeSettingsBinding((ConstraintLayout) rootView,
                    bridgeBtn, buttonClose, imgBridge, imgShare, shareBtn, space, title,
                    tvBridgeDescription, tvBridgePairing, tvShareDescription, tvShareInvitation,
                    view);
        }
        // getResourceName turns the integer ID into a readable name of the form package:id/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here with an exception, rather than returning null, makes a layout that lacks a
        // view fail at bind time instead of leaving a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
