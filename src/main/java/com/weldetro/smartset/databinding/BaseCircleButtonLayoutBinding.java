/*
 * Wraps base_circle_button_layout: a FrameLayout root holding four plain View children and one
 * AppCompatImageView. inflate builds the view tree and calls bind. bind finds all five children by
 * id in a fixed order and builds the binding only if each one exists. A missing child ends the
 * lookups and raises a NullPointerException naming its id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class BaseCircleButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The type is plain View, so any widget class carrying this id is accepted without a class
     * mismatch.
     */
    @NonNull
    public final View additionalStrokeColor;

    @NonNull
    public final View backgroundColor;

    @NonNull
    public final View clickView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final View mainStrokeColor;

    /**
     * Reached only from bind after all lookups succeed, so every field of an instance is non-null.
     */
    private BaseCircleButtonLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull View additionalStrokeColor, @NonNull View backgroundColor,
            @NonNull View clickView, @NonNull AppCompatImageView imageView,
            @NonNull View mainStrokeColor) {
        this.rootView = rootView;
        this.additionalStrokeColor = additionalStrokeColor;
        this.backgroundColor = backgroundColor;
        this.clickView = clickView;
        this.imageView = imageView;
        this.mainStrokeColor = mainStrokeColor;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseCircleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so nothing supplies layout params and the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseCircleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly. A non-null parent only supplies layout params, and
        // attachToParent then triggers addView, which needs that parent to exist.
        View root = inflater.inflate(R.layout.base_circle_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseCircleButtonLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id first, so a break leaves id pointing at the absent view. For
        // example, if clickView is missing, id equals R.id.clickView, and later ids are never
        // tried.
        missingId: {
            id = R.id.additionalStrokeColor;
            View additionalStrokeColor = ViewBindings.findChildViewById(rootView, id);
            if (additionalStrokeColor == null) {
                break missingId;
            }

            id = R.id.backgroundColor;
            View backgroundColor = ViewBindings.findChildViewById(rootView, id);
            if (backgroundColor == null) {
                break missingId;
            }

            id = R.id.clickView;
            View clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.imageView;
            // The only lookup typed narrower than View, so a child with id imageView of another
            // class throws ClassCastException at this assignment.
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.mainStrokeColor;
            View mainStrokeColor = ViewBindings.findChildViewById(rootView, id);
            if (mainStrokeColor == null) {
                break missingId;
            }

            // The root is cast only here, after all five lookups, so a root that is not a
            // FrameLayout fails only when every child exists.
            return new BaseCircleButtonLayoutBinding((FrameLayout) rootView, additionalStrokeColor,
                    backgroundColor, clickView, imageView, mainStrokeColor);
        }
        // getResourceName converts the numeric id into its package:id/name form, so the message
        // shows, for example, the name ending in id/mainStrokeColor.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
