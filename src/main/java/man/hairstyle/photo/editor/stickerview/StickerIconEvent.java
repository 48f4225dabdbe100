package man.hairstyle.photo.editor.stickerview;

import android.view.MotionEvent;

/**
 * The interface Sticker icon event.
 */
public interface StickerIconEvent {

    /**
     * On action down.
     *
     * @param stickerView The StickerView where the icon shown.
     * @param event       Current motion event.
     */
    void onActionDown(StickerView stickerView, MotionEvent event);

    /**
     * On action move.
     *
     * @param stickerView The StickerView where the icon shown.
     * @param event       Current motion event.
     */
    void onActionMove(StickerView stickerView, MotionEvent event);

    /**
     * On action up.
     *
     * @param stickerView The StickerView where the icon shown.
     * @param event       Current motion event.
     */
    void onActionUp(StickerView stickerView, MotionEvent event);
}
