package com.facebook.ads;

/** Stand-in for Facebook Audience Network's ad type (the ad network is not rebuilt). */
public interface Ad {
}
