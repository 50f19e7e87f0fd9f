/*
 * Lists contacts in a ListView and can narrow them by a search string. Two LinkedLists back it:
 * data holds the rows on screen and dataSource holds the full set the filter searches. addAll
 * always fills data but fills dataSource only when filtering is already enabled, so
 * setFilterable(true) must come before addAll for searches to find anything. getView binds each
 * avatar from a web URL, a local content URI or the name, plus the name, number and carrier. The
 * Filter from getFilter matches names and numbers and swaps its result into data.
 */
package com.telsalio.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.Utils.Debug;
import com.Utils.EmojiHandler;
import com.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordavex.Contact_Scrape;

import zenvenex.phonnumbertracker.R;

import java.io.InputStream;
import java.util.LinkedList;

@SuppressLint("InflateParams")
public class ContactUserListAdapter extends BaseAdapter implements Filterable {

    ViewHolder holder;
    private LinkedList<Contact_Scrape> data = new LinkedList<>();
    private LinkedList<Contact_Scrape> dataSource = new LinkedList<>();
    private LayoutInflater infalter;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Off by default, in which case getFilter returns null and dataSource stays empty.
     */
    private boolean isFilterable = false;

    public ContactUserListAdapter(Context mContext, ImageLoader imageloader) {
        this.infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.imageLoader = imageloader;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Contact_Scrape getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * After an empty query data and dataSource are the same list object. The second clear then
     * empties that shared list before refilling it, so it still ends with a single copy of files.
     */
    public void addAll(LinkedList<Contact_Scrape> files) {
        try {
            data.clear();
            data.addAll(files);
            if (isFilterable) {
                dataSource.clear();
                dataSource.addAll(files);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.item_contacts, null);
            holder = new ViewHolder();
            holder.txt_user_full_name = convertView.findViewById(R.id.tv_name);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_carrier = convertView.findViewById(R.id.tv_carrier);
            holder.imgprofile = convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Clearing the bitmap and setting the placeholder drops any picture decoded for the
            // row's previous contact.
            holder.imgprofile.setImageBitmap(null);
            holder.imgprofile.setImageResource(R.drawable.plcholder_profile);
            if (TextUtils.isEmpty(data.get(position).profile_pic)) {
                if (!TextUtils.isEmpty(data.get(position).contact_name)) {
                    Utils.DisplayTextImage(mContext, holder.imgprofile, data.get(position).contact_name);
                }
            } else {
                if (Utils.isValidURL(data.get(position).profile_pic)) {
                    // Every "0x0" in the URL is rewritten, so ".../0x0/a.jpg" becomes
                    // ".../300x300/a.jpg"; a URL without it loads unchanged.
                    imageLoader.displayImage(data.get(position).profile_pic.replace("0x0", "300x300"), holder.imgprofile);
                } else {
                    // Not a web URL: load it as a local content URI. A picture that can't be opened
                    // leaves the placeholder; the row's text below is still filled in.
                    try {
                        InputStream input = mContext.getContentResolver().openInputStream(Uri.parse(data.get(position).profile_pic));
                        if (input != null) {
                            holder.imgprofile.setImageBitmap(BitmapFactory.decodeStream(input));
                            input.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            holder.txt_user_full_name.setText("");
            if (!TextUtils.isEmpty(data.get(position).contact_name)) {
                holder.txt_user_full_name.append(EmojiHandler.decodeJava(data.get(position).contact_name));
            }

            holder.tv_number.setText("");
            if (!TextUtils.isEmpty(data.get(position).mobile_no)) {
                holder.tv_number.setText("+" + data.get(position).mobile_no);
            }
            holder.tv_carrier.setText("");
            if (!TextUtils.isEmpty(data.get(position).mobile_no)) {
                // The carrier name comes from the country code and number. A blank result,
                // including one of only spaces, hides the carrier view.
                String carrierName = Utils.GetCarrierFromNumber(data.get(position).country_code, data.get(position).mobile_no);
                if (carrierName.trim().length() > 0) {
                    holder.tv_carrier.setVisibility(View.VISIBLE);
                    holder.tv_carrier.setText(carrierName);
                } else {
                    holder.tv_carrier.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void setFilterable(boolean isFilter) {
        this.isFilterable = isFilter;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter. With filtering off, callers get null instead of a Filter.
        return isFilterable ? new PTypeFilter() : null;
    }

    public class ViewHolder {

        private TextView txt_user_full_name, tv_number, tv_carrier;
        private ImageView imgprofile;
    }

    private class PTypeFilter extends Filter {

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Runs on the UI thread with the result of performFiltering. A null value falls back
            // to the full list so the view never binds against a missing list.
            data = (LinkedList<Contact_Scrape>) results.values;
            if (data != null) {
                notifyDataSetChanged();
            } else {
                data = dataSource;
                notifyDataSetChanged();
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            LinkedList<Contact_Scrape> new_res = new LinkedList<>();
            if (prefix != null && prefix.toString().length() > 0) {
                for (int index = 0; index < dataSource.size(); index++) {
                    try {
                        Contact_Scrape si = dataSource.get(index);
                        if ((si.contact_name != null && si.contact_name.toLowerCase().contains(prefix.toString().toLowerCase())) || (si.mobile_no != null && si.mobile_no.toLowerCase().contains(prefix.toString().toLowerCase()))) {
                            new_res.add(si);
                        }
                    } catch (Exception e) {
                        // An entry that throws is logged and skipped, and the remaining entries
                        // are still scanned.
                        Debug.printStackTrace(mContext, "ContactUserListAdapter", e);
                    }
                }
                results.values = new_res;
                results.count = new_res.size();
            } else {
                Debug.e("", "Called synchronized view");
                results.values = dataSource;
                results.count = dataSource.size();
            }
            return results;
        }
    }
}
