/*
 * Checks BillingFlow on a bare AppCompatActivity with no store under Robolectric. After init and a
 * looper idle, ads are not removed and should be shown. The subscription alert falls back to the
 * remove_ads_failed toast, and purchaseRemoveAds leaves the ads in place.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Play Billing with no store on the device: no purchase, so ads stay and removing them is refused. */
@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {
    @Test
    public void withoutAStoreAdsAreNotRemovedAndThePurchaseIsRefused() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BillingFlow billing = BillingFlow.getInstance();
        billing.init(activity);
        // Runs whatever init posted to the main looper before the state is read.
        ShadowLooper.idleMainLooper();

        assertFalse(billing.isAdsRemoved());
        assertTrue(billing.shouldShowAds());

        billing.showSubscriptionAlert();
        assertEquals(activity.getString(R.string.remove_ads_failed), ShadowToast.getTextOfLatestToast());
        billing.purchaseRemoveAds();
        assertFalse(billing.isAdsRemoved());
    }
}
