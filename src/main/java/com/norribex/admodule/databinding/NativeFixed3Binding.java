/*
 * Gives typed access to the views of the native_fixed_3 layout, whose root is a NativeAdView.
 * inflate creates the layout and passes its root to bind. bind looks up each required child by ID
 * in order and returns a binding only if all of them exist. If one is missing, bind throws a
 * NullPointerException naming the first absent ID.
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

import com.norribex.admodule.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeFixed3Binding implements ViewBinding {
  /**
   * Refers to the same view as nativeAdView, because bind fills both from rootView.
   */
  @NonNull
  public final NativeAdView root;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView primary;

  /**
   * Stores the arguments unchecked; bind is the path that guarantees none of them is null.
   */
  public NativeFixed3Binding(@NonNull NativeAdView rootView, @NonNull ConstraintLayout background,
      @NonNull AppCompatButton cta, @NonNull MediaView mediaView,
      @NonNull NativeAdView nativeAdView, @NonNull AppCompatTextView primary) {
    this.root = rootView;
    this.background = background;
    this.cta = cta;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return root;
  }

  @NonNull
  public static NativeFixed3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeFixed3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. addView below does it, and fails with a
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.native_fixed_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeFixed3Binding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the throw. For example, if
    // media_view is absent, background and cta are found first, id holds R.id.media_view, and the
    // message names it.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cta;
      AppCompatButton cta = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a NativeAdView, before primary is
      // checked.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      AppCompatTextView primary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      return new NativeFixed3Binding((NativeAdView) rootView, background, cta, mediaView,
          nativeAdView, primary);
    }
    // id still carries the ID of the failed lookup; getResourceName turns it into a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
