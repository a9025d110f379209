/*
 * Binds the profile screen, whose root is a FrameLayout holding a refresh layout, the profile
 * RecyclerView and an unauthorized-user view. inflate builds R.layout.fragment_profile and passes
 * the root to bind. bind resolves the three children by ID and constructs the binding only if all
 * are present. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvProfile,
      @NonNull UnauthorizedUserView vUnauthorizedView) {
    this.rootView = rootView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.rvProfile = rvProfile;
    this.vUnauthorizedView = vUnauthorizedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies matching layout params, but the view is not attached, so inflate returns
    // the layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that is absent.
    missingId: {
      // Runs before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // immediately.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvProfile;
      RecyclerView rvProfile = ViewBindings.findChildViewById(rootView, id);
      if (rvProfile == null) {
        break missingId;
      }

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      // Reached only when refreshLayout, rvProfile and vUnauthorizedView were all found.
      return new FragmentProfileBinding((FrameLayout) rootView, container, refreshLayout, rvProfile,
          vUnauthorizedView);
    }
    // getResourceName converts the numeric ID into its package:type/entry name, so the exception
    // names the layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
