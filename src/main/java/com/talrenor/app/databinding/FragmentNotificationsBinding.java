/*
 * Binds the fragment_notifications layout, whose root is a FrameLayout, to four typed fields: an
 * EmptyView, a RecyclerView, a SwipeRefreshLayout and an UnauthorizedUserView from this app's
 * components package. inflate creates the tree and passes its root to bind. bind checks the four
 * views in field order and throws if any is absent, so a returned binding always holds all four.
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

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it is given to FrameLayout, so a different root
   * type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvNotificationsList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  private FragmentNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvNotificationsList,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull UnauthorizedUserView vUnauthorizedView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvNotificationsList = rvNotificationsList;
    this.srlRefresh = srlRefresh;
    this.vUnauthorizedView = vUnauthorizedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without attaching, so parent only supplies layout
   * params. addView below attaches it when asked, and that path needs a non-null parent.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup breaks out of this block with id holding that view's ID, which skips
    // the constructor call.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rvNotificationsList;
      RecyclerView rvNotificationsList = ViewBindings.findChildViewById(rootView, id);
      if (rvNotificationsList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((FrameLayout) rootView, emptyView,
          rvNotificationsList, srlRefresh, vUnauthorizedView);
    }
    // Turns the failing ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
