/*
 * A plain data holder with one public String per configuration key and no logic. The checkAd
 * fields hold each screen's choice of network, and the remaining fields hold unit ids for the
 * screens that use them.
 */
package lib.video.app.core.ads.model;

/**
 * One entry of the ad configuration that Splash_Screen fetches: which network each screen uses
 * ("admob", "fb" or "off") and the ad unit ids.
 */
public class AdConfig {
    public String checkAdBanner;
    public String checkAdNative;
    public String admobInterid;
    public String admobAppid;
    public String checkAdSplash;
    public String checkAdAdwvExt;
    public String checkAdStartMain;
    public String checkAdTapMain;
    public String checkAdFacebookBtn;
    public String checkAdVideoBtn;
    public String checkAdVideoClick;
    public String fbInter1;
    public String fbInter2;
    public String fbInter3;
    public String fbInter4;
    public String fbInter5;
    public String fbInter6;
    public String nativeBanner1;
    public String nativeBanner2;
    public String nativeBanner3;
    public String nativeBanner4;
    public String nativeBanner5;
    public String fbNative1;
    public String fbNative2;
}
