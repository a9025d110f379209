/*
 * Wraps the item_add_product_button layout, a FrameLayout root around one required button exposed
 * as btnAddProduct. inflate builds the tree and passes it to bind. bind checks for the button and
 * throws a NullPointerException naming its ID if it cannot be found.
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

public final class ItemAddProductButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAddProduct;

  private ItemAddProductButtonBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAddProduct) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddProductButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers with no container; nothing is attached and no parent layout parameters
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddProductButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_product_button, parent, false);
    // When this flag is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddProductButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnAddProduct;
      MaterialButton btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      // The cast requires the given root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemAddProductButtonBinding((FrameLayout) rootView, btnAddProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
