/*
 * Checks the ads on a task screen and the daily click counter kept in Preferences. Before each
 * test, setup logs a user in, stores the ad ids and the MAX_CLICK limit, and then opens
 * TaskAssignActivity fresh through openTask. The tests cover three things. A past date resets the
 * count, and clicks are counted and recorded under Earn/<userId>. Reaching the limit sets
 * Utils.blockUser, which hides ads on later screens. Utils.interstitialAd and
 * Utils.adMobInterstitialAlternate change from one opening to the next.
 */
package com.lorvitro.earn.rewords.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.activity.TaskAssignActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The ads of a task screen and the daily click limit.
 */
public class AdClicksTest extends Harness {
    private String userId;

    @Before
    public void setUpAds() throws Exception {
        userId = signUpAndLogIn("9876543210", "secret1");
        Preferences.setBB("banner");
        Preferences.setBB1("banner1");
        Preferences.setFF("full");
        Preferences.setFF1("full1");
        Preferences.setFP("banner_fb");
        Preferences.setFPFF("full_fb");
        // The limit comes from the harness so that tests can set the count to one below it.
        Preferences.setMaxAdClick(MAX_CLICK);
    }

    private static TaskAssignActivity openTask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskAssignActivity.class)
                .putExtra("task", "1");
        return Robolectric.buildActivity(TaskAssignActivity.class, intent).setup().get();
    }

    private int records() throws InterruptedException {
        Map<?, ?> records = records("Earn/" + userId);
        // A user with no records yet has no node, so null is counted as 0.
        return records == null ? 0 : records.size();
    }

    @Test
    public void aNewDayResetsTheCountAndABannerClickIsCountedAndRecorded() throws Exception {
        // A stored date in the past, with the count one below the limit, is expected to be reset
        // to 0 as soon as the task screen opens.
        Preferences.setDate("20000101");
        Preferences.setCurrentClick(MAX_CLICK - 1);
        TaskAssignActivity activity = openTask();
        assertEquals(0, Preferences.getCurrentClick());

        ((LinearLayout) activity.findViewById(R.id.banner)).getChildAt(0).performClick();

        // A single banner click must raise the count from 0 to 1 and write exactly one record.
        assertEquals(1, Preferences.getCurrentClick());
        assertEquals(1, records());
    }

    @Test
    public void theClickThatReachesTheLimitBlocksTheUserFromAds() throws Exception {
        TaskAssignActivity activity = openTask();
        // The count is set after the screen opens, so no reset interferes and this one click on
        // banner_zero reaches the limit.
        Preferences.setCurrentClick(MAX_CLICK - 1);
        ((LinearLayout) activity.findViewById(R.id.banner_zero)).getChildAt(0).performClick();
        assertTrue(Utils.blockUser);

        // The interstitial is kept so that the test can check that a blocked user's next task
        // screen does not replace it.
        InterstitialAd interstitial = Utils.interstitialAd;
        activity = openTask();
        // For a blocked user, the banner is hidden and banner_zero is left without children.
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.banner_zero)).getChildCount());
        assertSame(interstitial, Utils.interstitialAd);
    }

    @Test
    public void fullScreenAdsAlternateTheNetworks() {
        openTask();
        // The first opening sets an interstitial with the flag false. The second keeps the same
        // object and flips the flag to true. The third replaces the object while the flag stays
        // true.
        InterstitialAd first = Utils.interstitialAd;
        assertEquals(false, Utils.adMobInterstitialAlternate);

        openTask();
        assertSame(first, Utils.interstitialAd);
        assertEquals(true, Utils.adMobInterstitialAlternate);

        openTask();
        assertNotSame(first, Utils.interstitialAd);
        assertEquals(true, Utils.adMobInterstitialAlternate);
    }

    @Test
    public void closingAClickedInterstitialIsRecordedOnce() throws Exception {
        openTask();
        InterstitialAd ad = Utils.interstitialAd;
        // One click followed by two dismissals must count once and write one record, so the second
        // dismissal must not add another click.
        ad.getAdListener().onAdClicked(ad);
        ad.getAdListener().onInterstitialDismissed(ad);
        ad.getAdListener().onInterstitialDismissed(ad);

        assertEquals(1, Preferences.getCurrentClick());
        assertEquals(1, records());
    }
}
