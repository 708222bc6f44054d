package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Loads app open ads and shows them when the app comes to the foreground. */
public class AppOpenManager
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;

  private static final String adUnitId = AdsManager.bannerAdUnitId; // AD
    private final MainActivity activity;

  private static boolean isShowingAd = false;

  /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
  private long loadTime = 0;

  private Activity currentActivity;

    public AppOpenManager(MainActivity mainActivity) {
        this.activity=mainActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.activity.registerActivityLifecycleCallbacks(this);
        } else {
            this.activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        Log.d("AppOpenManager", "Instance");
  }

  /** Request an ad. */
  public void loadAd() {
    if (isAdAvailable()) {
        Log.d("AppOpenManager", "Is Available");
        return;
    }

    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          /**
           * Called when an app open ad has loaded.
           *
           * @param ad the loaded app open ad.
           */

            @Override
            public void onAdLoaded(AppOpenAd ad) {

                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }


            /**
           * Called when an app open ad has failed to load.
           *
           * @param loadAdError the error.
           */
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
          }
        };
    AdRequest request = buildAdRequest();
    try{
      AppOpenAd.load(
          this.activity, adUnitId, request, loadCallback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Check if ad was loaded less than n hours ago. */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /** Check if ad exists and can be shown. */
    public synchronized boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(1);
    }



    /** Shows the ad if one isn't already showing. */
    public synchronized void showAdIfAvailable() {
        if (!isShowingAd() && isAdAvailable()) {
      Log.d("AppOpenManager", "Will show ad.");

      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
                public void onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                AppOpenManager.this.appOpenAd = null;
                setShowingAd(false);
                loadAd();
            }

            @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                setShowingAd(false);
            }

            @Override
                public void onAdShowedFullScreenContent() {
                setShowingAd(true);
            }
          };
        if(this.appOpenAd!=null)
          this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        if(!AdsManager.getInstance().wasShownWithin(25)) {
            AdsManager.getInstance().markAdShown();
            if(this.appOpenAd!=null && this.currentActivity!=null)
                this.appOpenAd.show(this.currentActivity);
        }else {
            Log.d("AppOpenManager", "Not show ==> " +"isIsShowingAd="+this.isShowingAd()+" wasShowTimeLessThanNSecondsAgo="+AdsManager.getInstance().wasShownWithin(25));
        }

    } else {
      Log.d("AppOpenManager", "Can not show ad.isIsShowingAd="+isShowingAd()+" isAdAvailable="+isAdAvailable());
        loadAd();
    }

  }

  private AdRequest buildAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method to check if ad is showing to prevent double showing */
    public static synchronized boolean isShowingAd() {
        return isShowingAd;
    }

    public static synchronized void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    currentActivity = null;
  }
}
