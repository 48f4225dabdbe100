/*
 * Icon event that flips the current sticker when the touch lifts and ignores down and move; a
 * subclass only supplies the direction bits that flipCurrentSticker reads.
 */
package man.hairstyle.photo.editor.stickerview;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    protected abstract int getFlipDirection();
}
