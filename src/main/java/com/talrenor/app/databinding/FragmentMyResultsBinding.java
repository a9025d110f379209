/*
 * Holds typed references to the views of the fragment_my_results layout so callers can reach them
 * without doing their own lookups. A caller gets an instance either from inflate, which builds the
 * layout and hands its root to bind, or from bind on a view tree that already exists. The
 * constructor is private, so these are the only ways to get one. bind either returns a binding
 * with every field filled or throws, so each public field is non-null once an instance exists.
 * Every field is final and set once, and the object keeps no other state.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentMyResultsBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it is given to ConstraintLayout, so a layout
   * whose root has another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avProfileAvatar;

  @NonNull
  public final Button btnAddResults;

  @NonNull
  public final ImageButton btnCloseAddResultsBanner;

  @NonNull
  public final MaterialButton btnProfileShare;

  @NonNull
  public final ConstraintLayout clAddResultsBanner;

  /**
   * This field is not looked up by ID. bind assigns the root itself here, so container and
   * getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout historyFrameLayout;

  @NonNull
  public final ImageView ivEmptyScreenImage;

  @NonNull
  public final LinearLayoutCompat llProfileBlock;

  @NonNull
  public final ProgressBar pbPagingLoading;

  @NonNull
  public final RecyclerView rvResultsList;

  @NonNull
  public final LinearLayout searchHistoryView;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvAddResultsDescription;

  @NonNull
  public final TextView tvAddResultsTitle;

  @NonNull
  public final TextView tvEmptyScreenDescription;

  @NonNull
  public final TextView tvEmptyScreenTitle;

  @NonNull
  public final TextView tvProfileUserName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * known to be non-null; the constructor just stores them.
   */
  private FragmentMyResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avProfileAvatar, @NonNull Button btnAddResults,
      @NonNull ImageButton btnCloseAddResultsBanner, @NonNull MaterialButton btnProfileShare,
      @NonNull ConstraintLayout clAddResultsBanner, @NonNull ConstraintLayout container,
      @NonNull EmptyView emptyView, @NonNull FrameLayout historyFrameLayout,
      @NonNull ImageView ivEmptyScreenImage, @NonNull LinearLayoutCompat llProfileBlock,
      @NonNull ProgressBar pbPagingLoading, @NonNull RecyclerView rvResultsList,
      @NonNull LinearLayout searchHistoryView, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TextView tvAddResultsDescription, @NonNull TextView tvAddResultsTitle,
      @NonNull TextView tvEmptyScreenDescription, @NonNull TextView tvEmptyScreenTitle,
      @NonNull TextView tvProfileUserName) {
    this.rootView = rootView;
    this.avProfileAvatar = avProfileAvatar;
    this.btnAddResults = btnAddResults;
    this.btnCloseAddResultsBanner = btnCloseAddResultsBanner;
    this.btnProfileShare = btnProfileShare;
    this.clAddResultsBanner = clAddResultsBanner;
    this.container = container;
    this.emptyView = emptyView;
    this.historyFrameLayout = historyFrameLayout;
    this.ivEmptyScreenImage = ivEmptyScreenImage;
    this.llProfileBlock = llProfileBlock;
    this.pbPagingLoading = pbPagingLoading;
    this.rvResultsList = rvResultsList;
    this.searchHistoryView = searchHistoryView;
    this.srlRefresh = srlRefresh;
    this.tvAddResultsDescription = tvAddResultsDescription;
    this.tvAddResultsTitle = tvAddResultsTitle;
    this.tvEmptyScreenDescription = tvEmptyScreenDescription;
    this.tvEmptyScreenTitle = tvEmptyScreenTitle;
    this.tvProfileUserName = tvProfileUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is attached nowhere and has no container to resolve its
   * layout_ attributes against.
   */
  @NonNull
  public static FragmentMyResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. That way inflate returns the
    // layout's own root rather than parent, and bind receives that root; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_my_results, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view in a fixed order and stops at the first one that is absent, so a
   * missing ID never yields a partly filled binding.
   */
  @NonNull
  public static FragmentMyResultsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id and then breaks out of this block on a null result.
    // After the block, id therefore names exactly the view that was missing. Reaching the return
    // means every view was found.
    missingId: {
      id = R.id.avProfileAvatar;
      AvatarView avProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avProfileAvatar == null) {
        break missingId;
      }

      id = R.id.btnAddResults;
      Button btnAddResults = ViewBindings.findChildViewById(rootView, id);
      if (btnAddResults == null) {
        break missingId;
      }

      id = R.id.btnCloseAddResultsBanner;
      ImageButton btnCloseAddResultsBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAddResultsBanner == null) {
        break missingId;
      }

      id = R.id.btnProfileShare;
      MaterialButton btnProfileShare = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileShare == null) {
        break missingId;
      }

      id = R.id.clAddResultsBanner;
      ConstraintLayout clAddResultsBanner = ViewBindings.findChildViewById(rootView, id);
      if (clAddResultsBanner == null) {
        break missingId;
      }

      // container is the root itself, so it needs no search and cannot be missing. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // This ID and search_history_view are written in snake_case in the layout, while their
      // fields use camelCase names.
      id = R.id.history_frame_layout;
      FrameLayout historyFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyFrameLayout == null) {
        break missingId;
      }

      id = R.id.ivEmptyScreenImage;
      ImageView ivEmptyScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyScreenImage == null) {
        break missingId;
      }

      id = R.id.llProfileBlock;
      LinearLayoutCompat llProfileBlock = ViewBindings.findChildViewById(rootView, id);
      if (llProfileBlock == null) {
        break missingId;
      }

      id = R.id.pbPagingLoading;
      ProgressBar pbPagingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPagingLoading == null) {
        break missingId;
      }

      id = R.id.rvResultsList;
      RecyclerView rvResultsList = ViewBindings.findChildViewById(rootView, id);
      if (rvResultsList == null) {
        break missingId;
      }

      id = R.id.search_history_view;
      LinearLayout searchHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvAddResultsDescription;
      TextView tvAddResultsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddResultsDescription == null) {
        break missingId;
      }

      id = R.id.tvAddResultsTitle;
      TextView tvAddResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddResultsTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyScreenDescription;
      TextView tvEmptyScreenDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyScreenDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyScreenTitle;
      TextView tvEmptyScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyScreenTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileUserName;
      TextView tvProfileUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUserName == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so container and rootView end up
      // holding the same object.
      return new FragmentMyResultsBinding((ConstraintLayout) rootView, avProfileAvatar,
          btnAddResults, btnCloseAddResultsBanner, btnProfileShare, clAddResultsBanner, container,
          emptyView, historyFrameLayout, ivEmptyScreenImage, llProfileBlock, pbPagingLoading,
          rvResultsList, searchHistoryView, srlRefresh, tvAddResultsDescription,
          tvAddResultsTitle, tvEmptyScreenDescription, tvEmptyScreenTitle, tvProfileUserName);
    }
    // This is reached only through break. getResourceName turns the stored int into a readable
    // name in the package:type/entry form, such as com.talrenor.app:id/btnAddResults, and that
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
