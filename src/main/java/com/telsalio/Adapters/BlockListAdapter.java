/*
 * Feeds a ListView with rows of blocked users held in an ArrayList. Each row shows the name, the
 * number with a leading plus, the carrier in parentheses and an unblock control. addAll replaces
 * the whole list and asks the view to redraw. getView then binds one row at a time, reusing
 * recycled rows through a ViewHolder kept in the row's tag. Every unblock tap goes to the single
 * listener given to the constructor, which learns the row from the tapped view's tag.
 */
package com.telsalio.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Utils.EmojiHandler;
import com.tordavex.BlockUser;

import zenvenex.phonnumbertracker.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class BlockListAdapter extends BaseAdapter {

    ViewHolder holder;
    private ArrayList<BlockUser> data = new ArrayList<>();
    private LayoutInflater infalter;
    private Context mContext;
    private View.OnClickListener unblockClick;

    public BlockListAdapter(Context mContext, View.OnClickListener unblockClick) {
        this.infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.unblockClick = unblockClick;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BlockUser getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across calls to addAll.
        return position;
    }

    public void addAll(ArrayList<BlockUser> files) {
        try {
            // Replaces rather than appends. A null list leaves the adapter empty, because clear
            // runs before addAll throws, and the redraw below still happens.
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.item_block_list, null);
            holder = new ViewHolder();
            holder.txt_user_full_name = convertView.findViewById(R.id.tv_name);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_carrier = convertView.findViewById(R.id.tv_carrier);
            holder.tv_unblock = convertView.findViewById(R.id.tv_unblock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Set on every bind because a recycled row may last have shown another position, and
            // the shared listener would then act on the wrong user.
            holder.tv_unblock.setTag(position);
            holder.tv_unblock.setOnClickListener(unblockClick);

            // Cleared first so a recycled row never keeps the previous user's name when this user
            // has none.
            holder.txt_user_full_name.setText("");
            if (!TextUtils.isEmpty(data.get(position).contact_name)) {
                holder.txt_user_full_name.append(EmojiHandler.decodeJava(data.get(position).contact_name));
            }

            holder.tv_number.setText("");
            if (!TextUtils.isEmpty(data.get(position).mobile_no)) {
                holder.tv_number.setText("+" + data.get(position).mobile_no);
            }

            holder.tv_carrier.setText("");
            // A missing carrier hides the view so no empty parentheses remain; carrier "X" shows
            // as "(X)".
            if (TextUtils.isEmpty(data.get(position).carrier)) {
                holder.tv_carrier.setVisibility(View.GONE);
            } else {
                holder.tv_carrier.setVisibility(View.VISIBLE);
                holder.tv_carrier.setText("(" + data.get(position).carrier + ")");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {

        private TextView txt_user_full_name, tv_number, tv_carrier, tv_unblock;

    }

}
