/*
 * Gives typed access to the button, icon and two text views of the dialog_member_didnt_join
 * layout, whose root is a FrameLayout. The inflate overloads create the layout and pass its root
 * to bind, and bind may also be given an existing root. bind looks up four children in order and
 * returns an instance only if all four exist; otherwise it throws, naming the first missing id.
 * Once built, the fields never change and are never null.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogMemberDidntJoinBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonGotIt;

    @NonNull
    public final ImageView iconInfo;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so instances come only from bind once all four views are confirmed present.
     */
    private DialogMemberDidntJoinBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton buttonGotIt,
            @NonNull ImageView iconInfo, @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.buttonGotIt = buttonGotIt;
        this.iconInfo = iconInfo;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Narrowed to FrameLayout, so callers get the root's real type without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMemberDidntJoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if any, is used only for layout params during inflation; attaching happens
     * afterwards through addView, which requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static DialogMemberDidntJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_member_didnt_join, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMemberDidntJoinBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // The check order decides which id is named when several are missing: button_got_it first,
        // title last.
        missingId: {
            id = R.id.button_got_it;
            MaterialButton buttonGotIt = ViewBindings.findChildViewById(rootView, id);
            if (buttonGotIt == null) {
                break missingId;
            }

            id = R.id.icon_info;
            ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
            if (iconInfo == null) {
                break missingId;
            }

            // R.id.subtitle and R.id.title also appear in other layouts, but the search is limited
            // to this rootView, so only this dialog's views can match.
            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new DialogMemberDidntJoinBinding((FrameLayout) rootView, buttonGotIt, iconInfo, subtitle, title);
        }
        // getResourceName turns the int id into a readable name, for example package:id/subtitle
        // when the subtitle view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
