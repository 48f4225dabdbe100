/*
 * Relates a movable frame view to a full-size bitmap through one rectangle: shownImage maps the
 * drawable's bounds through the image view's matrix to find where the picture sits on screen. The
 * touch listener keeps the frame inside that rectangle as it moves. The Done handler intersects
 * the frame with the same rectangle, then scales by bitmap width over shown width to turn view
 * pixels into bitmap pixels. lastX and lastY carry the previous touch point from one event to the
 * next. The result is written as PNG before the editor starts, so the editor can read the file by
 * its absolute path.
 */
package man.hairstyle.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import man.hairstyle.photo.editor.R;

/**
 * Shows the picture of the "geturi" extra under a square frame the user drags over it. Done cuts
 * the picture to the frame, keeps it in the app's files and opens the editor with its path.
 */
public class CroppingActivity extends AppCompatActivity {

    ImageView cropImage;
    View cropFrame;
    Bitmap bitmap;
    /**
     * Raw screen coordinates of the previous touch event on the frame; each move shifts the frame
     * by the difference from these.
     */
    float lastX, lastY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropping);
        cropImage = findViewById(R.id.cropImage);
        cropFrame = findViewById(R.id.cropFrame);
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("geturi"))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImage.setImageBitmap(bitmap);

        // The frame follows the finger but stays over the picture.
        cropFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    RectF shown = shownImage();
                    // The new left edge is the old one plus the finger's raw delta, held between
                    // the picture's left and its right minus the frame width. E.g. picture
                    // spanning x 40..1040, frame 300 wide at x 700, dragged +100: min(800, 740) =
                    // 740, then max(40, 740) = 740.
                    v.setX(Math.max(shown.left, Math.min(v.getX() + event.getRawX() - lastX, shown.right - v.getWidth())));
                    v.setY(Math.max(shown.top, Math.min(v.getY() + event.getRawY() - lastY, shown.bottom - v.getHeight())));
                }
                // Updated on every event, ACTION_DOWN included, so the first move of a gesture
                // measures from where the finger landed and not from the end of an earlier
                // gesture.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true claims the gesture, so its later move events keep coming to this
                // listener.
                return true;
            }
        });

        findViewById(R.id.btnCropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RectF shown = shownImage();
                RectF frame = new RectF(cropFrame.getX(), cropFrame.getY(), cropFrame.getX() + cropFrame.getWidth(), cropFrame.getY() + cropFrame.getHeight());
                // Trims the frame to the picture where the frame reaches past it, so the crop
                // never starts outside the bitmap.
                frame.intersect(shown);
                // One factor for both axes. E.g. a 3000-px-wide bitmap shown 1000 px wide gives 3,
                // so a frame 50 px right of the picture's left edge starts at bitmap x 150, and a
                // 300 px frame becomes 900 bitmap px.
                float scale = bitmap.getWidth() / shown.width();
                Bitmap cropped = Bitmap.createBitmap(bitmap, (int) ((frame.left - shown.left) * scale), (int) ((frame.top - shown.top) * scale),
                        (int) (frame.width() * scale), (int) (frame.height() * scale));
                // Fixed name, so each crop replaces the file of the one before.
                File file = new File(getFilesDir(), "cropped.png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(CroppingActivity.this, NewEditingActivityfinal.class)
                        .putExtra("path", file.getAbsolutePath()));
            }
        });
    }

    /**
     * Where the picture is drawn inside the image view.
     */
    RectF shownImage() {
        RectF shown = new RectF(cropImage.getDrawable().getBounds());
        // The image matrix holds the view's scaling and offset, so the result is in view
        // coordinates, the same space as the frame's getX and getY.
        cropImage.getImageMatrix().mapRect(shown);
        return shown;
    }
}
