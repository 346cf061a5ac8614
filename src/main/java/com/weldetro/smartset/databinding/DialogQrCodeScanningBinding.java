/*
 * Binds the dialog_qr_code_scanning layout to typed fields. inflate turns the layout into a view
 * tree, and bind looks up five required child views by ID and hands them, with the LinearLayout
 * root, to the private constructor. Callers reach the views through the public final fields and
 * the tree through getRoot. If any child is missing, binding stops with a NullPointerException
 * naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogQrCodeScanningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoTuneTitle;

  @NonNull
  public final AppCompatImageView phone;

  @NonNull
  public final AppCompatImageView qrCode;

  @NonNull
  public final AppCompatImageView scanningLine;

  @NonNull
  public final RelativeLayout searchingForGroupDialogTop;

  private DialogQrCodeScanningBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoTuneTitle, @NonNull AppCompatImageView phone,
      @NonNull AppCompatImageView qrCode, @NonNull AppCompatImageView scanningLine,
      @NonNull RelativeLayout searchingForGroupDialogTop) {
    this.rootView = rootView;
    this.autoTuneTitle = autoTuneTitle;
    this.phone = phone;
    this.qrCode = qrCode;
    this.scanningLine = scanningLine;
    this.searchingForGroupDialogTop = searchingForGroupDialogTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while leaving the view detached; addView then does the attaching, so both paths end in bind.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_qr_code_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeScanningBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the view that
    // was not found; for example, if qr_code is absent, id is R.id.qr_code and the two later
    // lookups never run.
    missingId: {
      id = R.id.auto_tune_title;
      TextView autoTuneTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoTuneTitle == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatImageView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.qr_code;
      AppCompatImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.scanning_line;
      AppCompatImageView scanningLine = ViewBindings.findChildViewById(rootView, id);
      if (scanningLine == null) {
        break missingId;
      }

      id = R.id.searching_for_group_dialog_top;
      RelativeLayout searchingForGroupDialogTop = ViewBindings.findChildViewById(rootView, id);
      if (searchingForGroupDialogTop == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DialogQrCodeScanningBinding((LinearLayout) rootView, autoTuneTitle, phone, qrCode,
          scanningLine, searchingForGroupDialogTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
