/*
 * Shows the installed version name, sets up Firebase and a data load when the network check
 * passes, and then, on API 23 and later, checks or requests three permissions before
 * GetSplashService posts the stored user ID. The reply can update the maximum ad-click count and
 * the block status. After that, CallIntent routes to LoginActivity or MenuActivity. isPermission
 * gates CallIntent, so routing happens only after a grant or after one of the paths that set it
 * directly. A refused request or an unparsable reply shows a dialog whose OK finishes the
 * activity.
 */
package com.lorvitro.earn.rewords.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;
import com.firebase.client.Firebase;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    private TextView tvVersionName, tvAppname;
    private Boolean isPermission = false;
    /**
     * Request code shared by the permission request and the matching case in
     * onRequestPermissionsResult.
     */
    private static final int marshMallowPermissionInt = 1990;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and full-screen flag are applied before setContentView, because
        // requestWindowFeature must be called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        tvVersionName = (TextView) findViewById(R.id.tvVersionName);
        tvAppname = (TextView) findViewById(R.id.tvAppname);

        try {
            // If the package lookup fails, the version label keeps whatever text the layout gives
            // it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tvVersionName.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Firebase gets the context before Utils.valueDataList runs, and both are skipped when the
        // network check fails.
        if (Utils.isNetworkAvailable(SplashActivity.this, true)) {
            Firebase.setAndroidContext(this);
            Utils.valueDataList();
        }


        // Below API 23, permissions are granted at install time, so the service call starts at
        // once, with no network check on this path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            marshmallowPermision();
        } else {
            isPermission = true;
            new GetSplashService().execute();
        }
    }

    /**
     * Does nothing while isPermission is false. Two nested 200 ms delays give about 400 ms before
     * routing: an empty stored user ID opens LoginActivity, otherwise MenuActivity opens. finish
     * removes the splash so back does not return to it.
     */
    private void CallIntent() {
        if (isPermission) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @SuppressLint("NewApi")
                        @Override
                        public void run() {
                            try {
                                Intent i;
                                if (Preferences.getUserId().isEmpty()) {
                                    i = new Intent(getApplicationContext(), LoginActivity.class);
                                } else {
                                    i = new Intent(getApplicationContext(), MenuActivity.class);
                                }
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtra("isFromNotification", "");
                                startActivity(i);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);
                }
            }, 200);
        }
    }

    /**
     * Only the all-granted and all-rationale cases start the service directly. Any mix falls
     * through to a request for all three; for example, phone state granted but storage not leads
     * to a new request for all three.
     */
    private void marshmallowPermision() {
        // When all three permissions are already held, the settings request is sent straight away.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED)
        ) {
            isPermission = true;
            new GetSplashService().execute();
        } else {
            // If a rationale should be shown for all three, the settings request is sent without
            // requesting.
            // Otherwise all three are requested under code 1990.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.READ_PHONE_STATE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.INSTALL_PACKAGES)
            ) {
                isPermission = true;
                new GetSplashService().execute();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                android.Manifest.permission.READ_PHONE_STATE
                                , android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , android.Manifest.permission.INSTALL_PACKAGES},
                        marshMallowPermissionInt);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case marshMallowPermissionInt:
                // Only the first result, READ_PHONE_STATE, decides the outcome. For example,
                // {GRANTED, DENIED, DENIED} still proceeds, while an empty array from a cancelled
                // request takes the refusal branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                    // permission was granted
                    if (Utils.isNetworkAvailable(SplashActivity.this, true)) {
                        new GetSplashService().execute();
                    }
                } else {
                    // Not asked again: the user is told and the app closes on OK.
                    isPermission = false;
                    OkAlertDialog(this, getString(R.string.app_name), getString(R.string.permission_needed));
                }
                break;
        }
    }


    /*-------------------------Alert Dialog that closes the screen on OK -------------*/
    public void OkAlertDialog(Activity context, String title, String message) {
        // The dialog cannot be cancelled, so back or outside taps leave it open. OK finishes this
        // SplashActivity, whatever activity was passed in for the builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private class GetSplashService extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return fetchSplashData(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleSplashResponse(result);
        }

        /**
         * Sends the same stored user ID that CallIntent later tests for emptiness.
         */
        protected String fetchSplashData(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.AndroidData, map);
        }

        /**
         * Routing happens whether the flag is true or not. A non-numeric max_click is caught
         * before CallIntent is reached, so the splash then stays on screen; a JSON error, such as
         * no reply, shows a message that closes it.
         */
        protected void handleSplashResponse(String result) {
            super.onPostExecute(result);
            try {
                try {
                    JSONObject jobj = new JSONObject(result);
                    // Only a "true" flag reads max_click and block_status. A false flag routes
                    // without touching either value. For example, max_click "3" stores 3.
                    if (jobj.getString(Constants.flag).equals("true")) {
                        if (jobj.has(Constants.max_click)) {
                            Preferences.setMaxAdClick(Integer.valueOf(jobj.getString(Constants.max_click)));
                        }
                        if (jobj.has(Constants.block_status)) {
                            // org.json getBoolean accepts a JSON boolean or the strings
                            // "true"/"false". The value lives in a static field, so it lasts only
                            // as long as the process.
                            Utils.blockUser = jobj.getBoolean(Constants.block_status);
                        }
                        CallIntent();
                    } else {
                        CallIntent();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    OkAlertDialog(SplashActivity.this, getString(R.string.app_name), getString(R.string.server_error));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
