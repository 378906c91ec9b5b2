// Stand-in for the AppLovin ad SDK: a blank ad.
package com.applovin.sdk;

public class AppLovinAd {
}
