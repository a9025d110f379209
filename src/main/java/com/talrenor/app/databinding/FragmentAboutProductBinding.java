/*
 * Binds the fragment_about_product layout, whose SwipeRefreshLayout root contains a description
 * TextView and an included layout wrapped in ItemMyProductFeedHeaderBinding. bind checks the
 * include first, reuses the root as the refresh layout, and then checks the TextView. It throws a
 * NullPointerException with the name of the first absent ID.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class FragmentAboutProductBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ItemMyProductFeedHeaderBinding lMyProductCard;

  /**
   * This is the root view again under its own name; getRoot returns the same object.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvProductDescription;

  private FragmentAboutProductBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ItemMyProductFeedHeaderBinding lMyProductCard,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView tvProductDescription) {
    this.rootView = rootView;
    this.lMyProductCard = lMyProductCard;
    this.srlRefresh = srlRefresh;
    this.tvProductDescription = tvProductDescription;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lMyProductCard;
      // Found as a plain View because it is the root of an included layout; the nested binding is
      // built from it only after the null check.
      View lMyProductCard = ViewBindings.findChildViewById(rootView, id);
      if (lMyProductCard == null) {
        break missingId;
      }
      ItemMyProductFeedHeaderBinding binding_lMyProductCard = ItemMyProductFeedHeaderBinding.bind(lMyProductCard);

      // This is not a lookup: the root is the refresh layout, so nothing can be missing here, and
      // id keeps R.id.lMyProductCard until the next assignment.
      SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      // rootView and srlRefresh are passed as the same object, cast twice to SwipeRefreshLayout.
      return new FragmentAboutProductBinding((SwipeRefreshLayout) rootView,
          binding_lMyProductCard, srlRefresh, tvProductDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
