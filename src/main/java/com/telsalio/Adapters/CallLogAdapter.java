/*
 * Binds call-log entries to list rows that show a profile image, name, number with a leading plus,
 * date, time and a call-type icon. addAll replaces the backing ArrayList and signals a redraw.
 * getView inflates a row or reuses one through its ViewHolder, and resets every field before
 * filling it, so values from a recycled row do not carry into the next. Profile pictures go
 * through the ImageLoader passed to the constructor. Utils.DisplayTextImage is used for entries
 * that have a name but no picture.
 */
package com.telsalio.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Utils.Debug;
import com.Utils.EmojiHandler;
import com.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordavex.CallLogInfo;

import zenvenex.phonnumbertracker.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CallLogAdapter extends BaseAdapter {

    private ArrayList<CallLogInfo> data = new ArrayList<>();
    private LayoutInflater infalter;
    private Context mContext;
    private ImageLoader imageLoader;

    /**
     * The loader is kept for getView, which calls displayImage on it for every entry that has a
     * profile_pic.
     */
    public CallLogAdapter(Context mContext, ImageLoader imageloader) {
        this.infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.imageLoader = imageloader;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CallLogInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an entry's id changes whenever addAll reorders or
        // replaces the list.
        return position;
    }

    /**
     * Replaces the whole list; notifyDataSetChanged is inside the try, so it runs only when the
     * copy succeeds.
     */
    public void addAll(ArrayList<CallLogInfo> files) {
        try {
            data.clear();
            data.addAll(files);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.item_call_log, null);
            holder = new ViewHolder();
            holder.txt_user_full_name = convertView.findViewById(R.id.tv_name);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.imgprofile = convertView.findViewById(R.id.iv_profile);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.img_call = convertView.findViewById(R.id.img_call);
            // The tint is set once per inflated row rather than per bind, since it is the same for
            // every entry; MULTIPLY darkens the icon's colours toward this grey.
            try {
                holder.img_call.setColorFilter(Color.parseColor("#4D4D4D"), PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // The placeholder goes first so a recycled row shows it while a picture loads, and
            // keeps it when the entry has neither a picture nor a name.
            holder.imgprofile.setImageResource(R.drawable.plcholder_profile);
            if (!TextUtils.isEmpty(data.get(position).profile_pic)) {
                imageLoader.displayImage(data.get(position).profile_pic, holder.imgprofile);
            } else if (!TextUtils.isEmpty(data.get(position).contact_name)) {
                Utils.DisplayTextImage(mContext, holder.imgprofile, data.get(position).contact_name);
            }
            holder.txt_user_full_name.setText("");
            // Unlike the number, an empty name hides the view entirely, so the row shows only the
            // number.
            if (TextUtils.isEmpty(data.get(position).contact_name)) {
                holder.txt_user_full_name.setVisibility(View.GONE);
            } else {
                holder.txt_user_full_name.setVisibility(View.VISIBLE);
                holder.txt_user_full_name.setText(EmojiHandler.decodeJava(data.get(position).contact_name));
            }
            holder.tv_number.setText("");
            if (!TextUtils.isEmpty(data.get(position).mobile_no)) {
                holder.tv_number.setText("+" + data.get(position).mobile_no);
            }

            holder.tv_date.setText("");
            if (!TextUtils.isEmpty(data.get(position).call_date)) {
                holder.tv_date.setText(data.get(position).call_date);
            }

            holder.tv_time.setText("");
            if (!TextUtils.isEmpty(data.get(position).call_time)) {
                holder.tv_time.setText(data.get(position).call_time);
            }
            /*
              1: Call Type Incomming
			  2: Call Type Outgoing
			  3: Call Type Missed
			  4: Call Type Voice mail */
            if (!TextUtils.isEmpty(data.get(position).call_type)) {
                // call_type is a string code, not a number. An empty or null code clears the icon,
                // as an unknown code does.
                switch (data.get(position).call_type) {
                    case "1":
                        holder.img_call.setImageResource(R.drawable.ic_incoming_call);
                        break;
                    case "2":
                        holder.img_call.setImageResource(R.drawable.ic_outgoing_call);
                        break;
                    case "3":
                        holder.img_call.setImageResource(R.drawable.ic_missed_call);
                        break;
                    case "4":
                        holder.img_call.setImageResource(R.drawable.ic_voice_call);
                        break;
                    // Code "5" is handled as well as the four listed above and shows the
                    // rejected-call icon.
                    case "5":
                        holder.img_call.setImageResource(R.drawable.ic_rejected_call);
                        break;
                    default:
                        // Resource 0 clears the icon, so a recycled row never keeps the previous
                        // entry's call type.
                        holder.img_call.setImageResource(0);
                        break;
                }
            } else {
                holder.img_call.setImageResource(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {

        private TextView txt_user_full_name, tv_number;
        private ImageView imgprofile;
        private TextView tv_date;
        private TextView tv_time;
        ImageView img_call;
    }

}
