/*
 * Drives a sectioned download list in which each VideoDownloadInfo's flag picks both its view type
 * and its section, and the list's order carries the section layout. Downloading rows read the
 * matching PolyvDownloader by vid and bitrate. A tap stops or starts that downloader, and listen
 * attaches a progress listener that writes the percent to the item, to the database and, when the
 * row is visible, to the row on screen. On success, finish records the video in the finished
 * table, drops it from the downloading one and moves the item to the list's end with the finished
 * flag. After the dialog, a delete stops or removes the video according to its flag, clears its
 * table row and drops the item.
 */
package com.valrira.primaryhpc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.VideoFullActivity;
import com.valrira.primaryhpc.bean.VideoDownloadInfo;
import com.valrira.primaryhpc.sqlite.DBManager;
import com.valrira.primaryhpc.utils.cache.CacheManager;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;

import java.util.List;

/**
 * The download list: a "downloading" header (flag 0) and its videos (flag 1), then a "finished"
 * header (flag 2) and its videos (flag 3). A download is paused or continued by a tap and follows
 * its progress here; when it ends it moves to the finished section and table. A finished video
 * plays offline by a tap. Either kind is deleted from the list and its table after a confirmation;
 * a finished one's file is deleted too.
 */
public class RvDownloadListAdapter extends BaseRvAdapter<VideoDownloadInfo, RecyclerView.ViewHolder> {
    /**
     * Flag values stored on each item. getItemViewType returns them unchanged, so they serve as
     * both view types and section markers; header items carry 0 or 2 and video items 1 or 3.
     */
    private static final int FLAG_DOWNLOADING_HEADER = 0;
    private static final int FLAG_DOWNLOADING = 1;
    private static final int FLAG_FINISHED_HEADER = 2;
    private static final int FLAG_FINISHED = 3;

    /**
     * Kept so progress callbacks can find the row that currently shows an item and update it
     * without a rebind.
     */
    private final RecyclerView recyclerView;
    /**
     * Database access for the downloading and finished tables, created once per adapter from the
     * given context.
     */
    private final DBManager dbManager;

