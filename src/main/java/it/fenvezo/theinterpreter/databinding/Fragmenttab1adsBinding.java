/*
 * Binds an included layout whose root view is itself the ad view, so binding is one cast with no
 * child lookups, and both fields hold the same AdView.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

public final class Fragmenttab1adsBinding {
  @NonNull
  public final AdView rootView;

  @NonNull
  public final AdView adContainer;

  public Fragmenttab1adsBinding(@NonNull AdView rootView, @NonNull AdView adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @NonNull
  public static Fragmenttab1adsBinding bind(@NonNull View rootView) {
    // A null argument fails here with a message naming rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root of this layout is the ad view itself.
    AdView adContainer = (AdView) rootView;

    return new Fragmenttab1adsBinding(adContainer, adContainer);
  }
}
