/*
 * Static toolbox shared across the app: endpoint paths and request credentials, mutable
 * text-editing and device fields, and helpers for dialogs, sharing, ads, hashing, media-store
 * lookup and saved-image listing. Helpers pass state through static fields. showProgressDialog
 * stores the dialog that pdDismiss later closes, and shareWithOther also closes it. usp supplies
 * ad unit ids that override resource defaults, and getImagesFromSdcard refills one shared list on
 * every call. showDialog builds a request through ServiceGeneratorCoins, and its reply fills
 * MainActivity.data and a grid adapter. createFolder makes the APP_FOLDER_NAME directory that
 * getImagesFromSdcard reads.
 */
package man.hairstyle.photo.editor.utils;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.activities.MainActivity;
import man.hairstyle.photo.editor.adapter.AppsAdapter;
import man.hairstyle.photo.editor.interfaces.RequestInterface;
import man.hairstyle.photo.editor.model.MoreAppPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, so callers use the class name directly and share one copy of each
 * mutable field.
 */
public class MyConstant {

    public static final String APP_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String REWARD_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


    // App Details
    public static final String DEVICE_TYPE = "android";
    public static final String APP_NAME = "Man Hairstyle Photo Editor";
    public static final String APP_PACKAGENAME = "man.hairstyle.photo.editor";
    public static final String APP_FOLDER_NAME = "Man Hairstyle";
    public static final String APP_SHARE_TEXT = "Hey, Download Man Hairstyle Photo Editor app from play store, Give nice effects to your photos/selfies & make it more attractive.";
    public static final String OTHER_APP_SHARE_TEXT = "Hey, Download ";

    /**
     * Package-name prefix. redirectToPlayStore and shareWithOther build the same prefix inline, so
     * editing this constant does not change them.
     */
    public static final String PLAYSTORE_LINK = "https://play.google.com/store/apps/details?id=";

    public static final String API_KEY = "YOUR_API_KEY";
    /**
     * Not final, so both base addresses can be reassigned at runtime.
     */
    public static String BASE_URL = "https://www.photoapps.example/project/blureffect/api/api/";
    public static String COIN_BASE_URL = "https://www.photoapps.example/project/appzilla/api/api/";
    /**
     * showDialog passes API_USERNAME and API_PASSWORD to ServiceGeneratorCoins.createService, and
     * sends API_KEY with each getApps call.
     */
    public static final String API_USERNAME = "basic";
    public static final String API_PASSWORD = "YOUR_API_PASSWORD";
    public static final String GROUP_ID = "9";
    public static final String SEARCH = "2";


    /**
     * Relative endpoint paths handed to RequestInterface methods as arguments, as showDialog does
     * with moreApps. They are mutable statics, not constants.
     */
    public static String postFeed = "add_post_v2/postdata/format/json";
    public static String userCoin = "device_registration_blend/postdata/format/json";
    public static String updateCoin = "update_coin_new/postdata/format/json";
    public static String moreApps = "app_list/postdata/format/json";


    public static String feedList = "user_post_list_v2/postdata/format/json";
    public static String facebookLogin = "facebook_login_blend_v2/postdata/format/json";
    public static String frame_list = "frame_list/postdata/format/json";


    public static String feed_like = "add_to_fav_with_push/postdata/format/json";
    public static String feed_unlike = "remove_to_fav_blend/postdata/format/json";
    public static String more_frame_apps_list = "application_list/postdata/format/json";
    public static String beard_mustace = "search_frame/postdata/format/json";



    // Other
    static Dialog dialog;

    /**
     * These continue the EDIT_USER_NAME, EMAIL and PASSWORD codes 1 to 3 declared below, so all
     * six edit codes stay distinct.
     */
    public static final int CONFORM_USER_PASSWORD = 4;
    public static final int EDIT_USER_COIN = 5;
    public static final int EDIT_USER_GEM = 6;


    /**
     * Holds 1, unlike the framework Context.MODE_PRIVATE, which is 0, so the two cannot stand in
     * for each other.
     */
    public static int MODE_PRIVATE = 1;
    /**
     * Starts empty; nothing in this class assigns it or ANDROID_ID.
     */
    public static String DEVICE_ID = "";

    public static String LANGUAGE_2 = "2";

    /**
     * Mutable text-editing defaults. Nothing here resets them, so a value set by one caller
     * persists for the rest of the process.
     */
    public static int EDITED_TEXT_COLOR = Color.parseColor("#FFFFFF");
    public static int EDITED_TEXT_TYPEFACE = Typeface.NORMAL;
    public static boolean EDITED_TEXT_UNDERLINE = false;
    public static int EDITED_TEXT_FONTFAMILY = 1;
    public static int EDITED_TEXT_OPACITY = 0;
    public static String EDITED_TEXT_STRING = "";
    public static String ANDROID_ID = "";
    public final static int EDIT_USER_NAME = 1;
    public final static int EDIT_USER_EMAIL = 2;
    public final static int EDIT_USER_PASSWORD = 3;


    public final static int YESTERDAY = 1;
    public final static int TODAY = 2;
    public final static int TOMORROW = 3;


