package com.dalveria;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/*-------------------------------------------------------------------------------------------------------------------------------------------
----------------------------------------------------------------myApp.java-------------------------------------------------------------------
---------------------------------------------------------------------------------------------------------------------------------------------*/
public class myApp extends Application {


    /**
     * Filled once by Start; the list and details screens index this same list, with fbad rows
     * mixed in.
     */
    public ArrayList<Model> aryList = new ArrayList<>();
    /**
     * Counts opens of the list and detail screens; its parity picks which interstitial path runs.
     */
    public int adcounterGlobal;
    public InterstitialAd mInterstitialAd;
    public boolean tabfav;
    /**
     * Ends with name=, so callers append the encoded name and further query parameters. The
     * system property videoapi.url replaces it.
     */
    final String apiUrl = System.getProperty("videoapi.url", "https://videoapi.example/getVideoData.php?name=");
    public boolean isBig;

}
