package man.hairstyle.photo.editor.model;

/**
 * Reply of the like and unlike calls.
 */
public class ImagePojo {

    private String status;

    public String getStatus() {
        return status;
    }
}
