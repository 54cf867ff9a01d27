/*
 * Shows the user's withdrawal history in a list. A background task posts the stored user id to the
 * withdrawal endpoint, parses the JSON reply and binds the entries of its data array to a
 * WalletHistoryAdapter. The first load starts in onCreate and later loads come from a
 * pull-to-refresh gesture. Utils.checkFullscreen is set to true on resume and back to false on
 * destroy.
 */
package com.lorvitro.earn.rewords.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.adapter.WalletHistoryAdapter;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaytmTransactionFragment extends Fragment {
    private ListView lvWalletHistory;
    /**
     * Replaced with a fresh list on every parsed response, so entries never pile up across
     * refreshes.
     */
    private ArrayList<JSONObject> walletHistoryList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paytm_transaction, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first request starts here, before onCreateView has created the views, so
        // mSwipeRefreshLayout is still null at this point; onPreExecute relies on that to show a
        // progress dialog for this first load.
        if (Utils.isNetworkAvailable(getActivity(), true)) {
            new WalletHistory().execute();
        }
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

    private void findViews(View view) {
        walletHistoryList = new ArrayList<JSONObject>();
        lvWalletHistory = (ListView) view.findViewById(R.id.lvWalletHistory);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_swipe);
        // Each pull starts a new WalletHistory task; the gesture shows its own spinner, which
        // showWalletHistory stops when the reply arrives.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Utils.isNetworkAvailable(getActivity(), true)) {
                            new WalletHistory().execute();
                        }
                    }
                }
        );
    }

    private class WalletHistory extends
            AsyncTask<Void, Void, String> {

        // Call after onPreExecute method
        @Override
        protected String doInBackground(Void... voids) {
            return requestWalletHistory(voids);
        }

        @Override
        protected void onPostExecute(String message) {
            showWalletHistory(message);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Null means the views are not inflated yet (the load started from onCreate), so a
            // blocking dialog is shown; on a swipe refresh the layout's spinner already shows
            // progress and no dialog is opened.
            if (mSwipeRefreshLayout == null) {
                Utils.pdialog(getActivity());
            }
        }

        /**
         * Runs on the background thread; the body holds only the user id under the
         * Constants.user_unique_id key, and the raw response string goes on to onPostExecute.
         */
        protected String requestWalletHistory(Void... params) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.withdrawalData, mHashMap);
        }

        protected void showWalletHistory(String strResponse) {
            super.onPostExecute(strResponse);
            try {
                // Both progress indicators are cleared before parsing, so neither stays on screen
                // whatever the response holds.
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.pdialog_dismiss();
                try {
                    walletHistoryList = new ArrayList<JSONObject>();
                    JSONObject jObject = new JSONObject(strResponse);
                    String strFlag = (jObject.getString(Constants.flag));
                    // The flag is compared as text, so only the exact string "true" counts as
                    // success; any other value shows the server's message instead.
                    if (strFlag.equals("true")) {
                        JSONArray jDataArray = jObject.getJSONArray(Constants.data);
                        // An empty data array still installs an adapter, which leaves the list
                        // empty.
                        for (int i = 0; i < jDataArray.length(); i++) {
                            walletHistoryList.add(jDataArray.getJSONObject(i));
                        }
                        WalletHistoryAdapter walletHistoryAdapter = new WalletHistoryAdapter(getActivity(), walletHistoryList);
                        lvWalletHistory.setAdapter(walletHistoryAdapter);
                    } else {
                        Utils.ShowToast(jObject.getString(Constants.message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ShowToast(getString(R.string.server_error));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
