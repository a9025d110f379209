/*
 * Binds the welcome screen layout and exposes its LinearLayout root twice, as getRoot and as
 * container, together with the fragment container that hosts its navigation. Either inflate
 * overload ends in bind, which requires only the fragment container to be present under the root.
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

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FragmentContainerView welcomeNavHostFragment;

  /**
   * container and rootView receive the same object from bind.
   */
  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull FragmentContainerView welcomeNavHostFragment) {
    this.rootView = rootView;
    this.container = container;
    this.welcomeNavHostFragment = welcomeNavHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // Passing true needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The one lookup searches beneath rootView; a null result skips the return and reports
    // welcome_nav_host_fragment by name.
    missingId: {
      id = R.id.welcome_nav_host_fragment;
      FragmentContainerView welcomeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (welcomeNavHostFragment == null) {
        break missingId;
      }

      // The root itself stands in for container, and this cast throws ClassCastException if it is
      // not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new ActivityWelcomeBinding((LinearLayout) rootView, container, welcomeNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
