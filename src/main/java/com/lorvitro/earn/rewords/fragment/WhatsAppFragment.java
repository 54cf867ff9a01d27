/*
 * Shows a WhatsApp number fetched from the server, with buttons to open a WhatsApp chat to it or
 * copy it to the clipboard, and a native ad when an ad unit id is stored. onCreate starts a
 * background task that posts the user id. When the reply's flag is "true", its data string becomes
 * WhatsAppNo and is written to the text view. Until then WhatsAppNo is empty and both buttons do
 * nothing. Utils.checkFullscreen is set on resume and cleared on destroy.
 */
package com.lorvitro.earn.rewords.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsAppFragment extends Fragment implements View.OnClickListener {
    private ImageButton ibtnWhatsApp;
    private ImageButton ibtnCopy;


    private TextView tvWhatsAppNo;

    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * Empty until a successful reply arrives; both click actions check it before acting.
     */
    private String WhatsAppNo = "";

    private LinearLayout llytMain;

    private LinearLayout llytNativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        findViews(rootView);
        nativeAd();
        return rootView;
    }

    private void findViews(View view) {

        // Fetched once here and reused by every copy action.
        myClipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);

        llytNativeAd = (LinearLayout) view.findViewById(R.id.llytNativeAd);

        llytMain = (LinearLayout) view.findViewById(R.id.llytMain);

        tvWhatsAppNo = (TextView) view.findViewById(R.id.tvWhatsAppNo);
        // When the view is recreated after a reply has arrived, this restores the number; on first
        // inflation it writes the empty string.
        tvWhatsAppNo.setText(WhatsAppNo);

        ibtnCopy = (ImageButton) view.findViewById(R.id.ibtnCopy);
        ibtnWhatsApp = (ImageButton) view.findViewById(R.id.ibtnWhatsApp);

        nativeAd();

        ibtnCopy.setOnClickListener(this);

        ibtnWhatsApp.setOnClickListener(this);

        llytMain = (LinearLayout) view.findViewById(R.id.llytMain);
        Utils.setFontStyles1(llytMain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reply handler writes to tvWhatsAppNo, which findViews sets during onCreateView.
        if (Utils.isNetworkAvailable(getActivity(), true)) {
            new WhatsAppNoCall().execute();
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

    @Override
    public void onClick(View view) {
        if (view == ibtnWhatsApp) {
            if (!WhatsAppNo.isEmpty()) {
                // ACTION_SENDTO with an smsto: URI addresses the stored number, and setPackage
                // limits the intent to the com.whatsapp app, so no app chooser appears; the number
                // is sent exactly as the server returned it.
                Uri uri = Uri.parse("smsto:" + WhatsAppNo);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.putExtra("sms_body", "");
                i.setPackage("com.whatsapp");
                startActivity(i);
            }
        } else if (view == ibtnCopy) {
            if (!WhatsAppNo.isEmpty()) {
                // A plain-text clip labelled "text" replaces whatever was on the primary
                // clipboard.
                myClip = ClipData.newPlainText("text", WhatsAppNo);
                myClipboard.setPrimaryClip(myClip);
                Utils.ShowToast("Copy to Chipboard.");
            }
        }
    }

    /**
     * Preferences.getNN() supplies the ad unit id, and an empty value means no ad. The container
     * is cleared first, so calling this more than once still leaves a single ad view.
     */
    private void nativeAd() {
        if (!Preferences.getNN().isEmpty()) {
            llytNativeAd.removeAllViews();
            // Create a new NativeExpressAdView and set the adSize.
            NativeExpressAdView adView = new NativeExpressAdView(getActivity());
            // The size is 280 by 150 density-independent pixels.
            AdSize adSize = new AdSize(280, 150);
            adView.setAdSize(adSize);
            llytNativeAd.addView(adView);
            // Set the adUnitId.
            adView.setAdUnitId(Preferences.getNN());
            // loadAd needs both the size and the ad unit id, so it is called only after both are
            // set.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private class WhatsAppNoCall extends
            AsyncTask<Void, Void, String> {

        // Call after onPreExecute method
        @Override
        protected String doInBackground(Void... voids) {
            return requestWhatsAppNo(voids);
        }

        @Override
        protected void onPostExecute(String message) {
            showWhatsAppNo(message);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A blocking dialog covers the request until showWhatsAppNo dismisses it.
            Utils.pdialog(getActivity());
        }

        /**
         * Runs on the background thread and sends only the user id to the WhatsApp-number
         * endpoint.
         */
        protected String requestWhatsAppNo(Void... params) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.GetWhatsApp, mHashMap);
        }

        protected void showWhatsAppNo(String strResponse) {
            super.onPostExecute(strResponse);
            try {
                Utils.pdialog_dismiss();
                try {
                    JSONObject jObject = new JSONObject(strResponse);
                    String strFlag = (jObject.getString(Constants.flag));
                    // Only the exact text "true" updates the number; any other flag leaves it
                    // unchanged and shows no message.
                    if (strFlag.equals("true")) {
                        WhatsAppNo = jObject.getString(Constants.data);
                        tvWhatsAppNo.setText(WhatsAppNo);
                    }
                } catch (JSONException e) {
                    // An unparseable reply or missing key shows the generic server error.
                    e.printStackTrace();
                    Utils.ShowToast(getString(R.string.server_error));
                }
            } catch (Exception e) {
                // Any other exception while updating the views is only logged.
                e.printStackTrace();
            }
        }
    }
}
