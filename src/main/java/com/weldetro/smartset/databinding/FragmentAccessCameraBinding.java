/*
 * Binds the fragment_access_camera layout to typed fields. Callers either inflate the layout,
 * optionally attaching it to a parent, or pass an already inflated root to bind. Both paths end in
 * bind, which looks up each required child by id and stops at the first one it cannot find. The
 * resulting object holds only the root and the children it found.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentAccessCameraBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout allowAccessBtn;

    public final TextView allowAccessTxt;

    public final AppCompatImageView jblLogo;

    /**
     * This is the same object as rootView. bind casts the root itself into this field instead of
     * searching for a child, so no id lookup can fail for it.
     */
    public final ConstraintLayout relativeLayout;

    private FragmentAccessCameraBinding(ConstraintLayout rootView, LinearLayout allowAccessBtn,
            TextView allowAccessTxt, AppCompatImageView jblLogo,
            ConstraintLayout relativeLayout) {
        this.rootView = rootView;
        this.allowAccessBtn = allowAccessBtn;
        this.allowAccessTxt = allowAccessTxt;
        this.jblLogo = jblLogo;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAccessCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAccessCameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params. Attaching
        // happens separately below, which keeps the returned root as the inflated view rather than
        // the parent.
        View root = inflater.inflate(R.layout.fragment_access_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccessCameraBinding bind(View rootView) {
        int id;
        // Each lookup assigns id first, so when a break leaves this block, id holds the first
        // missing view. For example, if allow_access_btn exists but allow_access_txt does not, the
        // exception names allow_access_txt and jbl_logo is never searched.
        missingId: {
            id = R.id.allow_access_btn;
            LinearLayout allowAccessBtn = ViewBindings.findChildViewById(rootView, id);
            if (allowAccessBtn == null) {
                break missingId;
            }

            id = R.id.allow_access_txt;
            TextView allowAccessTxt = ViewBindings.findChildViewById(rootView, id);
            if (allowAccessTxt == null) {
                break missingId;
            }

            id = R.id.jbl_logo;
            AppCompatImageView jblLogo = ViewBindings.findChildViewById(rootView, id);
            if (jblLogo == null) {
                break missingId;
            }

            ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

            // Throws ClassCastException if the root is not a ConstraintLayout, so the layout must
            // keep that root type.
            return new FragmentAccessCameraBinding((ConstraintLayout) rootView, allowAccessBtn, allowAccessTxt,
                    jblLogo, relativeLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
