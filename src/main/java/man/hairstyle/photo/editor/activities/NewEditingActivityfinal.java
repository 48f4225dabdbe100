package man.hairstyle.photo.editor.activities;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be completed (issue 7).
public class NewEditingActivityfinal extends AppCompatActivity {
    public static String edited = "", api_Key, applicationPackageName, applicationName;
}
