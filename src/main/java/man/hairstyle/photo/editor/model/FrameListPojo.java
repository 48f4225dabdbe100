package man.hairstyle.photo.editor.model;

/**
 * Reply of frameList: the frames of one app.
 */
public class FrameListPojo {

    private String status;
    private Frame_list[] frame_list;

    public String getStatus() {
        return status;
    }

    public Frame_list[] getFrame_list() {
        return frame_list;
    }
}
