/*
 * Shows four task tiles and opens TaskAssignActivity with a task number from "1" to "4" for the
 * tile tapped. onCreateView inflates the layout and findViews wires all four tiles to the
 * fragment's onClick. A nested GetBonus task posts the user id to the bonus endpoint and shows the
 * reply's message in an OK dialog. Utils.checkFullscreen is set on resume and cleared on destroy.
 */
package com.lorvitro.earn.rewords.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.activity.TaskAssignActivity;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayTaskFragment extends Fragment
        implements View.OnClickListener {
    private LinearLayout ibtnA;
    private LinearLayout ibtnB;
    private LinearLayout ibtnC;
    private LinearLayout ibtnD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task, container, false);
        findViews(rootView);

        Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1800);
        anim.setRepeatCount(Animation.INFINITE);

        return rootView;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout must contain all four ids, because each tile gets a listener right after lookup.
     */
    private void findViews(View view) {
        ibtnA = (LinearLayout) view.findViewById(R.id.la);
        ibtnB = (LinearLayout) view.findViewById(R.id.lb);
        ibtnC = (LinearLayout) view.findViewById(R.id.lc);
        ibtnD = (LinearLayout) view.findViewById(R.id.ld);

        ibtnA.setOnClickListener(this);
        ibtnB.setOnClickListener(this);
        ibtnC.setOnClickListener(this);
        ibtnD.setOnClickListener(this);

    }

    /**
     * Tiles are matched by identity: A maps to "1", B to "2", C to "3" and D to "4"; a view that
     * matches none is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == ibtnA) {
            RedirectIntent("1");
        } else if (view == ibtnB) {
            RedirectIntent("2");
        } else if (view == ibtnC) {
            RedirectIntent("3");
        } else if (view == ibtnD) {
            RedirectIntent("4");
        }
    }

    /**
     * The number travels as the string extra "task". With FLAG_ACTIVITY_CLEAR_TOP, if a
     * TaskAssignActivity is already in the task, the activities above it are closed instead of a
     * second copy being stacked on top.
     */
    private void RedirectIntent(String task) {
        Intent intent = new Intent(getActivity(), TaskAssignActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("task", task);
        startActivity(intent);
    }

    private class GetBonus extends
            AsyncTask<Void, Void, String> {

        // Call after onPreExecute method
        @Override
        protected String doInBackground(Void... voids) {
            return requestBonus(voids);
        }

        @Override
        protected void onPostExecute(String message) {
            showBonusResult(message);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A blocking dialog is shown until showBonusResult dismisses it.
            Utils.pdialog(getActivity());
        }

        /**
         * Runs on the background thread and sends only the user id to the bonus endpoint.
         */
        protected String requestBonus(Void... params) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.AddBonus, mHashMap);
        }

        protected void showBonusResult(String strResponse) {
            super.onPostExecute(strResponse);
            try {
                // Dismissed before parsing, so the dialog closes whatever the reply holds.
                Utils.pdialog_dismiss();
                try {
                    JSONObject jObject = new JSONObject(strResponse);
                    // Read with getBoolean rather than string comparison; org.json accepts a JSON
                    // boolean or the strings "true" and "false" here.
                    boolean strFlag = jObject.getBoolean(Constants.flag);
                    // In both outcomes the server's message is shown in an OK dialog titled
                    // "Bonus".
                    if (strFlag) {
                        Utils.OkAlertDialog(getActivity(), "Bonus",
                                jObject.getString(Constants.message));
                    } else {
                        Utils.OkAlertDialog(getActivity(), "Bonus", jObject.getString(Constants.message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
