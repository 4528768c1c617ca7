/*
 * Runs the home screen. Five tappable views lead to the list screen, a share chooser or browser
 * intents, and the back key opens a custom exit dialog instead of closing the screen. Opening the
 * list is gated by the Application-wide counter adcounterGlobal: on even values an AdMob
 * interstitial is shown first and the list opens when it closes, and on odd values the list opens
 * directly. Each opening increments the counter. The AdMob ad is stored on the shared myApp
 * object, so this screen and the list screen reuse and replace the same instance. A Facebook
 * native ad is requested in onCreate and laid out on the page once it loads.
 */
package com.dalveria;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/*---------------------------------------------------------------------------------------------------------------------------------------------
------------------------------------------------------------------ MainActivity --------------------------------------------------------------
---------------------------------------------------------------------------------------------------------------------------------------------*/

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The Application object, cast in onCreate; it carries the ad counter, the interstitial and
     * the data list that other screens read too.
     */
    myApp mApp;
    private Button btnStart, btnShare, btnMore, btnRateUs;
    private TextView txtPP;
    /**
     * Root of the inflated native ad layout; it is set only inside the native ad's load callback.
     */
    private LinearLayout adView;

    /**
     * Kept as a field so the anonymous load listener can read the ad's texts and register views on
     * it.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;


    /*---------------------------------------------------------------------------------------------------------------------------------------------
    -------------------------------------------------------------onCreate ------------------------------------------------------------------------
    ---------------------------------------------------------------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnStart = findViewById(R.id.btnStart);
        btnShare = findViewById(R.id.btnShare);
        btnMore = findViewById(R.id.btnMore);
        btnRateUs = findViewById(R.id.btnRateUs);
        txtPP = findViewById(R.id.txtviewpp);


        // Click Listners for Buttons and Text view
        btnStart.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        txtPP.setOnClickListener(this);

        // The cast only succeeds if myApp is the app's Application class, and this must come
        // before loadInterAd, which writes into mApp.
        mApp = (myApp) getApplicationContext();

        // Both ad requests start here; the native ad fills the page later through its listener,
        // not during onCreate.
        showNativeAd();
        loadInterAd();// Load admob Interstitial ad



    }

    /*---------------------------------------------------------------------------------------------------------------------------------------------
    ------------------------------------------------------onBackPressed --------------------------------------------------------------------------
    ---------------------------------------------------------------------------------------------------------------------------------------------*/

    // for BAck press exit dialog
    public void onBackPressed() {

        // The default back behaviour is not called, so back never closes this screen by itself;
        // only the dialog's exit choice calls finish.
        dialogExit(); //CuTom Dialog


    }

    /*---------------------------------------------------------------------------------------------------------------------------------------------
    -------------------------------------------------------------DialogExit ()------------------------------------------------------------------------
    ---------------------------------------------------------------------------------------------------------------------------------------------*/

    // Exit Dialog Popup
    public void dialogExit() {


        // A new dialog is built on every back press, and the listeners below capture it so each
        // button can dismiss it.
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.exit_dialog_layout);
        TextView tvDialogNo = dialog.findViewById(R.id.tvDialogNo);    // Button No
        TextView tvDialogYes = dialog.findViewById(R.id.tvDialogYes); // Button Exit
        TextView tvDialogReview = dialog.findViewById(R.id.tvDialogReview);// Button Rate Us


        // Button No
        tvDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        // Button Exit
        tvDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismissing before finish closes the dialog window before its activity goes away.
                finish();

            }
        });

        // Button Rate Us
        tvDialogReview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Store link for this app, built from its own package name.
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market scheme opens the store app directly; if no activity handles it,
                    // ActivityNotFoundException sends the same details page to a browser through
                    // the https address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }


            }
        });
        dialog.show();
    }

    /*---------------------------------------------------------------------------------------------------------------------------------------------
    ---------------------------------------------------------------onClick()---------------------------------------------------------------------
    ---------------------------------------------------------------------------------------------------------------------------------------------*/


    @Override
    public void onClick(View v) {

        // Parity decides the ad: counter 0 shows the interstitial and callListing raises it to 1,
        // so the next tap opens the list directly and makes it 2.
        if (v == btnStart) { // For Start Activity Intent
            if (mApp.adcounterGlobal % 2 == 0) {
                // If the ad is not loaded, this already opens the list, and callListing has
                // replaced mApp.mInterstitialAd by then, so the listener set below is attached to
                // that new ad instead.
                showInterstitial();
                // Set after showInterstitial returns, on whatever ad object mApp holds at that
                // moment.
                mApp.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                        Log.e("close", "close");
                        // Opening the list only after the ad is closed keeps the ad in front of
                        // the user until it is dismissed.
                        callListing();
                    }
                });
            } else {
                callListing();
            }
        } else if (v == btnMore) //Intent Starts for More Apps
        {
            // Opens whatever URI the moreApp string resource holds, letting the system pick the
            // handler.
            Intent i = new Intent(Intent.ACTION_VIEW);
            String moreapp = getString(R.string.moreApp);
            i.setData(Uri.parse(moreapp));
            startActivity(i);


        } else if (v == btnRateUs) // Intent Starts for Rate Us
        {
            // Uses the same shareApp string as the share button, here parsed as a URI to view.
            Intent i = new Intent(Intent.ACTION_VIEW);
            String shareApp = getString(R.string.shareApp);
            i.setData(Uri.parse(shareApp));
            startActivity(i);


        } else if (v == btnShare) {// Sharing of App through SMS facebook etc

            // The shareApp string is sent as plain text, and createChooser lets the user pick the
            // receiving app every time rather than a saved default.
            String shareApp = getString(R.string.shareApp);
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareApp);
            Intent new_intent = Intent.createChooser(shareIntent, "Share via");
            // The flag is set again on the chooser intent, because that is the intent actually
            // started.
            new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(new_intent);


        } else if (v == txtPP) { // Intent Starts for Privacy Policy

            // Opens the URI from the privacy string resource.
            Intent i = new Intent(Intent.ACTION_VIEW);
            String privacy = getString(R.string.privacy);
            i.setData(Uri.parse(privacy));
            startActivity(i);

        }

    }

    /*---------------------------------------------------------------------------------------------------------------------------------------------
   ------------------------------------------------------------- loadInterAd()--------------------------------------------------------------
   ---------------------------------------------------------------------------------------------------------------------------------------------*/

    //loading admob interstitial ad
    void loadInterAd() {
        // Builds a fresh AdMob interstitial on each call and stores it on mApp, replacing the
        // previous one; the list screen reads and replaces the same field.
        AdRequest adRequest = new AdRequest.Builder().build();
        mApp.mInterstitialAd = new InterstitialAd(this);
        mApp.mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mApp.mInterstitialAd.loadAd(adRequest);
    }

    /*---------------------------------------------------------------------------------------------------------------------------------------------
      ---------------------------------------------------------showInterstitial()------------------------------------------------------------------
      ---------------------------------------------------------------------------------------------------------------------------------------------*/
    private void showInterstitial() {

        // With no loaded ad, the list opens at once, so a tap is never lost while waiting for an
        // ad.
        if (mApp.mInterstitialAd.isLoaded()) {
            mApp.mInterstitialAd.show();
        } else {

            callListing();


        }

    }

    /*---------------------------------------------------------------------------------------------------------------------------------------------
         ---------------------------------------------------------callListing()------------------------------------------------------------------
         ---------------------------------------------------------------------------------------------------------------------------------------------*/
    public void callListing() {
        // Requests the next ad before leaving, so a later even-counter tap has a fresh instance to
        // show.
        loadInterAd();
        final Intent intent = new Intent(MainActivity.this, list.class);
        // Incrementing here flips the parity for the next tap, whether the list opened directly or
        // after an ad.
        mApp.adcounterGlobal++;
        startActivity(intent);
    }

    /**
     * Requests one Facebook native ad and builds its views only in onAdLoaded; on error, only the
     * message is logged and the container stays empty.
     */
    private void showNativeAd() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getString(R.string.FBNativeAd));

        // The listener is set before loadAd below, so the load or error callback has somewhere to
        // go.
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.d("Demo : ", error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ad loaded callback
                Log.d("Demo : ", "onAdLoaded");
                // Unregister last ad
                if (nativeAd != null) {
                    // Drops any earlier registration on this ad before the container is registered
                    // again at the end of this callback.
                    nativeAd.unregisterView();
                }

                // The container comes from the activity's own layout, while the ad views come from
                // the separately inflated layout.
                nativeAdContainer = findViewById(R.id.native_ad_container);

                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.layout, nativeAdContainer, false);
                // Inflation used attachToRoot false, so this explicit addView is what puts the ad
                // view on screen.
                nativeAdContainer.addView(adView);
                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                // Text fields are filled straight from the loaded ad's metadata.
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                // The icon is fetched and set by the ad library; the media view below takes the
                // whole ad and shows its cover itself.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);
                // Add adChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The AdChoices badge goes into a separate container in the activity layout, not
                // into the inflated ad view.
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                // Register the Title and CTA button to listen for clicks.


                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Only the title and call-to-action are passed as clickable, so taps elsewhere in
                // the container do not count as ad clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }


            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Demo : ", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

}
