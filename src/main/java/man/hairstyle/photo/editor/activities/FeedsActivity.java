package man.hairstyle.photo.editor.activities;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

// SKELETON: to be completed (issue 6).
public class FeedsActivity extends AppCompatActivity {
    public static TextView feedCoins;
}
