/*
 * Shows a vertical list of chapter beans in rv_majia_index_sync through RvMajiaIndexSyncAdapter.
 * newInstance stores the list in the fragment arguments under "beanList". onCreateView reads it
 * back into chaptersBeanList before delegating to the base class, and initHolder hands that list
 * to the adapter.
 */
package com.valrira.primaryhpc.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvMajiaIndexSyncAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.bean.MajiaIndexBean;

import java.util.ArrayList;
import java.util.List;

public class MajiaIndexSyncPagerItemFragment extends BaseFragment {

    /**
     * Starts as an empty list, so initHolder still gets a non-null list when no arguments were
     * set.
     */
    private List<MajiaIndexBean.Module2Bean.ChaptersBean> chaptersBeanList=new ArrayList<>();
    private RvMajiaIndexSyncAdapter syncAdapter;

    @BindView(R.id.rv_majia_index_sync)
    public RecyclerView rvMajiaIndexSync;

    public static MajiaIndexSyncPagerItemFragment newInstance(ArrayList<MajiaIndexBean.Module2Bean.ChaptersBean> chaptersBeanList){

        MajiaIndexSyncPagerItemFragment fragment=new MajiaIndexSyncPagerItemFragment();

        Bundle args=new Bundle();

        // This key must match the one read in onCreateView. Fragment arguments are kept when the
        // fragment is re-created, unlike a plain field.
        args.putParcelableArrayList("beanList",chaptersBeanList);

        fragment.setArguments(args);

        return fragment;
    };
    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {

        // Inflates through the base class's mInflater with no parent, ignoring the inflater and
        // container passed in.
        return mInflater.inflate(R.layout.fragment_majia_index_sync,null,false);

    }

    @Override
    public void initHolder(View view) {

        syncAdapter=new RvMajiaIndexSyncAdapter(mContext,chaptersBeanList);

        rvMajiaIndexSync.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));

        rvMajiaIndexSync.setAdapter(syncAdapter);

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments are read before super.onCreateView, so work done inside that call sees the
        // argument list. If the bundle has no "beanList" entry, getParcelableArrayList returns
        // null and replaces the empty default.
        Bundle bundle=getArguments();
        if(bundle!=null){
            chaptersBeanList=bundle.getParcelableArrayList("beanList");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
