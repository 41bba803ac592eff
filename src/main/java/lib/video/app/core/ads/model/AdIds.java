/*
 * Two static strings that stay null until something assigns them.
 */
package lib.video.app.core.ads.model;

/**
 * The AdMob app id and native ad unit id, taken from the first entry of the promo list.
 */
public class AdIds {
    public static String appId;
    public static String nativeAdUnitId;
}
