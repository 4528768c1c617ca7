/*
 * Covers the home screen's buttons, native ad and exit dialog. Each test starts from a fresh
 * home() and inspects the intents the screen starts, read through Robolectric's shadow, along with
 * the app-wide ad counter and interstitial. The exit-dialog test also turns on Robolectric's
 * activity check, so an intent with no handler throws, which makes the rating link take its web
 * route.
 */
package com.dalveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    /**
     * Store page address expected both as the share text and as the web route of the rating link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.dalveria";

    @Test
    public void startOpensSongListOnEvenAndOddCounter() throws Exception {
        MainActivity home = home();
        // Kept to show that a Start tap replaces the app's interstitial with a new object.
        InterstitialAd requested = home.mApp.mInterstitialAd;
        home.findViewById(R.id.btnStart).performClick();
        assertEquals(list.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Start opens the list at once on counter 0 and again on 1, raising the counter each time.
        assertEquals(1, home.mApp.adcounterGlobal);
        assertNotSame(requested, home.mApp.mInterstitialAd);

        home.findViewById(R.id.btnStart).performClick();
        assertEquals(list.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, home.mApp.adcounterGlobal);
    }

    @Test
    public void shareSendsAppLinkThroughChooser() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser titled Share via wraps a plain-text send of the store address.
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsRateUsAndPrivacyOpenTheirAddresses() throws Exception {
        MainActivity home = home();
        // The two arrays pair up by index: each view must open the address held in the string at
        // the same index.
        int[] views = {R.id.btnMore, R.id.btnRateUs, R.id.txtviewpp};
        int[] addresses = {R.string.moreApp, R.string.shareApp, R.string.privacy};
        for (int i = 0; i < views.length; i++) {
            home.findViewById(views[i]).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(home.getString(addresses[i])), view.getData());
        }
    }

    @Test
    public void nativeAdFillsItsContainer() throws Exception {
        MainActivity home = home();
        ViewGroup container = home.findViewById(R.id.native_ad_container);
        // The container holds a single inflated ad layout, filled with the ad's title and call to
        // action, with an AdChoicesView in its choices slot.
        assertEquals(1, container.getChildCount());
        assertEquals("Sponsored (stand-in ad)", ((TextView) container.findViewById(R.id.native_ad_title)).getText());
        assertEquals("Learn more", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText());
        ViewGroup choices = container.findViewById(R.id.ad_choices_container);
        assertTrue(choices.getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void backOpensExitDialogWhoseNoCloses_ExitFinishes_RateFallsBackToWeb() throws Exception {
        MainActivity home = home();
        // Back does not finish home; it shows the exit dialog.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No closes the dialog and leaves home running.
        dialog.findViewById(R.id.tvDialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Review first tries the market address; with activity checking still off, Robolectric
        // records it as started.
        dialog.findViewById(R.id.tvDialogReview).performClick();
        assertEquals(Uri.parse("market://details?id=com.dalveria"), shadowOf(home).getNextStartedActivity().getData());
        // From here an intent that no activity resolves throws. Only a browser for STORE is
        // registered, so the market intent fails and the screen falls back to the web page.
        shadowOf(home.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        dialog.findViewById(R.id.tvDialogReview).performClick();
        assertEquals(Uri.parse(STORE), shadowOf(home).getNextStartedActivity().getData());
        // Only the web intent is recorded for this tap.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Yes dismisses the dialog and finishes home.
        dialog.findViewById(R.id.tvDialogYes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}
