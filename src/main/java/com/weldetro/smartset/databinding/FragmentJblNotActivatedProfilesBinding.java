/*
 * Binds one layout's inflated tree to typed fields: a TextView, an image view, a LinearLayout, and
 * the ConstraintLayout root. The root is exposed both through getRoot and as the relativeLayout
 * field. inflate builds the tree and delegates to bind, which checks the three children in
 * declaration order and throws on the first one that is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentJblNotActivatedProfilesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView jblLinkToShop;

    @NonNull
    public final AppCompatImageView jblLogo;

    @NonNull
    public final ConstraintLayout relativeLayout;

    @NonNull
    public final LinearLayout scanCodeBtn;

    /**
     * Private, so an instance can only come from bind, after every child lookup has returned
     * non-null.
     */
    private FragmentJblNotActivatedProfilesBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView jblLinkToShop, @NonNull AppCompatImageView jblLogo,
            @NonNull ConstraintLayout relativeLayout, @NonNull LinearLayout scanCodeBtn) {
        this.rootView = rootView;
        this.jblLinkToShop = jblLinkToShop;
        this.jblLogo = jblLogo;
        this.relativeLayout = relativeLayout;
        this.scanCodeBtn = scanCodeBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJblNotActivatedProfilesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJblNotActivatedProfilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_jbl_not_activated_profiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJblNotActivatedProfilesBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.jbl_link_to_shop;
            TextView jblLinkToShop = ViewBindings.findChildViewById(rootView, id);
            if (jblLinkToShop == null) {
                break missingId;
            }

            id = R.id.jbl_logo;
            AppCompatImageView jblLogo = ViewBindings.findChildViewById(rootView, id);
            if (jblLogo == null) {
                break missingId;
            }

            // The root itself fills this field instead of a child lookup, so relativeLayout and
            // rootView are the same object. The cast runs before the scan_code_btn check, so a
            // root that is not a ConstraintLayout throws ClassCastException even when that button
            // is absent.
            ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

            id = R.id.scan_code_btn;
            LinearLayout scanCodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (scanCodeBtn == null) {
                break missingId;
            }

            return new FragmentJblNotActivatedProfilesBinding((ConstraintLayout) rootView, jblLinkToShop, jblLogo, relativeLayout, scanCodeBtn);
        }
        // id still names the lookup that broke out. If only the scan button is absent, the message
        // ends with the full resource name for R.id.scan_code_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
