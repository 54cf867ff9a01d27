/*
 * Binds each recharge record's number, operator, amount, date and status keys into the text views
 * of row_recharge_history, through HistoryAdapter's helpers.
 */
package com.lorvitro.earn.rewords.adapter;

import android.content.Context;
import android.view.View;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of the recharge history: number, operator, amount, date and status of each recharge.
 */
public class RechargeHistoryAdapter extends HistoryAdapter {

    public RechargeHistoryAdapter(Context context, ArrayList<JSONObject> rechargeHistoryList) {
        super(context, rechargeHistoryList, R.layout.row_recharge_history);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        // optString gives "" for a missing key, so a partial record shows blank fields instead of
        // throwing.
        setText(row, R.id.tvMobileNo, item.optString(Constants.mobile_number));
        setText(row, R.id.tvOperator, item.optString(Constants.operator_name));
        setText(row, R.id.tvAmount, item.optString(Constants.amount));
        setDate(row, R.id.tvDate, item.optString(Constants.date));
        setText(row, R.id.tvStatus, item.optString(Constants.recharge_status));
    }
}
