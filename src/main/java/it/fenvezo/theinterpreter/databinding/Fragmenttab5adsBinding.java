/*
 * Wraps a view that is itself an AdView, exposing that one object as both rootView and adView.
 * bind casts the given view and throws NullPointerException on null.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

public final class Fragmenttab5adsBinding {
  @NonNull
  public final AdView rootView;

  @NonNull
  public final AdView adView;

  public Fragmenttab5adsBinding(@NonNull AdView rootView, @NonNull AdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @NonNull
  public static Fragmenttab5adsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, because the root is the ad view.
    AdView adView = (AdView) rootView;

    return new Fragmenttab5adsBinding((AdView) rootView, adView);
  }
}
