package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

/**
 * A view binding in a class that allows you to more easily write code that interacts with views.
 */
public final class FragmentEducationArticleBinding implements ViewBinding {
  /**
   * The root view of a binding class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All three view fields are non-null after bind; a missing one makes bind throw instead of
   * building the instance.
   */
  public final SwipeRefreshLayout refreshLayout;

  public final TextView tvArticleText;

  public final TextView tvArticleTitle;

  /**
   * Private so that every instance passes through the null checks in bind.
   */
  private FragmentEducationArticleBinding(@NonNull final FrameLayout rootView,
      final SwipeRefreshLayout refreshLayout,
      final TextView tvArticleText,
      final TextView tvArticleTitle) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvArticleText = tvArticleText;
    this.tvArticleTitle = tvArticleTitle;
  }

  /**
   * Get the root view associated with this binding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Here the root is a FrameLayout, unlike the LinearLayoutCompat roots of the other bindings,
    // and callers receive that type.
    return rootView;
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEducationArticleBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller decides where the root is added.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @param parent      The parent that this binding should be attached to. This method should only be used
   *                    when the binding should be attached to the parent within this method.
   * @param attachToParent Whether the binding should be attached to the parent within this method.
   *                    If false, the {@code parent} is only used to create the correct subclass of
   *                    LayoutParams for the root view in the binding.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEducationArticleBinding inflate(@NonNull final LayoutInflater inflater,
      @androidx.annotation.Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // inflates the layout according to the given view binding.
    final View root = inflater.inflate(R.layout.fragment_education_article, parent, false);
    // if attachToParent is true, the new inflated root will be added to the parent object; otherwise,
    // no view will be added.
    if (attachToParent) {
      // The inflater is called with attach false and the view added here, so bind receives the
      // inflated root itself. attachToParent true with a null parent throws NullPointerException
      // at this call.
      parent.addView(root);
    }
    // bind the rootview layout to the binding class
    return bind(root);
  }

  /**
   * Binds the given root view to a new {@link FragmentEducationArticleBinding} instance.
   * 
   * @param rootView  The root view.
   * @return An instance of view binding with variables for all views.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentEducationArticleBinding bind(@NonNull final View rootView) {
    // Set before each lookup, so on a break it holds the ID that failed.
    int id;
    // Leaving this block early means a view was not found. The lookups run in a fixed order, and
    // the first failure is the one reported.
    missingId: {
      id = R.id.refreshLayout;
      final SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvArticleText;
      final TextView tvArticleText = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleText == null) {
        break missingId;
      }

      id = R.id.tvArticleTitle;
      final TextView tvArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentEducationArticleBinding((FrameLayout) rootView, refreshLayout,
          tvArticleText, tvArticleTitle);
    }
    // Yields a full resource name such as "com.talrenor.app:id/tvArticleTitle" for the exception
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
