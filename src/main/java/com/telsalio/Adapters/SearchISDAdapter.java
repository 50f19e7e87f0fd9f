/*
 * Backs an adapter view of ISD_Codes with a private list. addAll replaces the list wholesale and
 * then calls notifyDataSetChanged so the rows redraw. getView recycles row views through a
 * ViewHolder kept in each row's tag, so findViewById runs only when a row is first inflated. Item
 * ids are just positions, so they do not stay the same across addAll calls.
 */
package com.telsalio.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordavex.ISD_Codes;

import zenvenex.phonnumbertracker.R;

import java.util.ArrayList;

/**
 * Rows for ISDCodesActivity: the country and its dialling code. Rows keep the order of the list
 * passed to addAll, since the screen indexes its own list by the clicked position.
 */
@SuppressLint("InflateParams")
public class SearchISDAdapter extends BaseAdapter {

    private ArrayList<ISD_Codes> data = new ArrayList<>();
    private LayoutInflater infalter;

    public SearchISDAdapter(Activity mContext) {
        this.infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ISD_Codes getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the contents rather than appending. The items are copied, so the caller may clear
     * its own list afterwards.
     */
    public void addAll(ArrayList<ISD_Codes> files) {
        try {
            data.clear();
            // A null argument makes addAll throw. The catch swallows it and leaves the adapter
            // empty, because clear has already run.
            data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the view refreshes even when the copy failed.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the row root's XML layout params are dropped; the class-level
            // SuppressLint silences the lint warning about it.
            convertView = infalter.inflate(R.layout.item_isd_code, null);
            holder = new ViewHolder();
            holder.tv_country = convertView.findViewById(R.id.tv_country);
            holder.tv_isd_code = convertView.findViewById(R.id.tv_isd_code);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was stored in its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, because a recycled row still shows the previous item's
        // values.
        holder.tv_country.setText(data.get(position).country);
        holder.tv_isd_code.setText(data.get(position).country_code);
        return convertView;
    }

    public class ViewHolder {

        private TextView tv_country, tv_isd_code;

    }

}
