/*
 * Wraps base_button_layout: a FrameLayout root holding a card, a clickable row, an icon, a text
 * label, an icon container, a lock icon and the dmcGroupMembersCount text view. inflate builds the
 * view tree and hands it to bind. bind checks each child id in turn and either builds the binding
 * or throws a NullPointerException naming the first id it could not find. The root is reachable
 * twice, through the private rootView behind getRoot and through the public buttonRoot. Every
 * reference is final, so a binding always points at the views of the tree it was built from.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class BaseButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout buttonClickLayout;

    @NonNull
    public final AppCompatImageView buttonIcon;

    /**
     * buttonRoot is not found by id: bind sets it to the root view itself cast to FrameLayout, so
     * it is the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout buttonRoot;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView dmcGroupMembersCount;

    @NonNull
    public final RelativeLayout iconContainer;

    @NonNull
    public final AppCompatImageView iconLock;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so none of the eight
     * view fields can be null.
     */
    private BaseButtonLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout buttonClickLayout, @NonNull AppCompatImageView buttonIcon,
            @NonNull FrameLayout buttonRoot, @NonNull TextView buttonText,
            @NonNull CardView cardView, @NonNull TextView dmcGroupMembersCount,
            @NonNull RelativeLayout iconContainer, @NonNull AppCompatImageView iconLock) {
        this.rootView = rootView;
        this.buttonClickLayout = buttonClickLayout;
        this.buttonIcon = buttonIcon;
        this.buttonRoot = buttonRoot;
        this.buttonText = buttonText;
        this.cardView = cardView;
        this.dmcGroupMembersCount = dmcGroupMembersCount;
        this.iconContainer = iconContainer;
        this.iconLock = iconLock;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent fixed at false keeps the parent's layout params while
        // delaying attachment to the explicit addView. A true flag with a null parent cannot reach
        // addView safely.
        View root = inflater.inflate(R.layout.base_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseButtonLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the view being searched for, so after a break it identifies
        // the missing child.
        int id;
        missingId: {
            id = R.id.button_click_layout;
            LinearLayout buttonClickLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonClickLayout == null) {
                break missingId;
            }

            id = R.id.button_icon;
            // The generic lookup result is cast to AppCompatImageView when assigned, so a child
            // with this id but another class fails with ClassCastException instead of the
            // missing-view error.
            AppCompatImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
            if (buttonIcon == null) {
                break missingId;
            }

            // This cast sits between lookups. If the root is not a FrameLayout and both earlier
            // children are found, ClassCastException is raised here. If either earlier child is
            // missing, the NullPointerException below is raised first.
            FrameLayout buttonRoot = (FrameLayout) rootView;

            id = R.id.button_text;
            TextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.dmc_group_members_count;
            TextView dmcGroupMembersCount = ViewBindings.findChildViewById(rootView, id);
            if (dmcGroupMembersCount == null) {
                break missingId;
            }

            id = R.id.icon_container;
            RelativeLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = R.id.icon_lock;
            AppCompatImageView iconLock = ViewBindings.findChildViewById(rootView, id);
            if (iconLock == null) {
                break missingId;
            }

            // The same root is passed twice, once as rootView and once as buttonRoot.
            return new BaseButtonLayoutBinding((FrameLayout) rootView, buttonClickLayout, buttonIcon,
                    buttonRoot, buttonText, cardView, dmcGroupMembersCount, iconContainer, iconLock);
        }
        // Worked case: if every child up to card_view is present but dmc_group_members_count is
        // not, id equals R.id.dmc_group_members_count. The message then reads "Missing required
        // view with ID: " followed by that id's package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
