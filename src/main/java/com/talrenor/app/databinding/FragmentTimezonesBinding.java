/*
 * Gives typed access to the views of the fragment_timezones layout, whose root is a
 * LinearLayoutCompat. inflate builds the tree and hands its root to bind. bind finds the empty
 * view, the timezone list, the search view and the swipe-refresh layout by ID, then calls the
 * private constructor. All four views are required, so any binding a caller holds has all of them.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentTimezonesBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, not one found by ID.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView rvTimezones;

    /**
     * The androidx appcompat SearchView, not the platform android.widget.SearchView, so the layout
     * must use the appcompat class or the cast in bind fails.
     */
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    private FragmentTimezonesBinding(@NonNull LinearLayoutCompat rootView, @NonNull EmptyView emptyView,
            @NonNull RecyclerView rvTimezones, @NonNull SearchView searchView,
            @NonNull SwipeRefreshLayout srlRefresh) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.rvTimezones = rvTimezones;
        this.searchView = searchView;
        this.srlRefresh = srlRefresh;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimezonesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimezonesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is not attached by the inflater. With attachToParent true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_timezones, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimezonesBinding bind(@NonNull View rootView) {
        // Breaks out to the error below at the first missing view.
        int id;
        // Lookups run in alphabetical order of field name and stop at the first null. For example,
        // with searchView and srlRefresh both missing, only searchView is reported.
        missingId: {
            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.rvTimezones;
            RecyclerView rvTimezones = ViewBindings.findChildViewById(rootView, id);
            if (rvTimezones == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.srlRefresh;
            SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only after all four children are found.
            return new FragmentTimezonesBinding((LinearLayoutCompat) rootView, emptyView, rvTimezones, searchView,
                    srlRefresh);
        }
        // Reached only through a break. getResourceName gives a name such as
        // com.talrenor.app:id/srlRefresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
