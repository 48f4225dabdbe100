/*
 * Handles a Firebase instance-ID token refresh: it fetches the new token, saves it through
 * UserSharePreferences, copies the device's ANDROID_ID into the shared MyConstant field, and then
 * calls MainActivity.userCoinJson.
 */
package man.hairstyle.photo.editor;

import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import man.hairstyle.photo.editor.activities.MainActivity;
import man.hairstyle.photo.editor.utils.MyConstant;
import man.hairstyle.photo.editor.utils.UserSharePreferences;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        UserSharePreferences sp = new UserSharePreferences();
        sp.setDeviceToken(this, refreshedToken);

        Log.d("devicetoken", refreshedToken);

        MyConstant.ANDROID_ID = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);

        // This call comes after the ANDROID_ID assignment, so that static field is already set
        // when userCoinJson runs.
        MainActivity.userCoinJson("0", getApplicationContext());
    }

    private void sendRegistrationToServer(String token) {

    }
}
