/*
 * Holds a getApps reply: a status string and the app_list object that wraps the array of apps.
 */
package man.hairstyle.photo.editor.model;

/**
 * Reply of getApps.
 */
public class MoreAppPojo {

    private String status;
    private App_list app_list;

    public String getStatus() {
        return status;
    }

    public App_list getApp_list() {
        return app_list;
    }
}
