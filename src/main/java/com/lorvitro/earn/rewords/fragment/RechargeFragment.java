/*
 * Collects an operator, a mobile number and an amount and submits them as a recharge request. The
 * operator spinner is filled from a string-array resource. Tapping the button checks the inputs in
 * a fixed order and, if all pass and the network check succeeds, starts a background task that
 * posts them with the stored user id. The three string fields hold the values read at click time;
 * the task reads them on the background thread and clears them after a successful reply. When the
 * reply parses, the server's message is shown as a toast.
 */
package com.lorvitro.earn.rewords.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends Fragment implements
        View.OnClickListener {
    /**
     * These hold the values captured in onClick; requestRecharge sends these, not the live widget
     * text.
     */
    private String Network = "";
    private String MobileNo = "";
    private String Amount = "";

    private String[] OperatorList;

    private LinearLayout llytMain;
    private EditText etMobileNo;
    private EditText etAmount;

    private Button btnRecharge;

    Spinner operatorSpinner;

    ListView lvRechargeHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {
        llytMain = (LinearLayout) view.findViewById(R.id.llytMain);
        operatorSpinner = (Spinner) view.findViewById(R.id.spinneroperater);
        etMobileNo = (EditText) view.findViewById(R.id.etMobileNo);
        etAmount = (EditText) view.findViewById(R.id.etAmount);
        btnRecharge = (Button) view.findViewById(R.id.btnRecharge);
        lvRechargeHistory = (ListView) view.findViewById(R.id.lv_rechargehistory);

        // The fragment is the listener; onClick tells the button apart by comparing the view with
        // btnRecharge.
        btnRecharge.setOnClickListener(this);

        // The spinner shows these entries in order; onClick treats an entry equal to "Please
        // Select Operater" as no choice made.
        OperatorList = getResources().getStringArray(R.array.selectNetworksPrepaid);
        Utils.setFontStyles1(llytMain);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_title_layout, OperatorList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operatorSpinner.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.checkFullscreen = false;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on any click, before validation runs.
        Utils.keyBoardHide(btnRecharge, getActivity());
        if (view == btnRecharge) {
            Network = operatorSpinner.getSelectedItem().toString();
            MobileNo = etMobileNo.getText().toString();
            Amount = etAmount.getText().toString();

            // Checks stop at the first failure, so only one toast shows; for example, an empty
            // number with no operator reports the operator first. The placeholder is matched by
            // its exact text.
            if (Network.equals("Please Select Operater")) {
                Utils.ShowToast(getString(R.string.plzSelectNetwork));
            } else if (MobileNo.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_mobileno));
                requestFocus(etMobileNo);
            } else if (MobileNo.length() != 10) {
                Utils.ShowToast(getString(R.string.enter_mobileno10));
                requestFocus(etMobileNo);
            } else if (Amount.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_amount));
                requestFocus(etAmount);
            } else {
                Utils.keyBoardHide(btnRecharge, getActivity());
                if (Utils.isNetworkAvailable(getActivity(), true)) {
                    new RechargeOperation().execute();
                }
            }
        }
    }

    /**
     * The soft keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private class RechargeOperation extends
            AsyncTask<Void, Void, String> {

        // Call after onPreExecute method
        @Override
        protected String doInBackground(Void... voids) {
            return requestRecharge(voids);
        }

        @Override
        protected void onPostExecute(String message) {
            showRechargeResult(message);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.pdialog(getActivity());
        }

        /**
         * Runs on the background thread and sends four keys: user id, mobile number, amount and
         * operator name.
         */
        protected String requestRecharge(Void... params) {
            HashMap<String, String> mHashMap = new HashMap<>();

            mHashMap.put(Constants.user_unique_id, Preferences.getUserId());
            mHashMap.put(Constants.mobile_number, MobileNo);
            mHashMap.put(Constants.amount, Amount);
            mHashMap.put(Constants.operator_name, Network);

            return Utils.ResponsePostMethod(Constants.Recharge, mHashMap);
        }

        protected void showRechargeResult(String strResponse) {
            super.onPostExecute(strResponse);
            try {
                // Closed before parsing, so the dialog never stays open after a reply.
                Utils.pdialog_dismiss();
                try {
                    JSONObject jObject = new JSONObject(strResponse);
                    String strFlag = (jObject.getString(Constants.flag));
                    // On success the fields and the cached values are emptied, ready for the next
                    // entry; on failure the user's input is kept.
                    if (strFlag.equals("true")) {
                        MobileNo = "";
                        Amount = "";
                        etMobileNo.setText(MobileNo);
                        etAmount.setText(Amount);
                    }
                    // Shown for success and failure alike, since the server's message carries the
                    // outcome.
                    Utils.ShowToast(jObject.getString(Constants.message));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable reply gets the recharge_unknown message, because the result
                    // of the recharge is not known.
                    Utils.ShowToast(getString(R.string.recharge_unknown));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
