/*
 * Draws a circle with radius half the shorter side, centred in the view. The paint starts with
 * Paint's default black until setButtonColor changes it and redraws.
 */
package man.hairstyle.photo.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clickable view drawn as a filled circle in the colour that setButtonColor sets.
 */
public class CircularButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so the view takes touches and click listeners fire without extra setup.
        setClickable(true);
    }

    public void setButtonColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
