/*
 * Binds the custom_empty_view layout, a LinearLayout root with two TextViews for an empty-state
 * text and its description. inflate creates the layout and hands it to bind, which needs both
 * TextViews and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class CustomEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, so the root is exposed both under this name and through
   * getRoot.
   */
  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final TextView tvEmptyDescription;

  @NonNull
  public final TextView tvEmptyText;

  private CustomEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmptyView,
      @NonNull TextView tvEmptyDescription, @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.llEmptyView = llEmptyView;
    this.tvEmptyDescription = tvEmptyDescription;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is cast rather than searched for, so this step cannot break out of the
      // block and sets no id. The first id assignment comes after it, so every break below already
      // has id assigned.
      LinearLayout llEmptyView = (LinearLayout) rootView;

      id = R.id.tvEmptyDescription;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      return new CustomEmptyViewBinding((LinearLayout) rootView, llEmptyView, tvEmptyDescription,
          tvEmptyText);
    }
    // This line is reached only through a break, when id is either R.id.tvEmptyDescription or
    // R.id.tvEmptyText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