    public RvDownloadListAdapter(Context context, List<VideoDownloadInfo> list, RecyclerView recyclerView) {
        super(context, list);
        this.recyclerView = recyclerView;
        dbManager = new DBManager(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own flag is the view type, so a header with flag 2 inflates the header layout
        // and a video with flag 3 inflates the video layout.
        return mList.get(position).getFlag();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both header flags share one layout. Any other flag, including a value outside 0 to 3,
        // gets the video layout.
        if (viewType == FLAG_DOWNLOADING_HEADER || viewType == FLAG_FINISHED_HEADER) {
            return new HeaderHolder(mInflater.inflate(R.layout.item_download_header, parent, false));
        }
        return new VideoHolder(mInflater.inflate(R.layout.item_download_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final VideoDownloadInfo info = mList.get(position);
        if (viewHolder instanceof HeaderHolder) {
            // The title is the section name followed by the number of items with the matching
            // video flag, counted over the whole list on each bind. For example, two downloading
            // items give a count of 2 in the first header.
            boolean downloading = info.getFlag() == FLAG_DOWNLOADING_HEADER;
            ((HeaderHolder) viewHolder).title.setText((downloading ? "正在下载（" : "已下载（")
                    + count(downloading ? FLAG_DOWNLOADING : FLAG_FINISHED) + "）");
            return;
        }
        final VideoHolder holder = (VideoHolder) viewHolder;
        holder.title.setText(info.getTitle());
        if (info.getFlag() == FLAG_DOWNLOADING) {
            // The downloader is looked up by vid and bitrate on every bind, so the row shows the
            // downloader's live state rather than a stored one.
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
            if (downloader.isDownloading()) {
                // Progress of a download started on the course screen is followed here from now on.
                listen(downloader, info);
            }
            // running only picks the state text. The percent shown comes from the item, which
            // listen keeps updated.
            showProgress(holder, info, downloader.isDownloading());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDownload(info);
                }
            });
        } else {
            // Finished rows hide the bar and show the bitrate name and the formatted file size in
            // place of a percent.
            holder.progress.setVisibility(View.GONE);
            holder.state.setText("点击观看");
            holder.info.setText(bitrateName(info.getBitrate()) + "  " + CacheManager.getFormatSize(info.getFilesize()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(info);
                }
            });
        }
        // Both row kinds share the delete button, and it always goes through the confirmation
        // dialog first.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(info);
            }
        });
    }

    /**
     * A linear scan over every item, repeated each time a header is bound.
     */
    private int count(int flag) {
        int n = 0;
        for (VideoDownloadInfo info : mList) {
            if (info.getFlag() == flag) {
                n++;
            }
        }
        return n;
    }

    private static String bitrateName(int bitrate) {
        // bitrate is a 1-based index into the names array, so bitrate 1 gives names[0]. Zero, a
        // negative value or a value past the array's length gives an empty string.
        String[] names = BitRateEnum.getBitRateNameArray(bitrate);
        return bitrate >= 1 && bitrate <= names.length ? names[bitrate - 1] : "";
    }

    /**
     * Also called from progress callbacks on a holder that is already bound, so it sets every
     * progress-related view, including making the bar visible again.
     */
    private void showProgress(VideoHolder holder, VideoDownloadInfo info, boolean running) {
        holder.progress.setVisibility(View.VISIBLE);
        holder.progress.setProgress(info.getPercent());
        holder.state.setText(running ? "正在下载" : "已暂停，点击继续");
        holder.info.setText(info.getPercent() + "%");
    }

    /**
     * A running download stops (a pause); a stopped one goes on from where it was.
     */
    private void toggleDownload(VideoDownloadInfo info) {
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
        if (downloader.isDownloading()) {
            downloader.stop();
        } else {
            // The listener is attached before start so that the first progress callback already
            // reaches this item.
            listen(downloader, info);
            downloader.start();
        }
        // Rebinding the row refreshes its state text from the downloader's new isDownloading
        // value. indexOf finds the row through the item itself.
        notifyItemChanged(mList.indexOf(info));
    }

    private void listen(PolyvDownloader downloader, final VideoDownloadInfo info) {
        downloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {
            @Override
            public void onDownload(long current, long total) {
                // A zero or negative total would make the division below fail, so such callbacks
                // are ignored.
                if (total <= 0) {
                    return;
                }
                // The product is formed in long before dividing, and the division truncates. For
                // example, 512 of 2048 gives 51200 / 2048 = 25.
                int percent = (int) (current * 100 / total);
                info.setPercent(percent);
                // The percent is written to the database, keyed by vid and bitrate, on every
                // callback.
                dbManager.updatePercent(info.getVid(), info.getBitrate(), percent);
                // position is -1 once the item has left the list, and
                // findViewHolderForAdapterPosition gives null for a row that is not laid out. Both
                // cases skip only the view update; the item and the database still get the
                // percent.
                int position = mList.indexOf(info);
                RecyclerView.ViewHolder holder = position < 0 ? null : recyclerView.findViewHolderForAdapterPosition(position);
                // The row on screen is updated in place, without rebinding it.
                if (holder instanceof VideoHolder) {
                    showProgress((VideoHolder) holder, info, true);
                }
            }

            @Override
            public void onDownloadSuccess() {
                // Success hands off to finish, which moves the item into the finished section.
                finish(info);
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason errorReason) {
                // The row is rebound so that its state text is read again from the downloader.
                Toast.makeText(mContext, "视频下载失败", Toast.LENGTH_SHORT).show();
                int position = mList.indexOf(info);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Moves a finished download to the finished table and to the end of the finished section.
     */
    private void finish(VideoDownloadInfo info) {
        // The database steps run first and are keyed by vid. The percent is set to 100, the
        // downloading record is dropped, and the finished record is added only if it is not
        // already present, so a repeated success adds no duplicate.
        dbManager.updatePercent(info.getVid(), info.getBitrate(), 100);
        dbManager.deleteDownloadingFile(info.getVid());
        if (!dbManager.isAddDownloadfinish(info.getVid())) {
            dbManager.addDownloadfinishFile(info);
        }
        // Only an item still in the list is moved, and re-adding it at the end puts it in the
        // finished section as long as that section comes last. A full refresh is needed because
        // the counts and positions of both headers change.
        if (mList.remove(info)) {
            info.setPercent(100);
            info.setFlag(FLAG_FINISHED);
            mList.add(info);
            notifyDataSetChanged();
        }
    }

    private void play(VideoDownloadInfo info) {
        // The finished video opens by its vid as pl_id, together with its title and bitrate, with
        // sharing turned off.
        Intent intent = new Intent(mContext, VideoFullActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pl_id", info.getVid());
        bundle.putString("title", info.getTitle());
        bundle.putInt("bitrate", info.getBitrate());
        bundle.putBoolean("canShare", false);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Deletion happens only through the dialog's confirm button, which deletes first and then
     * dismisses the dialog.
     */
    private void confirmDelete(final VideoDownloadInfo info) {
        new MyDailogBuilder(mContext)
                .setTitle("提示")
                .setContent("确定删除该视频吗？")
                .addCancelBtn()
                .addConfirmBtn("删除", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        delete(info);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void delete(VideoDownloadInfo info) {
        // The listener is cleared before stopping, so no later progress callback writes a percent
        // back for the deleted item.
        if (info.getFlag() == FLAG_DOWNLOADING) {
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
            downloader.setPolyvDownloadProressListener(null);
            downloader.stop();
            dbManager.deleteDownloadingFile(info);
        } else {
            // For a finished video, the downloaded file is removed through the downloader before
            // its database record is deleted.
            PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate()).deleteVideo();
            dbManager.deleteDownloadfinishFile(info);
        }
        // A full refresh is used rather than a single removal because the header count changes
        // too.
        mList.remove(info);
        notifyDataSetChanged();
    }

    /**
     * Holder for both section headers; only the title is bound.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_section_title);
        }
    }

    /**
     * Holder for both downloading and finished video rows. The bar, state and info views are
     * reused with different contents for each kind.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ProgressBar progress;
        public TextView state;
        public TextView info;
        public TextView delete;

        public VideoHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            progress = (ProgressBar) itemView.findViewById(R.id.pb_download);
            state = (TextView) itemView.findViewById(R.id.tv_state);
            info = (TextView) itemView.findViewById(R.id.tv_info);
            delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
