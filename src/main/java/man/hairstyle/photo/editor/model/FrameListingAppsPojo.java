package man.hairstyle.photo.editor.model;

/**
 * Reply of appsFramesList: the apps whose frames the editor can use.
 */
public class FrameListingAppsPojo {

    private String status;
    private Application_list[] application_list;

    public String getStatus() {
        return status;
    }

    public Application_list[] getApplication_list() {
        return application_list;
    }
}
