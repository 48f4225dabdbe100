/*
 * Shows the picture from the "path" extra with a StickerView, three flip icons, a horizontal strip
 * of frames fetched by frameList, and buttons for other apps, text and saving. Tapping a frame
 * loads its image with Glide and adds it as a sticker once it arrives. onResume reloads the strip
 * only when api_Key differs from loadedKey, and adds a text sticker when edited is "yes", then
 * clears that flag. Save renders the StickerView to a bitmap, writes a time-stamped PNG under the
 * app folder on external storage, and opens ImageViewActivity.
 */
package man.hairstyle.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.adapter.HorizontalAdapter;
import man.hairstyle.photo.editor.interfaces.OnItemSelectListener;
import man.hairstyle.photo.editor.interfaces.RequestInterface;
import man.hairstyle.photo.editor.model.Data2;
import man.hairstyle.photo.editor.model.FrameListPojo;
import man.hairstyle.photo.editor.model.Frame_list;
import man.hairstyle.photo.editor.stickerview.FlipBothDirectionsEvent;
import man.hairstyle.photo.editor.stickerview.FlipHorizontallyEvent;
import man.hairstyle.photo.editor.stickerview.FlipVerticallyEvent;
import man.hairstyle.photo.editor.stickerview.StickerView;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cropped photo (the "path" extra) under a StickerView, with a strip of the frames of the app
 * api_Key names. MoreApplications and TextEditingActivity hand their results back through the
 * static fields, read in onResume.
 */
public class NewEditingActivityfinal extends AppCompatActivity {
    /**
     * api_Key selects whose frames are loaded, applicationName labels the strip, and edited set to
     * "yes" asks for one text sticker. Being static, they outlive this activity instance for as
     * long as the process runs.
     */
    public static String edited = "", api_Key = MyConstant.API_KEY, applicationPackageName, applicationName = MyConstant.APP_NAME;

    StickerView stickerView;
    TextView txtAppName;
    RecyclerView rvFrames;
    /**
     * Backs the adapter; loadFrames clears and refills this same list instead of replacing it, so
     * the adapter keeps seeing it.
     */
    ArrayList<Data2> frames = new ArrayList<>();
    HorizontalAdapter horizontalAdapter;
    /**
     * Key whose frames were last requested; null at first, so the first onResume loads frames.
     */
    String loadedKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_editing);
        stickerView = findViewById(R.id.stickerView);
        txtAppName = findViewById(R.id.txtAppName);
        ((ImageView) findViewById(R.id.editImage)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        stickerView.addIcon(ContextCompat.getDrawable(this, R.drawable.ic_flip_horizontal), new FlipHorizontallyEvent());
        stickerView.addIcon(ContextCompat.getDrawable(this, R.drawable.ic_flip_vertical), new FlipVerticallyEvent());
        stickerView.addIcon(ContextCompat.getDrawable(this, R.drawable.ic_flip_both), new FlipBothDirectionsEvent());

        rvFrames = findViewById(R.id.rvFrames);
        rvFrames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontalAdapter = new HorizontalAdapter(frames, this, new OnItemSelectListener() {
            @Override
            public void onClick(View view, int position) {
                // The image arrives asynchronously; the sticker is added only when onResourceReady
                // fires.
                Glide.with(NewEditingActivityfinal.this).load(frames.get(position).imageId).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        stickerView.addSticker(resource);
                    }
                });
            }
        });
        rvFrames.setAdapter(horizontalAdapter);

        findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewEditingActivityfinal.this, MoreApplications.class));
            }
        });
        findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewEditingActivityfinal.this, TextEditingActivity.class));
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No sticker is current while drawing, so the icons stay off the saved picture.
                stickerView.current = null;
                Bitmap bitmap = MyConstant.viewToBitmap(stickerView);
                MyConstant.createFolder();
                // Named by the current time in milliseconds, so each save makes a new file instead
                // of replacing the last one.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + MyConstant.APP_FOLDER_NAME,
                        "img" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(NewEditingActivityfinal.this, ImageViewActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadedKey is null on the first resume, so this passes; after that, only a key changed
        // elsewhere causes one more load.
        if (!api_Key.equals(loadedKey)) {
            loadedKey = api_Key;
            txtAppName.setText(applicationName);
            loadFrames();
        }
        if (edited.equals("yes")) {
            addTextSticker();
            // Cleared right after use so a later resume does not add the same text again.
            edited = "";
        }
    }

    private void loadFrames() {
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        Call<FrameListPojo> call = request.frameList(MyConstant.frame_list, api_Key);
        call.enqueue(new Callback<FrameListPojo>() {
            @Override
            public void onResponse(Call<FrameListPojo> call, Response<FrameListPojo> response) {
                FrameListPojo jsonResponse = response.body();
                // Cleared before the null check, so a reply without frames empties the strip
                // instead of keeping the previous app's frames.
                frames.clear();
                if (jsonResponse != null && jsonResponse.getFrame_list() != null) {
                    for (Frame_list frame : jsonResponse.getFrame_list()) {
                        frames.add(new Data2(frame.getImage()));
                    }
                }
                // Runs on every reply, empty or not, so the strip always matches the list.
                horizontalAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<FrameListPojo> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Draws the text as the preview shows it (font, style, size, colour, alpha), underlined when
     * asked, and adds it as a sticker.
     */
    private void addTextSticker() {
        TextView sample = TextEditingActivity.tvSample;
        // Copying the preview's paint carries over its typeface, style and size; colour and view
        // alpha are applied on top of the copy.
        TextPaint paint = new TextPaint(sample.getPaint());
        paint.setColor(sample.getCurrentTextColor());
        // View alpha runs 0..1 and paint alpha 0..255, so the two multiply: paint alpha 255 with
        // view alpha 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (paint.getAlpha() * sample.getAlpha()));
        paint.setUnderlineText(MyConstant.EDITED_TEXT_UNDERLINE);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Full line height from the font's top to its bottom, so both ascenders and descenders
        // fit.
        int height = metrics.bottom - metrics.top;
        // Width is the measured text plus a quarter of the height and one pixel, e.g. text 200 px
        // wide at height 40 gives 200 + 10 + 1 = 211; an empty string still gets a width above
        // zero.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(MyConstant.EDITED_TEXT_STRING) + height / 4 + 1, height, Bitmap.Config.ARGB_8888);
        // metrics.top is negative, so drawing at y = -top puts the baseline low enough that the
        // tallest glyph starts at row 0.
        new Canvas(bitmap).drawText(MyConstant.EDITED_TEXT_STRING, 0, -metrics.top, paint);
        stickerView.addSticker(new BitmapDrawable(getResources(), bitmap));
    }
}
