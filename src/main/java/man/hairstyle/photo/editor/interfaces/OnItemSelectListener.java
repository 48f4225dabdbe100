/*
 * Callback for a tap on a list item, giving the tapped view and its adapter position.
 */
package man.hairstyle.photo.editor.interfaces;

import android.view.View;

public interface OnItemSelectListener {
    void onClick(View view, int position);
}
