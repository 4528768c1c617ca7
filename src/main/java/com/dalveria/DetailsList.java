/*
 * Shows one item of the shared list, chosen by the "Position" extra, with its YouTube thumbnail,
 * and shows the whole list below it. Tapping the thumbnail, the play button or a row opens
 * FullDetails after an interstitial ad. The parity of mApp.adcounterGlobal picks the ad network:
 * an even count uses the AdMob interstitial stored in mApp, and an odd count uses a Facebook
 * interstitial owned here. On every path FullDetails is opened by callListing, which raises the
 * counter and passes value along. It runs at once when no ad is loaded, or after the ad closes.
 */
package com.dalveria;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

public class DetailsList extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, InterstitialAdListener {
    myApp mApp;
    ListAdpter adpter;
    private ImageView imgbigline, imgPlay, imgvideothumb;
    private TextView txtviewtitle;
    private ListView lstview;
    /**
     * Position passed to FullDetails by callListing. It comes from the intent in onCreate and
     * onClick, and from the tapped row in onItemClick.
     */
    int value;
    Model model1;

    private InterstitialAd fbIntersialDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_list);

        mApp = (myApp) getApplicationContext();

        imgbigline = findViewById(R.id.imgbigline);
        imgPlay = findViewById(R.id.imgplay);
        imgvideothumb = findViewById(R.id.imgbtnthmb);
        txtviewtitle = findViewById(R.id.txtviewtitle);
        lstview = findViewById(R.id.listview);
        lstview.setOnItemClickListener(this);

        // Clears the shared flag so that ListAdpter inflates the compact design layout instead of
        // bigdesign.
        mApp.isBig = false;
        imgvideothumb.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        imgbigline.setImageResource(R.drawable.bigline);
        imgPlay.setImageResource(R.drawable.videoplay);
        imgvideothumb.setImageResource(R.drawable.videothmb);

        // Requires the intent to carry extras, and "Position" must be a valid index into
        // mApp.aryList.
        value = getIntent().getExtras().getInt("Position");
        model1 = mApp.aryList.get(value);

        txtviewtitle.setText(model1.name);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(model1.name);

        loadFbInterstitialAd();
        String imgUrl = "https://img.youtube.com/vi/" + model1.id + "/0.jpg";
        if (!imgUrl.isEmpty())
            Picasso.with(getApplicationContext()).load(imgUrl).placeholder(R.drawable.videothmb).fit().error(R.drawable.videothmb).into(imgvideothumb);

        // The application context is passed because ListAdpter casts its context to myApp.
        adpter = new ListAdpter(getApplicationContext(), mApp.aryList);
        lstview.setAdapter(adpter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the adapter on return so the rows follow the current mApp.aryList and isBig.
        // The new ListAdpter also requests a new native ad.
        ListAdpter adpter = new ListAdpter(getApplicationContext(), mApp.aryList);
        lstview.invalidateViews();
        lstview.setAdapter(adpter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The thumbnail and play button open this screen's own item, even after a row tap.
        value = getIntent().getExtras().getInt("Position");

        // For example, counter 0 goes to AdMob, callListing raises it to 1, and the next tap goes
        // to Facebook.
        if (mApp.adcounterGlobal % 2 == 0) {
            showInterstitial();

            // When this ad closes, loadInterAd replaces mApp.mInterstitialAd with a fresh request,
            // and then FullDetails opens.
            mApp.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    Log.e("close", "close");
                    loadInterAd();
                    callListing();

                }
            });
        } else {


            // If the Facebook ad shows, onInterstitialDismissed later opens FullDetails. Otherwise
            // navigation happens at once.
            if (fbIntersialDetails.isAdLoaded()) {
                fbIntersialDetails.show();
            } else {
                Log.e("sk====", "fb not loaded");
                callListing();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes the same mApp.aryList the adapter reads, so it can be passed on
        // as the position directly.
        value = i;
        Log.e("counterad=====", String.valueOf(mApp.adcounterGlobal));
        if (mApp.adcounterGlobal % 2 == 0) {
            showInterstitial();

            mApp.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    Log.e("close", "close");
                    // As on the thumbnail path, this reloads the AdMob ad after it closes, so the
                    // next even turn has an ad ready.
                    loadInterAd();
                    callListing();
                }
            });
        } else {

            if (fbIntersialDetails.isAdLoaded()) {
                fbIntersialDetails.show();
            } else {
                Log.e("sk====", "fb not loaded");
                callListing();
            }

        }
    }

    /**
     * Each call creates a new AdMob interstitial and stores it in mApp, where other screens read
     * it. Loading is asynchronous, so isLoaded stays false until the request completes.
     */
    void loadInterAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mApp.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mApp.mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mApp.mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {

        // An unloaded ad does not block navigation: FullDetails opens at once and the counter
        // still advances.
        if (mApp.mInterstitialAd.isLoaded()) {
            mApp.mInterstitialAd.show();

        } else {
            callListing();
        }

    }

    public void callListing() {
        // The counter lives in mApp, so the alternation between networks carries across screens
        // and across repeated visits.
        mApp.adcounterGlobal++;
        Intent intent = new Intent(this, FullDetails.class);
        intent.putExtra("Position", value);
        startActivity(intent);
    }

    /**
     * Creates and loads a new Facebook interstitial with this activity as its listener. It is
     * called again after each dismissal so that the next odd turn can find a loaded ad.
     */
    private void loadFbInterstitialAd() {
        fbIntersialDetails = new InterstitialAd(getApplicationContext(), getString(R.string.FbInterAd));

        fbIntersialDetails.setAdListener(this);

        fbIntersialDetails.loadAd();
        Log.e("fb loadding", "loading");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Opens FullDetails first, then prepares the next Facebook ad.
        callListing();

        loadFbInterstitialAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A load failure is only logged. isAdLoaded then stays false, so odd turns go straight to
        // callListing.
        Log.e("fb loadding error", String.valueOf(adError.getErrorMessage()));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("fb loadded ", "good");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
