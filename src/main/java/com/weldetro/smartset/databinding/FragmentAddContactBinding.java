/*
 * Maps the fragment_add_contact layout onto typed fields: a toolbar with a back button and title,
 * name, country code and phone inputs of type CardoEditText, a group of msgProvider views, a
 * contacts icon and a save button. inflate creates the view tree and always passes it to bind.
 * bind can also be used on a root inflated elsewhere. bind checks thirteen children in turn and
 * stops at the first missing one, so an instance exists only when the whole layout matched.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.edit_text.CardoEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentAddContactBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton backBtn;

    /**
     * contactNameEditText, countryPhoneCode and phoneEditText share the CardoEditText type. The
     * generic lookup in bind casts without checking, so the layout must declare that class for
     * these ids or the assignment throws ClassCastException.
     */
    public final CardoEditText contactNameEditText;

    public final AppCompatImageView contactsIcon;

    public final CardoEditText countryPhoneCode;

    /**
     * msgProviderContainer and its four msgProvider siblings are all looked up from the fragment
     * root, not from the container. The search returns the first matching descendant, so these ids
     * must stay unique across the tree.
     */
    public final ConstraintLayout msgProviderContainer;

    public final AppCompatTextView msgProviderDescription;

    public final AppCompatTextView msgProviderError;

    public final AppCompatImageView msgProviderImage;

    public final AppCompatTextView msgProviderTitle;

    public final CardoEditText phoneEditText;

    public final MaterialButton saveButton;

    /**
     * title is a plain TextView while the msgProvider texts are AppCompatTextView. Each declared
     * type must match, or be a supertype of, the class the layout inflates.
     */
    public final TextView title;

    public final ConstraintLayout toolbar;

    /**
     * Private and called only from bind, which passes fourteen arguments in this exact order.
     * Several adjacent parameters share a type, so a reordered call would compile but bind the
     * wrong views.
     */
    private FragmentAddContactBinding(ConstraintLayout rootView, ImageButton backBtn,
            CardoEditText contactNameEditText, AppCompatImageView contactsIcon,
            CardoEditText countryPhoneCode, ConstraintLayout msgProviderContainer,
            AppCompatTextView msgProviderDescription, AppCompatTextView msgProviderError,
            AppCompatImageView msgProviderImage, AppCompatTextView msgProviderTitle,
            CardoEditText phoneEditText, MaterialButton saveButton, TextView title,
            ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.contactNameEditText = contactNameEditText;
        this.contactsIcon = contactsIcon;
        this.countryPhoneCode = countryPhoneCode;
        this.msgProviderContainer = msgProviderContainer;
        this.msgProviderDescription = msgProviderDescription;
        this.msgProviderError = msgProviderError;
        this.msgProviderImage = msgProviderImage;
        this.msgProviderTitle = msgProviderTitle;
        this.phoneEditText = phoneEditText;
        this.saveButton = saveButton;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no parent-derived layout params and stays detached.
     */
    public static FragmentAddContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAddContactBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done manually. This keeps
        // the binding's root as the inflated ConstraintLayout even when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_add_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddContactBinding bind(View rootView) {
        int id;
        // Lookups run in the order the fields are declared. The first null breaks out with id left
        // at that lookup's value.
        missingId: {
            id = R.id.back_btn;
            ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.contact_name_edit_text;
            CardoEditText contactNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (contactNameEditText == null) {
                break missingId;
            }

            id = R.id.contacts_icon;
            AppCompatImageView contactsIcon = ViewBindings.findChildViewById(rootView, id);
            if (contactsIcon == null) {
                break missingId;
            }

            id = R.id.country_phone_code;
            CardoEditText countryPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (countryPhoneCode == null) {
                break missingId;
            }

            id = R.id.msg_provider_container;
            ConstraintLayout msgProviderContainer = ViewBindings.findChildViewById(rootView, id);
            if (msgProviderContainer == null) {
                break missingId;
            }

            id = R.id.msg_provider_description;
            AppCompatTextView msgProviderDescription = ViewBindings.findChildViewById(rootView, id);
            if (msgProviderDescription == null) {
                break missingId;
            }

            id = R.id.msg_provider_error;
            AppCompatTextView msgProviderError = ViewBindings.findChildViewById(rootView, id);
            if (msgProviderError == null) {
                break missingId;
            }

            id = R.id.msg_provider_image;
            AppCompatImageView msgProviderImage = ViewBindings.findChildViewById(rootView, id);
            if (msgProviderImage == null) {
                break missingId;
            }

            id = R.id.msg_provider_title;
            AppCompatTextView msgProviderTitle = ViewBindings.findChildViewById(rootView, id);
            if (msgProviderTitle == null) {
                break missingId;
            }

            id = R.id.phone_edit_text;
            // As with the other CardoEditText fields, a different widget class under
            // phone_edit_text fails on this assignment rather than on the null check.
            CardoEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneEditText == null) {
                break missingId;
            }

            id = R.id.save_button;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout
            // fails here with ClassCastException after all thirteen child checks pass.
            return new FragmentAddContactBinding((ConstraintLayout) rootView, backBtn, contactNameEditText,
                    contactsIcon, countryPhoneCode, msgProviderContainer, msgProviderDescription, msgProviderError,
                    msgProviderImage, msgProviderTitle, phoneEditText, saveButton, title, toolbar);
        }
        // Reached only through a break. getResourceName converts the numeric id, so, for example,
        // a missing save_button gives a message ending in id/save_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
