/*
 * Holds this package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package man.hairstyle.photo.editor;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "man.hairstyle.photo.editor.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
