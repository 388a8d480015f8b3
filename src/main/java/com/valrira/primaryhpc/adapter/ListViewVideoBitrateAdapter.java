/*
 * Feeds a ListView of bit-rate choices. Each item_list_video_bitrate row shows the title field of
 * the CJKTVideo at that position, and row ids are the positions themselves.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.CJKTVideo;

import java.util.List;

/**
 * Bit-rate names offered before a download; row i stands for bit rate i + 1.
 */
public class ListViewVideoBitrateAdapter extends BaseAdapter {
    private Context context;
    private List<CJKTVideo> bitrates;

    public ListViewVideoBitrateAdapter(Context context, List<CJKTVideo> bitrates) {
        this.context = context;
        this.bitrates = bitrates;
    }

    @Override
    public int getCount() {
        return bitrates == null ? 0 : bitrates.size();
    }

    @Override
    public Object getItem(int position) {
        return bitrates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row index, so id 0 is the first row, bit rate 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; only its title text is rewritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_video_bitrate, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bitrate)).setText(bitrates.get(position).title);
        return convertView;
    }
}
