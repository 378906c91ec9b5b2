// Stand-in for the AppLovin ad SDK: "shows" an ad by reporting it displayed, then hidden, posted to the main
// thread like the real SDK's callbacks, so a listener set just after showAndRender hears it; null shows nothing.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;

    public void showAndRender(AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null && displayListener != null) {
                displayListener.adDisplayed(ad);
                // adHidden follows at once here; in AppLovin it comes only when the user closes
                // the ad.
                displayListener.adHidden(ad);
            }
        });
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }
}
