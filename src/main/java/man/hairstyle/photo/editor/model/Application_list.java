/*
 * Holds one entry of the application_list array; with getters only, its values come solely from
 * the parsed reply.
 */
package man.hairstyle.photo.editor.model;

/**
 * One app whose frames the editor can use.
 */
public class Application_list {

    private String app_id;
    private String package_name;
    private String application_name;
    private String application_icon;

    public String getApp_id() {
        return app_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getApplication_name() {
        return application_name;
    }

    public String getApplication_icon() {
        return application_icon;
    }
}
