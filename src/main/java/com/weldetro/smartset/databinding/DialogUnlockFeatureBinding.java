/*
 * Holds typed references to the views of the dialog_unlock_feature layout, whose root is a
 * FrameLayout. Both inflate overloads end in bind, and a caller with an already inflated view can
 * call bind directly. bind looks up five child views by id and throws on the first one that is
 * absent, so every binding it returns has all fields set. The caller then reads the public fields
 * and uses getRoot() as the dialog's content view.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogUnlockFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton choosePackage;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final AppCompatImageView viewBackgroundLogo;

  /**
   * Private so that instances come only from bind, which has already checked every view.
   */
  private DialogUnlockFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton choosePackage, @NonNull AppCompatImageView closeIcon,
      @NonNull TextView textViewDescription, @NonNull TextView textViewTitle,
      @NonNull AppCompatImageView viewBackgroundLogo) {
    this.rootView = rootView;
    this.choosePackage = choosePackage;
    this.closeIcon = closeIcon;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.viewBackgroundLogo = viewBackgroundLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, while parent still supplies layout params. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_unlock_feature, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. At that point id
    // still holds the id just tried, so the message names the first missing view in this order.
    missingId: {
      id = R.id.choosePackage;
      MaterialButton choosePackage = ViewBindings.findChildViewById(rootView, id);
      if (choosePackage == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.viewBackgroundLogo;
      AppCompatImageView viewBackgroundLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundLogo == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogUnlockFeatureBinding((FrameLayout) rootView, choosePackage, closeIcon,
          textViewDescription, textViewTitle, viewBackgroundLogo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
