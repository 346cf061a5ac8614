/*
 * Binds the radio dialog layout to typed fields. inflate loads the layout and hands its root to
 * bind, which looks up the three LinearLayout rows by id. If a row is missing, bind throws a
 * NullPointerException naming the first one absent. Callers then reach the rows through the public
 * fields and the root through getRoot.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

/**
 * The fields are final and set once from a single bind call, so a freshly inflated layout needs a
 * new binding.
 */
public final class DialogFragmentRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout radioDialogAutoTune;

  @NonNull
  public final LinearLayout radioDialogEditPresets;

  @NonNull
  public final LinearLayout radioDialogReset;

  private DialogFragmentRadioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout radioDialogAutoTune, @NonNull LinearLayout radioDialogEditPresets,
      @NonNull LinearLayout radioDialogReset) {
    this.rootView = rootView;
    this.radioDialogAutoTune = radioDialogAutoTune;
    this.radioDialogEditPresets = radioDialogEditPresets;
    this.radioDialogReset = radioDialogReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no layout params from a container, and the caller must add
   * getRoot to a hierarchy itself.
   */
  @NonNull
  public static DialogFragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the inflated root rather than
    // the parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRadioBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the throw below; the block returns only when
    // all three rows are found.
    missingId: {
      id = R.id.radio_dialog_auto_tune;
      LinearLayout radioDialogAutoTune = ViewBindings.findChildViewById(rootView, id);
      if (radioDialogAutoTune == null) {
        break missingId;
      }

      id = R.id.radio_dialog_edit_presets;
      LinearLayout radioDialogEditPresets = ViewBindings.findChildViewById(rootView, id);
      if (radioDialogEditPresets == null) {
        break missingId;
      }

      id = R.id.radio_dialog_reset;
      LinearLayout radioDialogReset = ViewBindings.findChildViewById(rootView, id);
      if (radioDialogReset == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new DialogFragmentRadioBinding((LinearLayout) rootView, radioDialogAutoTune,
          radioDialogEditPresets, radioDialogReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
