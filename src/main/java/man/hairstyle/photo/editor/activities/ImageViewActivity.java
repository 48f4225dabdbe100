/*
 * Shows the images saved in the "Man Hairstyle" folder on external storage as swipeable pages,
 * with two banner ads and two buttons that share the image on the current page. A background task
 * lists the folder, and onPostExecute replaces imagePaths and builds the CustomPagerAdapter from
 * that same list. The share handlers index imagePaths by the pager's current item, so the list and
 * the adapter must stay in the same order.
 */
package man.hairstyle.photo.editor.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.adapter.CustomPagerAdapter;
import man.hairstyle.photo.editor.utils.MyConstant;

public class ImageViewActivity extends AppCompatActivity {

    File[] listFile;
    RecyclerView rvImageView;
    ArrayList<String> imagePaths = new ArrayList<>();
    ViewPager mViewPager;
    CustomPagerAdapter mCustomPagerAdapter;
    Button appLinkbtnShare;
    LinearLayout appLinkShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        View adContainer = findViewById(R.id.linlayAdViewTop);
        MyConstant.showBannerAd(adContainer, this);
        View adContainer2 = findViewById(R.id.linlayAdViewBottom);
        MyConstant.showBannerAd(adContainer2, this);

        appLinkShare = findViewById(R.id.appLinkShare);

        appLinkbtnShare = findViewById(R.id.appLinkbtnShare);

        mViewPager = findViewById(R.id.pager);

        // Listing runs off the main thread; until onPostExecute runs, imagePaths is the empty list
        // created with the field.
        new LoadImagesFromSdCard().execute();

        appLinkShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imagePaths.isEmpty()) {
                    MyConstant.shareWithOther(ImageViewActivity.this, MyConstant.getImageContentUri(ImageViewActivity.this, new File(imagePaths.get(mViewPager.getCurrentItem()))), getPackageName(), "Man Hairstyle Photo Editor");
                }
            }
        });

        appLinkbtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imagePaths.isEmpty()) {
                    MyConstant.shareWithOther(ImageViewActivity.this, MyConstant.getImageContentUri(ImageViewActivity.this, new File(imagePaths.get(mViewPager.getCurrentItem()))), getPackageName(), "Man Hairstyle Photo Editor");
                }
            }
        });
    }


    private class LoadImagesFromSdCard extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            ArrayList<String> allSavedImages = new ArrayList<>();
            File imageDirectory = new File(Environment.getExternalStorageDirectory(), "Man Hairstyle");
            listFile = imageDirectory.listFiles();
            // listFiles returns null when the folder is missing or cannot be read, which yields an
            // empty list instead of an error.
            if (listFile != null) {
                // File sorts by path name, so walking the sorted array backwards gives descending
                // name order; with img1.jpg and img2.jpg, the pager shows img2.jpg first.
                Arrays.sort(listFile, 0, listFile.length);
                for (int i = listFile.length - 1; i >= 0; i--) {
                    allSavedImages.add(listFile[i].getAbsolutePath());
                }
            }
            return allSavedImages;
        }

        @Override
        protected void onPostExecute(ArrayList<String> allImagePaths) {
            super.onPostExecute(allImagePaths);

            MyConstant.pdDismiss();
            // The field is replaced rather than filled, and the adapter below receives this same
            // list, so a page index maps straight to the path that gets shared.
            imagePaths = allImagePaths;
            // With no images the pager gets no adapter and stays empty.
            if (imagePaths.size() == 0) {
                MyConstant.pdDismiss();
            } else {
                MyConstant.pdDismiss();
                mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, imagePaths);
                mViewPager.setAdapter(mCustomPagerAdapter);
            }
        }
    }
}
