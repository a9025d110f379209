/*
 * Wraps the item_add_interval layout, whose FrameLayout root holds a single required button.
 * Callers either inflate through one of the overloads or pass an existing view to bind, which
 * throws a NullPointerException naming the button's resource if it is missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class ItemAddIntervalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAddInterval;

  private ItemAddIntervalBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAddInterval) {
    this.rootView = rootView;
    this.btnAddInterval = btnAddInterval;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_interval, parent, false);
    // Attachment happens only after inflating unattached, so a true flag with a null parent fails
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddIntervalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one lookup is needed here; on a miss, id still holds R.id.btnAddInterval for the error
    // message below.
    missingId: {
      id = R.id.btnAddInterval;
      MaterialButton btnAddInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnAddInterval == null) {
        break missingId;
      }

      return new ItemAddIntervalBinding((FrameLayout) rootView, btnAddInterval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
