/*
 * Binds the fragment_options layout: four LinearLayout rows under a ConstraintLayout root. inflate
 * parses the layout and may add it to a parent before calling bind. bind looks up add_home_screen,
 * settings, uninstall and view_app in that order, and either returns a binding holding all four or
 * throws naming the first one not found.
 */
package com.sylarel.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylarel.webapp.R;

public final class FragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addHomeScreen;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final LinearLayout uninstall;

  @NonNull
  public final LinearLayout viewApp;

  private FragmentOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addHomeScreen, @NonNull LinearLayout settings,
      @NonNull LinearLayout uninstall, @NonNull LinearLayout viewApp) {
    this.rootView = rootView;
    this.addHomeScreen = addHomeScreen;
    this.settings = settings;
    this.uninstall = uninstall;
    this.viewApp = viewApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root has no LayoutParams from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit; id keeps the resource id of the view
    // that was not found.
    missingId: {
      id = R.id.add_home_screen;
      LinearLayout addHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (addHomeScreen == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.uninstall;
      LinearLayout uninstall = ViewBindings.findChildViewById(rootView, id);
      if (uninstall == null) {
        break missingId;
      }

      id = R.id.view_app;
      LinearLayout viewApp = ViewBindings.findChildViewById(rootView, id);
      if (viewApp == null) {
        break missingId;
      }

      // Reached only when all four rows were found; the root is cast unchecked to
      // ConstraintLayout.
      return new FragmentOptionsBinding((ConstraintLayout) rootView, addHomeScreen, settings,
          uninstall, viewApp);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
