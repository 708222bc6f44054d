/*
 * Shows an app-open ad each time the process comes to the foreground, unless the stored
 * "subscribed" preference was true at start-up. onCreate registers the application for
 * per-activity callbacks and as a process lifecycle observer, sets up the shared AdsManager, and
 * creates an AppOpenAdManager only for non-subscribers. Every ad path checks that manager for
 * null, so subscribers skip ads entirely. The activity callbacks keep currentActivity pointing at
 * the latest started or resumed activity, and the ON_START handler hands it to the manager. The
 * manager holds one ad at a time, treats it as usable for four hours, and starts a new load after
 * each show or failure.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class IntepreterApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String adUnitId= AdsManager.bannerAdUnitId;
    public static String getAdUnitId()
    {
        return adUnitId;
    }
    public static String logTag="it.example.theinterpreter### "+ SplashScreen.class.getName();
    public Activity currentActivity;
    public AppOpenAdManager appOpenAdManager;
    public boolean subscribed;
    public SharedPreferences preferences;
    /**
     * Entry point for screens that wait on the ad. When no manager exists (a subscriber), the
     * listener is never called, so callers must not rely on onComplete to continue.
     */
    public void showAdIfAvailable( final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
        if (appOpenAdManager != null)
            appOpenAdManager.showWithListener(activity, onShowAdCompleteListener);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activity starts are not recorded while an ad is on screen, so currentActivity keeps the
        // activity the ad was shown over.
        if(appOpenAdManager!=null  && !appOpenAdManager.isShowingAd)
            currentActivity =activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unlike onActivityStarted, this records the activity even while an ad is showing, so the
        // last resumed activity always wins.
        currentActivity =activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(logTag,"onActivityPaused ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(logTag,"onActivityStopped ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
    @Override
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);
        AdsManager.getInstance().configureTestDevices();
        AdsManager.getInstance().initializeMobileAds(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        preferences= PreferenceManager.getDefaultSharedPreferences(this);;
        // The preference is read only here, once per process. The manager exists only if the value
        // was false at this moment.
        subscribed=preferences.getBoolean("subscribed",false);
        if(!subscribed)
            appOpenAdManager = new AppOpenAdManager();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // On the first foreground event no ad is loaded yet. show therefore only starts a load,
        // and the ad appears on a later return to the foreground within four hours of loading.
        if(appOpenAdManager!=null)
            appOpenAdManager.show(currentActivity);
    }

    public interface OnShowAdCompleteListener {
        public void onComplete();
    }

    /**
     * Inner class, so its callbacks share the application's state. isLoadingAd and isShowingAd
     * keep it to one request in flight and one ad on screen.
     */
    public class AppOpenAdManager {
        private static final String LOG_TAG = "AppOpenAdManager";
        public AppOpenAd appOpenAd = null;
        public boolean isLoadingAd = false;
        public boolean isShowingAd = false;
        public long loadTime = 0;
        public AppOpenAdManager() {
        }
        public final void loadAd(Context context) {
            // This guard stops duplicate requests. It returns while a load is pending or while a
            // fresh ad is held, but an ad older than four hours counts as unavailable and is
            // replaced.
            if (isLoadingAd || isAdAvailable())
                return;
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            // The callback runs later. Both outcomes clear isLoadingAd, so after a failed load the
            // next show call can try again.
            AppOpenAd.load(context, getAdUnitId(), request,AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback()
            {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isLoadingAd = false;
                    Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                }
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    AppOpenAdManager.this.appOpenAd = ad;
                    isLoadingAd = false;
                    // wasLoadedWithin measures an ad's age from this timestamp.
                    loadTime = (new Date()).getTime();
                    Log.d(LOG_TAG, "onAdLoaded.");
                }
            });
        }
        /**
         * Example: numHours 4 gives 14,400,000 ms. An ad loaded 3 hours ago (10,800,000 ms) passes
         * and one loaded 5 hours ago fails. While loadTime is still 0, the difference is the full
         * current epoch time, so the check fails.
         */
        public final boolean wasLoadedWithin(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        public final synchronized boolean isAdAvailable() {

            return appOpenAd != null && wasLoadedWithin(4);
        }
        public final synchronized void show(final Activity activity) {
            showWithListener(activity, new OnShowAdCompleteListener() {
                @Override
                public void onComplete() {
                }
            });
        }
        public final void showWithListener(final Activity activity,
                                      final OnShowAdCompleteListener onShowAdCompleteListener) {

            // A second request while an ad is up returns without calling its listener.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The listener fires at once so the caller is not held up. A load then starts so
                // that a later foreground event has an ad.
                onShowAdCompleteListener.onComplete();

                loadAd(activity);
                return;
            }
            Log.d(LOG_TAG, "Will show ad.");
            // The callback must be set before show. Dismissal and failure both drop the used ad,
            // reset isShowingAd, notify the caller and preload the next ad.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                    onShowAdCompleteListener.onComplete();
                    AppOpenAdManager.this.loadAd(activity);
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: "+ adError.getMessage());
                    onShowAdCompleteListener.onComplete();
                    AppOpenAdManager.this.loadAd(activity);
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                }
            });
            // Set before show so that activity starts during the ad leave currentActivity
            // unchanged.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

    }
}
