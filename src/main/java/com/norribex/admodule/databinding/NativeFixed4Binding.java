/*
 * Turns the native_fixed_4 layout into an object that holds direct references to its ad views, all
 * hosted in a NativeAdView root. The inflate overloads build the view tree and hand its root to
 * bind. bind looks up each required child by id, casts it to its widget class and passes them all
 * to the constructor. A lookup that comes back null stops the chain and throws, so a binding
 * returned by bind or inflate carries every view, and getRoot returns the NativeAdView cast from
 * that root.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.Resources2;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeFixed4Binding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout background;
    @NonNull
    public final AppCompatTextView body;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @NonNull
    public final AppCompatButton cta;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout middle;

    /**
     * Same object as nativeAdView, because bind passes the cast root into both slots; getRoot
     * returns this one.
     */
    public final com.google.android.gms.ads.nativead.NativeAdView rootAdView;

    @NonNull
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Stores the references as given without checking them; only the bind path guarantees each is
     * non-null and that both ad view arguments are the same root.
     */
    public NativeFixed4Binding(
            @NonNull com.google.android.gms.ads.nativead.NativeAdView rootAdView,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout background,
            @NonNull AppCompatTextView body,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout content,
            @NonNull AppCompatButton cta, @NonNull
            AppCompatImageView icon, @NonNull MediaView mediaView,
            @NonNull ConstraintLayout middle, @NonNull
            NativeAdView nativeAdView, @NonNull AppCompatTextView primary) {
        this.rootAdView = rootAdView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.icon = icon;
        this.mediaView = mediaView;
        this.middle = middle;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached for the caller to add.
     */
    @NonNull
    public static NativeFixed4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeFixed4Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater size the root's layout
        // params for that parent without adding it, so the returned value is the layout's own root
        // rather than parent; attaching is done by hand below.
        View root = inflater.inflate(Resources2.layout.native_fixed_4, parent, false);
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
     * Lookups run in a fixed order, each only after the previous one succeeded, so only the first
     * missing view is ever reported.
     */
    @NonNull
    public static NativeFixed4Binding bind(@NonNull View rootView) {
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
                        id = Resources2.id.icon;
                        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = Resources2.id.media_view;
                            MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                            if (mediaView != null) {
                                id = Resources2.id.middle;
                                ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (middle != null) {
                                    // The cast runs after middle is found, so a root that is not a
                                    // NativeAdView fails with ClassCastException only when all
                                    // earlier views exist; a missing earlier view throws its
                                    // NullPointerException first.
                                    NativeAdView nativeAdView = (NativeAdView) rootView;
                                    id = Resources2.id.primary;
                                    AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (primary != null) {
                                        return new NativeFixed4Binding(nativeAdView, background, body, content, cta, icon, mediaView, middle, nativeAdView, primary);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id still set to that view's id; if
        // background and body are found but content is not, id equals Resources2.id.content and
        // the message carries content's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    }

}
