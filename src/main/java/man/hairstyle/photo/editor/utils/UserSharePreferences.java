/*
 * Typed getters and setters over one private preferences file, each pair sharing a literal key. An
 * instance holds no state, so every instance sees the same values, and each call looks the file up
 * through the Context it is given. Setters use apply, which updates memory at once and writes to
 * disk in the background. A get straight after a set therefore sees the new value.
 */
package man.hairstyle.photo.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state, one SharedPreferences file. Unset values read as 0, "" and false.
 */
public class UserSharePreferences {

    /**
     * Name of the preferences file; renaming it leaves every stored value behind in the old file.
     */
    private static final String PREFS_NAME = "UserSharePreferences";

    /**
     * getSharedPreferences returns the same cached object for a given name, so looking it up on
     * every access costs little.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    public void setDeviceToken(Context context, String value) {
        // Keys are case-sensitive literals repeated in each getter and setter. A pair spelled
        // differently would read only the default.
        prefs(context).edit().putString("DeviceToken", value).apply();
    }

    public String getDeviceToken(Context context) {
        return prefs(context).getString("DeviceToken", "");
    }

    /**
     * Replaces the stored total; it does not add to it.
     */
    public void setUserCoins(Context context, int value) {
        prefs(context).edit().putInt("UserCoins", value).apply();
    }

    public int getUserCoins(Context context) {
        return prefs(context).getInt("UserCoins", 0);
    }

    public void setNativeId(Context context, String value) {
        prefs(context).edit().putString("NativeId", value).apply();
    }

    public String getNativeId(Context context) {
        return prefs(context).getString("NativeId", "");
    }

    public void setBannerId(Context context, String value) {
        prefs(context).edit().putString("BannerId", value).apply();
    }

    public String getBannerId(Context context) {
        return prefs(context).getString("BannerId", "");
    }

    /**
     * Key spelled exactly as the method name; values stored under it are found only by that
     * spelling.
     */
    public void setInterstitalId(Context context, String value) {
        prefs(context).edit().putString("InterstitalId", value).apply();
    }

    public String getInterstitalId(Context context) {
        return prefs(context).getString("InterstitalId", "");
    }

    public void setAdsLoadTime(Context context, int value) {
        prefs(context).edit().putInt("AdsLoadTime", value).apply();
    }

    public int getAdsLoadTime(Context context) {
        return prefs(context).getInt("AdsLoadTime", 0);
    }

    public void setEditingAdsLoadTime(Context context, int value) {
        prefs(context).edit().putInt("EditingAdsLoadTime", value).apply();
    }

    public int getEditingAdsLoadTime(Context context) {
        return prefs(context).getInt("EditingAdsLoadTime", 0);
    }

    public void setRewardValueAfterAd(Context context, int value) {
        prefs(context).edit().putInt("RewardValueAfterAd", value).apply();
    }

    public int getRewardValueAfterAd(Context context) {
        return prefs(context).getInt("RewardValueAfterAd", 0);
    }

    public void setImageUri(Context context, String value) {
        prefs(context).edit().putString("ImageUri", value).apply();
    }

    public String getImageUri(Context context) {
        return prefs(context).getString("ImageUri", "");
    }

    public void setUserName(Context context, String value) {
        prefs(context).edit().putString("UserName", value).apply();
    }

    public String getUserName(Context context) {
        return prefs(context).getString("UserName", "");
    }

    public void setIsFirstTime(Context context, boolean value) {
        prefs(context).edit().putBoolean("IsFirstTime", value).apply();
    }

    /**
     * An unset flag reads false, so a reader can't tell "never stored" from "stored false".
     */
    public boolean getIsFirstTime(Context context) {
        return prefs(context).getBoolean("IsFirstTime", false);
    }

    public void setUserId(Context context, String value) {
        prefs(context).edit().putString("UserId", value).apply();
    }

    public String getUserId(Context context) {
        return prefs(context).getString("UserId", "");
    }

    public void setIsLogin(Context context, boolean value) {
        prefs(context).edit().putBoolean("IsLogin", value).apply();
    }

    /**
     * Unset reads as signed out.
     */
    public boolean getIsLogin(Context context) {
        return prefs(context).getBoolean("IsLogin", false);
    }
}
