/*
 * Binds the item_custom_empty layout: a LinearLayout root and its one required child, the
 * tvEmptyText TextView. inflate creates the tree and passes it to bind, which looks the text view
 * up and either builds the instance or throws.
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

public final class ItemCustomEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyText;

  private ItemCustomEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, letting parent supply layout params. addView then
    // attaches only on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_custom_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a wrong root type shows up as a ClassCastException
      // only when tvEmptyText was found.
      return new ItemCustomEmptyBinding((LinearLayout) rootView, tvEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
