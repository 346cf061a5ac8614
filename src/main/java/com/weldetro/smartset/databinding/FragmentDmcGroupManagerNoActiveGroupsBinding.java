/*
 * Gives typed, non-null access to the views of the fragment_dmc_group_manager_no_active_groups
 * layout. Callers either inflate the layout, which hands the new view to bind, or call bind on a
 * view they already have. bind finds each required child by id and passes them all to the private
 * constructor. Lookups run in a fixed order and stop at the first missing id, which is named in a
 * NullPointerException, so an instance exists only when every listed view was found. All fields
 * are final and set once, so a binding stays tied to the views of one inflation.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDmcGroupManagerNoActiveGroupsBinding implements ViewBinding {
    /**
     * Private; callers reach it only through getRoot, which returns the same view that bind was
     * called with.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bridgeBtnText;

    @NonNull
    public final MaterialButton btStartGrouping;

    @NonNull
    public final LinearLayout buttonsContainer;

    /**
     * Declared as plain View rather than a widget subclass, so callers get only View methods
     * unless they cast.
     */
    @NonNull
    public final View buttonsGuideline;

    @NonNull
    public final LinearLayout createNewGroupBtn;

    @NonNull
    public final AppCompatImageView dmcBridgeBtnIcon;

    @NonNull
    public final AppCompatImageView fragmentDmcGroupIcon;

    @NonNull
    public final TextView fragmentDmcGroupText;

    @NonNull
    public final LinearLayout joinGroupBtn;

    @NonNull
    public final AppCompatImageView joinGroupBtnIcon;

    @NonNull
    public final TextView joinGroupBtnText;

    @NonNull
    public final RelativeLayout leftButton;

    @NonNull
    public final RelativeLayout rightButton;

    @NonNull
    public final LinearLayout topContainer;

    /**
     * Private, so bind is the only way to build an instance; bind null-checks every lookup first,
     * so no field ever holds null.
     */
    private FragmentDmcGroupManagerNoActiveGroupsBinding(
            @NonNull ConstraintLayout rootView, @NonNull TextView bridgeBtnText,
            @NonNull MaterialButton btStartGrouping, @NonNull LinearLayout buttonsContainer,
            @NonNull View buttonsGuideline, @NonNull LinearLayout createNewGroupBtn,
            @NonNull AppCompatImageView dmcBridgeBtnIcon,
            @NonNull AppCompatImageView fragmentDmcGroupIcon,
            @NonNull TextView fragmentDmcGroupText, @NonNull LinearLayout joinGroupBtn,
            @NonNull AppCompatImageView joinGroupBtnIcon, @NonNull TextView joinGroupBtnText,
            @NonNull RelativeLayout leftButton, @NonNull RelativeLayout rightButton,
            @NonNull LinearLayout topContainer) {
        this.rootView = rootView;
        this.bridgeBtnText = bridgeBtnText;
        this.btStartGrouping = btStartGrouping;
        this.buttonsContainer = buttonsContainer;
        this.buttonsGuideline = buttonsGuideline;
        this.createNewGroupBtn = createNewGroupBtn;
        this.dmcBridgeBtnIcon = dmcBridgeBtnIcon;
        this.fragmentDmcGroupIcon = fragmentDmcGroupIcon;
        this.fragmentDmcGroupText = fragmentDmcGroupText;
        this.joinGroupBtn = joinGroupBtn;
        this.joinGroupBtnIcon = joinGroupBtnIcon;
        this.joinGroupBtnText = joinGroupBtnText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.topContainer = topContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build layout params from, so the root's
     * layout_ attributes are not applied until it is added somewhere with params of its own.
     */
    @NonNull
    public static FragmentDmcGroupManagerNoActiveGroupsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDmcGroupManagerNoActiveGroupsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent, when given, only supplies layout params,
        // and inflate then returns the inflated root itself, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_dmc_group_manager_no_active_groups, parent, false);
        // Attaching is done separately by addView, which adds the root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDmcGroupManagerNoActiveGroupsBinding bind(@NonNull View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        // The labelled block is a single failure exit: each break skips the return and falls
        // through to the throw below. For example, if bridge_btn_text is found but
        // bt_start_grouping is not, id still holds R.id.bt_start_grouping at the break, the
        // remaining twelve lookups never run, and the message names that id.
        missingId: {
            id = R.id.bridge_btn_text;
            // findChildViewById searches the descendants of rootView, not rootView itself. The
            // generic result is cast to the declared type by assignment, so a view of the wrong
            // class under this id fails with ClassCastException rather than returning null.
            TextView bridgeBtnText = ViewBindings.findChildViewById(rootView, id);
            if (bridgeBtnText == null) {
                break missingId;
            }

            id = R.id.bt_start_grouping;
            MaterialButton btStartGrouping = ViewBindings.findChildViewById(rootView, id);
            if (btStartGrouping == null) {
                break missingId;
            }

            id = R.id.buttons_container;
            LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.buttons_guideline;
            View buttonsGuideline = ViewBindings.findChildViewById(rootView, id);
            if (buttonsGuideline == null) {
                break missingId;
            }

            id = R.id.create_new_group_btn;
            LinearLayout createNewGroupBtn = ViewBindings.findChildViewById(rootView, id);
            if (createNewGroupBtn == null) {
                break missingId;
            }

            id = R.id.dmc_bridge_btn_icon;
            AppCompatImageView dmcBridgeBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (dmcBridgeBtnIcon == null) {
                break missingId;
            }

            id = R.id.fragment_dmc_group_icon;
            AppCompatImageView fragmentDmcGroupIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDmcGroupIcon == null) {
                break missingId;
            }

            id = R.id.fragment_dmc_group_text;
            TextView fragmentDmcGroupText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDmcGroupText == null) {
                break missingId;
            }

            id = R.id.join_group_btn;
            LinearLayout joinGroupBtn = ViewBindings.findChildViewById(rootView, id);
            if (joinGroupBtn == null) {
                break missingId;
            }

            id = R.id.join_group_btn_icon;
            AppCompatImageView joinGroupBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (joinGroupBtnIcon == null) {
                break missingId;
            }

            id = R.id.join_group_btn_text;
            TextView joinGroupBtnText = ViewBindings.findChildViewById(rootView, id);
            if (joinGroupBtnText == null) {
                break missingId;
            }

            id = R.id.left_button;
            RelativeLayout leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.right_button;
            RelativeLayout rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed. The cast assumes the layout root is
            // a ConstraintLayout; any other root type throws ClassCastException here instead of
            // the missing-view error.
            return new FragmentDmcGroupManagerNoActiveGroupsBinding((ConstraintLayout) rootView,
                bridgeBtnText, btStartGrouping, buttonsContainer, buttonsGuideline,
                createNewGroupBtn, dmcBridgeBtnIcon, fragmentDmcGroupIcon, fragmentDmcGroupText,
                joinGroupBtn, joinGroupBtnIcon, joinGroupBtnText, leftButton, rightButton,
                topContainer);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message is readable rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is caught: the exception propagates out of bind and out of any inflate that
        // called it, and no partial binding is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
