/*
 * Holds the banner_details object inside a CoinPojo, read-only, with field names matching the
 * reply's keys, so renaming a field stops it being filled. Nothing in app code sets these values;
 * they come from parsing alone.
 */
package man.hairstyle.photo.editor.model;

/**
 * The house banner that a coin reply may carry; an empty banner means none.
 */
public class Banner_details {

    private String banner;
    private String application_id;
    private String app_name;
    private String logo;
    private String app_key;
    private String playstore_link;
    private String appstore_link;
    private String package_name;
    /**
     * The button and text colours arrive as strings; any turning of them into colour values
     * happens where they are used.
     */
    private String close_btn_background_clr;
    private String close_text_clr;
    private String install_btn_background_clr;
    private String install_text_clr;

    public String getBanner() {
        return banner;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPlaystore_link() {
        return playstore_link;
    }

    public String getAppstore_link() {
        return appstore_link;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getClose_btn_background_clr() {
        return close_btn_background_clr;
    }

    public String getClose_text_clr() {
        return close_text_clr;
    }

    public String getInstall_btn_background_clr() {
        return install_btn_background_clr;
    }

    public String getInstall_text_clr() {
        return install_text_clr;
    }
}
