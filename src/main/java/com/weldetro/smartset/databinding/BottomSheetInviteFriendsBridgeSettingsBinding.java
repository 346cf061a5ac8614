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

/**
 * Holds typed references to the views with ids in bottom_sheet_invite_friends_bridge_settings. The
 * constructor is private and only bind calls it, so every public field is non-null once an
 * instance exists.
 */
public final class BottomSheetInviteFriendsBridgeSettingsBinding implements ViewBinding {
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

    public final View view;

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

    public static BottomSheetInviteFriendsBridgeSettingsBinding inflate(
            LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes have nothing to resolve against, so
        // whoever adds the root to a container must give it layout params.
        return inflate(inflater, null, false);
    }

    public static BottomSheetInviteFriendsBridgeSettingsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This always inflates with attach set to false and adds the view by hand. Asked to
        // attach, LayoutInflater returns the parent instead of the new view, and bind needs the
        // new root. The parent is still passed so the root gets matching layout params. If
        // attachToParent is true and parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.bottom_sheet_invite_friends_bridge_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetInviteFriendsBridgeSettingsBinding bind(View rootView) {
        // id is set before each lookup, so after a break it names the first view that was not
        // found. Lookups run in field order, and only that first missing view is reported.
        int id;
        missingId: {
            id = R.ViewIds.bridge_btn;
            CardView bridgeBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.bridge_btn);
            if (bridgeBtn == null) {
                break missingId;
            }

            id = R.ViewIds.button_close;
            MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, R.ViewIds.button_close);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.ViewIds.imgBridge;
            AppCompatImageView imgBridge = ViewBindings.findChildViewById(rootView, R.ViewIds.imgBridge);
            if (imgBridge == null) {
                break missingId;
            }

            id = R.ViewIds.imgShare;
            AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, R.ViewIds.imgShare);
            if (imgShare == null) {
                break missingId;
            }

            id = R.ViewIds.share_btn;
            CardView shareBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.share_btn);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.ViewIds.space;
            Space space = ViewBindings.findChildViewById(rootView, R.ViewIds.space);
            if (space == null) {
                break missingId;
            }

            id = R.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.ViewIds.title);
            if (title == null) {
                break missingId;
            }

            id = R.ViewIds.tvBridgeDescription;
            TextView tvBridgeDescription = ViewBindings.findChildViewById(rootView, R.ViewIds.tvBridgeDescription);
            if (tvBridgeDescription == null) {
                break missingId;
            }

            id = R.ViewIds.tvBridgePairing;
            TextView tvBridgePairing = ViewBindings.findChildViewById(rootView, R.ViewIds.tvBridgePairing);
            if (tvBridgePairing == null) {
                break missingId;
            }

            id = R.ViewIds.tvShareDescription;
            TextView tvShareDescription = ViewBindings.findChildViewById(rootView, R.ViewIds.tvShareDescription);
            if (tvShareDescription == null) {
                break missingId;
            }

            id = R.ViewIds.tvShareInvitation;
            TextView tvShareInvitation = ViewBindings.findChildViewById(rootView, R.ViewIds.tvShareInvitation);
            if (tvShareInvitation == null) {
                break missingId;
            }

            id = R.ViewIds.view;
            View view = ViewBindings.findChildViewById(rootView, R.ViewIds.view);
            if (view == null) {
                break missingId;
            }

            // The cast runs after every lookup, so a missing view is reported before a wrong root
            // type. A root that is not a ConstraintLayout fails with ClassCastException.
            return new BottomSheetInviteFriendsBridgeSettingsBinding((ConstraintLayout) rootView,
                    bridgeBtn, buttonClose, imgBridge, imgShare, shareBtn, space, title,
                    tvBridgeDescription, tvBridgePairing, tvShareDescription, tvShareInvitation,
                    view);
        }
        // The numeric id is turned into its "package:type/name" form only on this failure path, so
        // the message names the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
