package com.lorvitro.earn.rewords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of the recharge history: number, operator, amount, date and status of each recharge.
 */
public class RechargeHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<JSONObject> rechargeHistoryList;

    public RechargeHistoryAdapter(Context context, ArrayList<JSONObject> rechargeHistoryList) {
        this.context = context;
        this.rechargeHistoryList = rechargeHistoryList;
    }

    @Override
    public int getCount() {
        return rechargeHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_recharge_history, parent, false);
        }
        JSONObject item = rechargeHistoryList.get(position);
        ((TextView) convertView.findViewById(R.id.tvMobileNo)).setText(item.optString(Constants.mobile_number));
        ((TextView) convertView.findViewById(R.id.tvOperator)).setText(item.optString(Constants.operator_name));
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText(item.optString(Constants.amount));
        // The date comes as epoch milliseconds.
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(
                Utils.getMilliSecondsToDate(item.optString(Constants.date), "dd/MM/yyyy"));
        ((TextView) convertView.findViewById(R.id.tvStatus)).setText(item.optString(Constants.recharge_status));
        return convertView;
    }
}
