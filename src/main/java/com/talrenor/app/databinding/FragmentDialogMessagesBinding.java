/*
 * Binds the fragment_dialog_messages layout, whose root FrameLayout holds an empty-state view, a
 * message list under a swipe-refresh layout, and an included send bar. bind uses the root itself
 * as container, finds the other views by id, and wraps the send bar's view in a
 * CommentSendBarBinding. Callers reach the send bar's inner views through that nested object. Both
 * inflate overloads build the layout and delegate to bind.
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

public final class FragmentDialogMessagesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, because bind assigns the cast root to both, so container and
     * getRoot() return one FrameLayout.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final EmptyView emptyView;

    /**
     * A nested binding rather than a View; the send bar's own views are reached through its
     * fields.
     */
    @NonNull
    public final CommentSendBarBinding messageSendBar;

    @NonNull
    public final RecyclerView rvMessagesList;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    private FragmentDialogMessagesBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container, @NonNull EmptyView emptyView,
            @NonNull CommentSendBarBinding messageSendBar, @NonNull RecyclerView rvMessagesList,
            @NonNull SwipeRefreshLayout srlRefresh) {
        this.rootView = rootView;
        this.container = container;
        this.emptyView = emptyView;
        this.messageSendBar = messageSendBar;
        this.rvMessagesList = rvMessagesList;
        this.srlRefresh = srlRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogMessagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dialog_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogMessagesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // This cast runs before any id lookup, so a root of another type fails with
            // ClassCastException before a missing-view message could be built.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.messageSendBar;
            // Found as a plain View and then handed to CommentSendBarBinding.bind, which builds
            // the nested binding from it.
            View messageSendBar = ViewBindings.findChildViewById(rootView, id);
            if (messageSendBar == null) {
                break missingId;
            }
            // The nested bind runs before rvMessagesList and srlRefresh are checked, so it is
            // called even when a later lookup then fails.
            CommentSendBarBinding binding_messageSendBar = CommentSendBarBinding.bind(messageSendBar);

            id = R.id.rvMessagesList;
            RecyclerView rvMessagesList = ViewBindings.findChildViewById(rootView, id);
            if (rvMessagesList == null) {
                break missingId;
            }

            id = R.id.srlRefresh;
            SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            return new FragmentDialogMessagesBinding((FrameLayout) rootView, container, emptyView,
                    binding_messageSendBar, rvMessagesList, srlRefresh);
        }
        // The id still holds the last value tried: if only srlRefresh is absent, the three earlier
        // lookups succeed and the message ends with id/srlRefresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
