// Stand-in for the ad SDK's banner view (the real SDK needs Google Play services and Google's ad
// servers, which are not here). loadAd answers on the main thread, after the call, to the listener
// set by then: an invalid request without an ad unit id or a size, else a plain placeholder of the
// ad's size marked "Ad".
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Unlike the SDK's PublisherAdView, which is a ViewGroup, this is a TextView that shows its
 * placeholder itself.
 */
public class PublisherAdView extends TextView {
    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (adUnitId == null || adUnitId.isEmpty() || adSizes == null || adSizes.length == 0) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            setLayoutParams(new ViewGroup.LayoutParams((int) (adSizes[0].getWidth() * density), (int) (adSizes[0].getHeight() * density)));
            setBackgroundColor(Color.rgb(255, 193, 7));
            setTextColor(Color.BLACK);
            setGravity(Gravity.CENTER);
            setText("Ad");
            adListener.onAdLoaded();
        });
    }
}
