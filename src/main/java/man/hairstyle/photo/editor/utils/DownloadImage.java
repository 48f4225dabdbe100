/*
 * Downloads the image at the banner URL on a background thread, saves it as an app-private JPEG,
 * and then opens InstallApplicationActivity with every constructor string plus the saved file
 * name. The constructor only stores values. doInBackground fetches and decodes the image.
 * onPostExecute runs on the main thread and calls createImageFromBitmap before building the
 * intent, so the activity receives a file name rather than the bitmap or the URL.
 */
package man.hairstyle.photo.editor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import man.hairstyle.photo.editor.activities.InstallApplicationActivity;

public class DownloadImage extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Every string is forwarded unchanged as an intent extra with the same key. Only banner is
     * also read, as the download URL.
     */
    String application_id,app_name,logo,banner,app_key,playstore_link,appstore_link,package_name;
    String close_btn_background_clr,close_text_clr,install_btn_background_clr,install_text_clr;
    Context context;
    public DownloadImage(String application_id, String app_name, String logo, String banner, String app_key, String playstore_link, String appstore_link, String package_name, String close_btn_background_clr, String close_text_clr, String install_btn_background_clr, String install_text_clr, Context context) {
        this.application_id = application_id;
        this.app_name = app_name;
        this.logo = logo;
        this.banner = banner;
        this.app_key = app_key;
        this.playstore_link = playstore_link;
        this.appstore_link = appstore_link;
        this.package_name = package_name;
        this.close_btn_background_clr = close_btn_background_clr;
        this.close_text_clr = close_text_clr;
        this.install_btn_background_clr = install_btn_background_clr;
        this.install_text_clr = install_text_clr;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Stays null when the connection fails or the data cannot be decoded, and onPostExecute
        // still runs with that null.
        Bitmap bmp = null;
        try {
            URL url = new URL(banner);
            InputStream in = url.openConnection().getInputStream();
            bmp = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            System.out.println(e);
        }
        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. With a null result
        // the banner extra is null, because createImageFromBitmap returns null on failure.
        context.startActivity(new Intent(context, InstallApplicationActivity.class)
                .putExtra("application_id",application_id)
                .putExtra("app_name",app_name)
                .putExtra("logo",logo)
                .putExtra("banner",createImageFromBitmap(result))
                .putExtra("app_key",app_key)
                .putExtra("playstore_link",playstore_link)
                .putExtra("appstore_link",appstore_link)
                .putExtra("package_name",package_name)
                .putExtra("close_btn_background_clr",close_btn_background_clr)
                .putExtra("close_text_clr",close_text_clr)
                .putExtra("install_btn_background_clr",install_btn_background_clr)
                .putExtra("install_text_clr",install_text_clr)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    /**
     * Writes the bitmap as a quality-100 JPEG to the private file banner.jpg, replacing any
     * earlier one, and returns that name. Any exception, including the NullPointerException from a
     * null bitmap, makes it return null instead.
     */
    public String createImageFromBitmap(Bitmap bitmap) {
        String fileName = "banner.jpg";
        try {
            // Encodes into memory first, so the file is opened only after compression has
            // finished.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            FileOutputStream fo = context.openFileOutput(fileName, context.MODE_PRIVATE);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // Closes the file even if the write throws; that exception then reaches the outer
                // catch.
                fo.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;
        }
        return fileName;
    }
}
