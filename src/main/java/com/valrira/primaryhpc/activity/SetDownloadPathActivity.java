/*
 * Lets the user pick which storage volume the video SDK downloads into. initView builds a list
 * with an optional SD-card entry followed by the internal storage entry. It hands the list to
 * AdapterStorage together with the path saved under DOWNLOAD_PATH. Tapping a row creates the
 * download folder under that volume, points the SDK client at it and saves the root path. It also
 * tells the adapter about the change. onResume and onPause report this screen to the analytics
 * agent as a page start and end.
 */
package com.valrira.primaryhpc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.AdapterStorage;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.bean.StorageBean;
import com.valrira.primaryhpc.utils.ValueStore;
import com.valrira.primaryhpc.view.TopBar;
import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetDownloadPathActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.listView_storage)
    public ListView listViewStorage;

    private List<StorageBean> storageList;
    private AdapterStorage storageAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_changepath;
    }

    @Override
    public void initView() {
        storageList = new ArrayList<>();
        PolyvDevMountInfo tPolyvDevMountInfo = PolyvDevMountInfo.getInstance();
        // The SD card is listed only when the SDK reports a non-empty external path, so the list
        // holds one or two entries, and the SD card is at position 0 when present.
        if(!TextUtils.isEmpty(tPolyvDevMountInfo.getExternalSDCardPath())){
            StorageBean sdCard = new StorageBean();
            sdCard.setStorageName("SD卡");
            sdCard.setStoragePath(tPolyvDevMountInfo.getExternalSDCardPath());
            sdCard.setTotalSize(tPolyvDevMountInfo.getSDCardTotalSpace());
            sdCard.setAvaSize(tPolyvDevMountInfo.getSDCardAvailSpace());
            storageList.add(sdCard);
    }

        // Internal storage is always added last, so with no SD card it is the only row, at
        // position 0.
        StorageBean storage = new StorageBean();
        storage.setStorageName("内部存储");
        storage.setStoragePath(tPolyvDevMountInfo.getInternalSDCardPath());
        storage.setTotalSize(PolyvDevMountInfo.getTotalInternalMemorySize());
        storage.setAvaSize(PolyvDevMountInfo.getAvailableInternalMemorySize());
        storageList.add(storage);

        // The adapter receives the previously saved root path, or the literal "none" when nothing
        // has been stored yet.
        storageAdapter = new AdapterStorage(this,storageList,(String)ValueStore.get(mContext,"DOWNLOAD_PATH","none"));
        listViewStorage.setAdapter(storageAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {
        listViewStorage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes storageList directly, which works because the adapter was built
                // from this same list in the same order.
                String storagePath = storageList.get(position).getStoragePath();
                PolyvSDKClient client = PolyvSDKClient.getInstance();
                // The SDK is pointed at a fixed subfolder of the chosen volume, for example
                // /mnt/sdcard becomes /mnt/sdcard/primaryhpc/VideoDownload.
                File tPolyvDir = new File(storagePath + "/primaryhpc/VideoDownload");
                if (!tPolyvDir.exists()) {
                    tPolyvDir.mkdirs();
                }
                client.setDownloadDir(tPolyvDir);
                // Only the volume root is persisted, not the subfolder, so the value matches what
                // the adapter compares against on the next visit.
                ValueStore.put(mContext, "DOWNLOAD_PATH", storagePath);
                storageAdapter.changePath(storagePath);
            }
        });
    }

    @Override
    public void onPause() {
        // Paired with onPageStart in onResume so the analytics page duration covers only the time
        // this screen is visible.
        MobclickAgent.onPageEnd("设置下载路径页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("设置下载路径页面");
        super.onResume();
    }


}
