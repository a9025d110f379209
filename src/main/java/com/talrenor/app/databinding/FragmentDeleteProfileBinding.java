/*
 * Wraps the views of the fragment_delete_profile layout in one object, so callers reach the two
 * buttons, the password field and its TextInputLayout without their own lookups. Either inflate
 * overload builds the layout and passes its root to bind. bind finds each required child by id and
 * stores it in a final field. bind can also be called on a view that was inflated elsewhere, and
 * the object keeps the same view instances for its whole life.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class FragmentDeleteProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnDeleteProfile;

    @NonNull
    public final TextInputEditText etPassword;

    @NonNull
    public final TextInputLayout tiPassword;

    private FragmentDeleteProfileBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnDeleteProfile, @NonNull TextInputEditText etPassword,
            @NonNull TextInputLayout tiPassword) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDeleteProfile = btnDeleteProfile;
        this.etPassword = etPassword;
        this.tiPassword = tiPassword;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeleteProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so a given parent only supplies layout parameters
        // and the addView below does the attaching; passing attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.fragment_delete_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeleteProfileBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes its id into id before the null check, so a break leaves id naming the
        // first absent view. For example, a layout holding both buttons but no etPassword breaks
        // at the third check with id equal to R.id.etPassword, and tiPassword is never looked up.
        missingId: {
            id = R.id.btnCancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnDeleteProfile;
            MaterialButton btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteProfile == null) {
                break missingId;
            }

            id = R.id.etPassword;
            TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.tiPassword;
            TextInputLayout tiPassword = ViewBindings.findChildViewById(rootView, id);
            if (tiPassword == null) {
                break missingId;
            }

            // The root itself must be a LinearLayoutCompat, or this cast throws ClassCastException
            // even after every child was found.
            return new FragmentDeleteProfileBinding((LinearLayoutCompat) rootView, btnCancel,
                    btnDeleteProfile, etPassword, tiPassword);
        }
        // getResourceName turns the integer id into a name of the form package:id/entry, so the
        // message shows a readable entry such as id/etPassword.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
