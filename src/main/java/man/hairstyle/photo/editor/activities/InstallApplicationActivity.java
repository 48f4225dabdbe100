/*
 * Shows a promotional screen for another app: a banner image read from this app's private file
 * storage, a round close button, and an install button whose colors come from intent extras.
 * onCreate reads the extras, then binds views, attaches listeners and applies colors in that
 * order, because the last two steps dereference the views that bindViews finds. Close only
 * finishes the activity, and install hands package_name to MyConstant.redirectToPlayStore.
 */
package man.hairstyle.photo.editor.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.utils.CircularButton;
import man.hairstyle.photo.editor.utils.MyConstant;

public class InstallApplicationActivity extends AppCompatActivity {
    CircularButton btn_close;
    Button btn_install;
    String application_id, app_name, logo, app_key, close_btn_background_clr, close_text_clr,
            install_btn_background_clr, install_text_clr, playstore_link, appstore_link, package_name;
    ImageView application_icon, app_banner;
    Bitmap banner;
    TextView text_x;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_application_install);

        application_id = getIntent().getStringExtra("application_id");
        app_name = getIntent().getStringExtra("app_name");
        logo = getIntent().getStringExtra("logo");
        banner = null;
        try {
            // openFileInput reads from this app's internal files directory. If banner.jpg is
            // absent, the exception is printed, banner stays null, and setupViews later sets a
            // null bitmap, which leaves the banner view without an image.
            FileInputStream in = openFileInput("banner.jpg");
            banner = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        app_key = getIntent().getStringExtra("app_key");
        playstore_link = getIntent().getStringExtra("playstore_link");
        appstore_link = getIntent().getStringExtra("appstore_link");
        package_name = getIntent().getStringExtra("package_name");
        close_btn_background_clr = getIntent().getStringExtra("close_btn_background_clr");
        close_text_clr = getIntent().getStringExtra("close_text_clr");
        install_btn_background_clr = getIntent().getStringExtra("install_btn_background_clr");
        install_text_clr = getIntent().getStringExtra("install_text_clr");
        bindViews();
        assignListeners();
        setupViews();
    }

    private void setupViews() {
        // A color pair from the extras is used only when both strings are non-empty; otherwise the
        // close button falls back to red with black text. Color.parseColor takes forms such as
        // "#ff0000", or "#80ff0000" with an alpha byte in front.
        if (!close_btn_background_clr.equals("") && !close_text_clr.equals("")) {
            btn_close.setButtonColor(Color.parseColor(close_btn_background_clr));
            text_x.setTextColor(Color.parseColor(close_text_clr));
        } else {
            btn_close.setButtonColor(Color.parseColor("#ff0000"));
            text_x.setTextColor(Color.parseColor("#000000"));
        }
        // The install button follows the same all-or-nothing rule and defaults to a black
        // background with white text.
        if (!install_btn_background_clr.equals("") && !install_text_clr.equals("")) {
            btn_install.setBackgroundColor(Color.parseColor(install_btn_background_clr));
            btn_install.setTextColor(Color.parseColor(install_text_clr));
        } else {
            btn_install.setBackgroundColor(Color.parseColor("#000000"));
            btn_install.setTextColor(Color.parseColor("#ffffff"));
        }
        app_banner.setImageBitmap(banner);
    }

    private void assignListeners() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyConstant.redirectToPlayStore(InstallApplicationActivity.this, package_name);
            }
        });
    }

    private void bindViews() {
        btn_close = findViewById(R.id.btn_close);
        btn_install = findViewById(R.id.btn_install);
        app_banner = findViewById(R.id.app_banner);
        // The layout id uses a capital X while the field uses a lowercase x; the id has to match
        // the layout exactly.
        text_x = findViewById(R.id.text_X);
    }
}
