/*
 * Turns the activity_main layout into typed fields: a LinearLayout root holding a
 * FragmentContainerView with id main_nav_host_fragment. inflate builds the views and calls bind.
 * bind casts the root to fill container and requires that one child, throwing a
 * NullPointerException that names it when it is absent.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same LinearLayout as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FragmentContainerView mainNavHostFragment;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull FragmentContainerView mainNavHostFragment) {
    this.rootView = rootView;
    this.container = container;
    this.mainNavHostFragment = mainNavHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params, and passing false keeps the return value the
    // new root. Attaching happens below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast, not looked up, because findChildViewById searches only below rootView; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      // This is the only required child. If it is missing, id stays R.id.main_nav_host_fragment,
      // and the message ends in ":id/main_nav_host_fragment".
      id = R.id.main_nav_host_fragment;
      FragmentContainerView mainNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainNavHostFragment == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, container, mainNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
