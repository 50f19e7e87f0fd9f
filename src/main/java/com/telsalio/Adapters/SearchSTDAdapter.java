/*
 * Backs an adapter view of STD_Codes with a private list. addAll swaps in the caller's items and
 * then calls notifyDataSetChanged so the rows redraw. getView reuses row views, and the three
 * TextViews found at inflation are cached in a ViewHolder in the row's tag. Item ids equal
 * positions, so they change whenever the contents are replaced.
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

import com.tordavex.STD_Codes;

import zenvenex.phonnumbertracker.R;

import java.util.ArrayList;

/**
 * Rows for STDCodesActivity: the area, its code and the country. Rows keep the order of the list
 * passed to addAll, since the screen indexes its own list by the clicked position.
 */
@SuppressLint("InflateParams")
public class SearchSTDAdapter extends BaseAdapter {

    private ArrayList<STD_Codes> data = new ArrayList<>();
    private LayoutInflater infalter;

    public SearchSTDAdapter(Activity mContext) {
        this.infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public STD_Codes getItem(int position) {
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
    public void addAll(ArrayList<STD_Codes> files) {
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
            convertView = infalter.inflate(R.layout.item_std_code, null);
            holder = new ViewHolder();
            holder.tv_city = convertView.findViewById(R.id.tv_city);
            holder.tv_std_code = convertView.findViewById(R.id.tv_std_code);
            holder.tv_country = convertView.findViewById(R.id.tv_country);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was stored in its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are set on every call, because a recycled row still shows the previous
        // item's area, code and country.
        holder.tv_city.setText(data.get(position).area);
        holder.tv_std_code.setText(data.get(position).area_code);
        holder.tv_country.setText(data.get(position).country);
        return convertView;
    }

    public class ViewHolder {

        private TextView tv_city, tv_std_code, tv_country;

    }

}
