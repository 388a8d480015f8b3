/*
 * Shows the fourth guide page by inflating one fixed layout, with no state or arguments.
 */
package com.valrira.primaryhpc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.primaryhpc.R;

public class GuideforthFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container, which the fragment manager
        // does itself.
        return inflater.inflate(R.layout.viewpager_page4,container, false);
    }
}
