package com.welralix.brahimdev;

/**
 * Static settings shared by all screens. rtlEnabled sets each screen's window layout direction and
 * picks the rtl back arrow in Details.
 */
public class AppConfig {

    // Remember to change !
    public static String contactEmail = "contact@mail.example";


    // Remember to change !
    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";


    // Remember to change !
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";


    // Turns on the right-to-left layout for languages such as Arabic, Urdu, Persian, Kurdish, Pashto, Azeri and Hebrew
    public static boolean rtlEnabled = false;
}
