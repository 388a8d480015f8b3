/*
 * Shows a grid of face images whose asset file names are given as a list. For each cell, getView
 * reuses a recycled view or inflates the face_image layout with a tag-held holder. It then decodes
 * the named bitmap from the app's assets under face/static/ and writes that asset path as the
 * cell's text. getView uses the held Context both for inflating and for opening assets, and clear
 * sets that Context to null.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryhpc.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceGVAdapter extends BaseAdapter {
    private static final String TAG = "FaceGVAdapter";
    private List<String> faceNames;
    private Context context;

    public FaceGVAdapter(List<String> faceNames, Context mContext) {
        this.faceNames = faceNames;
        context = mContext;
    }

    public void clear(){
        context=null;
    }

    @Override
    public int getCount() {
        return faceNames.size();
    }

    @Override
    public Object getItem(int position) {
        return faceNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.face_image, null);
            viewHodler.faceImage = (ImageView) convertView.findViewById(R.id.face_img);
            viewHodler.faceText = (TextView) convertView.findViewById(R.id.face_text);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream after decoding, even when decoding throws. A
        // missing asset raises IOException, which is printed, and the image view keeps whatever
        // bitmap the recycled cell showed before.
        try (InputStream is = context.getAssets().open("face/static/" + faceNames.get(position))) {
            // decodeStream returns null for data it cannot decode, and passing null to
            // setImageBitmap clears the image.
            bitmap = BitmapFactory.decodeStream(is);
            viewHodler.faceImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The label is the full asset path, e.g. a name smile.png gives face/static/smile.png.
        viewHodler.faceText.setText("face/static/" + faceNames.get(position));
        return convertView;
    }

    /**
     * Caches the two cell views so findViewById runs only when a cell is first inflated.
     */
    public class ViewHodler {
        public ImageView faceImage;
        public TextView faceText;
    }

}
