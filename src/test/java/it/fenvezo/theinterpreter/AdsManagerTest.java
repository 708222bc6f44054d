/*
 * Drives AdsManager against a translator-tab layout inflated on a bare activity, with BillingFlow
 * deciding whether ads are removed. setUp resets the AdsManager singleton and billing before each
 * test, so an ad loaded or a flag set in one test never carries into the next. The tests cover the
 * banner and the native ad, a rewarded ad adding to the points chip, and the limit on how often an
 * interstitial shows.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import it.fenvezo.theinterpreter.databinding.Fragmenttab1Binding;

/** Ads in the translator tab: loaded while ads are not removed, hidden once they are; rewards add points. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private AppCompatActivity activity;
    private Fragmenttab1Binding binding;

    @Before
    public void setUp() {
        AdsManager.reset();
        BillingFlow.getInstance().release();
        BillingFlow.getInstance().setAdsRemoved(false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Inflated with no parent, so the views exist without being added to the activity's
        // window.
        binding = Fragmenttab1Binding.inflate(activity.getLayoutInflater(), null, false);
    }

    @Test
    public void withAdsNotRemovedTheBannerAndTheNativeAdShow() {
        AdsManager.getInstance().initialize(activity);
        AdsManager.getInstance().loadBannerAd(binding.adLayout.adContainer, activity, R.id.adView, "test");
        AdsManager.getInstance().loadNativeAd(activity, binding);

        assertEquals(View.VISIBLE, binding.adLayout.adContainer.getVisibility());
        // The container's first child is a TextView reading Ad.
        assertEquals("Ad", ((TextView) binding.adLayout.adContainer.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, binding.templateView.getVisibility());
    }

    @Test
    public void adsRemovedHideTheBannerAndTheNativeAd() {
        BillingFlow.getInstance().setAdsRemoved(true);
        // Made visible first, so that GONE afterwards shows the load calls hid it.
        binding.templateView.setVisibility(View.VISIBLE);

        AdsManager.getInstance().loadBannerAd(binding.adLayout.adContainer, activity, R.id.adView, "test");
        AdsManager.getInstance().loadNativeAd(activity, binding);

        assertEquals(View.GONE, binding.adLayout.adContainer.getVisibility());
        assertEquals(View.GONE, binding.templateView.getVisibility());
    }

    @Test
    public void aRewardedAdAddsItsPointsToTheChip() {
        Chip points = binding.pointsChip;
        points.setText("3");

        AdsManager.getInstance().loadRewardedAd(activity, activity, points);

        // The chip's number goes from 3 to 13, so this reward adds 10 points.
        assertEquals("13", points.getText().toString());
        // Each loaded ad is shown once
        assertNull(AdsManager.getInstance().rewardedAd);
    }

    @Test
    public void anInterstitialShowsAtMostOnceIn65Seconds() {
        AdsManager ads = AdsManager.getInstance();
        ads.ensureInterstitialAd(activity);
        ads.showInterstitialAd(activity);
        // Runs the tasks posted to the main looper, so the ad's callbacks have run before the
        // checks.
        ShadowLooper.idleMainLooper();
        // Dismissed: the next call loads a new one, but it is too soon to show it
        assertNull(ads.interstitialAd);
        ads.ensureInterstitialAd(activity);
        ads.showInterstitialAd(activity);
        ShadowLooper.idleMainLooper();
        // The second ad was loaded but not shown, since 65 seconds had not passed, so it is still
        // held.
        assertNotNull(ads.interstitialAd);
    }
}
