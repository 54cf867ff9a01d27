/*
 * Collects a phone number, referral code, name and password, checks them on the UI thread and
 * posts them with device IDs and a GCM registration ID through RegisterOperation. Every onResume
 * refreshes the GCM ID and re-reads the IMEI values, asking for READ_PHONE_STATE when the first
 * read throws. The fields gcm_id, imei1 and imei2 are shared by those resume-time lookups and the
 * request map, so the request carries whatever they hold when it is built. A reply whose flag is
 * "true" finishes the activity; any other reply leaves the form open.
 */
package com.lorvitro.earn.rewords.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etMobileNo, etReferralCode;
    private LinearLayout llytMain, llytRegister;
    private EditText etName, etPassword, etConfirmPassword;
    private Button btnRegister;
    private String Name = "", MobileNo = "", ReferralCode = "";
    private String Password = "", ConfirmPassword = "";
    /**
     * Both IDs start as empty strings rather than null, so the emptiness check in
     * imeiNumberGetMethod can call isEmpty on imei2. imei1 can still become null when getDeviceId
     * returns null.
     */
    private String imei1 = "", imei2 = "";
    private ImageButton ibtnCode;
    /**
     * Every imeiNumberGetMethod run sets this in its first try block before reading it, so the
     * unboxing in its final check never meets null.
     */
    private Boolean isPermission;
    /**
     * Once true, this activity instance never shows the permission prompt again.
     */
    private Boolean isDenied = false;


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        LinearLayout banner = (LinearLayout) findViewById(R.id.banner);
        Utils.FacebookBannerLoad(banner, getApplicationContext());
        // findViews must come after setContentView, because findViewById looks views up in the
        // layout set there.
        findViews();
    }


    @Override
    protected void onResume() {
        // Requesting a permission pauses this activity, so the resume that follows the dialog runs
        // the IMEI lookup again. isDenied is what keeps a refusal from re-prompting in a loop.
        getGcmId();
        imeiNumberGetMethod();
        super.onResume();
    }

    /**
     * Click Backpress button
     */
    @Override
    public void onBackPressed() {
        BackCode();
    }

    /**
     * Click ActionBar back Button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                BackCode();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Both the hardware back key and the action-bar home button end up here.
     */
    private void BackCode() {
        finish();
    }

    private void findViews() {
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etReferralCode = (EditText) findViewById(R.id.etReferralCode);
        llytMain = (LinearLayout) findViewById(R.id.llytMain);
        llytRegister = (LinearLayout) findViewById(R.id.llytRegister);
        etName = (EditText) findViewById(R.id.etName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        ibtnCode = (ImageButton) findViewById(R.id.ibtnCode);

        btnRegister.setOnClickListener(this);
        llytRegister.setOnClickListener(this);
        // The code button fills the referral field with a fixed string resource and replaces any
        // typed text.
        ibtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etReferralCode.setText(getString(R.string.RefrellCode));
            }
        });
    }


    /*-----------------GCM -------------*/

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private GoogleCloudMessaging gcm;
    private String gcm_id = "";

    /**
     * A stored ID is reused. Only an empty stored value starts a background registration, and that
     * sets gcm_id later, so a register tap made before it finishes sends the ID that gcm_id held
     * at that moment.
     */
    public void getGcmId() {
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(this);
            gcm_id = Preferences.getGCMID();
            if (gcm_id.isEmpty()) {
                registerInBackground();
            }
        }
    }

    /**
     * Any result other than SUCCESS returns false, and getGcmId then skips GCM entirely. The
     * resolution dialog appears only for errors that Play services marks as user-recoverable.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Registration with Utils.GOOGLE_SENDER_ID runs off the UI thread and writes gcm_id straight
     * from the worker. On IOException, gcm_id keeps its previous value and nothing is stored.
     */
    private void registerInBackground() {
        new AsyncTask() {
            @Override
            protected void onPostExecute(Object result) {
            }

            @Override
            protected Object doInBackground(Object... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(RegisterActivity.this);
                    }
                    gcm_id = gcm.register(Utils.GOOGLE_SENDER_ID);
                    // A returned ID equal to the text "null" counts as no ID and is not saved to
                    // Preferences.
                    if (!gcm_id.isEmpty() && !gcm_id.equals("null")) {
                        Preferences.setGCMID(gcm_id);
                    }

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }

                return null;
            }
        }.execute(null, null, null);
    }

    /**
     * The first read uses the default getDeviceId, and any exception from it marks the permission
     * as missing. The per-slot reads in the second block swallow their own exceptions without
     * touching isPermission. NoClassDefFoundError and NoSuchMethodError are caught because
     * getPhoneCount and getDeviceId(int) only exist from API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void imeiNumberGetMethod() {
        try {
            imei1 = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            isPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
            isPermission = false;
        }

        try {
            // imei2 starts empty and is set only on two-slot devices, so on single-slot devices
            // this branch runs every time. A device without telephony gives a null imei1, which
            // is kept without marking permission as missing.
            if (imei1 == null || imei1.isEmpty() || imei2.isEmpty()) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                    Log.e("Mobile", "Single or Dula Sim " + telephonyManager.getPhoneCount());
                    try {
                        // With a count of 2, both fields are overwritten from slot 0 and slot 1.
                        // Any other count, including 0 or 1, re-reads slot 0 only, so imei2 stays
                        // "".
                        if (telephonyManager.getPhoneCount() == 2) {
                            imei1 = telephonyManager.getDeviceId(0);
                            imei2 = telephonyManager.getDeviceId(1);
                        } else {
                            imei1 = telephonyManager.getDeviceId(0);
                        }

                        Log.e("Mobile imei", "Single 1 " + imei1);
                        Log.e("Mobile imei", "Single 2 " + imei2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            isPermission = false;
            e.printStackTrace();
        }

        // READ_PHONE_STATE is requested only after a lookup failed, and not once the user has
        // refused it. The callback re-runs this method once the permission is granted.
        if (!isPermission && !isDenied) {
            marshmallowPermission();
        }
    }

    /**
     * Request code 100 must match the case handled in onRequestPermissionsResult.
     */
    public void marshmallowPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                100);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The lookup runs here and again in the onResume that follows. Both runs
                    // simply overwrite the same fields.
                    isPermission = true;
                    imeiNumberGetMethod();
                } else {
                    // Permission denied: not asked again, so the user can decline.
                    isPermission = false;
                    isDenied = true;
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The button and the whole register layout act as the same submit control.
        if (v == btnRegister || v == llytRegister) {
            MobileNo = etMobileNo.getText().toString().trim();
            ReferralCode = etReferralCode.getText().toString().trim();
            Name = etName.getText().toString().trim();
            Password = etPassword.getText().toString();
            ConfirmPassword = etConfirmPassword.getText().toString();

            // Name and number are written to the "Data" preferences on every tap, before any
            // check, so even empty or rejected input replaces the stored values.
            SharedPreferences.Editor editor = getSharedPreferences("Data", Context.MODE_PRIVATE).edit();
            editor.putString("name", Name);
            editor.putString("number", MobileNo);
            editor.apply();

            // Checks run in order, and only the first failure is reported. For example, a number
            // "98765" with every other field empty reports only the 10-digit message. Name, number
            // and code are trimmed but passwords are not, so " abc" and "abc" fail the match
            // check.
            if (MobileNo.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_mobileno));
                requestFocus(etMobileNo);
            } else if (MobileNo.length() != 10) {
                Utils.ShowToast(getString(R.string.enter_mobileno10));
                requestFocus(etMobileNo);
            } else if (ReferralCode.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_referralcode));
                requestFocus(etReferralCode);
            } else if (Name.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_name));
                requestFocus(etName);
            } else if (Password.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_password));
                requestFocus(etPassword);
            } else if (ConfirmPassword.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_confirm_password));
                requestFocus(etConfirmPassword);
            } else if (!Password.equals(ConfirmPassword)) {
                Utils.ShowToast(getString(R.string.pass_match));
                requestFocus(etConfirmPassword);
            } else {
                Utils.hideKeyBoard(btnRegister, RegisterActivity.this);
                if (Utils.isNetworkAvailable(RegisterActivity.this, true)) {
                    new RegisterOperation().execute();
                }
            }
        }
    }

    /**
     * The keyboard is forced visible only when focus actually moved to the view.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /*-------------------------- Register Operation ---------------------*/
    private class RegisterOperation extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is dismissed first thing in
            // handleRegistrationResponse, on the success, failure and parse-error paths alike.
            Utils.pdialog(RegisterActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            return postRegistrationRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleRegistrationResponse(result);
        }

        /**
         * This runs on the background thread and reads the activity fields there. A null imei1 or
         * imei2 is accepted by HashMap and passed on as a value.
         */
        protected String postRegistrationRequest(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put(Constants.mob_imei, imei1);
            map.put(Constants.mob_imei2, imei2);
            map.put(Constants.user_name, Name);
            map.put(Constants.user_password, Password);
            map.put(Constants.referral, ReferralCode);
            map.put(Constants.mobile_no, MobileNo);
            map.put(Constants.gcm_id, gcm_id);
            return Utils.ResponsePostMethod(Constants.register, map);
        }

        protected void handleRegistrationResponse(String result) {
            super.onPostExecute(result);
            Utils.pdialog_dismiss();
            try {
                JSONObject jobj = new JSONObject(result);
                // Only a flag of "true" closes the screen. A null or non-JSON result raises
                // JSONException, and the screen stays open with a message.
                if (jobj.getString(Constants.flag).equals("true")) {
                    Utils.ShowToast(jobj.getString(Constants.message));
                    // A full-screen ad load is started before finish closes the screen.
                    Utils.FullScreenAdLoad(RegisterActivity.this);
                    finish();
                } else {
                    Utils.ShowToast(jobj.getString(Constants.message));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.ShowToast(getString(R.string.server_error));
            }
        }
    }
}
