/*
 * Adapts the shared list of Model items to a ListView. Ordinary items become thumbnail rows with a
 * share checkbox, and items named "fbad" mark where a single Facebook native ad view appears. The
 * constructor casts its context to myApp, so it needs the application context, and it starts
 * loading the native ad. When the ad loads, its content is inflated into the shared container and
 * notifyDataSetChanged redraws the list. The row layout follows mApp.isBig, and toggling a row's
 * share box sends that item's YouTube link through the system share chooser.
 */
package com.dalveria;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ListAdpter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    myApp mApp;
    /**
     * checkShare is reassigned by each getView call, so it refers only to the most recently built
     * row.
     */
    CheckBox checkFav, checkShare;
    private ArrayList<Model> ArySearch;
    ArrayList<Model> arrayList;
    Context context;
    LayoutInflater inflater;
    View ad_view;
    private NativeAd nativeAd;

    private LinearLayout nativeAdContainer;
    private LinearLayout adView;


    public ListAdpter(Context context, ArrayList<Model> arylist) {
        super();
        this.context = context;
        this.arrayList = arylist;
        // Throws ClassCastException unless context is the myApp application object, so an Activity
        // context fails here.
        this.mApp = (myApp) context;
        inflater = LayoutInflater.from(context);

        // Create the native ad.
        nativeAd = new NativeAd(context, context.getString(R.string.FBNativeAd));
        // One ad view is shared by every "fbad" row; getView shows it in one row at a time.
        ad_view = inflater.inflate(R.layout.native_ad_layout, null, false);
        // onAdLoaded adds the ad content to this container, so ad_view is empty until the ad
        // loads.
        nativeAdContainer = ad_view.findViewById(R.id.native_ad_highlights_container);
        showNativeAd();

    }

    @Override
    public int getCount() {
        // The count includes "fbad" placeholder items, and each of them takes a row.
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0, so callers look rows up in arrayList by
        // position, as shareSms does with the checkbox tag.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        View rowView;

        LayoutInflater infalter = LayoutInflater.from(context);
        Model model = arrayList.get(pos);

        // model.name must be non-null, and the comparison with "fbad" is case-sensitive.
        if (model.name.equals("fbad")) {
            // While the ad view sits in one row, another "fbad" row on screen stays empty.
            return ad_view.getParent() == null ? ad_view : new View(context);
        } else {

            // mApp.isBig chooses between bigdesign and design. DetailsList sets it to false on
            // creation.
            if (mApp.isBig) {
                rowView = infalter.inflate(R.layout.bigdesign, viewGroup, false);
            } else {
                rowView = infalter.inflate(R.layout.design, viewGroup, false);
            }


            ImageView imgThumb = rowView.findViewById(R.id.imgthumb);
            ImageView imgline = rowView.findViewById(R.id.imagelastLine);

            imgline.setImageResource(R.drawable.line);

            imgThumb.setImageResource(R.drawable.thm);

            String imgUrl = "https://img.youtube.com/vi/" + model.id + "/0.jpg";
            if (!imgUrl.isEmpty())
                Picasso.with(context).load(imgUrl).placeholder(R.drawable.thm).fit().error(R.drawable.thm).into(imgThumb);


            checkShare = rowView.findViewById(R.id.btnCheckShare);
            // The tag carries the row position so that shareSms can find the matching Model.
            checkShare.setTag(pos);
            // onCheckedChanged fires on both checking and unchecking, and shareSms runs in either
            // case.
            checkShare.setOnCheckedChangeListener(this);

            TextView txt1 = rowView.findViewById(R.id.txttitle);
            txt1.setText(model.name);

            // The big layout fills only the title, and only the compact layout shows the
            // description.
            if (mApp.isBig) {

            } else {
                TextView txt2 = rowView.findViewById(R.id.txtDesc);
                txt2.setText(model.Desc);
            }

        }
        return rowView;
    }

    /**
     * Replaces the global list and this adapter's arrayList, so getCount and getView read the new
     * list.
     */
    public void refreshListItem(ArrayList<Model> videoDatas) {
        // Afterwards both fields refer to the same list object, so later changes to it show both
        // here and for every reader of mApp.aryList.
        mApp.aryList = videoDatas;
        arrayList = videoDatas;
        notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The view id tells which box fired, and only the share box has any behavior.
        if (buttonView.getId() == R.id.btnCheckFav) {
        } else if (buttonView.getId() == R.id.btnCheckShare) {

            Log.d("Share", "smsmsmsmsmsmsms");
            shareSms(buttonView);

        }
    }

    void shareSms(CompoundButton buttonView) {
        // The tag set in getView holds the position as an Integer, which is unboxed here to index
        // arrayList.
        Model model1 = arrayList.get((int) buttonView.getTag());

        String appUrl = context.getString(R.string.shareApp);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK is needed because context is the application context, and
        // starting an activity from outside an activity requires that flag.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");

        String stringExtra = "https://www.youtube.com/watch?v=" + model1.id;
        shareIntent.putExtra(Intent.EXTRA_TEXT, stringExtra + "\n" + "App: " + appUrl);

        Intent new_intent = Intent.createChooser(shareIntent, "Share via");
        // The chooser is the intent actually started, so it needs the NEW_TASK flag as well.
        new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(new_intent);

    }

    private void showNativeAd() {
        // The listener is set before loadAd is called, so the load callbacks reach it.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.d("Demo : ", error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d("Demo : ", "onAdLoaded");

                if (nativeAd != null) {
                    // Detaches views registered earlier with this ad before new ones are
                    // registered below.
                    nativeAd.unregisterView();
                }

                LayoutInflater inflater = LayoutInflater.from(context);

                // Inflate the Ad view and add it into the ad container.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_item_layout, nativeAdContainer, false);
                // Each onAdLoaded call adds another adView to the container.
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Assign the Media View
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Clicks on the title and the call-to-action button count as ad interactions,
                // registered against the whole container.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

                // Redraws the list so that an "fbad" row now returns the filled ad_view.
                notifyDataSetChanged();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Demo : ", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

}
