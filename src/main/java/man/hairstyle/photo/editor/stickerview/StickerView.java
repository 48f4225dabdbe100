/*
 * Stickers sit in a list whose order is both draw order and hit-test order, with the last one on
 * top. Icon drawables and their events live in two lists filled in step by addIcon, so index i of
 * one matches index i of the other. Each gesture starts at ACTION_DOWN. That event either claims
 * an icon, so the icon's StickerIconEvent gets the gesture's later events, or it picks the current
 * sticker again. MOVE then drags the current sticker by the change from lastX/lastY. Drawing reads
 * the same state, so each handled touch ends with invalidate.
 */
package man.hairstyle.photo.editor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Draws its stickers over its children. A touch picks the topmost sticker under it and a drag
 * moves it; the current sticker shows the icons at its corners, and touches on an icon go to its
 * event.
 */
public class StickerView extends FrameLayout {

    /**
     * x and y are the top-left corner in view coordinates. The size comes from the drawable's
     * bounds, set in addSticker, and flips never change it.
     */
    public static class Sticker {
        public Drawable drawable;
        public float x, y;
        public boolean flipH, flipV;

        /**
         * Made fresh on each call. The drawable's own bounds stay at the origin, so this rect is
         * where the sticker actually sits on screen.
         */
        RectF bounds() {
            return new RectF(x, y, x + drawable.getBounds().width(), y + drawable.getBounds().height());
        }
    }

    public ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * Selected sticker, or null. While null no icons are drawn or hit, and a drag moves nothing.
     */
    public Sticker current;
    ArrayList<Drawable> icons = new ArrayList<>();
    ArrayList<StickerIconEvent> iconEvents = new ArrayList<>();
    /**
     * Event that claimed the current gesture at ACTION_DOWN, and null otherwise. It is reset at
     * each down.
     */
    StickerIconEvent touchedIcon;
    /**
     * Pointer position from the previous handled event, used for the drag delta.
     */
    float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Icons go to the corners in the order added: top left, top right, bottom left, bottom right.
     */
    public void addIcon(Drawable icon, StickerIconEvent event) {
        // Bounds stay at the origin because dispatchDraw translates to iconRect's corner. iconRect
        // reads its half-size from these bounds.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        icons.add(icon);
        iconEvents.add(event);
    }

    /**
     * Adds the sticker in the middle, shrunk to fit half the view, and makes it current.
     */
    public void addSticker(Drawable drawable) {
        // The scale is capped at 1, so small drawables never grow. Example: a 1000x800 view and a
        // 400x1600 drawable give min(1.25, 0.25) = 0.25, so the sticker is 100x400. Before layout
        // the width and height are 0, so the scale is 0 and the sticker has zero size.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / drawable.getIntrinsicWidth(), getHeight() / 2f / drawable.getIntrinsicHeight()));
        int w = (int) (drawable.getIntrinsicWidth() * scale), h = (int) (drawable.getIntrinsicHeight() * scale);
        drawable.setBounds(0, 0, w, h);
        Sticker sticker = new Sticker();
        sticker.drawable = drawable;
        // Centred: the 100x400 sticker in the 1000x800 view gets x = 450 and y = 200.
        sticker.x = (getWidth() - w) / 2f;
        sticker.y = (getHeight() - h) / 2f;
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /**
     * Bit 1 toggles the horizontal flip and bit 2 the vertical one, so 3 toggles both. Applying
     * the same direction twice undoes itself. Nothing happens when no sticker is current.
     */
    public void flipCurrentSticker(int direction) {
        if (current != null) {
            current.flipH ^= (direction & 1) != 0;
            current.flipV ^= (direction & 2) != 0;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the stickers paint over them. Later stickers in the list paint
        // over earlier ones.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            RectF r = sticker.bounds();
            canvas.save();
            canvas.translate(r.left, r.top);
            // The mirror pivots on the sticker's centre in the translated coordinates, so the
            // flipped image stays inside its own rect instead of landing beside it.
            canvas.scale(sticker.flipH ? -1 : 1, sticker.flipV ? -1 : 1, r.width() / 2, r.height() / 2);
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
        if (current != null) {
            // Icons draw after every sticker, so they stay visible on top, and only around the
            // current one.
            for (int i = 0; i < icons.size(); i++) {
                RectF r = iconRect(i);
                canvas.save();
                canvas.translate(r.left, r.top);
                icons.get(i).draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Needs current to be non-null; both callers check that first.
     */
    RectF iconRect(int i) {
        RectF r = current.bounds();
        // An even index takes the left edge and indices 0 and 1 take the top, which gives the
        // order top left, top right, bottom left, bottom right. The icon is centred on that
        // corner.
        float cx = i % 2 == 0 ? r.left : r.right, cy = i < 2 ? r.top : r.bottom;
        float w = icons.get(i).getBounds().width() / 2f, h = icons.get(i).getBounds().height() / 2f;
        return new RectF(cx - w, cy - h, cx + w, cy + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = null;
                // Icons are tested before stickers, and only while one is current, because their
                // rects come from it. A hit returns before lastX/lastY are updated.
                for (int i = 0; current != null && i < icons.size(); i++) {
                    if (iconRect(i).contains(event.getX(), event.getY())) {
                        touchedIcon = iconEvents.get(i);
                        touchedIcon.onActionDown(this, event);
                        return true;
                    }
                }
                // A down that misses every icon clears the selection, so a tap on empty space
                // deselects.
                current = null;
                // Walks from the end, the topmost drawn sticker, and stops at the first hit.
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    if (stickers.get(i).bounds().contains(event.getX(), event.getY())) {
                        current = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.onActionMove(this, event);
                } else if (current != null) {
                    // Moves by the change since the previous event. The first MOVE measures from
                    // the DOWN position stored at the end of this method.
                    current.x += event.getX() - lastX;
                    current.y += event.getY() - lastY;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only an icon gets a callback on UP; a sticker drag just ends.
                if (touchedIcon != null) {
                    touchedIcon.onActionUp(this, event);
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
