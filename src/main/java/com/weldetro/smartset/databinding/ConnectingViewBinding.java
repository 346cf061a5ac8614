/*
 * Gives typed references to the ten ImageViews of the connecting_view layout, whose root is a
 * RelativeLayout. Callers either use an inflate overload, which hands the new view tree to bind,
 * or call bind on a view they already hold. bind looks up each child by id in a fixed order and
 * builds an instance only when all ten are found; otherwise it throws, naming the first id that
 * was missing. Instances cannot be changed once built.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ConnectingViewBinding implements ViewBinding {
  /**
   * The inflated layout's root; getRoot returns it so the holder can attach or show the whole
   * tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bluetoothOval;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView doteOneLeft;

  @NonNull
  public final ImageView doteOneRight;

  @NonNull
  public final ImageView doteTwoLeft;

  @NonNull
  public final ImageView doteTwoRight;

  @NonNull
  public final ImageView firstCircle;

  @NonNull
  public final ImageView packtalk;

  @NonNull
  public final ImageView secondCircle;

  @NonNull
  public final ImageView thirdCircle;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only non-null views
   * found under one root.
   */
  private ConnectingViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bluetoothOval,
      @NonNull ImageView checkmark, @NonNull ImageView doteOneLeft, @NonNull ImageView doteOneRight,
      @NonNull ImageView doteTwoLeft, @NonNull ImageView doteTwoRight,
      @NonNull ImageView firstCircle, @NonNull ImageView packtalk, @NonNull ImageView secondCircle,
      @NonNull ImageView thirdCircle) {
    this.rootView = rootView;
    this.bluetoothOval = bluetoothOval;
    this.checkmark = checkmark;
    this.doteOneLeft = doteOneLeft;
    this.doteOneRight = doteOneRight;
    this.doteTwoLeft = doteTwoLeft;
    this.doteTwoRight = doteTwoRight;
    this.firstCircle = firstCircle;
    this.packtalk = packtalk;
    this.secondCircle = secondCircle;
    this.thirdCircle = thirdCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build LayoutParams for, so the root's layout
    // attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching LayoutParams, but attaching is left
    // to the next step so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.connecting_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view that was
    // missing, skipping the constructor call.
    missingId: {
      id = R.id.bluetooth_oval;
      ImageView bluetoothOval = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothOval == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.dote_one_left;
      ImageView doteOneLeft = ViewBindings.findChildViewById(rootView, id);
      if (doteOneLeft == null) {
        break missingId;
      }

      id = R.id.dote_one_right;
      ImageView doteOneRight = ViewBindings.findChildViewById(rootView, id);
      if (doteOneRight == null) {
        break missingId;
      }

      id = R.id.dote_two_left;
      ImageView doteTwoLeft = ViewBindings.findChildViewById(rootView, id);
      if (doteTwoLeft == null) {
        break missingId;
      }

      id = R.id.dote_two_right;
      ImageView doteTwoRight = ViewBindings.findChildViewById(rootView, id);
      if (doteTwoRight == null) {
        break missingId;
      }

      id = R.id.first_circle;
      ImageView firstCircle = ViewBindings.findChildViewById(rootView, id);
      if (firstCircle == null) {
        break missingId;
      }

      id = R.id.packtalk;
      ImageView packtalk = ViewBindings.findChildViewById(rootView, id);
      if (packtalk == null) {
        break missingId;
      }

      id = R.id.second_circle;
      ImageView secondCircle = ViewBindings.findChildViewById(rootView, id);
      if (secondCircle == null) {
        break missingId;
      }

      id = R.id.third_circle;
      ImageView thirdCircle = ViewBindings.findChildViewById(rootView, id);
      if (thirdCircle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ConnectingViewBinding((RelativeLayout) rootView, bluetoothOval, checkmark,
          doteOneLeft, doteOneRight, doteTwoLeft, doteTwoRight, firstCircle, packtalk, secondCircle,
          thirdCircle);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
