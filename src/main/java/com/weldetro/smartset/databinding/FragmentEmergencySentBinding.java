/*
 * Maps the fragment_emergency_sent layout onto ten typed view fields plus its ConstraintLayout
 * root. Both inflate overloads build the tree from that layout and delegate to bind. bind resolves
 * each child by ID in a fixed order and constructs the binding only once all ten are found.
 * Callers read buttons, text views and containers through the public final fields after either
 * entry point returns.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentEmergencySentBinding implements ViewBinding {
  /**
   * Set once by the constructor and exposed through getRoot; it is the same object bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton callContactButton;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final LinearLayoutCompat contactContainer;

  @NonNull
  public final ConstraintLayout contactMainContainer;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final AppCompatImageView imageView10;

  @NonNull
  public final TextView smsSentTextView;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView24;

  /**
   * Private, so every instance comes from bind, whose null checks make the non-null annotations on
   * the fields hold.
   */
  private FragmentEmergencySentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton callContactButton, @NonNull MaterialButton close,
      @NonNull LinearLayoutCompat contactContainer,
      @NonNull ConstraintLayout contactMainContainer, @NonNull TextView contactName,
      @NonNull TextView contactNumber, @NonNull AppCompatImageView imageView10,
      @NonNull TextView smsSentTextView, @NonNull TextView textView21,
      @NonNull TextView textView24) {
    this.rootView = rootView;
    this.callContactButton = callContactButton;
    this.close = close;
    this.contactContainer = contactContainer;
    this.contactMainContainer = contactMainContainer;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.imageView10 = imageView10;
    this.smsSentTextView = smsSentTextView;
    this.textView21 = textView21;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencySentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencySentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root instead of parent; parent
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_emergency_sent, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null, since addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencySentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The lookups run in the order listed, so when several views are absent only the first in that
    // order is reported; breaking out leaves id at that view's ID.
    missingId: {
      id = R.id.call_contact_button;
      // The generic lookup casts to MaterialButton at this assignment, so a view with this ID but
      // another class throws ClassCastException instead of breaking out.
      MaterialButton callContactButton = ViewBindings.findChildViewById(rootView, id);
      if (callContactButton == null) {
        break missingId;
      }

      id = R.id.close;
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.contact_container;
      LinearLayoutCompat contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_main_container;
      ConstraintLayout contactMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactMainContainer == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_number;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      // imageView10, textView21 and textView24 are required like the others; removing any of them
      // from the layout makes bind throw.
      id = R.id.imageView10;
      AppCompatImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.sms_sent_text_view;
      TextView smsSentTextView = ViewBindings.findChildViewById(rootView, id);
      if (smsSentTextView == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      return new FragmentEmergencySentBinding((ConstraintLayout) rootView, callContactButton, close,
          contactContainer, contactMainContainer, contactName, contactNumber, imageView10,
          smsSentTextView, textView21, textView24);
    }
    // Example: with call_contact_button present but close missing, the second lookup breaks out,
    // id equals R.id.close, and the exception message ends with its resource name, in the form
    // package:id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
