package man.hairstyle.photo.editor.model;

/**
 * One frame of the editor's strip: imageId is the frame's image as Glide loads it (a URL).
 */
public class Data2 {
    public String imageId;

    public Data2(String imageId) {
        this.imageId = imageId;
    }
}
