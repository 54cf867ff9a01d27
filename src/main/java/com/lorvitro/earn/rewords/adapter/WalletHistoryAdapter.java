/*
 * Binds each withdrawal record's wallet name, amount, date and status keys into the text views of
 * row_wallet_history, through HistoryAdapter's helpers.
 */
package com.lorvitro.earn.rewords.adapter;

import android.content.Context;
import android.view.View;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of the withdrawal history: wallet, amount, date and status of each withdrawal.
 */
public class WalletHistoryAdapter extends HistoryAdapter {

    public WalletHistoryAdapter(Context context, ArrayList<JSONObject> walletHistoryList) {
        super(context, walletHistoryList, R.layout.row_wallet_history);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        setText(row, R.id.tvWalletName, item.optString(Constants.wallet_name));
        setText(row, R.id.tvAmount, item.optString(Constants.amount));
        setDate(row, R.id.tvDate, item.optString(Constants.date));
        // The status here comes from the status key, while recharge rows read recharge_status; a
        // missing key shows blank.
        setText(row, R.id.tvStatus, item.optString(Constants.status));
    }
}
