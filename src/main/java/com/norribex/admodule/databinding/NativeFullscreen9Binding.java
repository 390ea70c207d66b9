/*
 * Binds the native_fullscreen_9 layout, the largest here, which adds close controls (btn_close and
 * ic_close) and an ic_ad image alongside the text, icon, button and media views. inflate creates
 * the tree and calls bind on its root. bind walks eleven id lookups in nesting order, and only
 * when every one succeeds does it cast the root to NativeAdView (before the final primary lookup)
 * and construct the binding. The first failed lookup ends bind with a NullPointerException naming
 * that view's resource, so no partially filled binding is produced.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.Resources2;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeFullscreen9Binding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout background;
    @NonNull
    public final AppCompatTextView body;
    /**
     * A plain Button, cast from the btn_close child, separate from icClose, which is an ImageView.
     */
    @NonNull
    public final Button btnClose;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @NonNull
    public final AppCompatButton cta;
    @NonNull
    public final ImageView icAd;
    /**
     * Found by the ic_close id; both close views must exist for bind to succeed.
     */
    @NonNull
    public final ImageView icClose;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout middle;

    /**
     * Same object as nativeAdView; getRoot returns this reference.
     */
    public final com.google.android.gms.ads.nativead.NativeAdView rootAdView;

    @NonNull
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

    @NonNull
    public final AppCompatTextView primary;

    /**
     * Thirteen parameters matching the field list, with the root given first and again as
     * nativeAdView; values are stored as passed.
     */
    public NativeFullscreen9Binding(
            @NonNull com.google.android.gms.ads.nativead.NativeAdView rootAdView,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout background,
            @NonNull AppCompatTextView body,
            @NonNull Button btnClose, @NonNull androidx.constraintlayout.widget.ConstraintLayout content,
            @NonNull AppCompatButton cta, @NonNull ImageView icAd,
            @NonNull ImageView icClose, @NonNull AppCompatImageView icon,
            @NonNull MediaView mediaView, @NonNull
            ConstraintLayout middle, @NonNull NativeAdView nativeAdView,
            @NonNull AppCompatTextView primary) {
        this.rootAdView = rootAdView;
        this.background = background;
        this.body = body;
        this.btnClose = btnClose;
        this.content = content;
        this.cta = cta;
        this.icAd = icAd;
        this.icClose = icClose;
        this.icon = icon;
        this.mediaView = mediaView;
        this.middle = middle;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
    }

    /**
     * Inflates without a parent, so the root keeps only the layout's own params and is not
     * attached anywhere.
     */
    @NonNull
    public static NativeFullscreen9Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeFullscreen9Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root rather than parent,
        // which bind needs in order to cast it to NativeAdView.
        View root = inflater.inflate(Resources2.layout.native_fullscreen_9, parent, false);
        // Manual attach happens only on request; the binding is created from root either way.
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
     * Lookup order is background, body, btn_close, content, cta, ic_ad, ic_close, icon,
     * media_view, middle, then the root cast, then primary; each runs only after the previous one
     * found its view.
     */
    @NonNull
    public static NativeFullscreen9Binding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        id = Resources2.id.background;
        androidx.constraintlayout.widget.ConstraintLayout background = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (background != null) {
            id = Resources2.id.body;
            AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (body != null) {
                id = Resources2.id.btn_close;
                Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
                if (btnClose != null) {
                    id = Resources2.id.content;
                    androidx.constraintlayout.widget.ConstraintLayout content = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        id = Resources2.id.cta;
                        AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                        if (cta != null) {
                            id = Resources2.id.ic_ad;
                            ImageView icAd = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (icAd != null) {
                                id = Resources2.id.ic_close;
                                ImageView icClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (icClose != null) {
                                    id = Resources2.id.icon;
                                    AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (icon != null) {
                                        id = Resources2.id.media_view;
                                        MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                                        if (mediaView != null) {
                                            id = Resources2.id.middle;
                                            ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (middle != null) {
                                                // Ten lookups precede this cast, so a wrong root
                                                // type surfaces as ClassCastException only in a
                                                // layout that contains all of them.
                                                NativeAdView nativeAdView = (NativeAdView) rootView;
                                                id = Resources2.id.primary;
                                                AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (primary != null) {
                                                    // Argument order follows the constructor: root, then
                                                    // the children alphabetically by id, with the root
                                                    // repeated before primary.
                                                    return new NativeFullscreen9Binding(nativeAdView, background, body, btnClose, content, cta, icAd, icClose, icon, mediaView, middle, nativeAdView, primary);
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
        }
        // id is the lookup that returned null; if btn_close is found but content is not, the
        // message carries Resources2.id.content's resource name, and nothing after content is
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    }

}
