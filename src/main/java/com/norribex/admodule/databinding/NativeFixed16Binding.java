/*
 * Gives typed access to the views of the native_fixed_16 layout, rooted in a NativeAdView. inflate
 * creates the layout, optionally attaches it to a parent, and hands the root to bind. bind fetches
 * every required child by ID in a set order, and passes them with the root to the constructor once
 * all are found. The first absent child stops the process with a NullPointerException that names
 * its resource. All fields are final, so a binding always points at the views it was built with.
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

import com.norribex.admodule.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeFixed16Binding implements ViewBinding {
  /**
   * Same instance as nativeAdView; both come from the view that bind received.
   */
  @NonNull
  public final NativeAdView root;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatTextView body;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final LinearLayout firstLine;

  @NonNull
  public final ImageView icAd;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ConstraintLayout middle;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView primary;

  /**
   * Performs no null checks. bind only calls it after every lookup has returned a view.
   */
  public NativeFixed16Binding(@NonNull NativeAdView rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatTextView body,
      @NonNull ConstraintLayout content, @NonNull AppCompatButton cta,
      @NonNull LinearLayout firstLine, @NonNull ImageView icAd, @NonNull AppCompatImageView icon,
      @NonNull MediaView mediaView, @NonNull ConstraintLayout middle,
      @NonNull NativeAdView nativeAdView, @NonNull AppCompatTextView primary) {
    this.root = rootView;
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

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return root;
  }

  @NonNull
  public static NativeFixed16Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeFixed16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the parent is used only for layout params here.
    // attachToParent then adds the root by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.native_fixed_16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeFixed16Binding bind(@NonNull View rootView) {
    // Assigned before every lookup so that the throw below can report which ID came back empty.
    int id;
    // A break from any check skips the return and reaches the throw. For example, if ic_ad is
    // absent, the five lookups before it succeed, id holds R.id.ic_ad, and the message names
    // ic_ad.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.body;
      AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cta;
      AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.first_line;
      LinearLayout firstLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.ic_ad;
      // The ImageView cast also accepts any subclass of ImageView, while the icon cast below
      // requires an AppCompatImageView.
      ImageView icAd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icAd == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.middle;
      ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another type throws
      // ClassCastException here, ahead of the primary lookup.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      // rootView is cast once more for the root parameter; it is the same object as nativeAdView.
      return new NativeFixed16Binding((NativeAdView) rootView, background, body, content, cta,
          firstLine, icAd, icon, mediaView, middle, nativeAdView, primary);
    }
    // Builds the error text from the full resource name of the ID left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
