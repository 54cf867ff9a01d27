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
 * Rows of the withdrawal history: wallet, amount, date and status of each withdrawal.
 */
public class WalletHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<JSONObject> walletHistoryList;

    public WalletHistoryAdapter(Context context, ArrayList<JSONObject> walletHistoryList) {
        this.context = context;
        this.walletHistoryList = walletHistoryList;
    }

    @Override
    public int getCount() {
        return walletHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return walletHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_wallet_history, parent, false);
        }
        JSONObject item = walletHistoryList.get(position);
        ((TextView) convertView.findViewById(R.id.tvWalletName)).setText(item.optString(Constants.wallet_name));
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText(item.optString(Constants.amount));
        // The date comes as epoch milliseconds.
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(
                Utils.getMilliSecondsToDate(item.optString(Constants.date), "dd/MM/yyyy"));
        ((TextView) convertView.findViewById(R.id.tvStatus)).setText(item.optString(Constants.status));
        return convertView;
    }
}
