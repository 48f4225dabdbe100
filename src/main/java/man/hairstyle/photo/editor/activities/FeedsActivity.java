/*
 * Shows a paged list of posts from the feedList call, with the stored coin count and a login
 * button hidden once the preferences say the user is logged in. loadFeeds sends the current page;
 * a reply for page 1 builds a new DataAdapter and later pages append through addMore. The
 * isLoading flag is set before each request and cleared only on a reply with status "1", which
 * gates the scroll listener. A successful login stores the returned user id, resets page to 1 and
 * reloads, so the list is rebuilt for that user.
 */
package man.hairstyle.photo.editor.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.adapter.DataAdapter;
import man.hairstyle.photo.editor.interfaces.RequestInterface;
import man.hairstyle.photo.editor.model.FeedListPojo;
import man.hairstyle.photo.editor.model.LoginPojo;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.ServiceGenerator;
import man.hairstyle.photo.editor.utils.UserSharePreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedsActivity extends AppCompatActivity {

    /**
     * Static, so it refers to the coin view of the most recently created FeedsActivity.
     */
    public static TextView feedCoins;
    RecyclerView rvFeeds;
    DataAdapter dataAdapter;
    Button btnLogin;
    UserSharePreferences usp = new UserSharePreferences();
    /**
     * Page number sent with the next feedList request; starts at 1 and is raised before each
     * scroll-triggered load.
     */
    int page = 1;
    boolean isLoading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);

        feedCoins = findViewById(R.id.feedCoins);
        feedCoins.setText(String.valueOf(usp.getUserCoins(this)));

        btnLogin = findViewById(R.id.btnLogin);
        if (usp.getIsLogin(this)) {
            btnLogin.setVisibility(View.GONE);
        }
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLogin();
            }
        });

        rvFeeds = findViewById(R.id.rvFeeds);
        rvFeeds.setLayoutManager(new LinearLayoutManager(this));
        rvFeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the end of the list the next page is asked for once; a page past the end
                // leaves isLoading set, so no more are asked for.
                if (!isLoading && !recyclerView.canScrollVertically(1)) {
                    page++;
                    loadFeeds();
                }
            }
        });

        loadFeeds();
    }

    private void loadFeeds() {
        // Set before enqueueing, so scroll events that arrive while the request is out do not
        // start another one.
        isLoading = true;
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        Call<FeedListPojo> call = request.feedList(MyConstant.feedList, usp.getUserId(this), page, "YOUR_APP_KEY");
        call.enqueue(new Callback<FeedListPojo>() {
            @Override
            public void onResponse(Call<FeedListPojo> call, Response<FeedListPojo> response) {
                // pdDismiss runs on both outcomes, success or failure.
                MyConstant.pdDismiss();
                FeedListPojo jsonResponse = response.body();
                // Status "1" marks success; checking for null first covers a reply that has no
                // parsed body.
                if (jsonResponse != null && jsonResponse.getStatus().equals("1")) {
                    // Page 1 replaces the adapter, which is how the reload after login drops the
                    // posts loaded before.
                    if (page == 1) {
                        dataAdapter = new DataAdapter(FeedsActivity.this, new ArrayList<>(Arrays.asList(jsonResponse.getPost_list())));
                        rvFeeds.setAdapter(dataAdapter);
                    } else {
                        // Later pages are appended to the existing adapter; this depends on page 1
                        // having arrived first, since dataAdapter is only created there.
                        dataAdapter.addMore(new ArrayList<>(Arrays.asList(jsonResponse.getPost_list())));
                    }
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(Call<FeedListPojo> call, Throwable t) {
                MyConstant.pdDismiss();
                Log.d("Error", "" + t.getMessage());
            }
        });
    }

    /**
     * Stand-in for the sign-in service: this device's id is the account's id.
     */
    private void facebookLogin() {
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        // Sends MyConstant.ANDROID_ID in the facebook_id field together with the stored user name.
        Call<LoginPojo> call = request.facebookLogin(MyConstant.facebookLogin, MyConstant.ANDROID_ID, usp.getUserName(this), "YOUR_APP_KEY");
        call.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                LoginPojo jsonResponse = response.body();
                if (jsonResponse != null && jsonResponse.getStatus().equals("1")) {
                    usp.setUserId(FeedsActivity.this, jsonResponse.getUser_id());
                    usp.setIsLogin(FeedsActivity.this, true);
                    btnLogin.setVisibility(View.GONE);
                    // Reset so the reload goes through the page-1 path and rebuilds the adapter.
                    page = 1;
                    loadFeeds();
                }
            }

            @Override
            public void onFailure(Call<LoginPojo> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
            }
        });
    }
}
