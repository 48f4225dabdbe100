/*
 * Drives the photo path end to end under Robolectric with native graphics. A coin is spent to take
 * or pick a photo, CroppingActivity cuts it, NewEditingActivityfinal places frames and text on it
 * as stickers, and the result is saved to the Man Hairstyle folder. Before each test
 * AppHost.start() runs, the editor's static api_Key is reset to MyConstant.API_KEY and the user
 * gets 3 coins, so one pick leaves 2. The private helpers chain the screens: picture() writes a
 * known gradient, pick() feeds it through the gallery button, crop() and openEditor() press done,
 * and addFrame(), chooseApp(), openText() and drag() act inside the editor.
 */
package man.hairstyle.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import man.hairstyle.photo.editor.activities.CroppingActivity;
import man.hairstyle.photo.editor.activities.ImageViewActivity;
import man.hairstyle.photo.editor.activities.MainActivity;
import man.hairstyle.photo.editor.activities.MoreApplications;
import man.hairstyle.photo.editor.activities.NewEditingActivityfinal;
import man.hairstyle.photo.editor.activities.TextEditingActivity;
import man.hairstyle.photo.editor.stickerview.StickerView;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.UserSharePreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditingTest {

    /**
     * Used both to seed the coin count before each test and to read back what the screens stored.
     */
    private final UserSharePreferences usp = new UserSharePreferences();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // api_Key is static and chooseApp changes it to "3", so it is reset here to keep one
        // test's choice out of the next.
        NewEditingActivityfinal.api_Key = MyConstant.API_KEY;
        // Three coins, so every path that spends one can be checked by expecting 2.
        usp.setUserCoins(AppHost.context(), 3);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void cameraSpendsACoinAsksPermissionsCapturesToTheProviderAndCrops() {
        MainActivity home = AppHost.launch().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.btnCamera).performClick();
        // The coin is spent on the click itself, before any permission is granted.
        assertEquals(2, usp.getUserCoins(home));
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Permissions are requested one at a time, camera with code 10002 and then storage with
        // 10001; the capture intent appears only after both are granted.
        grant(home, 10002, Manifest.permission.CAMERA);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        grant(home, 10001, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent capture = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a content URI under the app's provider, and the crop step later
        // receives this same URI.
        assertEquals("content://man.hairstyle.photo.editor.man.hairstyle.photo.editor.provider/external_files/picture.jpg", output.toString());

        // Emptying the queue means that a null result below shows the cancelled capture started
        // nothing.
        shadow.clearNextStartedActivities();
        // A cancelled capture must start no cropping; only RESULT_OK for the same request moves
        // on.
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        // The camera result carries no data intent, so the crop screen gets the output URI as the
        // "geturi" string extra.
        assertEquals(output.toString(), crop.getStringExtra("geturi"));
    }

    @Test
    public void galleryPickIsStoredAndCropped() throws Exception {
        Intent crop = pick(picture());
        // Picking from the gallery also spends one of the three coins.
        assertEquals(2, usp.getUserCoins(AppHost.context()));
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        // The picked URI is stored in preferences, and the same string is handed to cropping.
        assertEquals(usp.getImageUri(AppHost.context()), crop.getStringExtra("geturi"));
    }

    @Test
    public void draggingTheFrameCutsAnotherPartAndDoneOpensTheEditor() throws Exception {
        CroppingActivity cropping = Robolectric.buildActivity(CroppingActivity.class, pick(picture())).setup().get();
        View frame = cropping.findViewById(R.id.cropFrame);
        // crop() presses done and decodes the cut from the file named by the editor intent's
        // "path" extra.
        Bitmap first = crop(cropping);
        // Drags from (50,50) by (-30,-40), moving the frame up and left. In picture() red equals x
        // and green equals y, so the new cut's top-left pixel must have less red and less green
        // than before.
        drag(frame, 50, 50, -30, -40);
        Bitmap second = crop(cropping);
        assertTrue(Color.red(second.getPixel(0, 0)) < Color.red(first.getPixel(0, 0)));
        assertTrue(Color.green(second.getPixel(0, 0)) < Color.green(first.getPixel(0, 0)));
    }

    @Test
    public void editorStripStickersDragOtherAppAndSave() throws Exception {
        ActivityController<NewEditingActivityfinal> controller = openEditor();
        NewEditingActivityfinal editor = controller.get();
        final RecyclerView strip = editor.findViewById(R.id.rvFrames);
        StickerView stickers = editor.findViewById(R.id.stickerView);
        // Frames 0 and 1 of the strip become two stickers; hair2 is added last and is the current
        // one when the drag starts.
        StickerView.Sticker hair1 = addFrame(editor, 0), hair2 = addFrame(editor, 1);
        // The default app's strip has three frames, requested with the default key.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(MyConstant.API_KEY, AppHost.backend.lastRequest(MyConstant.frame_list).get("app_id"));
        assertEquals(2, stickers.stickers.size());
        float x1 = hair1.x, x2 = hair2.x, y2 = hair2.y;
        // A drag from the view's centre moves only hair2, and by exactly (40,50); hair1 keeps its
        // x.
        drag(stickers, stickers.getWidth() / 2, stickers.getHeight() / 2, 40, 50);
        assertEquals(x2 + 40, hair2.x, 0.01);
        assertEquals(y2 + 50, hair2.y, 0.01);
        assertEquals(x1, hair1.x, 0.01);

        // Choosing row 1 reloads the strip with that app's two frames, requested with its key "3".
        chooseApp(controller, 1);
        AppHost.idleUntil(() -> strip.getAdapter().getItemCount() == 2);
        assertEquals("3", AppHost.backend.lastRequest(MyConstant.frame_list).get("app_id"));
        assertEquals("Mustache Photo Editor", ((TextView) editor.findViewById(R.id.txtAppName)).getText().toString());
        // An app with no frames empties the strip; the photo and its stickers stay where they were.
        Bitmap shown = MyConstant.viewToBitmap(stickers);
        chooseApp(controller, 2);
        AppHost.idleUntil(() -> strip.getAdapter().getItemCount() == 0);
        assertTrue(MyConstant.viewToBitmap(stickers).sameAs(shown));

        // Saving starts ImageViewActivity and writes exactly one file into the Man Hairstyle
        // folder on external storage.
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(ImageViewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Man Hairstyle").listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // Each sticker's middle pixel must appear at the same coordinates it had in the view, so
        // the save keeps the sticker positions.
        assertShows(png, hair1);
        assertShows(png, hair2);
        // picture() gave every pixel a blue of 200, so the top-centre pixel shows the photo itself
        // under the stickers.
        assertEquals(200, Color.blue(png.getPixel(png.getWidth() / 2, 10)));
    }

    @Test
    public void textDonePutsTheStyledTextOnThePhotoCancelAddsNothing() throws Exception {
        ActivityController<NewEditingActivityfinal> controller = openEditor();
        StickerView stickers = controller.get().findViewById(R.id.stickerView);
        TextEditingActivity text = openText(controller.get());
        ((EditText) text.findViewById(R.id.etapply)).setText("Hi");
        // backEditing leaves without adding text; pause and resume let the editor take up whatever
        // the text screen left behind.
        text.findViewById(R.id.backEditing).performClick();
        controller.pause().resume();
        assertEquals(0, stickers.stickers.size());

        text = openText(controller.get());
        ((EditText) text.findViewById(R.id.etapply)).setText("Hello");
        ((SeekBar) text.findViewById(R.id.seekbar)).setProgress(50);
        ((RecyclerView) text.findViewById(R.id.rvfontStyles)).getChildAt(1).performClick();
        // Tapping font row 1 sets EDITED_TEXT_FONTFAMILY to 2 and gives the sample
        // mTextStyle.get(1).
        assertEquals(2, MyConstant.EDITED_TEXT_FONTFAMILY);
        assertEquals(text.mTextStyle.get(1), TextEditingActivity.tvSample.getTypeface());
        text.findViewById(R.id.btnSetColor).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        // The colour picker's content sits in the AlertDialog's custom panel; its first child
        // holds rows of swatches, and the first swatch of the first row is red.
        ViewGroup rows = (ViewGroup) ((ViewGroup) colours.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Color.RED, TextEditingActivity.tvSample.getCurrentTextColor());
        // The colour reaches EDITED_TEXT_COLOR only after the positive button, once the main
        // looper has run what that click posted.
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, MyConstant.EDITED_TEXT_COLOR);
        text.findViewById(R.id.doneEditing).performClick();
        controller.pause().resume();
        assertEquals(1, stickers.stickers.size());
        // Done adds exactly one sticker and leaves NewEditingActivityfinal.edited empty.
        assertEquals("", NewEditingActivityfinal.edited);
        Bitmap sticker = ((BitmapDrawable) stickers.stickers.get(0).drawable).getBitmap();
        // Starts from 0, whose alpha is 0, so only a drawn pixel of the text sticker can replace
        // it as the most opaque.
        int most = 0;
        for (int x = 0; x < sticker.getWidth(); x++) {
            for (int y = 0; y < sticker.getHeight(); y++) {
                if (Color.alpha(sticker.getPixel(x, y)) > Color.alpha(most)) {
                    most = sticker.getPixel(x, y);
                }
            }
        }
        // With the seek bar at 50 the most opaque text pixel has alpha 127, and its colour stays
        // red within a margin for edge blending.
        assertEquals(127, Color.alpha(most));
        assertTrue(Color.red(most) > 240 && Color.green(most) < 16);

        // Bold and italic tapped before the font give the same sticker as after it.
        Bitmap[] made = new Bitmap[2];
        // Round 0 taps the font before bold and italic, round 1 after them; both must end
        // BOLD_ITALIC and give equal bitmaps.
        for (int round = 0; round < 2; round++) {
            text = openText(controller.get());
            ((EditText) text.findViewById(R.id.etapply)).setText("Quiff");
            View font = ((RecyclerView) text.findViewById(R.id.rvfontStyles)).getChildAt(5);
            if (round == 0) {
                font.performClick();
            }
            text.findViewById(R.id.textBold).performClick();
            text.findViewById(R.id.textItalic).performClick();
            if (round == 1) {
                font.performClick();
            }
            assertEquals(Typeface.BOLD_ITALIC, TextEditingActivity.tvSample.getTypeface().getStyle());
            text.findViewById(R.id.doneEditing).performClick();
            controller.pause().resume();
            // stickers.current is the sticker that this round's done just added.
            made[round] = ((BitmapDrawable) stickers.current.drawable).getBitmap();
        }
        assertTrue(made[1].sameAs(made[0]));
    }

    @Test
    public void eachFlipIconFlipsItsWayAndTwiceRestores() throws Exception {
        NewEditingActivityfinal editor = openEditor().get();
        // Frame 2's control icons are tapped at the top-left, top-right and bottom-left corners of
        // its bounds.
        StickerView.Sticker sticker = addFrame(editor, 2);
        float left = sticker.x, top = sticker.y;
        float[][] icons = {{left, top}, {left + sticker.drawable.getBounds().width(), top},
                {left, top + sticker.drawable.getBounds().height()}};
        // Icon i flips by the bits of i+1: icon 0 gives 1 (horizontal), icon 1 gives 2 (vertical),
        // icon 2 gives 3 (both). A zero-length drag is a tap, and tapping the same icon again
        // undoes it.
        for (int i = 0; i < 3; i++) {
            drag(editor.findViewById(R.id.stickerView), icons[i][0], icons[i][1], 0, 0);
            assertEquals((i + 1 & 1) != 0, sticker.flipH);
            assertEquals((i + 1 & 2) != 0, sticker.flipV);
            drag(editor.findViewById(R.id.stickerView), icons[i][0], icons[i][1], 0, 0);
            assertFalse(sticker.flipH || sticker.flipV);
        }
    }

    @Test
    public void flipDirectionsMirrorTheDrawnSticker() {
        // A 100 by 100 view holding a 40 by 40 bitmap that is red only in its top-left 20 by 20
        // quarter.
        StickerView view = new StickerView(AppHost.context(), null);
        view.layout(0, 0, 100, 100);
        Bitmap corner = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(corner);
        canvas.clipRect(0, 0, 20, 20);
        canvas.drawColor(Color.RED);
        view.addSticker(new BitmapDrawable(AppHost.context().getResources(), corner));
        // The expected top-left corner of the red quarter for directions 0 to 3. The sticker spans
        // 30 to 70, so the quarter starts at (30,30), (50,30), (30,50) or (50,50).
        int[][] redAt = {{30, 30}, {50, 30}, {30, 50}, {50, 50}};
        for (int direction = 0; direction < 4; direction++) {
            view.flipCurrentSticker(direction);
            Bitmap drawn = MyConstant.viewToBitmap(view);
            // Probing 5 pixels inside the quarter avoids its edge. 85 minus the corner, e.g.
            // (55,55) for (30,30), lands inside the diagonally opposite quarter, which must stay
            // transparent.
            assertEquals(Color.RED, drawn.getPixel(redAt[direction][0] + 5, redAt[direction][1] + 5));
            assertEquals(0, drawn.getPixel(85 - redAt[direction][0], 85 - redAt[direction][1]));
            // Flipping the same direction again restores the sticker before the next direction is
            // tried.
            view.flipCurrentSticker(direction);
        }
    }

    @Test
    public void boldAndItalicToggleTheirPartFromEachOfTheFourStates() {
        TextEditingActivity text = Robolectric.buildActivity(TextEditingActivity.class).setup().get();
        // From the default style, bold alone gives BOLD.
        text.findViewById(R.id.textBold).performClick();
        assertEquals(Typeface.BOLD, TextEditingActivity.tvSample.getTypeface().getStyle());
        for (int style = 0; style < 4; style++) {
            for (int toggle : new int[]{Typeface.BOLD, Typeface.ITALIC}) {
                TextEditingActivity.tvSample.setTypeface(Typeface.create(Typeface.SANS_SERIF, style));
                text.findViewById(toggle == Typeface.BOLD ? R.id.textBold : R.id.textItalic).performClick();
                // Typeface styles are bit flags (BOLD 1, ITALIC 2), so a toggle is XOR; from
                // BOLD_ITALIC (3), bold gives 3^1 = 2, which is ITALIC.
                assertEquals(style ^ toggle, TextEditingActivity.tvSample.getTypeface().getStyle());
                assertEquals(style ^ toggle, MyConstant.EDITED_TEXT_TYPEFACE);
            }
        }
    }

    /** The saved picture shows the sticker's middle pixel where the sticker's middle is. */
    private static void assertShows(Bitmap png, StickerView.Sticker sticker) {
        Bitmap bitmap = ((BitmapDrawable) sticker.drawable).getBitmap();
        Rect r = sticker.drawable.getBounds();
        assertEquals(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2),
                png.getPixel((int) sticker.x + r.width() / 2, (int) sticker.y + r.height() / 2));
    }

    private static void grant(Activity activity, int requestCode, String permission) {
        // Grants the permission in the shadow application first so later checks pass, then
        // delivers the result the activity would receive.
        shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** A 256 x 256 picture whose red is x, green is y and blue is 200. */
    private static Uri picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                bitmap.setPixel(x, y, Color.rgb(x, y, 200));
            }
        }
        // PNG is lossless, so later pixel comparisons see the exact gradient values.
        File file = new File(AppHost.context().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Picks the picture through the home screen's gallery button; returns the cropping intent. */
    private static Intent pick(Uri picture) {
        // Each call launches a new MainActivity and spends a coin on the gallery click.
        MainActivity home = AppHost.launch().get();
        home.findViewById(R.id.btnGallery).performClick();
        Intent picker = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Returns the picture as the picker's data URI with RESULT_OK.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        return shadowOf(home).getNextStartedActivity();
    }

    private static Bitmap crop(CroppingActivity cropping) {
        cropping.findViewById(R.id.btnCropDone).performClick();
        Intent editor = shadowOf(cropping).getNextStartedActivity();
        assertEquals(NewEditingActivityfinal.class.getName(), editor.getComponent().getClassName());
        return BitmapFactory.decodeFile(editor.getStringExtra("path"));
    }

    private static ActivityController<NewEditingActivityfinal> openEditor() throws Exception {
        CroppingActivity cropping = Robolectric.buildActivity(CroppingActivity.class, pick(picture())).setup().get();
        cropping.findViewById(R.id.btnCropDone).performClick();
        // The editor is built from the exact intent that cropping started, so it opens the cut
        // image.
        return Robolectric.buildActivity(NewEditingActivityfinal.class, shadowOf(cropping).getNextStartedActivity()).setup();
    }

    private static TextEditingActivity openText(NewEditingActivityfinal editor) {
        editor.findViewById(R.id.btnAddText).performClick();
        // The text screen is built from the intent the add-text button started; its results reach
        // the editor only after the editor is paused and resumed, as the tests do.
        return Robolectric.buildActivity(TextEditingActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** Opens the other apps' list from the editor and picks the app at position i. */
    private static void chooseApp(ActivityController<NewEditingActivityfinal> controller, final int i) throws Exception {
        controller.get().findViewById(R.id.btnMoreApps).performClick();
        MoreApplications more = Robolectric.buildActivity(MoreApplications.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        final RecyclerView apps = more.findViewById(R.id.rvMoreAppsFrames);
        AppHost.idleUntil(() -> apps.getChildCount() == 3);
        apps.getChildAt(i).performClick();
        // Pause and resume make the editor apply the chosen app, as returning from the list would.
        controller.pause().resume();
    }

    private static StickerView.Sticker addFrame(NewEditingActivityfinal editor, final int i) throws Exception {
        final RecyclerView strip = editor.findViewById(R.id.rvFrames);
        final StickerView view = editor.findViewById(R.id.stickerView);
        // Counts the stickers before the click, so the wait ends only when one more has been
        // added.
        final int count = view.stickers.size();
        // Strip items load asynchronously; waits until item i is laid out.
        AppHost.idleUntil(() -> strip.getChildCount() > i);
        strip.getChildAt(i).findViewById(R.id.imageview).performClick();
        AppHost.idleUntil(() -> view.stickers.size() > count);
        return view.current;
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        // Down, move and up all carry the same times; zero offsets make a tap at (x, y).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
