/*
 * Maps the native_fixed_6 layout onto a holder of typed view references rooted at a NativeAdView.
 * Besides the usual text, button, icon and media views it also binds a first_line LinearLayout and
 * an ic_ad ImageView. inflate produces the view tree and delegates to bind, which resolves the
 * children one by one and either returns a complete binding or throws naming the first child it
 * could not find. The object has no other state, and getRoot returns the root captured during
 * bind.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.Resources2;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeFixed6Binding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout background;
    @NonNull
    public final AppCompatTextView body;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @NonNull
    public final AppCompatButton cta;
    /**
     * Found by the first_line id and cast to LinearLayout, so the layout must declare that id on a
     * LinearLayout or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout firstLine;
    /**
     * Bound from the ic_ad id as a plain ImageView, unlike icon, which must be an
     * AppCompatImageView.
     */
    @NonNull
    public final ImageView icAd;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout middle;

    /**
     * Same instance as nativeAdView; bind passes the root cast into both.
     */
    public final com.google.android.gms.ads.nativead.NativeAdView rootAdView;

    @NonNull
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Stores twelve references without validation, so a binding made by calling this directly has
     * none of the checks that bind performs.
     */
    public NativeFixed6Binding(
            @NonNull com.google.android.gms.ads.nativead.NativeAdView rootAdView,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout background,
            @NonNull AppCompatTextView body,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout content,
            @NonNull AppCompatButton cta, @NonNull LinearLayout firstLine,
            @NonNull ImageView icAd, @NonNull AppCompatImageView icon,
            @NonNull MediaView mediaView, @NonNull
            ConstraintLayout middle, @NonNull NativeAdView nativeAdView,
            @NonNull AppCompatTextView primary) {
        this.rootAdView = rootAdView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.firstLine = firstLine;
        this.icAd = icAd;
        this.icon = icon;
        this.mediaView = mediaView;
        this.middle = middle;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
    }

    /**
     * No parent is given, so the inflated root is returned detached and without layout params from
     * any container.
     */
    @NonNull
    public static NativeFixed6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeFixed6Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, which keeps the return value the layout root and
        // lets parent supply its layout params; attaching is done only when attachToParent is
        // true.
        View root = inflater.inflate(Resources2.layout.native_fixed_6, parent, false);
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
     * Ten lookups in a fixed order: background, body, content, cta, first_line, ic_ad, icon,
     * media_view, middle and primary, with the root cast between middle and primary.
     */
    @NonNull
    public static NativeFixed6Binding bind(@NonNull View rootView) {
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
                        id = Resources2.id.first_line;
                        LinearLayout firstLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (firstLine != null) {
                            id = Resources2.id.ic_ad;
                            ImageView icAd = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (icAd != null) {
                                id = Resources2.id.icon;
                                AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (icon != null) {
                                    id = Resources2.id.media_view;
                                    MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                                    if (mediaView != null) {
                                        id = Resources2.id.middle;
                                        ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (middle != null) {
                                            // Runs only after nine lookups succeed, so a layout
                                            // with a missing child reports that child before a
                                            // wrong root type can surface as ClassCastException.
                                            NativeAdView nativeAdView = (NativeAdView) rootView;
                                            id = Resources2.id.primary;
                                            AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (primary != null) {
                                                // nativeAdView appears twice in the call, filling
                                                // both the rootAdView and nativeAdView parameters.
                                                return new NativeFixed6Binding(nativeAdView, background, body, content, cta, firstLine, icAd, icon, mediaView, middle, nativeAdView, primary);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached once any lookup returns null; if everything up to first_line is found but ic_ad
        // is missing, id holds Resources2.id.ic_ad and the message shows that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    }

}
