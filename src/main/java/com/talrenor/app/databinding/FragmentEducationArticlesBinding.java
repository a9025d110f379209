package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

/**
 * A view binding in a class that allows you to more easily write code that interacts with views.
 */
public final class FragmentEducationArticlesBinding implements ViewBinding {
  /**
   * The root view of a binding class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This field and the three after it are non-null in every instance, because bind checks each
   * before construction.
   */
  public final EmptyView emptyView;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView rvEducationArticles;

  public final SearchView searchView;

  /**
   * Reached only from bind, after all four lookups have passed. Parameter order must match the
   * call there.
   */
  private FragmentEducationArticlesBinding(@NonNull final LinearLayoutCompat rootView,
      final EmptyView emptyView,
      final SwipeRefreshLayout refreshLayout,
      final RecyclerView rvEducationArticles,
      final SearchView searchView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvEducationArticles = rvEducationArticles;
    this.searchView = searchView;
  }

  /**
   * Get the root view associated with this binding.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the LinearLayoutCompat root that was passed to bind, not a copy.
    return rootView;
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEducationArticlesBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given container-specific layout
    // parameters.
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
  public static FragmentEducationArticlesBinding inflate(@NonNull final LayoutInflater inflater,
      @androidx.annotation.Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // inflates the layout according to the given view binding.
    final View root = inflater.inflate(R.layout.fragment_education_articles, parent, false);
    // if attachToParent is true, the new inflated root will be added to the parent object; otherwise,
    // no view will be added.
    if (attachToParent) {
      // Attaching here, instead of through the inflater, keeps root as the inflated layout. If the
      // inflater attached it, it would return the parent. When attachToParent is true, parent must
      // not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    // bind the rootview layout to the binding class
    return bind(root);
  }

  /**
   * Binds the given root view to a new {@link FragmentEducationArticlesBinding} instance.
   * 
   * @param rootView  The root view.
   * @return An instance of view binding with variables for all views.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentEducationArticlesBinding bind(@NonNull final View rootView) {
    // Tracks the ID being looked up, so after a failed lookup it identifies the missing view.
    int id;
    // Each failed lookup breaks to the throw below. If both emptyView and searchView are absent,
    // only emptyView is reported, because it is checked first.
    missingId: {
      id = R.id.emptyView;
      final EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      final SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvEducationArticles;
      final RecyclerView rvEducationArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvEducationArticles == null) {
        break missingId;
      }

      id = R.id.searchView;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // bind must be given the root of a layout whose top view is a LinearLayoutCompat. Any other
      // type throws ClassCastException here.
      return new FragmentEducationArticlesBinding((LinearLayoutCompat) rootView, emptyView,
          refreshLayout, rvEducationArticles, searchView);
    }
    // The message carries the full resource name, for example
    // "com.talrenor.app:id/rvEducationArticles", rather than the bare integer ID.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
