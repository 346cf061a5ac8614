/*
 * Holds typed references to the views of the dialog_bottom_frequency_picker layout: two
 * NumberPicker widgets, two TextView buttons and a LinearLayout root. Callers get an instance
 * through inflate, which builds the view tree and hands it to bind, or they call bind directly on
 * a view that is already inflated. bind finds every child by id and throws if one is absent, so a
 * constructed binding never holds a null field. The root is reachable both through getRoot and
 * through pairBluetoothRidersLayout.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.shawnlin.numberpicker.NumberPicker;

public final class DialogBottomFrequencyPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker dialogFragmentPickFrequencyAfterDotPicker;

  @NonNull
  public final NumberPicker dialogFragmentPickFrequencyBeforeDotPicker;

  @NonNull
  public final TextView dialogFragmentPickFrequencyCancelButton;

  @NonNull
  public final TextView dialogFragmentPickFrequencyDoneButton;

  /**
   * Set in bind to the root view itself rather than looked up among the children, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final LinearLayout pairBluetoothRidersLayout;

  private DialogBottomFrequencyPickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker dialogFragmentPickFrequencyAfterDotPicker,
      @NonNull NumberPicker dialogFragmentPickFrequencyBeforeDotPicker,
      @NonNull TextView dialogFragmentPickFrequencyCancelButton,
      @NonNull TextView dialogFragmentPickFrequencyDoneButton,
      @NonNull LinearLayout pairBluetoothRidersLayout) {
    this.rootView = rootView;
    this.dialogFragmentPickFrequencyAfterDotPicker = dialogFragmentPickFrequencyAfterDotPicker;
    this.dialogFragmentPickFrequencyBeforeDotPicker = dialogFragmentPickFrequencyBeforeDotPicker;
    this.dialogFragmentPickFrequencyCancelButton = dialogFragmentPickFrequencyCancelButton;
    this.dialogFragmentPickFrequencyDoneButton = dialogFragmentPickFrequencyDoneButton;
    this.pairBluetoothRidersLayout = pairBluetoothRidersLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomFrequencyPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomFrequencyPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater always returns this layout's own root.
    // Passing parent still lets LayoutInflater give that root layout params that suit the
    // container.
    View root = inflater.inflate(R.layout.dialog_bottom_frequency_picker, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomFrequencyPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before checking for null, so after a break id names the
    // first missing view. For example, with both pickers present and the cancel button absent, the
    // error reports the cancel button's id.
    missingId: {
      id = R.id.dialog_fragment_pick_frequency_after_dot_picker;
      NumberPicker dialogFragmentPickFrequencyAfterDotPicker = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentPickFrequencyAfterDotPicker == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_pick_frequency_before_dot_picker;
      NumberPicker dialogFragmentPickFrequencyBeforeDotPicker = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentPickFrequencyBeforeDotPicker == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_pick_frequency_cancel_button;
      TextView dialogFragmentPickFrequencyCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentPickFrequencyCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_pick_frequency_done_button;
      TextView dialogFragmentPickFrequencyDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentPickFrequencyDoneButton == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root's own entry comes from a
      // cast. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout pairBluetoothRidersLayout = (LinearLayout) rootView;

      return new DialogBottomFrequencyPickerBinding((LinearLayout) rootView,
          dialogFragmentPickFrequencyAfterDotPicker, dialogFragmentPickFrequencyBeforeDotPicker,
          dialogFragmentPickFrequencyCancelButton, dialogFragmentPickFrequencyDoneButton,
          pairBluetoothRidersLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
