/*
 * Binds layout ads_break_dialog, whose root is a LinearLayout, to a ProgressBar and a TextView
 * found by id. The inflate overloads delegate to bind, which builds the object only when both
 * children are found and otherwise throws a NullPointerException naming the first missing id.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.admodule.Resources2;
import androidx.viewbinding.ViewBindings;

public final class AdsBreakDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAdsBreak;

  public AdsBreakDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAdsBreak) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvAdsBreak = tvAdsBreak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBreakDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsBreakDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(Resources2.layout.ads_break_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsBreakDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure message can name the missing view.
    int id;
    // progress_bar is checked before tv_ads_break, so if both are absent the message names
    // progress_bar.
    missingId: {
      id = Resources2.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Resources2.id.tv_ads_break;
      TextView tvAdsBreak = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdsBreak == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new AdsBreakDialogBinding((LinearLayout) rootView, progressBar, tvAdsBreak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
