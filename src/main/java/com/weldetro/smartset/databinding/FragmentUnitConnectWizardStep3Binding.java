/*
 * Gives typed access to the fragment_unit_connect_wizard_step_3 layout: a ScrollView root with two
 * required text views, message and title. inflate produces the root and passes it to bind. bind
 * looks up message and then title, and builds the binding only when both are present. When one is
 * absent, bind throws a NullPointerException that names it.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentUnitConnectWizardStep3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentUnitConnectWizardStep3Binding(@NonNull ScrollView rootView,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitConnectWizardStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Callers using this overload attach getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitConnectWizardStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true requires it to be non-null,
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_unit_connect_wizard_step_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitConnectWizardStep3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, else ClassCastException.
      return new FragmentUnitConnectWizardStep3Binding((ScrollView) rootView, message, title);
    }
    // id holds whichever lookup broke out, so a missing title with message present reports title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
