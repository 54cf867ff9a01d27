/*
 * Lists the user's recharge history. Once the list view is found, a background task posts the
 * stored user id to the recharge-history endpoint if the network check passes. On the UI thread
 * the reply's data array is bound to a RechargeHistoryAdapter, or the server's message is shown as
 * a long toast. A progress dialog covers the whole request, and Utils.checkFullscreen is set on
 * resume and cleared on destroy.
 */
package com.lorvitro.earn.rewords.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.adapter.RechargeHistoryAdapter;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveHistoryFragment extends Fragment {
    private ArrayList<JSONObject> rechargeHistoryList;

    ListView lvRechargeHistory;

    LinearLayout llytMain;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge_history, container, false);
        findViews(rootView);

        // Started after findViews, so lvRechargeHistory is already set when the reply is bound;
        // with no network nothing loads until the view is created again.
        if (Utils.isNetworkAvailable(getActivity(), true)) {
            new RechargeHistoryOperation().execute();
        }
        return rootView;
    }

    private void findViews(View view) {
        lvRechargeHistory = (ListView) view.findViewById(R.id.lv_rechargehistory);
        llytMain = (LinearLayout) view.findViewById(R.id.llytMain);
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

    private class RechargeHistoryOperation extends
            AsyncTask<Void, Void, String> {

        // Call after onPreExecute method
        @Override
        protected String doInBackground(Void... voids) {
            return requestRechargeHistory(voids);
        }

        @Override
        protected void onPostExecute(String message) {
            showRechargeHistory(message);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // There is no swipe spinner in this screen, so every request shows the blocking
            // dialog.
            Utils.pdialog(getActivity());
        }

        /**
         * Runs on the background thread and sends only the user id; the raw response string is
         * handed to onPostExecute.
         */
        protected String requestRechargeHistory(Void... params) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.RechargeHistoryData, mHashMap);
        }

        protected void showRechargeHistory(String strResponse) {
            super.onPostExecute(strResponse);
            try {
                // Dismissed before parsing, so the dialog closes even when the reply cannot be
                // parsed.
                Utils.pdialog_dismiss();
                try {
                    // A new list per response keeps earlier results from being mixed into the new
                    // adapter.
                    rechargeHistoryList = new ArrayList<JSONObject>();
                    JSONObject jObject = new JSONObject(strResponse);
                    String strFlag = (jObject.getString(Constants.flag));
                    // Only the exact text "true" counts as success; any other flag shows the
                    // server's message.
                    if (strFlag.equals("true")) {
                        JSONArray jDataArray = jObject.getJSONArray(Constants.data);
                        for (int i = 0; i < jDataArray.length(); i++) {
                            rechargeHistoryList.add(jDataArray.getJSONObject(i));
                        }
                        RechargeHistoryAdapter rechargeHistoryAdapter = new RechargeHistoryAdapter(getActivity(), rechargeHistoryList);
                        lvRechargeHistory.setAdapter(rechargeHistoryAdapter);
                    } else {
                        Toast.makeText(getActivity(), jObject.getString(Constants.message), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
