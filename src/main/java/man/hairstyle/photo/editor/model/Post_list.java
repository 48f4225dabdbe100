/*
 * Holds one feed post, every value a string, the image size and like state included. Only
 * like_count and is_fav have setters, so those two can change after loading. Equality and hashing
 * both use post_id alone, keeping them consistent in sets and maps.
 */
package man.hairstyle.photo.editor.model;

/**
 * One feed post. Posts are equal when their post_id is, which DataAdapter.addMore relies on.
 */
public class Post_list {

    private String post_id;
    private String user_id;
    private String img;
    private String img_width;
    private String img_height;
    private String like_count;
    private String is_fav;

    public String getPost_id() {
        return post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getImg() {
        return img;
    }

    public String getImg_width() {
        return img_width;
    }

    public String getImg_height() {
        return img_height;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    @Override
    public boolean equals(Object o) {
        // Every other field is ignored: a post fetched again with a new like count still equals
        // the older copy.
        return o instanceof Post_list && post_id != null && post_id.equals(((Post_list) o).post_id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0.
        return post_id == null ? 0 : post_id.hashCode();
    }
}
