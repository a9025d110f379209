/*
 * Binds the fragment_webview layout to five typed fields under a CoordinatorLayout root: two
 * progress views, a SwipeRefreshLayout, a TextView and a WebView. inflate expands the layout and
 * hands the root to bind. bind resolves every child by ID and throws on the first missing one.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.talrenor.app.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvPromoCode;

  @NonNull
  public final WebView webView;

  /**
   * Invoked only by bind, once all five lookups have returned non-null.
   */
  private FragmentWebviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentLoadingProgressBar progress, @NonNull LinearProgressIndicator progressBar,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView tvPromoCode,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.srlRefresh = srlRefresh;
    this.tvPromoCode = tvPromoCode;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so it can be passed to bind; parent, when given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check leaves id at the ID just tried and jumps past the return.
    missingId: {
      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvPromoCode;
      TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.webView;
      // As with the other fields, if this ID names a view that is not a WebView, the assignment
      // throws ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout ties bind to that root type.
      return new FragmentWebviewBinding((CoordinatorLayout) rootView, progress, progressBar,
          srlRefresh, tvPromoCode, webView);
    }
    // Example: with progress found and progressBar missing, the message reads the prefix followed
    // by the name of R.id.progressBar in package:id/progressBar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
