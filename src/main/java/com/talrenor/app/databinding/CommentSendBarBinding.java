/*
 * Binds the views of the comment_send_bar layout: a LinearLayout root holding three
 * MaterialButtons, a TextInputEditText, a LinearLayoutCompat, a TextView and a separator View.
 * Callers can use either inflate overload, both of which end in bind, or they can pass an already
 * inflated root straight to bind. bind finds each child by ID in a fixed order and builds the
 * instance only when all seven are found, so every public field is non-null afterwards.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.talrenor.app.R;

public final class CommentSendBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAttach;

  @NonNull
  public final MaterialButton btnCloseReply;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final TextInputEditText etMessageText;

  @NonNull
  public final LinearLayoutCompat llReplyView;

  @NonNull
  public final TextView tvReplyCommentText;

  @NonNull
  public final View vSeparator;

  private CommentSendBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAttach,
      @NonNull MaterialButton btnCloseReply, @NonNull MaterialButton btnSend,
      @NonNull TextInputEditText etMessageText, @NonNull LinearLayoutCompat llReplyView,
      @NonNull TextView tvReplyCommentText, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.btnCloseReply = btnCloseReply;
    this.btnSend = btnSend;
    this.etMessageText = etMessageText;
    this.llReplyView = llReplyView;
    this.tvReplyCommentText = tvReplyCommentText;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSendBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentSendBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so parent can supply the root's layout
    // params while attaching stays under the flag below; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.comment_send_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentSendBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor call. id is set before each
    // lookup, so after a break it still holds the first missing ID; with btnAttach found and
    // btnCloseReply absent, it holds R.id.btnCloseReply.
    missingId: {
      id = R.id.btnAttach;
      MaterialButton btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnCloseReply;
      MaterialButton btnCloseReply = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseReply == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessageText;
      TextInputEditText etMessageText = ViewBindings.findChildViewById(rootView, id);
      if (etMessageText == null) {
        break missingId;
      }

      id = R.id.llReplyView;
      LinearLayoutCompat llReplyView = ViewBindings.findChildViewById(rootView, id);
      if (llReplyView == null) {
        break missingId;
      }

      id = R.id.tvReplyCommentText;
      TextView tvReplyCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCommentText == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException instead of a missing-view error.
      return new CommentSendBarBinding((LinearLayout) rootView, btnAttach, btnCloseReply, btnSend,
          etMessageText, llReplyView, tvReplyCommentText, vSeparator);
    }
    // getResourceName gives the full name of the failed ID, such as com.talrenor.app:id/btnSend,
    // so the message points at the exact view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
