/*
 * Abstract data-binding class for the row_main layout, holding an actions image, a name text, an
 * icon text and two CardViews, with itemRow as the second. It declares no binding variables.
 * inflate and bind resolve through ViewDataBinding with a binding component, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.sylarel.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylarel.webapp.R;

public abstract class RowMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView actions;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView icon;

  @NonNull
  public final CardView itemRow;

  /**
   * The view arguments are stored as given; _localFieldCount tells ViewDataBinding how many
   * observed local fields it tracks.
   */
  protected RowMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView actions, AppCompatTextView appName, CardView cardView, TextView icon,
      CardView itemRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.appName = appName;
    this.cardView = cardView;
    this.icon = icon;
    this.itemRow = itemRow;
  }

  @NonNull
  public static RowMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so callers need not pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes to inflateInternal unchanged, so when it is true the library does the
    // attaching rather than this class.
    return ViewDataBinding.<RowMainBinding>inflateInternal(inflater, R.layout.row_main, root, attachToRoot, component);
  }

  @NonNull
  public static RowMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the row unattached, so the caller places it, for example in a
    // list container.
    return ViewDataBinding.<RowMainBinding>inflateInternal(inflater, R.layout.row_main, null, false, component);
  }

  public static RowMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the helper's result to RowMainBinding; the layout id ties the lookup to
    // row_main.
    return (RowMainBinding)bind(component, view, R.layout.row_main);
  }
}
