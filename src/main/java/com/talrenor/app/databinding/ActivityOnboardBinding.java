/*
 * Turns the activity_onboard layout into typed fields: a ConstraintLayout root with a close
 * button, a ViewPager2 and a PageIndicatorView. inflate builds the views from the layout resource
 * and calls bind, which can also wrap existing views. bind requires the three children in a fixed
 * order, btnClose, onboard_view_pager and then page_indicator, and throws a NullPointerException
 * naming the first one missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.rd.PageIndicatorView;
import com.talrenor.app.R;

public final class ActivityOnboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final ViewPager2 onboardViewPager;

  @NonNull
  public final PageIndicatorView pageIndicator;

  private ActivityOnboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull ViewPager2 onboardViewPager,
      @NonNull PageIndicatorView pageIndicator) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.onboardViewPager = onboardViewPager;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params, and passing false makes inflate return the new
    // root. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the constructor, and id is left holding the lookup
    // that failed.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.onboard_view_pager;
      ViewPager2 onboardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardViewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only once every child has been found.
      return new ActivityOnboardBinding((ConstraintLayout) rootView, btnClose, onboardViewPager,
          pageIndicator);
    }
    // For example, without page_indicator in the layout, id is still R.id.page_indicator at the
    // break, and the message ends in ":id/page_indicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
