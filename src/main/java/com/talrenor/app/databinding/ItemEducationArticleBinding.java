/*
 * Binds the item_education_article layout to a FrameLayout root with a bookmark button, a
 * LinearLayoutCompat container and two text views for the date and title. inflate creates the tree
 * and delegates to bind. bind checks the four children in that order and throws on the first one
 * that is absent.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class ItemEducationArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnBookmark;

  /**
   * Found by the ID container below the root, so it is a descendant view, not the root FrameLayout
   * itself.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView tvArticleDate;

  @NonNull
  public final TextView tvTitle;

  private ItemEducationArticleBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnBookmark, @NonNull LinearLayoutCompat container,
      @NonNull TextView tvArticleDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.container = container;
    this.tvArticleDate = tvArticleDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEducationArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEducationArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. With attachToParent true it must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.item_education_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEducationArticleBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it names the missing view. For
    // example, it is tvArticleDate when btnBookmark and container were found but the date view was
    // not.
    missingId: {
      id = R.id.btnBookmark;
      MaterialButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvArticleDate;
      TextView tvArticleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root only after all lookups pass; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemEducationArticleBinding((FrameLayout) rootView, btnBookmark, container,
          tvArticleDate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
