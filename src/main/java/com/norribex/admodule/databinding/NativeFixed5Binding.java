/*
 * Binds the native_fixed_5 layout: inflate creates the view tree and passes its root to bind,
 * which finds each ad child by id and builds an immutable holder of typed references. This layout
 * variant has no icon view. Any absent child makes bind throw with that child's resource name
 * instead of returning a partial binding, and the root must itself be a NativeAdView because bind
 * casts it.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.Resources2;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeFixed5Binding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout background;
    @NonNull
    public final AppCompatTextView body;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @NonNull
    public final AppCompatButton cta;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout middle;

    /**
     * Holds the same instance as nativeAdView; both come from one cast in bind.
     */
    public final com.google.android.gms.ads.nativead.NativeAdView rootAdView;

    @NonNull
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Accepts nine references in declaration order; bind supplies the root twice, first as
     * rootAdView and again as nativeAdView.
     */
    public NativeFixed5Binding(
            @NonNull com.google.android.gms.ads.nativead.NativeAdView rootAdView,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout background,
            @NonNull AppCompatTextView body,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout content,
            @NonNull AppCompatButton cta, @NonNull MediaView mediaView,
            @NonNull ConstraintLayout middle, @NonNull
            NativeAdView nativeAdView, @NonNull AppCompatTextView primary) {
        this.rootAdView = rootAdView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.mediaView = mediaView;
        this.middle = middle;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
    }

    /**
     * Convenience form with no parent, leaving the root unattached and without parent-derived
     * layout params.
     */
    @NonNull
    public static NativeFixed5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeFixed5Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is kept false even when the caller asks to attach, so the root is returned
        // here and added to parent in a separate step.
        View root = inflater.inflate(Resources2.layout.native_fixed_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootAdView;
    }

    /**
     * Six children are checked before the root cast and one after it: background, body, content,
     * cta, media_view, middle, then primary.
     */
    @NonNull
    public static NativeFixed5Binding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        id = Resources2.id.background;
        androidx.constraintlayout.widget.ConstraintLayout background = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (background != null) {
            id = Resources2.id.body;
            AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (body != null) {
                id = Resources2.id.content;
                androidx.constraintlayout.widget.ConstraintLayout content = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = Resources2.id.cta;
                    AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (cta != null) {
                        id = Resources2.id.media_view;
                        MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                        if (mediaView != null) {
                            id = Resources2.id.middle;
                            ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (middle != null) {
                                // Done only after middle is found; a root of another view class
                                // throws ClassCastException here rather than the missing-view
                                // error.
                                NativeAdView nativeAdView = (NativeAdView) rootView;
                                id = Resources2.id.primary;
                                AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (primary != null) {
                                    return new NativeFixed5Binding(nativeAdView, background, body, content, cta, mediaView, middle, nativeAdView, primary);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the lookup that failed; for example, with cta found but no media_view child,
        // the exception text ends in media_view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    }

}
