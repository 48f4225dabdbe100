/*
 * Holds one listed app as AppsAdapter shows it: logo loaded by Glide, name as the row text,
 * package name used on tap.
 */
package man.hairstyle.photo.editor.model;

/**
 * One app of the more-apps list.
 */
public class More_app_list {

    private String logo;
    private String app_name;
    private String package_name;

    public String getLogo() {
        return logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPackage_name() {
        return package_name;
    }
}
