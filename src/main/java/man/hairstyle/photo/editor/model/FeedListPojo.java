package man.hairstyle.photo.editor.model;

/**
 * Reply of feedList: one page of posts, newest first.
 */
public class FeedListPojo {

    private String status;
    private Post_list[] post_list;

    public String getStatus() {
        return status;
    }

    public Post_list[] getPost_list() {
        return post_list;
    }
}
