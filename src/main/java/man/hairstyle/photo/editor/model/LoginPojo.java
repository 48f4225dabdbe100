package man.hairstyle.photo.editor.model;

/**
 * Reply of facebookLogin: the signed-in account's user id.
 */
public class LoginPojo {

    private String status;
    private String user_id;

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }
}
