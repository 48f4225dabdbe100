package man.hairstyle.photo.editor.stickerview;

import android.view.MotionEvent;

// SKELETON: to be completed (issue 7).
public abstract class AbstractFlipEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }

    protected abstract int getFlipDirection();
}
