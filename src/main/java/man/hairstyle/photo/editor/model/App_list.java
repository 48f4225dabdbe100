package man.hairstyle.photo.editor.model;

/**
 * The app_list object of a getApps reply.
 */
public class App_list {

    private More_app_list[] more_app_list;

    public More_app_list[] getMore_app_list() {
        return more_app_list;
    }
}
