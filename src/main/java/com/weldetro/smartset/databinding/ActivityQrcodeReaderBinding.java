/*
 * Wraps the activity_qrcode_reader layout: a ConstraintLayout root with two FrameLayouts, a
 * CodeScannerView and a title TextView. inflate builds the tree and passes its root to bind. bind
 * looks up the four children in order and returns a binding only if all are present; otherwise it
 * throws naming the first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.weldetro.smartset.R;

public final class ActivityQrcodeReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout rather than a button type, so only View-level APIs such as click listeners apply
   * to it.
   */
  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final FrameLayout enterCodeBtn;

  /**
   * A CodeScannerView from the codescanner library. It is bound here like any plain child, and
   * nothing in this binding starts it.
   */
  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final TextView title;

  private ActivityQrcodeReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backButton, @NonNull FrameLayout enterCodeBtn,
      @NonNull CodeScannerView scannerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.enterCodeBtn = enterCodeBtn;
    this.scannerView = scannerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's LayoutParams while
    // leaving attachment to the flag below.
    View root = inflater.inflate(R.layout.activity_qrcode_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeReaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order back_button, enter_code_btn, scanner_view, title. A break skips
    // every later lookup.
    missingId: {
      id = R.id.back_button;
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.enter_code_btn;
      FrameLayout enterCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeBtn == null) {
        break missingId;
      }

      // If the layout holds a view with this id of another type, the assignment throws
      // ClassCastException instead of breaking out.
      id = R.id.scanner_view;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityQrcodeReaderBinding((ConstraintLayout) rootView, backButton, enterCodeBtn,
          scannerView, title);
    }
    // Reached only after a break, with id naming the missing child. A missing title, for example,
    // gives a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
