/*
 * Stand-in for Google Mobile Ads' RewardItem: what a watched rewarded ad hands to onRewarded.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
