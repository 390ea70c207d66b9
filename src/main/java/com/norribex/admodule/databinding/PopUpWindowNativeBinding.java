/*
 * Wraps the pop_up_window_native layout, whose root ConstraintLayout also serves as containerView,
 * so callers get the container without a child lookup. Both inflate overloads create the layout
 * and pass it to bind. bind only rejects null and casts the root.
 */
package com.norribex.admodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norribex.admodule.R;

public final class PopUpWindowNativeBinding implements ViewBinding {
    /**
     * Same view as containerView; both come from the single root.
     */
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout containerView;

    public PopUpWindowNativeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout containerView
    ) {
        this.rootView = rootView;
        this.containerView = containerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopUpWindowNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopUpWindowNativeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against parent with attachToRoot false yields parent-suited LayoutParams.
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.pop_up_window_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopUpWindowNativeBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the container. A root that is not a ConstraintLayout makes this cast
        // throw ClassCastException.
        ConstraintLayout containerView = (ConstraintLayout) rootView;

        return new PopUpWindowNativeBinding((ConstraintLayout) rootView, containerView);
    }
}
