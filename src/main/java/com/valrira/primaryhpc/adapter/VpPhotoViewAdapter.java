/*
 * Pages a list of PhotoView views by passing the list straight to VpBaseAdapter.
 */
package com.valrira.primaryhpc.adapter;

import com.valrira.primaryhpc.view.PhotoView;

import java.util.List;

public class VpPhotoViewAdapter extends VpBaseAdapter<PhotoView> {
    public VpPhotoViewAdapter(List<PhotoView> photoViews) {
        super(photoViews);
    }
}
