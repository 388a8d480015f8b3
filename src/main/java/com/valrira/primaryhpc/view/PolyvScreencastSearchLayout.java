/*
 * Lists screencast devices and starts casting on the one picked. The host wires it up through the
 * setters: the manager runs discovery, connection and playback, and the status panel supplies the
 * vid to cast and shows the cast's state. Each browse callback replaces the list, and the hint
 * text changes only once the search ends. Picking a device marks it, connects, ends the search,
 * shows the status panel and casts. changeScreenCastVideo recasts to the connected device, for
 * example after moving to another video. setCourseData should be called before each cast, because
 * castCurrentVideo reads its values when the cast starts.
 */
package com.valrira.primaryhpc.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.PolyvScreencastDeviceListAdapter;
import com.valrira.primaryhpc.utils.cast.PolyvScreencastManager;

import java.util.List;

/**
 * Panel over the player that searches the network for screencast devices and lists them. Choosing
 * one casts the player's current video there; when the device has played it to the end the screen
 * hears it through OnScreenCastVideoFinishListener, unless it was the course's last video.
 */
public class PolyvScreencastSearchLayout extends FrameLayout {
    /**
     * Set through setScreencastHelper. search does nothing while it is null, but choosing a device
     * and castCurrentVideo both need it set.
     */
    private PolyvScreencastManager screencastManager;
    /**
     * Optional. Without it the cast's state is not shown and castCurrentVideo has no vid to cast.
     */
    private PolyvScreencastStatusLayout statusLayout;
    private PolyvScreencastDeviceListAdapter adapter;
    private TextView statusView;
    private OnScreenCastVideoFinishListener onScreenCastVideoFinishListener;
    private OnVisibilityChangedListener onVisibilityChangedListener;
    /**
     * Read when a cast starts, not when it ends.
     */
    private boolean isLastVideo;
    /**
     * The course list position of the video being cast.
     */
    private int position;

    public interface OnScreenCastVideoFinishListener {
        void screenCastVideoFinish(int position);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(@NonNull View changedView, int visibility);
    }

    public PolyvScreencastSearchLayout(Context context) {
        this(context, null);
    }

    public PolyvScreencastSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_screencast_search, this);
        // Being clickable lets the panel consume taps, so none fall through to the views beneath
        // it.
        setClickable(true);
        statusView = (TextView) findViewById(R.id.tv_screencast_status);
        RecyclerView deviceList = (RecyclerView) findViewById(R.id.rv_screencast_devices);
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PolyvScreencastDeviceListAdapter(deviceList, R.layout.item_screencast_device);
        deviceList.setAdapter(adapter);
        adapter.setOnItemClickListener(new PolyvScreencastDeviceListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, LelinkServiceInfo info) {
                // Connect, hide, show status, then cast: the status panel must be showing
                // "connecting" before the first play callback updates it.
                adapter.setSelectInfo(info);
                adapter.notifyDataSetChanged();
                screencastManager.connect(info);
                // true also stops the search, so a late browse result cannot refill the hidden
                // list.
                hide(true);
                if (statusLayout != null) {
                    statusLayout.show(info);
                }
                castCurrentVideo();
            }
        });
        findViewById(R.id.tv_screencast_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.tv_screencast_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
    }

    public void setScreencastHelper(PolyvScreencastManager screencastManager) {
        this.screencastManager = screencastManager;
    }

    public void setScreencastStatusLayout(PolyvScreencastStatusLayout statusLayout) {
        this.statusLayout = statusLayout;
    }

    public void setOnScreenCastVideoFinishListener(OnScreenCastVideoFinishListener listener) {
        this.onScreenCastVideoFinishListener = listener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
    }

    /**
     * The video about to be cast: whether the course is bought (the screen only casts what may be
     * played), whether it is the course's last video, and its position in the course list.
     */
    public void setCourseData(boolean isBought, boolean isLastVideo, int position) {
        this.isLastVideo = isLastVideo;
        this.position = position;
    }

    /**
     * Shows the panel and starts a search.
     */
    public void show() {
        setVisibility(VISIBLE);
        search();
    }

    /**
     * Hides the panel; with stopBrowse a running search ends too.
     */
    public void hide(boolean stopBrowse) {
        // hide(false) leaves a running search going.
        setVisibility(GONE);
        if (stopBrowse && screencastManager != null) {
            screencastManager.stopBrowse();
        }
    }

    /**
     * Casts the player's current video to the device already chosen, as after moving to another
     * video; nothing happens while no device is chosen.
     */
    public void changeScreenCastVideo() {
        // Without a connected device this does nothing: it neither opens the search panel nor
        // casts.
        if (screencastManager != null && screencastManager.isConnected()) {
            // The status panel is shown again only if it was hidden. show resets the text to
            // "connecting", so a visible panel keeps its current state until the new cast reports.
            if (statusLayout != null && statusLayout.getVisibility() != VISIBLE) {
                statusLayout.show(screencastManager.getConnectInfo());
            }
            castCurrentVideo();
        }
    }

    private void search() {
        if (screencastManager == null) {
            return;
        }
        statusView.setText("正在搜索设备…");
        screencastManager.browse(new PolyvScreencastManager.OnBrowseListener() {
            @Override
            public void onBrowse(List<LelinkServiceInfo> devices, boolean finished) {
                // Each callback passes the list found so far, and the adapter shows it as it is.
                adapter.updateDatas(devices);
                // Until the search ends, the hint stays the "searching" text set above.
                if (finished) {
                    statusView.setText(devices.isEmpty()
                            ? "未发现可投屏的设备，请确认手机与电视连接同一WiFi"
                            : "请选择投屏设备");
                }
            }
        });
    }

    private void castCurrentVideo() {
        // vid is null when there is no status panel or it holds no video view, and is passed on to
        // getPlayUrl as it is.
        String vid = statusLayout == null ? null : statusLayout.getCurrentVid();
        // Copies are taken now, so a later setCourseData cannot change what this cast reports. For
        // example, if a cast starts at position 2 and setCourseData then sets 3, its completion
        // still reports 2.
        final int castPosition = position;
        final boolean castLast = isLastVideo;
        screencastManager.playNetMedia(PolyvScreencastManager.getPlayUrl(vid), null,
                new PolyvScreencastManager.OnPlayStateListener() {
                    @Override
                    public void onPlaying() {
                        setStatus("播放中", false);
                    }

                    @Override
                    public void onPause() {
                        setStatus("已暂停", true);
                    }

                    @Override
                    public void onCompletion() {
                        // For the last video the status panel says the course has finished.
                        // Otherwise the listener gets the position, and with no listener set
                        // nothing happens.
                        if (castLast) {
                            setStatus("本课程视频已播放完毕", true);
                        } else if (onScreenCastVideoFinishListener != null) {
                            onScreenCastVideoFinishListener.screenCastVideoFinish(castPosition);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The message is shown as a paused state, so the pause button offers
                        // resume, and it is also shown as a toast.
                        setStatus(msg, true);
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * When paused is false, the status panel also pauses the phone's own player if it is playing.
     */
    private void setStatus(String state, boolean paused) {
        if (statusLayout != null) {
            statusLayout.setState(state, paused);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls onVisibilityChanged when an ancestor's visibility changes, so only
        // changes to this panel itself are passed on.
        if (changedView == this && onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(changedView, visibility);
        }
    }
}
