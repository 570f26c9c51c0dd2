/*
 * Binds the fragment_main layout: a create button and label, a not-found panel with its image and
 * text, a card with a bottom row, a RecyclerView and an inner ConstraintLayout with id parent.
 * inflate parses the layout and passes the root to bind, which resolves the nine children by id
 * one after another. The first missing child ends the search and an exception names it, so a
 * returned binding has every field set. getRoot returns the outer ConstraintLayout, which is a
 * different view from the field parent.
 */
package com.sylarel.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylarel.webapp.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCreateNew;

  @NonNull
  public final TextView create;

  @NonNull
  public final ConstraintLayout layoutAppNotFound;

  @NonNull
  public final CardView layoutCreate;

  @NonNull
  public final LinearLayout layoutCreateBottom;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView noAppFound;

  /**
   * This field refers to a child ConstraintLayout found by the id parent, not to the ViewGroup
   * that inflate receives as its parent argument.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView txtNoAppFound;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreateNew, @NonNull TextView create,
      @NonNull ConstraintLayout layoutAppNotFound, @NonNull CardView layoutCreate,
      @NonNull LinearLayout layoutCreateBottom, @NonNull RecyclerView list,
      @NonNull ImageView noAppFound, @NonNull ConstraintLayout parent,
      @NonNull TextView txtNoAppFound) {
    this.rootView = rootView;
    this.btnCreateNew = btnCreateNew;
    this.create = create;
    this.layoutAppNotFound = layoutAppNotFound;
    this.layoutCreate = layoutCreate;
    this.layoutCreateBottom = layoutCreateBottom;
    this.list = list;
    this.noAppFound = noAppFound;
    this.parent = parent;
    this.txtNoAppFound = txtNoAppFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is left to addView, so a true attachToParent
    // needs a non-null parent. The parameter named parent is the container ViewGroup, unrelated to
    // the field of the same name.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits this block with id holding the first missing view's resource id; the order
    // runs btn_create_new, create, layout_app_not_found, layout_create, layout_create_bottom,
    // list, no_app_found, parent, txt_no_app_found.
    missingId: {
      id = R.id.btn_create_new;
      AppCompatButton btnCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNew == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.layout_app_not_found;
      ConstraintLayout layoutAppNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppNotFound == null) {
        break missingId;
      }

      id = R.id.layout_create;
      CardView layoutCreate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreate == null) {
        break missingId;
      }

      id = R.id.layout_create_bottom;
      LinearLayout layoutCreateBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateBottom == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_app_found;
      ImageView noAppFound = ViewBindings.findChildViewById(rootView, id);
      if (noAppFound == null) {
        break missingId;
      }

      id = R.id.parent;
      // The local named parent shadows nothing here, because bind is static; it becomes the
      // constructor's parent argument.
      ConstraintLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.txt_no_app_found;
      TextView txtNoAppFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoAppFound == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the unchecked cast needs the layout root to
      // be a ConstraintLayout, or ClassCastException is thrown.
      return new FragmentMainBinding((ConstraintLayout) rootView, btnCreateNew, create,
          layoutAppNotFound, layoutCreate, layoutCreateBottom, list, noAppFound, parent,
          txtNoAppFound);
    }
    // getResourceName gives the package:type/entry name of the id that failed, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
