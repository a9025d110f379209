/*
 * Binds the fragment_my_product_feed layout, rooted at a CoordinatorLayout, to three typed fields:
 * an EmptyView, a RecyclerView and a SwipeRefreshLayout. inflate builds the tree without attaching
 * it unless asked and passes the root to bind. bind must find all three IDs or it throws, naming
 * the first missing one.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentMyProductFeedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvMyProductFeedList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  private FragmentMyProductFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvMyProductFeedList,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvMyProductFeedList = rvMyProductFeedList;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProductFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment. Use the three-argument form to get layout params derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProductFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_product_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProductFeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which ID is reported. For example, with emptyView present but both
    // rvMyProductFeedList and srlRefresh missing, id holds rvMyProductFeedList's ID when the break
    // happens.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rvMyProductFeedList;
      RecyclerView rvMyProductFeedList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyProductFeedList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a CoordinatorLayout or this line throws
      // ClassCastException.
      return new FragmentMyProductFeedBinding((CoordinatorLayout) rootView, emptyView,
          rvMyProductFeedList, srlRefresh);
    }
    // The message is the fixed prefix followed by the package-qualified name that getResourceName
    // returns for the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
