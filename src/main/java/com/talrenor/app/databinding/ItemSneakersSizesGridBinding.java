/*
 * Binds the item_sneakers_sizes_grid layout: a brand chip with its remove button and frame, a
 * sizes container, and five SneakersSizesView instances. The inflate overloads delegate to bind.
 * bind resolves every child in a fixed order and either returns a fully populated holder or throws
 * for the first id it cannot find. Callers then work with the typed fields and never call
 * findViewById themselves.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.talrenor.app.R;
import com.talrenor.app.components.SneakersSizesView;

public final class ItemSneakersSizesGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnRemoveBrand;

  @NonNull
  public final Chip chBrand;

  @NonNull
  public final FrameLayout flBrand;

  @NonNull
  public final LinearLayoutCompat llSizesView;

  /**
   * The five SneakersSizesView fields are separate instances found by distinct ids, and bind fails
   * if any single one is absent.
   */
  @NonNull
  public final SneakersSizesView ssvCM;

  @NonNull
  public final SneakersSizesView ssvEUR;

  @NonNull
  public final SneakersSizesView ssvRUS;

  @NonNull
  public final SneakersSizesView ssvUK;

  @NonNull
  public final SneakersSizesView ssvUS;

  private ItemSneakersSizesGridBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnRemoveBrand, @NonNull Chip chBrand, @NonNull FrameLayout flBrand,
      @NonNull LinearLayoutCompat llSizesView, @NonNull SneakersSizesView ssvCM,
      @NonNull SneakersSizesView ssvEUR, @NonNull SneakersSizesView ssvRUS,
      @NonNull SneakersSizesView ssvUK, @NonNull SneakersSizesView ssvUS) {
    this.rootView = rootView;
    this.btnRemoveBrand = btnRemoveBrand;
    this.chBrand = chBrand;
    this.flBrand = flBrand;
    this.llSizesView = llSizesView;
    this.ssvCM = ssvCM;
    this.ssvEUR = ssvEUR;
    this.ssvRUS = ssvRUS;
    this.ssvUK = ssvUK;
    this.ssvUS = ssvUS;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSneakersSizesGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container supplies layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSneakersSizesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation rather than by the inflater. A true
    // attachToParent with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_sneakers_sizes_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSneakersSizesGridBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If, for example, the first four views are found but ssvCM is
    // not, it still holds R.id.ssvCM when the break lands.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path. The code
    // after the block runs only when some view was missing.
    missingId: {
      id = R.id.btnRemoveBrand;
      MaterialButton btnRemoveBrand = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveBrand == null) {
        break missingId;
      }

      id = R.id.chBrand;
      Chip chBrand = ViewBindings.findChildViewById(rootView, id);
      if (chBrand == null) {
        break missingId;
      }

      id = R.id.flBrand;
      FrameLayout flBrand = ViewBindings.findChildViewById(rootView, id);
      if (flBrand == null) {
        break missingId;
      }

      id = R.id.llSizesView;
      LinearLayoutCompat llSizesView = ViewBindings.findChildViewById(rootView, id);
      if (llSizesView == null) {
        break missingId;
      }

      // These five lookups run in the order written, so if several size views are missing, only
      // ssvCM's id, or the earliest absent one, appears in the exception.
      id = R.id.ssvCM;
      SneakersSizesView ssvCM = ViewBindings.findChildViewById(rootView, id);
      if (ssvCM == null) {
        break missingId;
      }

      id = R.id.ssvEUR;
      SneakersSizesView ssvEUR = ViewBindings.findChildViewById(rootView, id);
      if (ssvEUR == null) {
        break missingId;
      }

      id = R.id.ssvRUS;
      SneakersSizesView ssvRUS = ViewBindings.findChildViewById(rootView, id);
      if (ssvRUS == null) {
        break missingId;
      }

      id = R.id.ssvUK;
      SneakersSizesView ssvUK = ViewBindings.findChildViewById(rootView, id);
      if (ssvUK == null) {
        break missingId;
      }

      id = R.id.ssvUS;
      SneakersSizesView ssvUS = ViewBindings.findChildViewById(rootView, id);
      if (ssvUS == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast fails with ClassCastException
      // if the layout's top view is not a LinearLayoutCompat.
      return new ItemSneakersSizesGridBinding((LinearLayoutCompat) rootView, btnRemoveBrand, chBrand,
          flBrand, llSizesView, ssvCM, ssvEUR, ssvRUS, ssvUK, ssvUS);
    }
    // The message carries the full resource name of the single missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
