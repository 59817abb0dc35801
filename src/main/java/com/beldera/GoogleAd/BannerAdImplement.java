/*
 * Shows Google Publisher ad banners inside a LinearLayout that the caller passes in, through one
 * shared instance that is created on first use. One method builds a banner whose unit ID and pixel
 * size come from a JSON object, and puts the banner into the layout only after it has loaded. That
 * method clears the layout if loading fails or if setup throws. The other method adds a
 * standard-size banner to the layout at once but keeps the layout hidden until the ad loads. Each
 * call creates a new ad view, and nothing is kept between calls.
 */
package com.beldera.GoogleAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.beldera.R;

import org.json.JSONObject;

public class BannerAdImplement {

    /**
     * The single shared instance, set by the first getInstanc call.
     */
    static BannerAdImplement _instanc;

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and create
     * two instances.
     */
    public static synchronized BannerAdImplement getInstanc() {
        if (_instanc == null) _instanc = new BannerAdImplement();
        return _instanc;
    }


    /**
     * Expects jsonObject to hold adsId, adsHeight and adsWidth, and both size keys must be integer
     * strings; for example, adsWidth "320" and adsHeight "50" give a 320 by 50 ad size.
     */
    public void implementSmartBannerAds(Context context, final LinearLayout adlayout, final Activity activity, JSONObject jsonObject) {

        try {
            final String adUnitId = jsonObject.optString("adsId");
            // optString returns an empty string for a missing key, and parseInt then throws
            // NumberFormatException, which jumps to the catch block below before any view is
            // created.
            final int adsHeight = Integer.parseInt(jsonObject.optString("adsHeight"));
            final int adsWidth = Integer.parseInt(jsonObject.optString("adsWidth"));

            // Create an ad.
            final PublisherAdView mPublisherAdView = new PublisherAdView(activity);

            // Set the ad size.
            mPublisherAdView.setAdSizes(new AdSize(adsWidth, adsHeight));

            // Set the ad unit ID.
            mPublisherAdView.setAdUnitId(adUnitId);

            mPublisherAdView.loadAd(new PublisherAdRequest.Builder().build());

            mPublisherAdView.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }


                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Clearing the layout on failure removes any banner that an earlier load put
                    // there, so no old ad stays on screen.
                    if (adlayout != null) {
                        adlayout.removeAllViews();
                        // Only the four listed codes are logged; any other code clears the layout
                        // without logging.
                        if (AdRequest.ERROR_CODE_INTERNAL_ERROR == errorCode) {
                            Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : " + errorCode);

                        } else if (AdRequest.ERROR_CODE_INVALID_REQUEST == errorCode) {
                            Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : " + errorCode);

                        } else if (AdRequest.ERROR_CODE_NETWORK_ERROR == errorCode) {
                            Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : " + errorCode);

                        } else if (AdRequest.ERROR_CODE_NO_FILL == errorCode) {
                            Log.e("errorCode", "ERROR_CODE_NO_FILL : " + errorCode);

                        }

                    }
                }


                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();


                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();


                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The layout is emptied first so that repeated loads leave only one ad view in
                    // it.
                    if (adlayout != null) {
                        adlayout.removeAllViews();
                        adlayout.addView(mPublisherAdView);
                    }
                }


            });
        } catch (Exception e) {
            // Views must be changed on the UI thread, so the clearing is posted there through
            // runOnUiThread whichever thread called this method.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (adlayout != null)
                        adlayout.removeAllViews();

                }
            });
        }
    }


    /**
     * Takes the unit ID directly and always uses the standard BANNER size, unlike the method
     * above, which reads its size from JSON.
     */
    public void implementSmartStickyAds(final Context context, final LinearLayout linearLayout, final String adUnitId) {
        linearLayout.removeAllViews();
        // The layout stays hidden until onAdLoaded runs; if loading fails, it stays GONE with the
        // unloaded view still inside.
        linearLayout.setVisibility(View.GONE);
        final PublisherAdView publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdSizes(AdSize.BANNER);
        publisherAdView.refreshDrawableState();
        publisherAdView.setAdUnitId(adUnitId);
        publisherAdView.setBackgroundColor(context.getResources().getColor(R.color.trans_color));
        publisherAdView.loadAd(new PublisherAdRequest.Builder().build());
        publisherAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d("TestBannerAds", "value:-onAdLoaded");
                linearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("TestBannerAds", "value:-onAdFailedToLoadError Code : " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.d("c", "value:-onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("TestBannerAds", "value:-onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d("TestBannerAds", "value:-onAdClosed");
            }
        });
        // The view is added before the load finishes, so the layout's visibility alone decides
        // when the ad can be seen.
        linearLayout.addView(publisherAdView);

    }


}
