package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.PlaceSettingActivity;

import java.util.List;

/**
 * Lists the places of one tier (provinces, cities or districts) and ticks the chosen one. The choice
 * is a place id, -1 for none. It shows the very list it is given, which PlaceSettingActivity refills
 * for each tier.
 */
public class ListViewPlaceAdapter extends BaseAdapter {
    private Context context;
    private List<PlaceSettingActivity.PlaceData> places;
    private int selectedId;

    public ListViewPlaceAdapter(Context context, List<PlaceSettingActivity.PlaceData> places, int selectedId) {
        this.context = context;
        this.places = places;
        this.selectedId = selectedId;
    }

    public void changeselected(int id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    /**
     * Chooses the place at the given position; a negative position clears the choice.
     */
    public void setSelectedPos(int position) {
        selectedId = position < 0 ? -1 : places.get(position).id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places == null ? 0 : places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return places.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_choice, parent, false);
        }
        PlaceSettingActivity.PlaceData place = places.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(place.name);
        convertView.findViewById(R.id.tv_check).setVisibility(place.id == selectedId ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
