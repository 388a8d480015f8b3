/*
 * Lists video downloads in a RecyclerView, reading both in-progress and finished entries from the
 * local database. initView builds the empty list, the adapter and the divider styling. initData
 * then fills one flat list with a marker item before each section and hands it to the adapter, or
 * shows a blank placeholder when both sections are empty.
 */
package com.valrira.primaryhpc.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvDownloadListAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.bean.VideoDownloadInfo;
import com.valrira.primaryhpc.sqlite.DBManager;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.RecyclerViewDivider;

import java.util.LinkedList;

public class DownloadListActivity extends BaseActivity{

    public RvDownloadListAdapter adapter;
    /**
     * Created in initView and filled in initData, so initData relies on initView having run first.
     */
    private LinkedList<VideoDownloadInfo> downloadItems;
    @BindView(R.id.rv_download)
    public RecyclerView rvDownload;
    @BindView(R.id.fl_blank)
    public FrameLayout flBlank;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_list;
    }

    @Override
    public void initData() {
        DBManager dbManager = new DBManager(this);
        LinkedList<VideoDownloadInfo> downloading = dbManager.getDownloadingFiles();
        LinkedList<VideoDownloadInfo> downloaded = dbManager.getDownloadFiles();
        // The placeholder shows only when both queries are empty; if just one is empty, its marker
        // item is still added. Example: 2 downloading and 3 downloaded entries give a list of 7
        // items: marker, 2 entries, marker, 3 entries.
        if(downloading.size()==0&&downloaded.size()==0){
            flBlank.setVisibility(View.VISIBLE);
        }else {
            // header item for the downloading section
            VideoDownloadInfo info = new VideoDownloadInfo();
            info.setFlag(0);
            downloadItems.add(info);
            downloadItems.addAll(downloading);
            // header item for the downloaded section
            info = new VideoDownloadInfo();
            info.setFlag(2);
            downloadItems.add(info);
            downloadItems.addAll(downloaded);
            adapter.upData(downloadItems);
        }
    }

    @Override
    public void initView() {
        downloadItems = new LinkedList<>();
        adapter = new RvDownloadListAdapter(mContext, downloadItems, rvDownload);
        rvDownload.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Divider height is 10dp converted to pixels for the device density.
        rvDownload.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mContext, 10), ContextCompat.getColor(mContext, R.color.divider_ededed)));
        rvDownload.setAdapter(adapter);
    }

    @Override
    public void bindListener() {
    }


}
