/*
 * Binds layout native_collapsible_7, whose root is a NativeAdView, to fourteen typed view fields
 * plus rootView. The inflate overloads delegate to bind, which runs thirteen child lookups by id
 * in a fixed order and takes nativeAdView from the root by a cast. Only a complete set reaches the
 * constructor; the first lookup that returns null sends control to a NullPointerException carrying
 * that id's resource name. The fields are final and hold view references only, so the binding
 * stays valid as long as its views are in use.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import androidx.viewbinding.ViewBindings;

public final class NativeCollapsible7Binding implements ViewBinding {
  /**
   * Returned by getRoot; when built by bind, it is the same object as nativeAdView.
   */
  public final NativeAdView rootView;

  @NonNull
  public final AppCompatTextView advertiser;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatTextView body;

  /**
   * Declared as plain Button, so any Button subclass passes the cast in bind, unlike cta, which
   * must be an AppCompatButton.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final ImageView icAd;

  @NonNull
  public final ImageView icClose;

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

  @NonNull
  public final LinearLayout secondLine;

  /**
   * Public, so callers may pass unrelated views; only bind guarantees that rootView and
   * nativeAdView are the same instance.
   */
  public NativeCollapsible7Binding(@NonNull NativeAdView rootView,
      @NonNull AppCompatTextView advertiser, @NonNull ConstraintLayout background,
      @NonNull AppCompatTextView body, @NonNull Button btnClose,
      @NonNull ConstraintLayout content, @NonNull AppCompatButton cta, @NonNull ImageView icAd,
      @NonNull ImageView icClose, @NonNull AppCompatImageView icon, @NonNull MediaView mediaView,
      @NonNull ConstraintLayout middle, @NonNull NativeAdView nativeAdView,
      @NonNull AppCompatTextView primary, @NonNull LinearLayout secondLine) {
    this.rootView = rootView;
    this.advertiser = advertiser;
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
    this.secondLine = secondLine;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeCollapsible7Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeCollapsible7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand so that bind always receives the layout root itself. A
    // true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(Resources2.layout.native_collapsible_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeCollapsible7Binding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure message can name the missing view.
    int id;
    // Each break leaves id set to the lookup that failed, so the message names the first absent
    // view in this order: advertiser, background, body, btn_close, content, cta, ic_ad, ic_close,
    // icon, media_view, middle, primary, second_line. If only ic_close and second_line are
    // missing, only ic_close is reported.
    missingId: {
      id = Resources2.id.advertiser;
      AppCompatTextView advertiser = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (advertiser == null) {
        break missingId;
      }

      id = Resources2.id.background;
      ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = Resources2.id.body;
      AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = Resources2.id.btn_close;
      // A view with id btn_close that is not a Button throws ClassCastException here, not the
      // missing-view exception.
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = Resources2.id.ic_ad;
      ImageView icAd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icAd == null) {
        break missingId;
      }

      id = Resources2.id.ic_close;
      ImageView icClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = Resources2.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = Resources2.id.media_view;
      MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = Resources2.id.middle;
      ConstraintLayout middle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // This cast is not a lookup and cannot break, so id still holds Resources2.id.middle here; a
      // non-NativeAdView root throws ClassCastException.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = Resources2.id.primary;
      AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = Resources2.id.second_line;
      LinearLayout secondLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      return new NativeCollapsible7Binding((NativeAdView) rootView, advertiser, background, body,
          btnClose, content, cta, icAd, icClose, icon, mediaView, middle, nativeAdView, primary,
          secondLine);
    }
    // Converts the failed numeric id into its resource name, so the thrown message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
