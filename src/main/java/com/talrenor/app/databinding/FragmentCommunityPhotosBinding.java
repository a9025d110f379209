/*
 * Wraps the community photos layout, whose LinearLayoutCompat root holds an empty view, a
 * RecyclerView of photos and a SwipeRefreshLayout. inflate reads
 * R.layout.fragment_community_photos and passes the root to bind, which finds the three children
 * in order and then constructs the binding.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentCommunityPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvPhotosList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  private FragmentCommunityPhotosBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvPhotosList,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvPhotosList = rvPhotosList;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to give the root matching layout params. The root stays detached until
    // the addView below, which runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_community_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityPhotosBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    // A null lookup breaks out with id still naming that view. The checks run in the order
    // emptyView, rvPhotosList, srlRefresh, so at most the first missing one is reported.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rvPhotosList;
      RecyclerView rvPhotosList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotosList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast comes after all lookups pass, so a root of another type fails
      // here with ClassCastException.
      return new FragmentCommunityPhotosBinding((LinearLayoutCompat) rootView, emptyView,
          rvPhotosList, srlRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
