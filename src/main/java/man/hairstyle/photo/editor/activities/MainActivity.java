/*
 * Home screen of a photo editor that charges one coin for each photo taken with the camera or
 * picked from the gallery, and lets the user earn coins through rewarded video ads. The balance is
 * stored in UserSharePreferences, mirrored in the static field coins, shown in totalCoins, and
 * synced with a server over Retrofit. Camera and gallery both end in onActivityResult, which
 * stores the image URI and starts CroppingActivity. When a permission is missing,
 * onRequestPermissionsResult uses isCamera and clicked to resume the action that asked for it. The
 * static views and context are set in onCreate and read by the static network callbacks, so those
 * callbacks depend on onCreate having run first.
 */
package man.hairstyle.photo.editor.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.adapter.AppsAdapter;
import man.hairstyle.photo.editor.interfaces.RequestInterface;
import man.hairstyle.photo.editor.model.CoinPojo;
import man.hairstyle.photo.editor.model.MoreAppPojo;
import man.hairstyle.photo.editor.model.More_app_list;
import man.hairstyle.photo.editor.utils.DownloadImage;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.ServiceGenerator;
import man.hairstyle.photo.editor.utils.ServiceGeneratorCoins;
import man.hairstyle.photo.editor.utils.UserSharePreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the rewarded-video listener in onCreate;
 * onRewardedVideoAdLoaded and onRewarded are the callbacks that carry logic.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * linlayapp1 to linlayapp5 are the tap targets of the five promoted-app tiles and map to
     * indexes 0 to 4 of data.
     */
    LinearLayout btnCamera, btnGallery, btnSavedPhoto, btnFeeds, linlayapp1, linlayapp2, linlayapp3, linlayapp4, linlayapp5, linMoreApps, btnGetCoins, btnMoreAppsHome;
    /**
     * Set to this activity in onCreate; the static getMoreApps callback uses it as the Glide
     * context.
     */
    static Context context;
    /**
     * clicked is "Feeds" after the feeds button and "" after the saved-photos button, and it picks
     * which screen opens once storage permission is granted.
     */
    String loaded = "", clicked = "";
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Request code for the capture intent; the gallery pick uses request code 0, and
     * onActivityResult tells them apart by this value.
     */
    private static final int REQUEST_CAMERA = 11;
    /**
     * FileProvider URI built in openCamera; the camera writes into it, and onActivityResult hands
     * it to the cropping screen.
     */
    private Uri picUri;
    /**
     * Set by the camera button so that a storage grant arriving later opens the camera; openCamera
     * resets it.
     */
    private boolean isCamera = false;
    /**
     * Selectors passed to checkAndRequestPermissions to choose which single permission it checks.
     */
    private int type_storage = 111, type_camera = 222;
    /**
     * Request codes that onRequestPermissionsResult matches to tell the camera request from the
     * storage request.
     */
    private static final int CAMERA_PERMISSION_CONSTANT = 10002;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 10001;
    static String deviceId;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private File output = null;
    /**
     * Replaced in onCreate by the stored native ad id when one exists; loadRewardedVideoAd reads
     * it on every load.
     */
    private static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Static so the static loadRewardedVideoAd can reach it; stays null until onCreate obtains the
     * instance.
     */
    public static RewardedVideoAd rewardedVideoAd;
    /**
     * Latest app list from a successful more-apps response, replaced as a new list each time; null
     * until the first response, and the tile click handlers catch the resulting exception.
     */
    public static ArrayList<More_app_list> data;
    /**
     * In-memory copy of the stored balance; the button handlers re-read it from preferences after
     * each change so the two stay equal.
     */
    static int coins;
    UserSharePreferences usp;
    static TextView totalCoins, txt1, txt2, txt3, txt4, txt5;
    /**
     * Each progressImage shows a spinner over its app icon until Glide reports that the icon
     * loaded or failed.
     */
    static ImageView progressImage1, progressImage2, progressImage3, progressImage4, progressImage5, app1, app2, app3, app4, app5;
    RecyclerView recyclerView;
    AppsAdapter appsAdapter;
    ImageView getmoreapps;

    /**
     * Registers or refreshes this device with the coin server and stores the returned coin
     * balance, ad unit ids and ad timing values in preferences. Coin values travel as strings and
     * go through Integer.parseInt, so a non-numeric coin or server field throws. Status "1" is
     * success; "0" is ignored.
     */
    public static void userCoinJson(String coin, Context context) {

        final UserSharePreferences usp = new UserSharePreferences();
        // Builds the coin-server client with basic credentials; updateCoinJson uses the other
        // generator, ServiceGenerator.
        RequestInterface request = ServiceGeneratorCoins.createService(RequestInterface.class, "basic", "1234");
        // MyConstant.ANDROID_ID must already be set; onCreate assigns it before it calls this
        // method. A non-numeric coin argument throws here, before any request is sent.
        final Call<CoinPojo> call = request.userCoins(MyConstant.userCoin, "YOUR_APP_KEY", "Man Hairstyle Photo Editor", "android", usp.getDeviceToken(context), Integer.parseInt(coin), MyConstant.ANDROID_ID, TimeZone.getDefault().getID().trim());
        Log.d("parameters", "YOUR_APP_KEY" + "Man Hairstyle Photo Editor" + "android" + Integer.parseInt(coin) + MyConstant.ANDROID_ID);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be touched directly.
        call.enqueue(new Callback<CoinPojo>() {
            @Override
            public void onResponse(Call<CoinPojo> call, Response<CoinPojo> response) {
                CoinPojo jsonResponse = response.body();
                // response.body() is null for non-2xx replies; a server error leaves the stored
                // values as they were.
                if (jsonResponse == null) {
                    return;
                }
                if (jsonResponse.getStatus().equals("1")) {
                    // The server balance overwrites the local one; it is not added to it.
                    usp.setUserCoins(context, Integer.parseInt(jsonResponse.getCoin()));
                    usp.setNativeId(context, jsonResponse.getAndroid_nativead_id());
                    usp.setBannerId(context, jsonResponse.getAndroid_bannerad_id());
                    usp.setInterstitalId(context, jsonResponse.getAndroid_intrestialad_id());
                    usp.setAdsLoadTime(context, Integer.parseInt(jsonResponse.getAndroid_ad_loading_time()));
                    usp.setEditingAdsLoadTime(context,
                            Integer.parseInt(jsonResponse.getAndroid_no_object_video_page()));
                    // The stored reward value is what onRewarded adds per watched ad; for example,
                    // a stored 3 turns a balance of 2 into 5.
                    usp.setRewardValueAfterAd(context, Integer.parseInt(jsonResponse.getAndroid_lnative_no_object_image_page()));

                    // totalCoins is a static view that may not be bound when this reply arrives;
                    // the catch keeps a failed label update from cutting off the banner step
                    // below.
                    try {
                        coins = usp.getUserCoins(context);
                        totalCoins.setText(coins + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty banner string skips the promo; otherwise DownloadImage runs as an
                    // async task with every banner detail and this context.
                    if (!jsonResponse.getBanner_details().getBanner().equals("")) {
                        new DownloadImage(jsonResponse.getBanner_details().getApplication_id(),
                                jsonResponse.getBanner_details().getApp_name(), jsonResponse.getBanner_details()
                                .getLogo(), jsonResponse.getBanner_details().getBanner(), jsonResponse
                                .getBanner_details().getApp_key(), jsonResponse.getBanner_details()
                                .getPlaystore_link(), jsonResponse.getBanner_details()
                                .getAppstore_link(), jsonResponse.getBanner_details().getPackage_name(),
                                jsonResponse.getBanner_details().getClose_btn_background_clr(), jsonResponse
                                .getBanner_details().getClose_text_clr(), jsonResponse.getBanner_details()
                                .getInstall_btn_background_clr(), jsonResponse.getBanner_details()
                                .getInstall_text_clr(), context).execute();
                    }
                } else if (jsonResponse.getStatus().equals("0")) {

                }
            }

            @Override
            public void onFailure(Call<CoinPojo> call, Throwable t) {
                try {
                    Log.d("Error", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pushes a balance to the server together with the device id; the reply is only checked for
     * status and does not change any local value.
     */
    public static void updateCoinJson(String coins) {
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        // Integer.parseInt throws on a non-numeric string, so callers pass String.valueOf of an
        // int.
        Call<CoinPojo> call = request.updateCoin(MyConstant.updateCoin, Integer.parseInt(coins), MyConstant.ANDROID_ID, "YOUR_APP_KEY");
        call.enqueue(new Callback<CoinPojo>() {
            @Override
            public void onResponse(Call<CoinPojo> call, Response<CoinPojo> response) {
                CoinPojo jsonResponse = response.body();
                if (jsonResponse == null) {
                    return;
                }
                if (jsonResponse.getStatus().equals("1")) {

                } else if (jsonResponse.getStatus().equals("0")) {

                }
            }

            @Override
            public void onFailure(Call<CoinPojo> call, Throwable t) {
                try {
                    Log.d("Error", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the promoted-app list and fills the five home tiles with icon and name, in index
     * order 0 to 4.
     */
    public static void getMoreApps() {

        RequestInterface request = ServiceGeneratorCoins.createService(RequestInterface.class, "basic", "1234");
        Call<MoreAppPojo> call = request.getApps(MyConstant.moreApps, "YOUR_APP_KEY");
        call.enqueue(new Callback<MoreAppPojo>() {
            @Override
            public void onResponse(Call<MoreAppPojo> call, Response<MoreAppPojo> response) {
                MoreAppPojo jsonResponse = response.body();
                if (jsonResponse == null) {
                    return;
                }
                if (jsonResponse.getStatus().equals("1")) {
                    // The response array is copied into a new list, which replaces whatever the
                    // tiles and the grid dialog read before.
                    data = new ArrayList<>(Arrays.asList(jsonResponse.getApp_list().getMore_app_list()));
                    // With fewer than five apps, data.get throws, the catch ends the fill, earlier
                    // tiles keep their new values and the rest keep their spinners; for example,
                    // three apps fill tiles 1 to 3, and get(3) throws before tile 4.
                    try {
                        // Both listener paths hide the spinner; returning false lets Glide go on
                        // to set the image or its error drawable.
                        Glide.with(context).load(data.get(0).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage1.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage1.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app1);
                        txt1.setText(data.get(0).getApp_name());

                        Glide.with(context).load(data.get(1).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage2.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app2);
                        txt2.setText(data.get(1).getApp_name());

                        Glide.with(context).load(data.get(2).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage3.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage3.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app3);
                        txt3.setText(data.get(2).getApp_name());

                        Glide.with(context).load(data.get(3).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage4.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage4.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app4);
                        txt4.setText(data.get(3).getApp_name());

                        Glide.with(context).load(data.get(4).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage5.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage5.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app5);
                        txt5.setText(data.get(4).getApp_name());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (jsonResponse.getStatus().equals("0")) {

                }
            }

            // On failure nothing is changed, so the spinners stay visible until the next
            // loadMoreAppsLinLay.
            @Override
            public void onFailure(Call<MoreAppPojo> call, Throwable t) {

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each setup step below depends on the one before it: views, then the more-apps request,
        // then the coin state, then the ads, then the click handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        btnCamera = findViewById(R.id.btnCamera);
        btnGallery = findViewById(R.id.btnGallery);
        btnSavedPhoto = findViewById(R.id.btnSavedPhoto);
        btnFeeds = findViewById(R.id.btnFeeds);
        linlayapp1 = findViewById(R.id.linlayapp1);
        linlayapp2 = findViewById(R.id.linlayapp2);
        linlayapp3 = findViewById(R.id.linlayapp3);
        linlayapp4 = findViewById(R.id.linlayapp4);
        linlayapp5 = findViewById(R.id.linlayapp5);
        linMoreApps = findViewById(R.id.linMoreApps);

        // The progress images must be bound before loadMoreAppsLinLay, which loads spinners into
        // them synchronously.
        progressImage1 = findViewById(R.id.progressImage_app1);
        progressImage2 = findViewById(R.id.progressImage_app2);
        progressImage3 = findViewById(R.id.progressImage_app3);
        progressImage4 = findViewById(R.id.progressImage_app4);
        progressImage5 = findViewById(R.id.progressImage_app5);

        // Raises the camera button above overlapping siblings so that it draws on top and receives
        // touches.
        btnCamera.bringToFront();
        btnCamera.invalidate();

        // The app and text views are bound only below, but getMoreApps answers on a later
        // main-thread turn, after onCreate has returned and those views are set.
        loadMoreAppsLinLay();


        btnGetCoins = findViewById(R.id.btnGetCoins);
        totalCoins = findViewById(R.id.totalCoins);

        app1 = findViewById(R.id.app1);
        app2 = findViewById(R.id.app2);
        app3 = findViewById(R.id.app3);
        app4 = findViewById(R.id.app4);
        app5 = findViewById(R.id.app5);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        btnMoreAppsHome = findViewById(R.id.btnMoreAppsHome);

        getmoreapps = findViewById(R.id.getMoreApps);

        moreAppsListener();

        // Stored in a shared static so every server call sends the same device id; it has to be
        // set before userCoinJson below runs.
        MyConstant.ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        usp = new UserSharePreferences();
        // A zero or negative stored balance is shown as "0", and coins keeps its previous value in
        // that case.
        if (usp.getUserCoins(this) > 0) {
            coins = usp.getUserCoins(this);
            totalCoins.setText("" + coins);
        } else {
            totalCoins.setText("0");
        }
        usp.setUserName(this, "Man Hairstyle Photo Editor");

        // The flag is set true on the launch that finds it false. Later launches refresh from the
        // server when online, or rewrite the unchanged stored balance when offline.
        if(usp.getIsFirstTime(this))
        {
            if (!MyConstant.isNetworkAvailable(this)) {
                coins = usp.getUserCoins(this);
                totalCoins.setText(String.valueOf(coins));
                usp.setUserCoins(this, coins);
            } else {
                userCoinJson("0", this);
            }
        }
        else
        {
            // On the launch that finds the flag false, going offline grants 5 starting coins
            // locally, while going online only sets the flag, so the server balance is first
            // fetched on the next launch.
            if (!MyConstant.isNetworkAvailable(this)) {
                coins = 5;
                totalCoins.setText("5");
                usp.setUserCoins(this, 5);
                usp.setIsFirstTime(this, true);
            } else {
                usp.setIsFirstTime(this, true);
            }
        }

        // An empty stored id keeps the built-in unit; userCoinJson above answers asynchronously,
        // so an id it stores here takes effect only on a later onCreate.
        if (usp.getNativeId(this).equals("")) {
            AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        } else {

            AD_UNIT_ID = usp.getNativeId(this);
        }

        // The SDK is initialized before the rewarded instance is fetched, and this activity is
        // registered as its listener before any load.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // Offline, no ad is requested here; onResume tries again whenever the activity comes back
        // with a network connection.
        if (MyConstant.isNetworkAvailable(this)) {
            loadRewardedVideoAd();
        } else {
            MyConstant.popUpDialog(MainActivity.this, "No Internet", "Please turn on your internet connection");
        }

        btnGetCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad is shown only when one has loaded; the reward itself arrives later in
                // onRewarded.
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                } else {
                    MyConstant.popUpDialog(MainActivity.this, "Please wait", "Your ad will loaded in few minutes");
                }
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coin is deducted before any permission check or capture, so it is spent even
                // if the user denies permission or cancels the camera.
                if (coins > 0) {
                    coins--;
                    usp.setUserCoins(MainActivity.this, coins);
                    // Re-reading from preferences keeps the static copy equal to what was actually
                    // stored.
                    coins = usp.getUserCoins(context);

                    isCamera = true;
                    // When camera permission is missing, a request starts and
                    // onRequestPermissionsResult continues the flow through
                    // CAMERA_PERMISSION_CONSTANT.
                    if (checkAndRequestPermissions(type_camera)) {
                        openCamera();
                    }
                }
                // The label still shows the balance from before this tap: with 1 coin, the tap
                // spends it and the label reads "1", so no dialog appears; the next tap finds "0",
                // shows the dialog and pushes the balance.
                if (totalCoins.getText().equals("0")) {
                    MyConstant.popUpDialog(MainActivity.this, "You don't have sufficient coin", "Please earn coins by watching video");
                    updateCoinJson(String.valueOf(usp.getUserCoins(MainActivity.this)));
                }
                // Refreshes the label from storage, which is why the "0" check above sees the
                // previous value.
                totalCoins.setText(String.valueOf(usp.getUserCoins(MainActivity.this)));
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled after a paid pick, so repeated taps cannot spend more
                // coins before onResume re-enables them. Request code 0 marks the gallery result.
                if (coins > 0) {
                    coins--;
                    btnCamera.setEnabled(false);
                    btnGallery.setEnabled(false);
                    usp.setUserCoins(MainActivity.this, coins);
                    coins = usp.getUserCoins(context);
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, 0);
                }
                if (totalCoins.getText().equals("0")) {
                    MyConstant.popUpDialog(MainActivity.this, "You don't have sufficient coin", "Please earn coins by watching video");
                    updateCoinJson(String.valueOf(usp.getUserCoins(MainActivity.this)));
                }
                totalCoins.setText(String.valueOf(usp.getUserCoins(MainActivity.this)));
            }
        });

        btnSavedPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so that a storage grant following this tap opens ImageViewActivity
                // rather than the feeds screen.
                clicked = "";
                // When the permission is already held, the progress dialog and an interstitial are
                // shown before the saved-photos screen starts; otherwise the grant handler starts
                // it.
                if (checkAndRequestPermissions(type_storage)) {
                    MyConstant.showProgressDialog(MainActivity.this);
                    MyConstant.showIntertitialAds(MainActivity.this);
                    startActivity(new Intent(MainActivity.this, ImageViewActivity.class));
                }
            }
        });

        btnFeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks the feeds flow, so that a later storage grant opens FeedsActivity.
                clicked = "Feeds";
                if (MyConstant.isNetworkAvailable(MainActivity.this)) {
                    MyConstant.showProgressDialog(MainActivity.this);
                    // The progress dialog is shown before the check; when a permission request
                    // starts instead, it is dismissed here, and the grant handler shows it again.
                    if (checkAndRequestPermissions(type_storage)) {

                        startActivity(new Intent(MainActivity.this, FeedsActivity.class));

                    } else {
                        MyConstant.pdDismiss();
                    }
                } else {
                    MyConstant.popUpDialog(MainActivity.this, "Internet", "Please turn on your internet connection");
                }
            }
        });

        btnMoreAppsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

    }

    /**
     * Each tile opens the store page for the package at its index; while data is null or too
     * short, the exception is caught and the tap does nothing.
     */
    private void moreAppsListener() {
        linlayapp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final String appPackageName = data.get(0).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this, appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linlayapp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final String appPackageName = data.get(1).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this, appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linlayapp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final String appPackageName = data.get(2).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this, appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linlayapp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final String appPackageName = data.get(3).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this, appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linlayapp5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final String appPackageName = data.get(4).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this, appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Does nothing before onCreate has created the instance or while an ad is already loaded;
     * otherwise it requests a new ad for AD_UNIT_ID with the registered test devices.
     */
    public static void loadRewardedVideoAd() {
        if (rewardedVideoAd == null) {
            return;
        } else {
            if (rewardedVideoAd.isLoaded()) {

            } else {
                rewardedVideoAd.loadAd(AD_UNIT_ID,
                        new AdRequest.Builder()
                                .addTestDevice("F6CEABCC8718D4B5288581AA18513B86")
                                .addTestDevice("43BEABC456B5E57025C3C741E41C51EE")
                                .addTestDevice("D4E9C8094CB7F4A938E044D1DD0C1117")
                                .addTestDevice("F642938B2505611A1EBE7D180D8E29A3")
                                .addTestDevice("FBE1170012FF99763B1135357BA32785")
                                .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                                .build());
            }
        }

    }

    /**
     * Enables the get-coins button once an ad is ready to show.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        btnGetCoins.setEnabled(true);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }


    /**
     * The amount in rewardItem is not used; the reward value stored by userCoinJson is added
     * instead, for example 2 stored plus 3 gives 5.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        coins = usp.getUserCoins(this) + usp.getRewardValueAfterAd(this);
        usp.setUserCoins(this, coins);
        if (totalCoins != null) {
            totalCoins.setText(String.valueOf(coins));
        }
        // FeedsActivity keeps a static label that may be null when that screen has not bound it;
        // when present, it is updated so both screens show the same total.
        if (FeedsActivity.feedCoins != null) {
            FeedsActivity.feedCoins.setText(String.valueOf(coins));
        }
        // The new total goes to the server. The next ad is requested in onResume once this
        // activity returns to the foreground.
        updateCoinJson(String.valueOf(coins));
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Shows a full-height dialog with a spinner right away, then fetches the app list on its own
     * and fills a three-column grid; this also replaces the shared data list.
     */
    private void showDialog() {
        // The view is inflated with no parent, because the dialog builder attaches it.
        final View content = LayoutInflater.from(context).inflate(R.layout.grid_dialog, null);

        final ImageView progressImage = content.findViewById(R.id.progressImg1);

        progressImage.bringToFront();
        progressImage.invalidate();

        // Glide plays the animated progress drawable, which a plain ImageView would not animate.
        Glide.with(this).load(R.drawable.custom_progress).into(progressImage);

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.FullHeightDialog);
        builder.setView(content);
        builder.show();
        recyclerView = content.findViewById(R.id.recyclerViewApps);

        RequestInterface request = ServiceGeneratorCoins.createService(RequestInterface.class, "basic", "1234");
        final Call<MoreAppPojo> call = request.getApps(MyConstant.moreApps, "YOUR_APP_KEY");
        call.enqueue(new Callback<MoreAppPojo>() {
            @Override
            public void onResponse(Call<MoreAppPojo> call, Response<MoreAppPojo> response) {
                // The spinner is hidden on any HTTP reply, so a null body leaves an empty grid; on
                // a network failure it keeps spinning.
                progressImage.setVisibility(View.GONE);
                MoreAppPojo jsonResponse = response.body();
                if (jsonResponse == null) {
                    return;
                }
                if (jsonResponse.getStatus().equals("1")) {
                    data = new ArrayList<>(Arrays.asList(jsonResponse.getApp_list().getMore_app_list()));

                    appsAdapter = new AppsAdapter(data, MainActivity.this);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 3);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(appsAdapter);

                } else if (jsonResponse.getStatus().equals("0")) {

                }
            }

            @Override
            public void onFailure(Call<MoreAppPojo> call, Throwable t) {
                try {
                    Log.d("Error", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception in either branch shows the toast instead of crashing the activity.
        try {
            // Request code 0 is the gallery pick; the URI string is stored and also passed to the
            // cropping screen as the "geturi" extra.
            if (requestCode == 0 && resultCode == RESULT_OK && data != null) {

                Uri selectedImage = data.getData();

                UserSharePreferences usp = new UserSharePreferences();
                usp.setImageUri(MainActivity.this, selectedImage.toString());

                startActivity(new Intent(this, CroppingActivity.class)
                        .putExtra("geturi", selectedImage.toString()));

                // Get the cursor
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // These cursor lines run after the cropping screen has started, so a failure here
                // shows the toast while cropping still opens.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                assert cursor != null;
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                cursor.close();
            } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {

                if (picUri != null) {
                    // This branch uses the usp field from onCreate, while the gallery branch
                    // builds its own instance; both write the same preference.
                    usp.setImageUri(MainActivity.this, String.valueOf(picUri));
                    startActivity(new Intent(MainActivity.this, CroppingActivity.class)
                            .putExtra("geturi", String.valueOf(picUri)));
                }

            }

        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }


    private void onCaptureImageResult(Intent data) {

    }

    /**
     * A denial in either branch does nothing, and a coin already deducted by the camera button
     * stays spent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A storage grant resumes whichever action asked for it: the camera when isCamera is set,
        // otherwise the feeds or saved-photos screen, chosen by clicked.
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isCamera) {
                    isCamera = false;
                    openCamera();
                } else {
                    if (clicked.equals("Feeds")) {
                        MyConstant.showProgressDialog(this);
                        startActivity(new Intent(this, FeedsActivity.class));
                    } else {
                        MyConstant.showProgressDialog(this);
                        startActivity(new Intent(this, ImageViewActivity.class));
                    }
                }

            }
        } else if (requestCode == CAMERA_PERMISSION_CONSTANT) {
            // A camera grant still needs storage permission. If storage is missing, it is
            // requested now, and isCamera, still set from the button, makes that grant open the
            // camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // When storage is already granted, openCamera runs directly and clears isCamera.
                if (checkAndRequestPermissions(type_storage)) {
                    openCamera();
                }


            }
        }
    }

    /**
     * Saves the bitmap into MediaStore under the title "Title" and returns the URI of the new
     * entry.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        // The PNG output in blob is never used; insertImage stores the bitmap itself. insertImage
        // returns null on failure, and so does this.
        inImage.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, blob);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    @Override
    protected void onResume() {
        // Returning here re-enables the buttons disabled by a gallery pick, refreshes the label
        // and tiles, and requests the next rewarded ad.
        super.onResume();


        loadMoreAppsLinLay();

        btnCamera.setEnabled(true);
        btnGallery.setEnabled(true);
        // Reads preferences rather than the static copy, so a balance changed on another screen is
        // shown.
        if (usp.getUserCoins(this) > 0) {
            if (totalCoins != null) {
                totalCoins.setText("" + usp.getUserCoins(this));
            }
        } else {
            if (totalCoins != null) {
                totalCoins.setText("0");
            }

        }

        if (MyConstant.isNetworkAvailable(this)) {
            loadRewardedVideoAd();
        }
    }

    /**
     * Online, it starts the tile request, makes the section visible and puts spinners in the five
     * icons; offline, it only shows a toast and leaves the section as it is.
     */
    public void loadMoreAppsLinLay() {

        if (MyConstant.isNetworkAvailable(this)) {
            getMoreApps();

            if (linMoreApps.getVisibility() != View.VISIBLE) {
                linMoreApps.setVisibility(View.VISIBLE);
            }

            Glide.with(this).load(R.drawable.custom_progress).into(progressImage1);
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage2);
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage3);
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage4);
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage5);
        } else {
            Toast.makeText(context, "Please check your internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the one permission for the given type is already held. A false return
     * means a request is now pending and its result will arrive in onRequestPermissionsResult. Any
     * other type value returns true.
     */
    private boolean checkAndRequestPermissions(int typePermission) {
        int extReadPermission = 0, extWritePermission, cameraPermission;
        boolean flag = false;
        extReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        extWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Storage checks only the read permission, and camera checks only the camera permission;
        // the write result is fetched but does not affect the return.
        if (typePermission == type_storage && extReadPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            flag = false;
        } else if (typePermission == type_camera && cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA}, CAMERA_PERMISSION_CONSTANT);
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Clears isCamera so that a later storage grant does not reopen the camera, then asks a camera
     * app to write a full image to a fixed file.
     */
    private void openCamera() {
        isCamera = false;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same path is used on every capture, so each new photo replaces the previous file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture.jpg";
        File imageFile = new File(path);
        // The authority must match a FileProvider declared for this app, and getUriForFile throws
        // when the path is outside its configured roots.
        picUri = FileProvider.getUriForFile(this, getPackageName() + ".man.hairstyle.photo.editor.provider", imageFile);
        // The read grant, together with EXTRA_OUTPUT, lets the camera app use the content URI; the
        // result comes back with REQUEST_CAMERA.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

}
