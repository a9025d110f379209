/*
 * Wraps the item_brand_sizes_view layout, a LinearLayoutCompat root holding a remove button and a
 * chip. bind requires both children, checking btnRemoveBrand before chBrend. It throws a
 * NullPointerException with the resource name of whichever is absent first. Both inflate overloads
 * end in bind.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.talrenor.app.R;

public final class ItemBrandSizesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Required child found by R.id.btnRemoveBrand; bind never leaves it null.
   */
  @NonNull
  public final MaterialButton btnRemoveBrand;

  @NonNull
  public final Chip chBrend;

  private ItemBrandSizesViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnRemoveBrand, @NonNull Chip chBrend) {
    this.rootView = rootView;
    this.btnRemoveBrand = btnRemoveBrand;
    this.chBrend = chBrend;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandSizesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandSizesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so inflate returns the item root rather than the
    // parent regardless of attachToParent.
    View root = inflater.inflate(R.layout.item_brand_sizes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandSizesViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnRemoveBrand;
      MaterialButton btnRemoveBrand = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveBrand == null) {
        break missingId;
      }

      // id is updated before the lookup so that a missing chip is reported under its own name, not
      // the button's.
      id = R.id.chBrend;
      Chip chBrend = ViewBindings.findChildViewById(rootView, id);
      if (chBrend == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the cast additionally requires the root to be
      // a LinearLayoutCompat.
      return new ItemBrandSizesViewBinding((LinearLayoutCompat) rootView, btnRemoveBrand, chBrend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
