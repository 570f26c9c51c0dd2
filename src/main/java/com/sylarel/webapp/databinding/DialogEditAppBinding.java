/*
 * Binds the dialog_edit_app layout: a button, a close image, two text inputs and their two labels
 * under a ConstraintLayout root. inflate parses the layout, attaches it by hand if asked, then
 * calls bind. bind fetches the six children by id in a fixed order and stops at the first one
 * missing, throwing with its resource name. On success every field is non-null, so callers can use
 * them without checks.
 */
package com.sylarel.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylarel.webapp.R;

public final class DialogEditAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final EditText edtAppName;

  @NonNull
  public final EditText edtWebsiteUrl;

  @NonNull
  public final TextView labelAppName;

  @NonNull
  public final TextView labelUrl;

  private DialogEditAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAdd, @NonNull ImageView cross, @NonNull EditText edtAppName,
      @NonNull EditText edtWebsiteUrl, @NonNull TextView labelAppName,
      @NonNull TextView labelUrl) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.cross = cross;
    this.edtAppName = edtAppName;
    this.edtWebsiteUrl = edtWebsiteUrl;
    this.labelAppName = labelAppName;
    this.labelUrl = labelUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given LayoutParams by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the explicit addView does the attaching, so
    // parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.dialog_edit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditAppBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error code with id set to that
    // view's id; for example, if edtAppName and labelUrl are both absent, only edt AppName's id is
    // reported, because it is checked first.
    missingId: {
      id = R.id.btnAdd;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.edtAppName;
      EditText edtAppName = ViewBindings.findChildViewById(rootView, id);
      if (edtAppName == null) {
        break missingId;
      }

      id = R.id.edtWebsiteUrl;
      EditText edtWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtWebsiteUrl == null) {
        break missingId;
      }

      id = R.id.label_app_name;
      TextView labelAppName = ViewBindings.findChildViewById(rootView, id);
      if (labelAppName == null) {
        break missingId;
      }

      id = R.id.label_url;
      TextView labelUrl = ViewBindings.findChildViewById(rootView, id);
      if (labelUrl == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast requires the layout root to be
      // a ConstraintLayout.
      return new DialogEditAppBinding((ConstraintLayout) rootView, btnAdd, cross, edtAppName,
          edtWebsiteUrl, labelAppName, labelUrl);
    }
    // getResourceName converts the numeric id into its package:type/entry form so the exception
    // message names the view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
