/*
 * Empty subclass; all behaviour comes from the support library FileProvider.
 */
package man.hairstyle.photo.editor.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
