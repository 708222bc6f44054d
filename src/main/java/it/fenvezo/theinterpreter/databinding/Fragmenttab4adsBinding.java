/*
 * Binds an included layout whose root view is the ad view itself, so bind only checks for null and
 * casts, and both fields hold the same AdView.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

public final class Fragmenttab4adsBinding {
  @NonNull
  public final AdView rootView;

  @NonNull
  public final AdView adView;

  public Fragmenttab4adsBinding(@NonNull AdView rootView, @NonNull AdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @NonNull
  public static Fragmenttab4adsBinding bind(@NonNull View rootView) {
    // A null argument fails here with a message naming rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root of this layout is the ad view itself.
    AdView adView = (AdView) rootView;

    return new Fragmenttab4adsBinding(adView, adView);
  }
}
