package man.hairstyle.photo.editor.model;

/**
 * One frame: the URL of its image.
 */
public class Frame_list {

    private String image;

    public String getImage() {
        return image;
    }
}
