package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's media view (the ad network is not rebuilt): a plain
 * panel in place of the ad's cover picture.
 */
public class MediaView extends TextView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight(120);
        setBackgroundColor(0xFFFFCC80);
        setTextColor(0xFF3E2723);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setText(nativeAd.getAdTitle());
    }
}
