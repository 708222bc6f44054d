/*
 * Manages the ad-removal subscription through the billing client and records the outcome in the
 * adsRemoved flag and the "subscribed" preference. The single shared instance needs init with an
 * activity first. Once the connection supports subscriptions, init fetches the "noads" product
 * details and the user's current purchases. Purchase updates, the purchase query and an unexpired
 * redeem date all end in setAdsRemoved, which recreates the activity when ads become removed.
 * showSubscriptionAlert offers the purchase, purchaseRemoveAds launches it, and release drops the
 * held references.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class BillingFlow implements BillingInterface {

    private static String TAG = "it.fenvezo.theinterpreter### BillingFlow ";

    /**
     * A weak reference, so this long-lived singleton does not keep the activity alive; get()
     * returns null once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private BillingClient billingClient;
    private static BillingFlow instance = null;
    private PurchasesUpdatedListener purchasesListener;
    /**
     * Filled by queryOneTimeProducts2; purchaseRemoveAds buys its first entry.
     */
    private List<SkuDetails> skuDetails;
    /**
     * Read from the "subscribed" preference in init, which holds the value setAdsRemoved last
     * stored.
     */
    private boolean subscribed;
    /**
     * Set when the purchase query finds an active "noads" purchase, and reset to false before each
     * query.
     */
    private boolean noAdsPurchasedNow = false;
    private SharedPreferences preferences;
    /**
     * These are display defaults until querySkuDetails overwrites them with the store's values;
     * price fills the subscription alert text.
     */
    private String price = "0.99";
    private String introPrice = "0.0";
    private String currencySymbol = "$";
    private String period = "year";
    private String introPricePeriod = "";
    /**
     * True only after the billing connection is OK and supports subscriptions;
     * showSubscriptionAlert shows no offer without it.
     */
    private boolean billingReady;

    /**
     * Raw vector of language codes, seeded with four entries by the constructor.
     */
    public Vector languages;

    /**
     * Starts false in memory on every construction; after that, only setAdsRemoved writes it.
     */
    private boolean adsRemoved;

    private BillingFlow() {
        languages = new Vector();
        languages.add("en");
        languages.add("fr");
        languages.add("it");
        languages.add("es");
        billingReady = false;
        adsRemoved = false;
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public synchronized static BillingFlow getInstance() {
        if (instance == null) instance = new BillingFlow();
        return instance;
    }

    /**
     * Must run before the other billing calls, because the client, preferences and listener are
     * created here; calling it again replaces all three.
     */
    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());

        subscribed = preferences.getBoolean("subscribed", false);

        purchasesListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Only purchases that contain "noads" are acknowledged, while the success toast
                // follows any OK update that carries a purchase list.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        Log.d(TAG, "Acquistato : " + purchase.getSkus().contains("noads"));
                        if (purchase.getSkus().contains("noads")) {
                            handlePurchase(purchase);
                        }
                    }

                    Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.subscribe_success), Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    setAdsRemoved(false);
                    Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.remove_ads_error), Toast.LENGTH_LONG).show();
                } else {
                    setAdsRemoved(false);
                }

                Log.d(TAG, billingResult.getDebugMessage());
            }
        };

        // Pending purchases are enabled, and every purchase update goes to the listener above.
        BillingClient.Builder pbuilder = BillingClient.newBuilder(activityRef.get()).enablePendingPurchases()

                .setListener(purchasesListener);

        billingClient = pbuilder.build();

        // The connection is asynchronous, and the product and purchase queries start only from
        // this setup callback, so a purchase attempted before it finishes finds no product
        // details.
        billingClient.startConnection
                (new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // The queries run only when subscriptions are supported; otherwise
                            // billingReady stays false and the alert reports failure.
                            if (billingClient != null && billingClient.isFeatureSupported("subscriptions").getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                billingReady = true;
                                queryOneTimeProducts2();
                                queryPurchases2();
                                querySkuDetails();
                            }
                        }

                        Log.d(TAG, "### onBillingSetupFinished " + billingResult.getDebugMessage());
                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });
        Log.d(TAG, "### inizializzato ");

    }

    private void acknowledgePurchase(Purchase purchase) {

        // Only a PURCHASED purchase that is not yet acknowledged gets acknowledged, and ads are
        // removed only once that acknowledgement returns OK; an already acknowledged purchase
        // changes nothing here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());

                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            setAdsRemoved(true);
                        }
                    }
                });
            }

        }
        // An unspecified state counts as no ad removal, while a pending purchase leaves the flag
        // as it is.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            setAdsRemoved(false);
        }
    }

    public void handlePurchase(Purchase purchase) {
        acknowledgePurchase(purchase);

    }

    public void purchaseRemoveAds() {
        // Both the client and loaded product details are required; if either is missing, the user
        // gets a failure toast and no flow starts.
        if (billingClient == null) {
            Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.remove_ads_failed), Toast.LENGTH_LONG).show();
            return;
        }
        if (skuDetails == null || skuDetails.size() == 0) {
            Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.remove_ads_failed), Toast.LENGTH_LONG).show();
            return;
        }

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails((SkuDetails) skuDetails.get(0))
                .build();
        // The launch only opens the purchase screen; the outcome arrives later in the purchases
        // listener.
        int responseCode = billingClient.launchBillingFlow(activityRef.get(), billingFlowParams).getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // After a successful launch, the product details are fetched again.
            queryOneTimeProducts2();
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.remove_ads_failed), Toast.LENGTH_LONG).show();
        }
    }

    public void restorePurchases() {
        queryPurchases2();
    }

    public boolean isAdsRemoved() {
        return adsRemoved;
    }

    public boolean shouldShowAds() {
        return !adsRemoved;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Asks for "noads" as a subscription product and stores the returned list, replacing the
     * previous one.
     */
    private void queryOneTimeProducts2() {

        if (billingClient == null) {
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add("noads");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("subs");


        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                skuDetails = skuDetailsList;

                Log.d(TAG, "queryOneTimeProducts() " + billingResult.getDebugMessage());
            }
        });

    }

    public void queryPurchases2() {
        if (billingClient == null) {
            return;
        }
        // Cleared first, so it reflects only this query's answer.
        noAdsPurchasedNow = false;
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // An empty list falls back to the stored redeem date, while a non-empty
                        // list without an active "noads" purchase leaves adsRemoved untouched.
                        if (!list.isEmpty()) {
                            // The user has previously purchased an item.
                            for (Purchase purchase : list) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains("noads")) {
                                    Log.d(TAG, "queryPurchases() ### Remove Ads =true");
                                    setAdsRemoved(true);
                                    noAdsPurchasedNow = true;
                                }
                            }

                        } else {
                            // The user has not previously purchased an item.
                            String validationResponse = PreferenceHelper.getInstance().getFreeAdsUntil(preferences);
                            if (checkRedeemCode(validationResponse, preferences)) {
                                Log.d(TAG, "queryPurchases() ### Remove Ads redeem");
                                setAdsRemoved(true);

                            }
                        }
                    }
                });
    }

    /**
     * Treats validationResponse as epoch milliseconds. An unparsable value or zero means there is
     * no code: for example, "abc" or "0" returns false without touching preferences. A time still
     * in the future keeps ads removed, and a past time clears the stored value.
     */
    private boolean checkRedeemCode(String validationResponse, SharedPreferences preferences) {
        long time = 0;
        try {
            time = Long.parseLong(validationResponse);
        } catch (Exception e) {

        }
        if (time == 0)
            return false;

        Date date = new Date();
        date.setTime(time);

        long currentTime = new Date().getTime();

        // Equality counts as valid, so a code that ends exactly now still passes.
        if (currentTime <= date.getTime())
            return true;

        PreferenceHelper.getInstance().clearFreeAds(preferences);

        return false;
    }

    /**
     * Unlike queryOneTimeProducts2, this keeps only the pricing fields; when there are several
     * entries, the last one wins.
     */
    private void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("noads");

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType("subs")
                .build();

        billingClient.querySkuDetailsAsync(
                params,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails details : skuDetailsList) {
                                price = details.getPrice();
                                currencySymbol = details.getPriceCurrencyCode();
                                period = details.getSubscriptionPeriod();
                                introPrice = details.getIntroductoryPrice();
                                introPricePeriod = details.getIntroductoryPricePeriod();

                                System.out.println("Subscription price: " + price);
                                System.out.println("Subscription division: " + currencySymbol);
                                System.out.println("Subscription period: " + period);
                                System.out.println("Subscription introPrice: " + introPrice);
                                System.out.println("Subscription introductoryPricePeriod: " + introPricePeriod);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Drops the held references, so init has to run again before billing is used.
     */
    public void release() {
        activityRef = null;
        billingClient = null;
        purchasesListener = null;
        skuDetails = null;
        preferences = null;
    }

    public void showSubscriptionAlert() {

        // The offer appears only while ads are still on and billing is ready; confirming dismisses
        // it and starts purchaseRemoveAds.
        if (!adsRemoved && billingReady) {

            try {

                String text = activityRef.get().getString(R.string.subscription_alert, price);

                new cn.pedant.SweetAlert.SweetAlertDialog(activityRef.get(), 3)

                        .setTitleText(activityRef.get().getString(R.string.notice))
                        .setContentText(text)
                        .setCancelText(activityRef.get().getString(R.string.no))
                        .setConfirmText(activityRef.get().getString(R.string.si))

                        .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog pDialog) {
                                pDialog.dismissWithAnimation();
                                purchaseRemoveAds();
                            }
                        })
                        .setCancelClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog pDialog) {
                                pDialog.cancel();
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building the dialog marks billing as not ready, so the failure
                // toast below follows.
                billingReady = false;
                if (activityRef != null) {
                    Toast.makeText(activityRef.get(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }

        // Also reached when the alert was skipped because billing was not ready; when ads are
        // already removed and billing is ready, nothing is shown.
        if (!billingReady) {
            if (activityRef != null) {
                Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.remove_ads_failed), Toast.LENGTH_LONG).show();
            }
        }

    }

    public synchronized void setAdsRemoved(boolean adsRemoved) {
        // Recreation happens only on a change from false to true, so a second true call does
        // nothing visible, but every call rewrites the preference.
        boolean needRecreate = adsRemoved && !this.adsRemoved;
        this.adsRemoved = adsRemoved;
        if (preferences != null)
            preferences.edit().putBoolean("subscribed", adsRemoved).apply();

        Log.d(TAG, "### Check Recreate =" + needRecreate + " attività=" + activityRef);

        if (needRecreate && activityRef != null && activityRef.get() != null) {
            Log.d(TAG, "### Recreate");
            try {
                ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ((Activity) activityRef.get()).recreate();
                    }
                });

            } catch (Exception e) {
                Log.d(TAG, "### Error on recreate =" + e.getMessage());
            }
        }
    }

}
