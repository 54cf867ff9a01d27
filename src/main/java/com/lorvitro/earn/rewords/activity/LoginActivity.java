/*
 * Validates the two fields on the main thread, then posts them from a background task and, when
 * the reply's flag reads "true", stores the user id and the whole user object in Preferences
 * before replacing itself with the menu. MobileNo and Password are written in onClick and read in
 * doInBackground, so they carry the values into the task. A progress dialog from Utils opens
 * before the request and closes as soon as any reply arrives. A reply that is not JSON or lacks an
 * expected key ends in the server error toast.
 */
package com.lorvitro.earn.rewords.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Login screen. It posts the mobile number and password, stores the returned user and opens the
 * menu; its link opens the registration screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etMobileNo, etPassword;
    private Button btnLogin;
    private TextView tvRegister;
    /**
     * Both are set in onClick just before the task starts and are read again only by that task, so
     * a new click overwrites them for the next request.
     */
    private String MobileNo = "", Password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViews();
    }

    private void findViews() {
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvRegister = (TextView) findViewById(R.id.tvRegister);

        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvRegister) {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        } else if (v == btnLogin) {
            // The number is trimmed and the password is not, so " 9876543210 " passes as ten
            // characters while spaces around a password are sent as typed.
            MobileNo = etMobileNo.getText().toString().trim();
            Password = etPassword.getText().toString();

            if (MobileNo.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_mobileno));
                requestFocus(etMobileNo);
            } else if (MobileNo.length() != 10) {
                Utils.ShowToast(getString(R.string.enter_mobileno10));
                requestFocus(etMobileNo);
            } else if (Password.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_password));
                requestFocus(etPassword);
            } else {
                Utils.hideKeyBoard(btnLogin, LoginActivity.this);
                // No request is made when the network check fails, and no dialog is shown either,
                // since the dialog opens in onPreExecute.
                if (Utils.isNetworkAvailable(LoginActivity.this, true)) {
                    new LoginOperation().execute();
                }
            }
        }
    }

    /**
     * The window is asked to keep the soft keyboard visible only when the view actually takes
     * focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /*-------------------------- Login Operation ---------------------*/
    private class LoginOperation extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request, and dismissed first thing in onPostExecute whatever the
            // reply holds.
            Utils.pdialog(LoginActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put(Constants.mobile_no, MobileNo);
            map.put(Constants.user_password, Password);
            // Returns the raw body text; it is parsed only in onPostExecute.
            return Utils.ResponsePostMethod(Constants.authentication, map);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utils.pdialog_dismiss();
            try {
                // A reply that cannot be parsed, including a missing one, throws here and lands in
                // the catch below.
                JSONObject jobj = new JSONObject(result);
                // getString turns a JSON boolean into text, so true and "true" both match; a
                // missing flag throws into the catch.
                if (jobj.getString(Constants.flag).equals("true")) {
                    JSONObject user = jobj.getJSONObject(Constants.data);
                    Preferences.setUserId(user.getString(Constants.user_unique_id));
                    // The user object is stored as text and can be parsed back later, e.g. to read
                    // user_name.
                    Preferences.setDataStore(user.toString());
                    startActivity(new Intent(LoginActivity.this, MenuActivity.class));
                    // Finishing removes the login screen, so Back from the menu does not return to
                    // it.
                    finish();
                } else {
                    // A missing message key throws and shows the server error toast instead.
                    Utils.ShowToast(jobj.getString(Constants.message));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.ShowToast(getString(R.string.server_error));
            }
        }
    }
}
