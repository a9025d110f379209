/*
 * Binds the fragment_donations layout: a title, a sum chooser with a value text, a horizontally
 * scrolling chip filter, four text fields each inside a TextInputLayout, a support button, an
 * empty-state view, a refresh layout and an included error view. inflate builds the view tree and
 * passes it to bind. bind resolves eighteen ids in the order of the fields and also casts the root
 * to serve as container. It stops at the first absent view and reports that view's resource name.
 * The root LinearLayout is reachable both as getRoot() and as container.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentDonationsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSupport;

    /**
     * The field is camelCase but its layout id is chip_group_filter, so searching the layout by
     * the field name will not find it.
     */
    @NonNull
    public final ChipGroup chipGroupFilter;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final TextInputEditText etName;

    @NonNull
    public final TextInputEditText etPhone;

    @NonNull
    public final TextInputEditText etSurname;

    /**
     * A nested binding for the included error view; its inner views are reached through this
     * object, not by lookups on the root.
     */
    @NonNull
    public final ItemCustomErrorBinding iDataLoadingError;

    @NonNull
    public final LinearLayoutCompat llChooseSum;

    @NonNull
    public final LinearLayout llInfoFields;

    /**
     * Its layout id is scroll_chip_filter, mapped to camelCase the same way as chip_group_filter.
     */
    @NonNull
    public final HorizontalScrollView scrollChipFilter;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    @NonNull
    public final TextInputLayout tiEmail;

    @NonNull
    public final TextInputLayout tiName;

    @NonNull
    public final TextInputLayout tiPhone;

    @NonNull
    public final TextInputLayout tiSurname;

    @NonNull
    public final TextView tvDonationValue;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which passes a non-null value for each of the
     * twenty arguments.
     */
    private FragmentDonationsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSupport,
            @NonNull ChipGroup chipGroupFilter, @NonNull LinearLayout container,
            @NonNull EmptyView emptyView, @NonNull TextInputEditText etEmail,
            @NonNull TextInputEditText etName, @NonNull TextInputEditText etPhone,
            @NonNull TextInputEditText etSurname, @NonNull ItemCustomErrorBinding iDataLoadingError,
            @NonNull LinearLayoutCompat llChooseSum, @NonNull LinearLayout llInfoFields,
            @NonNull HorizontalScrollView scrollChipFilter,
            @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextInputLayout tiEmail,
            @NonNull TextInputLayout tiName, @NonNull TextInputLayout tiPhone,
            @NonNull TextInputLayout tiSurname, @NonNull TextView tvDonationValue,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSupport = btnSupport;
        this.chipGroupFilter = chipGroupFilter;
        this.container = container;
        this.emptyView = emptyView;
        this.etEmail = etEmail;
        this.etName = etName;
        this.etPhone = etPhone;
        this.etSurname = etSurname;
        this.iDataLoadingError = iDataLoadingError;
        this.llChooseSum = llChooseSum;
        this.llInfoFields = llInfoFields;
        this.scrollChipFilter = scrollChipFilter;
        this.srlRefresh = srlRefresh;
        this.tiEmail = tiEmail;
        this.tiName = tiName;
        this.tiPhone = tiPhone;
        this.tiSurname = tiSurname;
        this.tvDonationValue = tvDonationValue;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDonationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets default layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDonationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; a given parent only supplies layout parameters, and
        // attaching with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_donations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDonationsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before checking, so the break leaves id on the first absent
        // view. For example, with etPhone missing, btnSupport, chip_group_filter, emptyView,
        // etEmail and etName are found, id becomes R.id.etPhone, and the block exits without
        // checking etSurname or anything after it.
        missingId: {
            id = R.id.btnSupport;
            Button btnSupport = ViewBindings.findChildViewById(rootView, id);
            if (btnSupport == null) {
                break missingId;
            }

            id = R.id.chip_group_filter;
            ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupFilter == null) {
                break missingId;
            }

            // The cast comes after two lookups. A root of the wrong type with btnSupport missing
            // therefore yields the missing-view exception, while with both earlier views present
            // it throws ClassCastException here before emptyView is checked.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.etEmail;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etName;
            TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.etPhone;
            TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.etSurname;
            TextInputEditText etSurname = ViewBindings.findChildViewById(rootView, id);
            if (etSurname == null) {
                break missingId;
            }

            id = R.id.iDataLoadingError;
            // Found as a plain View, because it is the root of an included layout that is wrapped
            // in the next step.
            View iDataLoadingError = ViewBindings.findChildViewById(rootView, id);
            if (iDataLoadingError == null) {
                break missingId;
            }
            // The nested bind runs before the ten remaining lookups, so it is called even if one
            // of them then fails.
            ItemCustomErrorBinding binding_iDataLoadingError = ItemCustomErrorBinding.bind(iDataLoadingError);

            id = R.id.llChooseSum;
            LinearLayoutCompat llChooseSum = ViewBindings.findChildViewById(rootView, id);
            if (llChooseSum == null) {
                break missingId;
            }

            id = R.id.llInfoFields;
            LinearLayout llInfoFields = ViewBindings.findChildViewById(rootView, id);
            if (llInfoFields == null) {
                break missingId;
            }

            id = R.id.scroll_chip_filter;
            HorizontalScrollView scrollChipFilter = ViewBindings.findChildViewById(rootView, id);
            if (scrollChipFilter == null) {
                break missingId;
            }

            id = R.id.srlRefresh;
            SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            id = R.id.tiEmail;
            TextInputLayout tiEmail = ViewBindings.findChildViewById(rootView, id);
            if (tiEmail == null) {
                break missingId;
            }

            id = R.id.tiName;
            TextInputLayout tiName = ViewBindings.findChildViewById(rootView, id);
            if (tiName == null) {
                break missingId;
            }

            id = R.id.tiPhone;
            TextInputLayout tiPhone = ViewBindings.findChildViewById(rootView, id);
            if (tiPhone == null) {
                break missingId;
            }

            id = R.id.tiSurname;
            TextInputLayout tiSurname = ViewBindings.findChildViewById(rootView, id);
            if (tiSurname == null) {
                break missingId;
            }

            id = R.id.tvDonationValue;
            TextView tvDonationValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDonationValue == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast root is passed twice, once as rootView and once as container, which is why
            // getRoot() and container return the same LinearLayout.
            return new FragmentDonationsBinding((LinearLayout) rootView, btnSupport, chipGroupFilter,
                    container, emptyView, etEmail, etName, etPhone, etSurname, binding_iDataLoadingError,
                    llChooseSum, llInfoFields, scrollChipFilter, srlRefresh, tiEmail, tiName, tiPhone,
                    tiSurname, tvDonationValue, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives a name of the form package:id/entry, such as one ending in
        // id/etPhone for the case traced above, and the exception carries it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
