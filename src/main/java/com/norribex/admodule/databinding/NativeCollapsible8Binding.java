/*
 * Gives typed access to the views of the native_collapsible_8 layout, whose root is a
 * NativeAdView. The inflate overloads build that layout, optionally add it to a parent, and pass
 * its root to bind. bind finds each required child by ID in a fixed order and hands them, with the
 * root, to the constructor. If any child is absent, bind stops at the first missing one and throws
 * a NullPointerException naming its resource, so a binding returned by bind holds no null views.
 * Every field is final and set once in the constructor.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

import com.norribex.admodule.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeCollapsible8Binding implements ViewBinding {
  /**
   * Same object as nativeAdView, since bind fills both from the root view; getRoot returns this
   * one.
   */
  @NonNull
  public final NativeAdView root;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatTextView body;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final LinearLayout firstLine;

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

  /**
   * Stores each argument as given and checks none of them for null; bind is the path that ensures
   * every view is present.
   */
  public NativeCollapsible8Binding(@NonNull NativeAdView rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatTextView body,
      @NonNull Button btnClose, @NonNull ConstraintLayout content, @NonNull AppCompatButton cta,
      @NonNull LinearLayout firstLine, @NonNull ImageView icAd, @NonNull ImageView icClose,
      @NonNull AppCompatImageView icon, @NonNull MediaView mediaView,
      @NonNull ConstraintLayout middle, @NonNull NativeAdView nativeAdView,
      @NonNull AppCompatTextView primary) {
    this.root = rootView;
    this.background = background;
    this.body = body;
    this.btnClose = btnClose;
    this.content = content;
    this.cta = cta;
    this.firstLine = firstLine;
    this.icAd = icAd;
    this.icClose = icClose;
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

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static NativeCollapsible8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeCollapsible8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for building layout params, and attaching is done
    // separately below. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.native_collapsible_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeCollapsible8Binding bind(@NonNull View rootView) {
    // id is set to each view's ID just before its lookup, so after a break it still holds the ID
    // of the view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it; only a run where
    // every lookup succeeds reaches the return inside. For example, if btn_close is absent,
    // background and body are found, id holds R.id.btn_close, and the message names that resource.
    missingId: {
      id = R.id.background;
      // The cast throws ClassCastException if a view with this ID exists but is not a
      // ConstraintLayout; the same holds for each cast below.
      ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.body;
      AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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
      ImageView icAd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icAd == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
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

      // The root itself is cast rather than looked up, so this throws ClassCastException if the
      // layout root is not a NativeAdView, before primary is checked.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      return new NativeCollapsible8Binding((NativeAdView) rootView, background, body, btnClose,
          content, cta, firstLine, icAd, icClose, icon, mediaView, middle, nativeAdView, primary);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
