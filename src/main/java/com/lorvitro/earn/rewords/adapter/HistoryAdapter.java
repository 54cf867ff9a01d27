/*
 * Keeps the caller's list of JSON records and gives each row view, together with its record, to
 * the subclass's bindRow. A row is inflated from rowLayout only when the ListView has none to
 * reuse. The list is held by reference, so records added by the caller show after
 * notifyDataSetChanged.
 */
package com.lorvitro.earn.rewords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitro.earn.rewords.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of a history list from the server, one row layout each; subclasses bind a record's keys.
 */
abstract class HistoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<JSONObject> historyList;
    private final int rowLayout;

    HistoryAdapter(Context context, ArrayList<JSONObject> historyList, int rowLayout) {
        this.context = context;
        this.historyList = historyList;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still holds the last record's text, so bindRow must set every field it
        // uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        }
        bindRow(convertView, historyList.get(position));
        return convertView;
    }

    protected abstract void bindRow(View row, JSONObject item);

    protected static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /**
     * The date comes as epoch milliseconds.
     */
    protected static void setDate(View row, int id, String milliSeconds) {
        // An empty or missing date arrives here as "" from optString; its conversion is left to
        // Utils.
        setText(row, id, Utils.getMilliSecondsToDate(milliSeconds, "dd/MM/yyyy"));
    }
}
