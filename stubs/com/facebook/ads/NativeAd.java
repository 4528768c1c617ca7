package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's native ad (the ad network is not rebuilt). The ad
 * arrives on the main looper after loadAd(); its words mark it as a stand-in ad, and its icon has
 * no picture to download.
 */
public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This always arrives, while the real ad can report onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return "Sponsored (stand-in ad)";
    }

    public String getAdSocialContext() {
        return "Stand-in advertiser";
    }

    public String getAdBody() {
        return "No ad network is reached here.";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public Image getAdIcon() {
        return new Image();
    }

    /** The stand-in's image has nothing to download, so the view keeps what it shows. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /** No ad network takes the clicks, so nothing is registered. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public static class Image {
    }
}