    // User SharePreferences
    static UserSharePreferences usp = new UserSharePreferences();


    /**
     * Each getImagesFromSdcard scan overwrites listFile, and fileArrayList is the same list object
     * returned by every call.
     */
    private static File[] listFile;
    private static ArrayList<String> fileArrayList = new ArrayList<String>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when no network is active, since getActiveNetworkInfo then returns null,
        // and also when the active network is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Shows a custom alert whose OK button acts on the exact title. With "You don't have
     * sufficient coin" it shows the rewarded ad if loaded, else opens a "Please wait" popup. OK on
     * that popup retries the ad, else opens "Sorry". Any other title, including "Sorry", just
     * dismisses, so the chain ends after two attempts.
     */
    public static void popUpDialog(final Context context, final String title, final String msg) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.popup_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context, R.style.FullHeightDialog
        );
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // The transparent window background lets the popup_dialog layout's own shape show instead
        // of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(promptsView);
        TextView mainTitle = promptsView.findViewById(R.id.mainTitle);
        TextView messageText = promptsView.findViewById(R.id.messageText);
        LinearLayout btnOk = promptsView.findViewById(R.id.btnOk);


        mainTitle.setText(title);
        messageText.setText(msg);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (title.equals("You don't have sufficient coin")) {
                    alertDialog.dismiss();

                    // Reads the static MainActivity.rewardedVideoAd, which must already exist when
                    // OK is pressed.
                    if (MainActivity.rewardedVideoAd.isLoaded()) {
                        MainActivity.rewardedVideoAd.show();
                    } else {
                        MyConstant.popUpDialog(context, "Please wait", "Your ad will load in few minutes");
                    }
                } else if (title.equals("Please wait")) {
                    alertDialog.dismiss();

                    if (MainActivity.rewardedVideoAd.isLoaded()) {
                        MainActivity.rewardedVideoAd.show();
                    } else {
                        MyConstant.popUpDialog(context, "Sorry", "Please try after few minutes as there are no ads to show");
                    }
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Each call replaces the static dialog, so pdDismiss can reach only the most recent one.
     */
    public static void showProgressDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progress_dialog);
        // Back presses and outside touches do not close it; pdDismiss is the exit provided here.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden. Any exception from dismiss is
     * printed and swallowed.
     */
    public static void pdDismiss() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up a MediaStore image row by absolute path. A match returns EXTERNAL_CONTENT_URI with
     * the row id appended, so id 42 gives a URI ending in /42. With no match, an existing file is
     * inserted as a new row and that row's URI is returned; a missing file yields null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // The cursor is closed on both branches before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Sends the image with a promotional text built from the application name and package. The
     * progress dialog is closed first so it does not stay behind the chooser.
     */
    public static void shareWithOther(Context context, Uri savedUri, String packageName, String applicationName) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_STREAM, savedUri);
        String sAux = " Check out new app " + applicationName + "" +
                " to make beautiful photos.Available on play store & download from here: ";
        sAux += "https://play.google.com/store/apps/details?id=" + packageName + ". You can use 50+ new themes. It's free. Download today & share with your friends.";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        MyConstant.pdDismiss();
        context.startActivity(Intent.createChooser(i, "Share Image"));
    }


    /**
     * Builds a fresh interstitial on every call and shows it from onAdLoaded. It therefore appears
     * whenever loading finishes, even after the caller has moved on; if loading fails, nothing is
     * shown.
     */
    public static void showIntertitialAds(Context context) {
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        // A stored id from usp takes priority; an empty stored id falls back to the
        // interstitial_ad_unit_id resource.
        if (usp.getInterstitalId(context).equals("")) {
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        } else {
            interstitialAd.setAdUnitId(usp.getInterstitalId(context));
        }
        // The listed devices receive test ads instead of live ones.
        AdRequest adRequestInterstitial = new AdRequest.Builder()
                .addTestDevice("F6CEABCC8718D4B5288581AA18513B86")
                .addTestDevice("43BEABC456B5E57025C3C741E41C51EE")
                .addTestDevice("D4E9C8094CB7F4A938E044D1DD0C1117")
                .addTestDevice("F642938B2505611A1EBE7D180D8E29A3")
                .addTestDevice("FBE1170012FF99763B1135357BA32785")
                .addTestDevice("62B3C820F843CD7A3864F763C70E3082")
                .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                .build();

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(adRequestInterstitial);
    }


    // Method for banner Ads
    public static void showBannerAd(View adContainer, Context context) {
        // Adds a new AdView to the container on each call, so repeated calls stack banners.
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        if (usp.getBannerId(context).equals("")) {
            mAdView.setAdUnitId(context.getResources().getString(R.string.banner_home_header));
        } else {
            mAdView.setAdUnitId(usp.getBannerId(context));
        }


        // adContainer must be a LinearLayout; any other view type throws ClassCastException here.
        LinearLayout layout = (LinearLayout) adContainer;
        layout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F6CEABCC8718D4B5288581AA18513B86")
                .addTestDevice("43BEABC456B5E57025C3C741E41C51EE")
                .addTestDevice("D4E9C8094CB7F4A938E044D1DD0C1117")
                .addTestDevice("F642938B2505611A1EBE7D180D8E29A3")
                .addTestDevice("FBE1170012FF99763B1135357BA32785")
                .addTestDevice("62B3C820F843CD7A3864F763C70E3082")
                .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                .build();

        mAdView.loadAd(adRequest);
    }


    // For md5 Generation

    public static final String md5(final String s) {
        // Returns the MD5 of s as 32 lowercase hex characters, or an empty string if MD5 is
        // unavailable.
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes uses the platform default charset, so non-ASCII input is hashed as that
            // charset encodes it.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 would give ffffffff, but masked
                // it gives ff.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2) h = "0" + h;
                // Single digits are left-padded before appending, so 0x0a becomes 0a and each byte
                // takes exactly two characters.
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.d("TAG", e.toString());
        }
        return "";
    }

    // showDialogOtherApps
    public static void showDialog(final Context context) {

        // Opens a dialog with an animated spinner at once, then fetches the app list
        // asynchronously. The reply fills a three-column grid inside the dialog already on screen.
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.grid_dialog, null);
        final ImageView progress_image = view.findViewById(R.id.progressImg1);
        // Raises the spinner above the recycler view while the request runs.
        progress_image.bringToFront();
        progress_image.invalidate();

        Glide.with(context).load(R.drawable.custom_progress).into(progress_image);


        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.FullHeightDialog);
        alert.setView(view);
        // Shown before the request starts, so the callbacks may update views of a dialog the user
        // has already closed.
        alert.show();


        final RecyclerView recyclerView = view.findViewById(R.id.recyclerViewApps);


        RequestInterface request = ServiceGeneratorCoins.createService(RequestInterface.class, MyConstant.API_USERNAME, MyConstant.API_PASSWORD);

        Call<MoreAppPojo> call = request.getApps(MyConstant.moreApps, MyConstant.API_KEY);

        call.enqueue(new Callback<MoreAppPojo>() {
            @Override
            public void onResponse(Call<MoreAppPojo> call, Response<MoreAppPojo> response) {
                // The spinner is hidden before the body check, so a null body leaves an empty
                // dialog with no spinner.
                progress_image.setVisibility(View.GONE);
                MoreAppPojo jsonResponse = response.body();
                if (jsonResponse == null) {
                    return;
                }

                // Only status 1 fills the grid; 0 or any other value leaves it empty.
                if (jsonResponse.getStatus().equals("1")) {

                    // Replaces the shared static MainActivity.data with a new list copied from the
                    // response array, and the adapter is built on that list.
                    MainActivity.data = new ArrayList<>(Arrays.asList(jsonResponse.getApp_list().getMore_app_list()));

                    AppsAdapter appsAdapter = new AppsAdapter(MainActivity.data, context);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);


                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(appsAdapter);
                } else if (jsonResponse.getStatus().equals("0")) {

                }

            }

            @Override
            public void onFailure(Call<MoreAppPojo> call, Throwable t) {
                try {
                    // A failure only shows a toast; the spinner stays visible.
                    Toast.makeText(context, "Check Network Connection", Toast.LENGTH_SHORT).show();
                    Log.d("Error", t.getMessage());
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


    }

    //////////////// For getFile ///////////////////////////

    public static ArrayList<String> getImagesFromSdcard() {
        // Clears the shared list first, so a list returned by an earlier call is emptied too.
        fileArrayList.clear();
        // Collect the saved .png images from the app folder
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), APP_FOLDER_NAME);

        // Returns null, not an empty list, when the folder is missing or not a directory, so
        // callers must check for null.
        if (mediaStorageDir.isDirectory()) {
            listFile = mediaStorageDir.listFiles();
            // listFiles can return null on an I/O error, and the loop condition treats that as no
            // files.
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                // The suffix match is case-sensitive, so a.png is listed but a.PNG is not.
                if (listFile[i].getName().endsWith(".png")) {
                    fileArrayList.add(listFile[i].getAbsolutePath());
                }
            }
            return fileArrayList;
        }
        return null;
    }

    /**
     * Redirects to google play store for given application link
     **/
    public static void redirectToPlayStore(Context context, String appPackageName) {

        try {
            // Opens the store page for the given package through whichever app handles the web
            // link; if none does, a toast is shown instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(context, "No app found to open the store page", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares plain text through a chooser, with appName as the subject and shareBody as the body.
     */
    public static void shareOtherApplicationtext(Context context, String appName, String shareBody) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);


        context.startActivity(Intent.createChooser(sharingIntent, "Share Link"));
    }

    public static void createFolder() {
        // Creates the app folder under the external storage root. mkdirs also creates missing
        // parents, and its result is not checked.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + MyConstant.APP_FOLDER_NAME);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
    }

    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. At four bytes per pixel, a 1080x1920 view needs about 8.3 MB.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Draw the view onto the bitmap
        view.draw(canvas);

        return returnedBitmap;
    }
}
