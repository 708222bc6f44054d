// Stand-in for Google Mobile Ads' ad error: the stand-in ads never fail, so it has only getters.
package com.google.android.gms.ads;

public interface AdError {
    int getCode();

    String getMessage();

    String getDomain();
}
