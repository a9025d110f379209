/*
 * Binds the item_tracker_training_type_shortcut layout, a MaterialCardView root holding one
 * AppCompatImageView, to typed fields. inflate creates the layout and passes its root to bind.
 * bind finds ivShortcutIcon, casts the root to MaterialCardView and returns the binding, or throws
 * a NullPointerException that names the icon if it is missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemTrackerTrainingTypeShortcutBinding implements ViewBinding {
  /**
   * The card that forms the layout root; getRoot returns it with its concrete type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivShortcutIcon;

  /**
   * Private, so the icon field is always a view that bind has already found.
   */
  private ItemTrackerTrainingTypeShortcutBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivShortcutIcon) {
    this.rootView = rootView;
    this.ivShortcutIcon = ivShortcutIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackerTrainingTypeShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingTypeShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the card itself; a true attachToParent adds it through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tracker_training_type_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackerTrainingTypeShortcutBinding bind(@NonNull View rootView) {
    // Reports the resource name of the child view if it is missing.
    int id;
    // With a single child, id can only hold R.id.ivShortcutIcon when the block is left early.
    missingId: {
      id = R.id.ivShortcutIcon;
      AppCompatImageView ivShortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShortcutIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView.
      return new ItemTrackerTrainingTypeShortcutBinding((MaterialCardView) rootView, ivShortcutIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
