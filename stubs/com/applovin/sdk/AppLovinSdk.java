// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): it calls no network.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AdService getAdService() {
        return new AdService();
    }

    public static class AdService {

        // every load gives a blank ad at once
        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
            // Never reports failedToReceiveAd, unlike AppLovin, whose load goes over the network.
            listener.adReceived(new AppLovinAd());
        }
    }
}
