/*
 * Drives the app's ads and consent through one shared instance, using the Google Mobile Ads SDK
 * and the User Messaging Platform. Consent is a callback chain: requestConsent refreshes
 * consentInformation, onConsentInfoUpdated loads a form when one is available, onConsentFormLoaded
 * shows it only while consent is REQUIRED, and each dismissal loads the form again, so the chain
 * stops once the status changes. initialize starts the SDK and records Play Services availability.
 * Banners, a native template, a rewarded ad and a time-limited interstitial each load through
 * their own method, sharing the cached adRequest, the per-id no-fill counters and the shown-time
 * state. reset discards the instance, and getInstance then builds a new one.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.chip.Chip;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import it.fenvezo.theinterpreter.databinding.Fragmenttab1Binding;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class AdsManager {
    /**
     * Lets the first wasShownWithin call on this instance pass with no time check; only a new
     * instance, for example after reset, sets it back to true.
     */
    public boolean firstCheck = true;
    public static String TAG = "com.example.theinterpreter### AdsManager ";
    /**
     * Maps an ad view id, boxed as Integer, to its number of NO_FILL errors; reset sets it to
     * null, and the counting methods then skip it.
     */
    public Hashtable noFillCounts;
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Keyed by ad view id; in this class entries are only removed, by clearNoFillCount, and reset
     * sets the map to null.
     */
    public Hashtable adViews;
    //singleton
    public static AdsManager instance = new AdsManager();
    public boolean playServicesAvailable = true;
    public RewardedAd rewardedAd;
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    public boolean initialized = false;
    public InterstitialAd interstitialAd;
    public boolean adLoading = false;
    /**
     * Epoch milliseconds of the last interstitial stamped by markAdShown; 0 until the first one.
     */
    public long lastAdShownTime = 0;
    /**
     * Request shared by banner and native loads; set by onInitialized, built on demand when still
     * null, and replaced after each native load.
     */
    public AdRequest adRequest;

    private AdsManager() {
        noFillCounts = new Hashtable();
        adViews = new Hashtable();
    }

    /**
     * Clears the rewarded ad and, when adViews exists, the view map, the interstitial and the
     * no-fill map, then drops the singleton so the next getInstance gives firstCheck true and
     * fresh empty maps.
     */
    public static void reset() {
        if (instance != null) {
            instance.rewardedAd = null;
            if (instance.adViews != null) {
                Iterator it = new ArrayList(instance.adViews.values()).iterator();
                while (it.hasNext()) {
                    it.next();
                }
                instance.adViews = null;
                instance.interstitialAd = null;
                instance.noFillCounts = null;
            }
        }
        instance = null;
    }

    /**
     * Rebuilds the instance after reset has cleared it; otherwise returns the one created when the
     * class loads.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public static void logConsentFormLoadFailure(FormError error) {
        Log.d(TAG, "Errore GDPR consent ConsentFormLoadFailure -->" + error.getMessage());
    }

    public static void logConsentInfoUpdateFailure(FormError error) {
        Log.d(TAG, "Errore GDPR consent ConsentInfoUpdateFailure -->" + error.getMessage());

    }

    /**
     * Uses the base context to load and passes the Activity on to onConsentFormLoaded, which needs
     * it to show the form; load failures are only logged.
     */
    public void loadConsentForm(Activity globalContext) {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                globalContext.getBaseContext(),
                form -> onConsentFormLoaded(globalContext, form),
                AdsManager::logConsentFormLoadFailure);

    }

    /**
     * Reloads on every dismissal; onConsentFormLoaded then decides whether the new form is shown.
     */
    public final void onConsentFormDismissed(Activity activity, FormError error) {
        loadConsentForm(activity);
    }

    /**
     * Depends on requestConsent having set consentInformation; when no form is available the chain
     * ends here.
     */
    public final void onConsentInfoUpdated(Activity activity) {
        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm(activity);
        }
    }

    /**
     * Called by the SDK when initialization finishes. Adapter statuses are logged on a separate
     * thread so the callback returns at once, and then the default request is cached for banner
     * and native loads.
     */
    public final void onInitialized(InitializationStatus initializationStatus) {
        (new AdapterStatusLogger(this, initializationStatus)).start();
        this.initialized = true;
        this.adRequest = (new AdRequest.Builder()).build();
    }


    /**
     * Builds its own default request and, when the ad arrives, shows it straight away by passing
     * act and button on to showRewardedAd. A failed load clears rewardedAd and shows nothing.
     */
    public void loadRewardedAd(Context ctx, Activity act, View button) {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(ctx, rewardedAdUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
                Log.d(TAG, "Ad was loaded.");
                showRewardedAd(act, button);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, rewardedAdUnitId + " " + loadAdError.getMessage());
                rewardedAd = null;
            }
        });
    }


    public final void onConsentFormLoaded(Activity activity, ConsentForm form) {
        // The loaded form is kept in consentForm even when it is not shown.
        consentForm = form;
        // Show the form only when consent is still required
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            // The dismissal callback receives any show error and passes it on; the chain then
            // loads the form again.
            consentForm.show(activity, error -> {
                onConsentFormDismissed(activity, error);
            });
        }
    }



    /**
     * Starts the consent chain: gets this activity's consent information and requests an update
     * with users marked as not under the age of consent. Success continues in
     * onConsentInfoUpdated, and update failures are only logged. An exception thrown while
     * building or sending the request is printed and logged, and nothing else happens.
     */
    public void requestConsent(Activity activity)   {
        try {
            // Debug settings for the test devices; built but not passed to the request
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("98FB08067C71E87244491FB1FFFF3141")
                    .addTestDeviceHashedId("B59C7B8C1C4F1E8B38EAA89DF77BA5E4")
                    .build();
            // Set tag for under age of consent. Here false means users are not under age
            // of consent.
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            consentInformation.requestConsentInfoUpdate(activity, params, () -> {
                this.onConsentInfoUpdated(activity);
            }, AdsManager::logConsentInfoUpdateFailure);
        } catch (Exception ede) {
            ede.printStackTrace();
            Log.d(TAG, "Errore GDPR consent " + ede.getMessage());
        }
    }

    /**
     * Registers a fixed list of hashed device ids with the ads SDK as test devices, so requests
     * from those devices get test ads; any Throwable is ignored.
     */
    public void configureTestDevices() {
        try {
            List<String> testDeviceIds = new ArrayList<String>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            testDeviceIds.add("020DB65AC589CF735716A89921E58FE0");
            testDeviceIds.add("F80D8E3245105E0894F4935B0C3FE6BC");
            testDeviceIds.add("B59C7B8C1C4F1E8B38EAA89DF77BA5E4");
            testDeviceIds.add("32C1C4ACC06716F9B1E106838B5AF6B2");
            testDeviceIds.add("7F6F360B4018E97BB26504E623C9E191");
            testDeviceIds.add("10AD3740F3E0D77EAD805F69DE52633C");
            testDeviceIds.add("C3557016504267FDEF499DA2BE53590B");
            testDeviceIds.add("F9481883D43E915081E7775D17D84902");
            testDeviceIds.add("6A68071C78C0E1642EB5C8C9F876B0E8");
            testDeviceIds.add("4A2A792053A6055EF338E7CF133B2872");
            testDeviceIds.add("5FC7DC37EE0D679725EF837027B7F352");
            testDeviceIds.add("98FB08067C71E87244491FB1FFFF3141");
            testDeviceIds.add("98B67E1177E1A49116D0447EFB54A381");
            testDeviceIds.add("816EAA5980B463F3196BB9AA6C5932D0");
            testDeviceIds.add("8F04E1ADE35B05363B32177EA888B2D0");
            testDeviceIds.add("14FE3E23CA120EAF36EE3EE0BA25D419");
            testDeviceIds.add("E9C4804B50995D9E1D6E65C049EC0FAE");
            testDeviceIds.add("11928A8EA02EE4D6E33803BA09ADB4EE");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        } catch (Throwable C) {

        }
    }

    public void showRewardedAd(Activity activity, View button) {
        // Does nothing but log when no rewarded ad is held; the show callback clears rewardedAd
        // once the ad appears.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "Ad was shown.");
                    // Make sure to set the ad to null so you don't show the ad a second time.
                    rewardedAd = null;
                }
            });
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d(TAG, "The user earned the reward.");
                    // Adds the reward to the number shown on the chip, so text "3" with an amount
                    // of 5 becomes "8", and blank text counts as 0. button must be a Chip, and
                    // text that is non-blank after trimming must parse as an integer exactly as it
                    // is.
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                    Chip cButton = (Chip) button;
                    int currAmount = 0;
                    if (cButton.getText().toString().trim().length() > 0) {
                        currAmount = Integer.parseInt(cButton.getText().toString());
                    }
                    cButton.setText("" + (currAmount + rewardAmount));
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Starts a load only when no interstitial is held.
     */
    public void ensureInterstitialAd(Activity activity) {
        if (interstitialAd == null) {
            loadInterstitialAd(activity);
        }
    }

    /**
     * Shows the held interstitial only when the last one was more than 65 seconds ago, or when
     * this is the instance's first check. The time is stamped before show, so the 65-second wait
     * starts even if showing fails, and the ad is kept until its dismiss or failure callback
     * clears it.
     */
    public void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            if (!wasShownWithin(65)){
                markAdShown();
                interstitialAd.show(activity);
            }
        }
    }

    /**
     * Returns true when fewer than lessThan seconds have passed since lastAdShownTime. With
     * lessThan 65 the window is 65000 ms: 30000 ms since the last ad gives true and 70000 ms gives
     * false. Since lastAdShownTime starts at 0, a later check with no ad ever stamped measures
     * from the epoch and gives false.
     */
    public boolean wasShownWithin(long lessThan) {
        // The first check of the session never blocks an ad
        if(firstCheck)
        {
            firstCheck = false;
            return false;
        }
        boolean ret = false;
        Date now = new Date();
        long millisFromLastAd = now.getTime() - lastAdShownTime;
        if (millisFromLastAd < 1000 * lessThan) {
            ret = true;
        }
        Log.d(TAG, "Less " + lessThan + " =" + ret + " last diff =" + millisFromLastAd);
        return ret;
    }

    public void markAdShown() {
        lastAdShownTime = (new Date()).getTime();
    }

    /**
     * On load, the ad is stored in interstitialAd with a content callback that clears it after
     * dismissal or a failed show, so the next ensureInterstitialAd loads a replacement. A failed
     * load leaves it null and logs the domain, code and message.
     */
    public void loadInterstitialAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show. " + adError.getMessage());
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        interstitialAd = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Log.d("TAG", error);
                    }
                });
    }


    /**
     * Builds a standard-size banner carrying the given view id and starts loading it at once with
     * its own fresh request. The id picks the ad unit: OnFlyAdView1 gets the first unit, and any
     * other id gets the second.
     */
    public View createBannerView(Context ctx, int adViewId) {
        AdView bannerAdView = new AdView(ctx);
        bannerAdView.setId(adViewId);
        bannerAdView.setAdSize(AdSize.BANNER);
        switch (adViewId) {
            case R.id.OnFlyAdView1:
                bannerAdView.setAdUnitId("YOUR_ON_FLY_BANNER_1_AD_UNIT_ID");
                break;
            case R.id.OnFlyAdView2:
            default:
                bannerAdView.setAdUnitId("YOUR_ON_FLY_BANNER_2_AD_UNIT_ID");
                break;
        }
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequestBanner);
        return bannerAdView;
    }

    /**
     * Returns the new count for id: 1 the first time, then 2, 3 and so on. With noFillCounts
     * nulled by reset nothing is stored and 1 is returned each time. Synchronized with
     * clearNoFillCount so updates from ad callbacks do not interleave.
     */
    public final synchronized int incrementNoFillCount(int id){
        int ris = 0;
        if(noFillCounts!=null && noFillCounts.get(id)!=null){
            ris =(Integer)noFillCounts.get(id);
            ris++;
            noFillCounts.put(id,ris);
        }else {
            if(noFillCounts!=null) {
                noFillCounts.put(id, 1);
            }
            ris =1;
        }
        return ris;
    }

    /**
     * Removes both the no-fill count and any stored view for id; missing entries and nulled maps
     * are allowed.
     */
    public final synchronized void clearNoFillCount(int id){
        if(noFillCounts!=null && noFillCounts.get(id)!=null){
           noFillCounts.remove(id);
        }
        if(adViews!=null && adViews.get(id)!=null){
            adViews.remove(id);
        }
    }
    /**
     * adView must be an AdView. Without Play Services the counters for id are cleared first. The
     * listener logs failures by code and counts NO_FILL per id. On load it shows a GONE banner
     * unless BillingFlow reports ads removed, and in that case hides it. The load uses the shared
     * request, built here if needed; an exception is printed and the view is still returned.
     */
    public View loadBannerAd(View adView, Context ctx, int id, String location) {
        AdView usingAD = (AdView) adView;
        if (!playServicesAvailable) clearNoFillCount(id);
        usingAD.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Code to be executed when an ad request fails.
                switch (errorCode.getCode()) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.d(TAG, location + " AdView " + id + " ERROR_CODE_INTERNAL_ERROR :" + errorCode.getMessage());
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.d(TAG, location + " AdView " + id + " ERROR_CODE_INVALID_REQUEST:" + errorCode.getMessage());
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.d(TAG, location + " AdView " + id + " ERROR_CODE_NETWORK_ERROR:" + errorCode.getMessage());
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        Log.d(TAG, location + " AdView " + id + " ERROR_CODE_NO_FILL:" + errorCode.getMessage());
                        incrementNoFillCount(id);
                        break;
                    default:
                        Log.d(TAG, location + " AdView " + id + " ERROR_CODE errorCode:" + errorCode.getMessage());
                }

            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d(TAG, location + " Loaded");
                if (usingAD!=null && usingAD.getVisibility() == View.GONE && !BillingFlow.getInstance().isAdsRemoved()) {
                    usingAD.setVisibility(View.VISIBLE);
                } else if(BillingFlow.getInstance().isAdsRemoved()){
                    usingAD.setVisibility(View.GONE);
                }
            }
        });
        try {
            if (this.adRequest == null) {
                this.adRequest = (new AdRequest.Builder()).build();
            }
            usingAD.loadAd(this.adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usingAD;
    }

    /**
     * When ads are not removed, loads one native ad and, when it arrives, styles the template with
     * the app's background and text colors and makes it visible, skipping a null binding or
     * template view. After the load starts, the shared request is replaced. Any Throwable during
     * setup is ignored. When ads are removed the template is hidden, which needs nBinding to be
     * non-null.
     */
    public void loadNativeAd(Activity activity, Fragmenttab1Binding nBinding) {

        if (!BillingFlow.getInstance().isAdsRemoved()) {
            try {
                ColorDrawable backgroundColor = new ColorDrawable(activity.getResources().getColor(R.color.background_color));
                AdLoader adLoader = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID")
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(backgroundColor).withPrimaryTextTypefaceColor(activity.getResources().getColor(R.color.text_color)).build();
                                if (nBinding != null) {
                                    TemplateView tv = nBinding.templateView;
                                    if (tv != null) {
                                        tv.setStyles(styles);
                                        nBinding.templateView.setNativeAd(nativeAd);
                                        nBinding.templateView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        })
                        .build();
                if (this.adRequest == null) {
                    this.adRequest = (new AdRequest.Builder()).build();
                }
                adLoader.loadAd(this.adRequest);
                this.adRequest = (new AdRequest.Builder()).build();
            } catch (Throwable c) {

            }
        }else {
            nBinding.templateView.setVisibility((View.GONE));
        }
    }

    /**
     * initialized is set only in onInitialized, so repeat calls are skipped only after the SDK has
     * reported completion.
     */
    public void initializeMobileAds(Context ctx) {
        if (!this.initialized) {
            MobileAds.initialize(ctx, this::onInitialized);
        }
    }

    /**
     * True only for ConnectionResult.SUCCESS; any other status, such as missing or outdated
     * services, counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Activity activity) {
        int playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        return playServicesStatus == ConnectionResult.SUCCESS;
    }

    /**
     * Initializes the Mobile Ads SDK and records whether Google Play Services are available.
     *
     * @param activity
     */
    public void initialize(Activity activity) {
        // Starts SDK initialization without waiting for it; the availability flag recorded next is
        // what loadBannerAd checks.
        initializeMobileAds(activity);
        playServicesAvailable = isPlayServicesAvailable(activity);
    }
}
