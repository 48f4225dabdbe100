/*
 * Fetches a list of other apps from a remote service and shows it in a vertical RecyclerView below
 * a banner ad. onCreate shows a progress dialog, sets the layout manager and then starts
 * loadMoreAppFrames. The Retrofit call runs asynchronously, and its callbacks either swap in a new
 * MoreAppFramesAdapter or log the failure, closing the dialog either way.
 */
package man.hairstyle.photo.editor.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.adapter.MoreAppFramesAdapter;
import man.hairstyle.photo.editor.interfaces.RequestInterface;
import man.hairstyle.photo.editor.model.Application_list;
import man.hairstyle.photo.editor.model.FrameListingAppsPojo;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreApplications extends AppCompatActivity {

    RecyclerView moreAppFramesRecyclerView;
    ArrayList<Application_list> moreAppFrames = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        // The dialog is shown before the request starts so it covers the wait; each callback calls
        // MyConstant.pdDismiss to close it.
        MyConstant.showProgressDialog(MoreApplications.this);

        View adContainer = findViewById(R.id.linlayAdView);
        MyConstant.showBannerAd(adContainer, this);

        moreAppFramesRecyclerView = findViewById(R.id.rvMoreAppsFrames);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        moreAppFramesRecyclerView.setLayoutManager(mLayoutManager);

        loadMoreAppFrames();
    }

    private void loadMoreAppFrames() {
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "YOUR_PASSWORD");

        Call<FrameListingAppsPojo> call = request.appsFramesList(MyConstant.more_frame_apps_list, "YOUR_APP_ID", "YOUR_APP_KEY");
        // enqueue returns at once; on Android, Retrofit delivers both callbacks on the main
        // thread, so they can update the RecyclerView directly.
        call.enqueue(new Callback<FrameListingAppsPojo>() {
            @Override
            public void onResponse(Call<FrameListingAppsPojo> call, Response<FrameListingAppsPojo> response) {
                try {
                    FrameListingAppsPojo applistResponse = response.body();
                    // Arrays.asList gives a fixed-size view of the array, so it is copied into a
                    // resizable ArrayList. A null body or a null array throws here; the catch prints
                    // it and closes the dialog, leaving the previous list and adapter in place.
                    moreAppFrames = new ArrayList<>(Arrays.asList(applistResponse.getApplication_list()));
                    MoreAppFramesAdapter moreAppFramesAdapter = new MoreAppFramesAdapter(MoreApplications.this, moreAppFrames);
                    moreAppFramesRecyclerView.setAdapter(moreAppFramesAdapter);

                    MyConstant.pdDismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    MyConstant.pdDismiss();
                }
            }

            @Override
            public void onFailure(Call<FrameListingAppsPojo> call, Throwable t) {
                try {
                    Log.d("Error", String.valueOf(t.getMessage()));
                    MyConstant.pdDismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
