/*
 * Shows the Application's shared aryList in a ListView, filtered live by name from a search field,
 * and opens DetailsList with the tapped row's index in the full list. Taps alternate ads by the
 * shared adcounterGlobal: even values show the AdMob interstitial that MainActivity also uses,
 * while odd values on the unfiltered list show a Facebook interstitial if one is loaded. The index
 * is stored in retval before any ad appears, because callListing, called directly or from an ad
 * close callback, reads it later.
 */
package com.dalveria;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class list extends AppCompatActivity implements AdapterView.OnItemClickListener, InterstitialAdListener {


    private ListView listivew;
    ListAdpter adpter;
    ArrayList<Model> arySearch;
    /**
     * Index into mApp.aryList sent as Position; it is set in onItemClick before any path that
     * calls callListing.
     */
    int retval;
    myApp mApp;
    private static ProgressDialog progressDialog;
    private ImageView imgBg;
    /**
     * True while the search field holds text; it decides which list a tap position refers to.
     */
    boolean isSearch;

    private RadioGroup radioGroup1;
    private InterstitialAd fbIntersial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        isSearch = false;

        // Hock views
        listivew = findViewById(R.id.listview);
        mApp = (myApp) getApplicationContext();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listivew.setOnItemClickListener(this);
        // Loading starts now so a Facebook ad may be ready by the first odd-counter tap.
        loadFbInterstitialAd();

        // Set Adapter
        mApp.tabfav = false;
        mApp.isBig = true;
        // The adapter is held in this local variable, not in the field of the same name.
        ListAdpter adpter = new ListAdpter(getApplicationContext(), mApp.aryList);
        listivew.invalidateViews();
        listivew.setAdapter(adpter);


    }


    @Override
    protected void onResume() {
        super.onResume();
        mApp.isBig = true;
        // isSearch is set while the search field holds a query, so coming back keeps the hits.
        if (isSearch) {
            // Rebuilds the adapter from the last search hits so the visible rows match the
            // positions onItemClick expects.
            ListAdpter adpter = new ListAdpter(getApplicationContext(), arySearch);
            listivew.invalidateViews();
            listivew.setAdapter(adpter);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView; filtering happens only in
                // onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field restores the full list; any other text filters it. For
                // example, typing "fb" also matches placeholder rows whose name is "fbad".
                if (newText.isEmpty()) {
                    isSearch = false;
                    AllVideos();
                } else {
                    arySearch = filter(mApp.aryList, newText);
                    isSearch = true;
                    listivew.setAdapter(new ListAdpter(getApplicationContext(), arySearch));
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        if (isSearch) {
            // i is a position in the filtered list, so the model is read from arySearch, and
            // indexOf finds its index in aryList; a hit at filtered position 0 that sits at index
            // 7 sends Position 7.
            Model model = arySearch.get(i);

            retval = mApp.aryList.indexOf(model);
            // Search taps show the AdMob ad on even counter values and open directly on odd ones;
            // the Facebook ad is used only in the unfiltered branch.
            if (mApp.adcounterGlobal % 2 == 0) {
                showInterstitial();
                mApp.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                        Log.e("close", "close");
                        // A new ad is requested before the details open, so the next even tap has
                        // one to show.
                        loadInterAd();
                        callListing();
                    }
                });
            } else {
                callListing();
            }
        } else {

            retval = i;
            if (mApp.adcounterGlobal % 2 == 0) {
                showInterstitial();
                mApp.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                        Log.e("close", "close");
                        loadInterAd();
                        callListing();
                    }
                });
            } else {
                // On odd counter values the Facebook ad is tried; when it closes,
                // onInterstitialDismissed opens the details, and without a loaded ad they open
                // straight away.
                if (fbIntersial.isAdLoaded()) {
                    fbIntersial.show();
                } else {
                    Log.e("sk====", "fb not loaded");
                    callListing();
                }
            }

        }


    }

    void AllVideos() {
        Log.d("arry list count =====", "" + mApp.aryList.size());
        mApp.tabfav = false;
        ListAdpter adpter = new ListAdpter(getApplicationContext(), mApp.aryList);
        listivew.invalidateViews();
        listivew.setAdapter(adpter);
    }

    //loading admob interstitial ad
    void loadInterAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Fully qualified because the Facebook InterstitialAd import holds the simple name.
        mApp.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mApp.mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mApp.mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        if (mApp.mInterstitialAd.isLoaded()) {
            mApp.mInterstitialAd.show();
        } else {

            callListing();


        }
    }

    // open the details screen for the selected position
    public void callListing() {
        // Raising the counter flips the next tap's path: counter 2 shows AdMob, becomes 3, and the
        // next unfiltered tap tries the Facebook ad.
        mApp.adcounterGlobal++;
        final Intent intent = new Intent(this, DetailsList.class);
        intent.putExtra("Position", retval);
        startActivity(intent);
    }

    // search filter for listivew
    private ArrayList<Model> filter(ArrayList<Model> models, String query) {
        // Both the query and each name are lower-cased, so matching ignores case; order follows
        // aryList.
        query = query.toLowerCase();
        final ArrayList<Model> filteredModelList = new ArrayList<>();
        for (Model model : models) {
            final String text = model.name.toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void loadFbInterstitialAd() {
        // One Facebook ad per load; this activity receives its callbacks through the listener
        // interface.
        fbIntersial = new InterstitialAd(getApplicationContext(), getString(R.string.FbInterAd));
        fbIntersial.setAdListener(this);
        fbIntersial.loadAd();
        Log.e("fb loadding", "loading");

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // Loads the next Facebook ad before opening the details, since a shown one is not shown
        // again.
        loadFbInterstitialAd();
        callListing();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A load error is only logged; the tap path then sees isAdLoaded false and opens the
        // details without an ad.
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
