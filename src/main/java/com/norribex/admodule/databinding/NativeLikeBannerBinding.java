/*
 * Binds the views of the native_like_banner layout, a NativeAdView root that has no media view, to
 * typed final fields. inflate builds the hierarchy and passes its root to bind. bind runs six id
 * lookups in order and either constructs the binding or throws with the name of the first id that
 * is absent. rootView and nativeAdView end up as the same object.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.Resources2;
import com.google.android.gms.ads.nativead.NativeAdView;
import androidx.viewbinding.ViewBindings;

public final class NativeLikeBannerBinding implements ViewBinding {
    /**
     * Same object as nativeAdView; getRoot returns this one.
     */
    @NonNull
    public final NativeAdView rootView;

    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final AppCompatTextView body;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatButton cta;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Filled by casting the root, not by an id lookup.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Plain assignment of each argument; no checks are made here, because bind checks each lookup
     * before it calls this.
     */
    public NativeLikeBannerBinding(@NonNull NativeAdView rootView,
                                   @NonNull ConstraintLayout background, @NonNull AppCompatTextView body,
                                   @NonNull ConstraintLayout content, @NonNull AppCompatButton cta,
                                   @NonNull AppCompatImageView icon,
                                   @NonNull NativeAdView nativeAdView2,
                                   @NonNull AppCompatTextView primary) {
        this.rootView = rootView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.icon = icon;
        this.nativeAdView = nativeAdView2;
        this.primary = primary;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeLikeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root detached; the caller must attach it before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeLikeBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent is given only so that layout params match its type; attaching is done
        // separately so that bind gets the layout root.
        View root = inflater.inflate(Resources2.layout.native_like_banner, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeLikeBannerBinding bind(@NonNull View rootView) {
        // Remembers the last id tried, so the error path can name it.
        int id;
        // A break from any lookup skips the constructor call and lands on the throw below.
        missingId:
        {
            id = Resources2.id.background;
            // The cast fails with ClassCastException if the view found under this id is not a
            // ConstraintLayout.
            ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = Resources2.id.body;
            AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = Resources2.id.content;
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = Resources2.id.cta;
            AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (cta == null) {
                break missingId;
            }

            id = Resources2.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Runs before the primary lookup, so a root of the wrong class fails here even when
            // primary is also absent.
            NativeAdView nativeAdView = (NativeAdView) rootView;

            id = Resources2.id.primary;
            AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primary == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view; the root fills both rootView and
            // nativeAdView.
            return new NativeLikeBannerBinding((NativeAdView) rootView, background, body, content,
                    cta, icon, nativeAdView, primary);
        }
        // Turns the numeric id into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as NullPointerException, not as a resource exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
