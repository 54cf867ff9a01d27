package com.lorvitro.earn.rewords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitro.earn.rewords.MathTest;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.https.RestClient;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class Utils {

    private static void fullscreenManageGet() {
        long TimerVar = Preferences.getTimer();
        if (full && (TimerVar != 0)) {
            full = false;
            Firebase.setAndroidContext(MathTest.getAppContext());
            pushData("0", "", "", "");
        }
    }

    private static void fullscreenManageAdd() {
        seeUnLoad();
        full = true;
        // Order matters: the counter is raised before FinishCurrentClickCheck, so the click that
        // reaches the limit is the one that blocks. The timestamp written last is what the Get
        // methods test against 0.
        Preferences.setCurrentClick(Preferences.getCurrentClick() + 1);
        FinishCurrentClickCheck();
        Preferences.setTimer(Calendar.getInstance().getTimeInMillis());
    }


    public static void bannerManageGet() {
        long TimerVar = Preferences.getTimer();
        // Pushes at most once per recorded click, because banner is cleared here and set again
        // only by bannerManageAdd. A timer of 0 means no click has been stored yet.
        if (banner && (TimerVar != 0)) {
            banner = false;
            Firebase.setAndroidContext(MathTest.getAppContext());
            pushData("0", "", "", "");
        }
    }


    public static void bannerManageAdd(LinearLayout layout) {
        banner = true;
        // blockUser is read before this click is counted, so the banner is hidden only on a click
        // made after the limit was already reached.
        if (blockUser) {
            layout.setVisibility(View.GONE);
        }
        seeUnLoad();
        Preferences.setCurrentClick(Preferences.getCurrentClick() + 1);
        FinishCurrentClickCheck();
        Preferences.setTimer(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * impression and packageName must be non-null because isEmpty() is called on them. Empty
     * values are simply left out of the record. Each call adds a new child under Earn/<userId>
     * through push(), so records never overwrite each other.
     */
    public static void pushData(final String status, String impression, String packageName, final String task) {
        Firebase.setAndroidContext(MathTest.getAppContext());
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Earn/" + Preferences.getUserId());
        Map<String, Object> map = new HashMap<>();
        map.put(Constants.user_unique_id, Preferences.getUserId());
        map.put(Constants.status, status);
        if (!impression.isEmpty()) {
            map.put(Constants.impression, impression);
        }
        if (!packageName.isEmpty()) {
            map.put(Constants.package_name, packageName);
        }
        map.put(Constants.task, task);
        reference.push().setValue(map);
        // Fires once with the current data. A toast appears only for status "0" or "2" with a
        // non-empty task, while NiceWorkRequest runs for any status whenever task is non-empty.
        // Callers passing an empty task, like bannerManageGet, get neither.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (status.equals("0") && !task.isEmpty()) {
                    ShowToast("Success");
                }
                if (status.equals("2") && !task.isEmpty()) {
                    ShowToast("Success");
                }
                if (!task.isEmpty()) {
                    new NiceWorkRequest().execute(new Void[0]);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public static void seeUnLoad() {
    }

    public static boolean banner;
    public static boolean full = false;
    public static volatile Boolean isTaskInstall = false, isTaskFlag = false;
    public static volatile Boolean blockUser = false, checkFullscreen = true;
    public static NativeAd nativeAd, nativeAd1;
    public static boolean adMobInterstitialAlternate, adMobBannerAlternate;
    public static NativeAdsManager manager;
    public static Boolean isLoadAds = false;

    public static void preparenative(final Context cont) {
        cont.getSharedPreferences("DATA", Context.MODE_PRIVATE);

        // Asks the manager for 500 ads. onAdsLoaded replaces nativeAd with the first one, and the
        // separately loaded nativeAd below is overwritten if it arrives later.
        manager = new NativeAdsManager(cont, "YOUR_PLACEMENT_ID", 500);
        manager.setListener(new NativeAdsManager.Listener() {

            @Override
            public void onAdsLoaded() {
                try {
                    nativeAd = manager.nextNativeAd();

                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        manager.loadAds();
        nativeAd = new NativeAd(cont, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }


    public static View v;

    /**
     * manager is assigned only in preparenative, which must run first. nextNativeAd() may return
     * no ad, and the render NullPointerException is then caught, leaving the container empty. v is
     * shared, so only the last rendered view is removed on the next call.
     */
    public static void loadnative(Context context, LinearLayout adChoicesContainer) {

        nativeAd1 = manager.nextNativeAd();

        adChoicesContainer.removeViewInLayout(v);
        try {
            v = NativeAdView.render(context, nativeAd1, NativeAdView.Type.HEIGHT_300);
            adChoicesContainer.addView(v);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static String YoutubeCode = "";


    /**
     * Recurses into nested groups. EditText and Button are TextView subclasses, so the cast holds
     * for all three. The font is loaded again at every level of recursion.
     */
    public static void setFontStyles1(ViewGroup viewGroup) {

        int vgCount = viewGroup.getChildCount();
        Typeface faceBold = Typeface.createFromAsset(MathTest.getAppContext().getAssets(),
                "font/Raleway-Bold.ttf");
        for (int index = 0; index < vgCount; index++) {
            View v = viewGroup.getChildAt(index);
            if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
                ((TextView) v).setTypeface(faceBold);
            } else if (v instanceof ViewGroup) {
                setFontStyles1((ViewGroup) v);

            }
        }
    }

    public static Typeface FontStyles2() {
        return Typeface.createFromAsset(MathTest.getAppContext().getAssets(),
                "font/fone.ttf");
    }


    /**
     * Keeps listening for the life of the process, so every change under "Value" rewrites all
     * seven preferences. A key missing from the snapshot is stored as "", and the loaders treat an
     * empty unit id as that network switched off.
     */
    public static void valueDataList() {

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();


        DatabaseReference wsReference = firebaseDatabase.getReference("Value");

        wsReference.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                System.out.println(dataSnapshot.getValue());

                String n = "", f = "", b = "", b2 = "", f2 = "", b_fb = "", f_fb = "";

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    if (postSnapshot.getKey().equals("native")) {
                        n = postSnapshot.getValue().toString();

                    } else if (postSnapshot.getKey().equals("full")) {
                        f = postSnapshot.getValue().toString();

                    } else if (postSnapshot.getKey().equals("banner")) {
                        b = postSnapshot.getValue().toString();
                    } else if (postSnapshot.getKey().equals("full_1")) {
                        f2 = postSnapshot.getValue().toString();
                    } else if (postSnapshot.getKey().equals("banner_1")) {
                        b2 = postSnapshot.getValue().toString();
                    } else if (postSnapshot.getKey().equals("banner_fb")) {
                        b_fb = postSnapshot.getValue().toString();
                    } else if (postSnapshot.getKey().equals("full_fb")) {
                        f_fb = postSnapshot.getValue().toString();
                    }
                }

                try {


                    Preferences.setBB(b);
                    Preferences.setBB1(b2);
                    Preferences.setFF(f);
                    Preferences.setFF1(f2);
                    Preferences.setNN(n);
                    Preferences.setFP(b_fb);
                    Preferences.setFPFF(f_fb);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("Error", "fire:-" + databaseError.getMessage());
            }
        });
    }

    public static void keyBoardHide(View view, Activity context) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyBoard(View view, Activity context) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Dialog dialog;
    public static AdView adView;
    public static InterstitialAd interstitialAd;

    /**
     * Uses the application context, so it can be called without an activity, but it must run on a
     * thread with a Looper.
     */
    public static void ShowToast(String message) {
        Context mContext = MathTest.getAppContext();
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * milliSeconds must parse as a long, otherwise NumberFormatException is thrown. The result
     * uses the device's default time zone.
     */
    public static String getMilliSecondsToDate(String milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return formatter.format(calendar.getTime());
    }

    public static volatile String isTaskFalg = "";

    /**
     * Keeps a single progress dialog: any one already showing is closed first. It is not
     * cancelable, so only pdialog_dismiss closes it. The transparent window background lets the
     * custom layout show without a frame.
     */
    public static void pdialog(Context ctx) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_custome_progressbar);
            dialog.setCancelable(false);
            dialog.show();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * If pdialog was never called, dialog is null and the exception lands in the generic catch.
     */
    public static void pdialog_dismiss() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only mobile and Wi-Fi are considered, so other transports report false. A network that is
     * still connecting counts as connected. A null activity returns false and shows no alert.
     */
    public static boolean isNetworkAvailable(Activity activity, boolean alertShow) {
        boolean connected = false;
        if (activity != null) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                boolean isMobileAvailable = false, isWifiAvailable = false;

                if (mobile != null) {
                    isMobileAvailable = mobile.isAvailable();
                }

                if (wifi != null) {
                    isWifiAvailable = wifi.isAvailable();
                }

                if (!isWifiAvailable && !isMobileAvailable) {


                    isWifiAvailable = isMobileAvailable = false;
                } else {

                    isMobileAvailable = mobile != null && mobile.isConnectedOrConnecting();
                    isWifiAvailable = wifi != null && wifi.isConnectedOrConnecting();
                }
                connected = isMobileAvailable || isWifiAvailable;
            }

            if (!connected && alertShow) {
                if (activity instanceof Activity) {
                    Utils.OkAlertDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.intertnet_not_connected));
                }

            }
        }
        return connected;
    }

    public static void onDismiss() {
    }

    public static String GOOGLE_SENDER_ID = "YOUR_SENDER_ID";

    public static void OkAlertDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    public static class NiceWorkRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return postUserRequest(params);
        }

        @Override
        protected void onPostExecute(String toElaborate) {
            handleResponse(toElaborate);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String postUserRequest(Void... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.NiceWork, map);
        }

        /**
         * A failed request returns "". That fails JSON parsing and is only logged.
         */
        protected void handleResponse(String result) {
            super.onPostExecute(result);
            try {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    boolean status = jsonobject.getBoolean(Constants.flag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" on any failure, including a bad URL, a JSON error or a send error. url is a path
     * relative to Constants.ROOT_URL.
     */
    public static String ResponsePostMethod(String url, HashMap<String, String> params) {
        String dataString = "";
        try {
            // permitAll lets the blocking request run on whatever thread called this, the main
            // thread included.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            try {
                try {
                    url = Constants.ROOT_URL + url;
                    JSONStringer jsonText = new JSONStringer().object();
                    for (String key : params.keySet()) {
                        if (key.isEmpty() && params.get(key).isEmpty())
                            continue;
                        jsonText.key(key).value(params.get(key));
                    }
                    jsonText.endObject();
                    dataString = RestClient.getInstance().sendPostReq(url, jsonText);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataString;
    }


    /**
     * yyyyMMdd gives one string per local calendar day, so any change means a new day and the
     * click counter restarts at 0. blockUser is not touched here.
     */
    public static void CurrentDateCheck() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String date = df.format(new Date());
        if (!date.equals(Preferences.getDate())) {
            Preferences.setDate(date);
            Preferences.setCurrentClick(0);
        }
    }

    /**
     * The limit is inclusive. With getMaxAdClick() = 5, the fifth counted click sets blockUser.
     * Nothing shown here ever sets it back to false.
     */
    public static void FinishCurrentClickCheck() {
        if (Preferences.getCurrentClick() >= Preferences.getMaxAdClick()) {
            blockUser = true;
        }
    }

    /**
     * With no placement id or a blocked user, the layout is left exactly as it was, unlike
     * AdMobBannerAdLoad, which hides it.
     */
    public static void FacebookBannerLoad(final LinearLayout layout, Context context) {
        CurrentDateCheck();
        try {
            if (!(Preferences.getFP().isEmpty()) && !blockUser) {
                layout.removeAllViews();
                String placementId = Preferences.getFP();
                adView = new AdView(context, placementId, com.facebook.ads.AdSize.BANNER_320_50);
                layout.setVisibility(View.VISIBLE);
                layout.addView(adView);
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {

                    }


                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        bannerManageAdd(layout);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                adView.loadAd();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The interstitial is shown as soon as it loads. A click is counted through
     * fullscreenManageAdd, and dismissal runs fullscreenManageGet.
     */
    public static void FacebookFullScreenAdLoad(final Context context) {
        checkFullscreen = true;
        CurrentDateCheck();
        try {
            if (!(Preferences.getFPFF().isEmpty()) && !blockUser) {
                String placementId = Preferences.getFPFF();
                interstitialAd = new InterstitialAd(context, placementId);
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        AdMobFullScreenAdLoad(context);
                    }


                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        fullscreenManageAdd();
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        fullscreenManageGet();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * layout_zero gets the com.facebook.ads banner and layout the AdMob one. Each loader catches
     * its own errors, so a failure in the first does not stop the second.
     */
    public static void BannerAdLoad(LinearLayout layout, LinearLayout layout_zero, Context context) {
        try {
            FacebookBannerLoad(layout_zero, context);
            AdMobBannerAdLoad(layout, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alternates between the two interstitial networks on each call: isLoadAds starts false, so
     * call 1 goes to the com.facebook.ads path, call 2 to AdMob, call 3 back to com.facebook.ads.
     * A com.facebook.ads error also falls through to AdMob, so one call can end up on both paths.
     */
    public static void FullScreenAdLoad(Context context) {
        if (!blockUser) {
            if (isLoadAds) {
                isLoadAds = false;
                AdMobFullScreenAdLoad(context);
            } else {
                isLoadAds = true;
                FacebookFullScreenAdLoad(context);
            }
        }
    }

    public static void AdMobBannerAdLoad(final LinearLayout layout, Context context) {
        try {
            CurrentDateCheck();
            if (!Preferences.getBB().isEmpty() && !blockUser) {
                layout.removeAllViews();
                AdRequest adRequest = new AdRequest.Builder().build();
                final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                adView.setAdSize(AdSize.BANNER);
                String adMobAdUnit = "";
                // Same alternation as the interstitial. adMobBannerAlternate starts false, so the
                // first banner uses BB1 and the next uses BB. Only BB is checked for emptiness above.
                if (adMobBannerAlternate) {
                    adMobBannerAlternate = false;
                    adMobAdUnit = Preferences.getBB();
                } else {
                    adMobBannerAlternate = true;
                    adMobAdUnit = Preferences.getBB1();
                }
                adView.setAdUnitId(adMobAdUnit);
                if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
                    adView.loadAd(adRequest);
                }
                layout.setVisibility(View.VISIBLE);
                layout.addView(adView);
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        bannerManageAdd(layout);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        bannerManageGet();
                    }
                });
            } else {
                layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * checkFullscreen is set true here and read when the ad loads, so the ad is shown only if that
     * flag is still true at that moment.
     */
    public static void AdMobFullScreenAdLoad(final Context context) {
        try {
            checkFullscreen = true;
            CurrentDateCheck();
            if (!Preferences.getFF().isEmpty() && !blockUser) {
                final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                String adMobAdUnit = "";
                // adMobInterstitialAlternate starts false, so the first AdMob interstitial uses FF1,
                // then FF, then FF1 again. An empty FF1 skips that turn without loading anything,
                // but the flag has already flipped.
                if (adMobInterstitialAlternate) {
                    adMobInterstitialAlternate = false;
                    adMobAdUnit = Preferences.getFF();
                } else {
                    adMobInterstitialAlternate = true;
                    adMobAdUnit = Preferences.getFF1();
                }
                if (!adMobAdUnit.isEmpty()) {
                    adMobInterstitial.setAdUnitId(adMobAdUnit);
                    AdRequest interstitialRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(interstitialRequest);
                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (adMobInterstitial.isLoaded() && checkFullscreen) {
                                adMobInterstitial.show();
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            // Leaving the app from the ad counts as the click for the daily limit.
                            fullscreenManageAdd();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            fullscreenManageGet();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
