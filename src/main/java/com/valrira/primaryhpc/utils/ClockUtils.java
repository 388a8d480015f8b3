/*
 * Shows a running stopwatch in a TextView: a Timer thread recomputes the elapsed time every 100 ms
 * and posts the formatted text to the UI thread. init must run before start. pause keeps the
 * elapsed total so that a later start resumes from it, while stop and reStart reset it to zero.
 */
package com.valrira.primaryhpc.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class ClockUtils {

    private Timer timer;
    private ClockTask clockTask;
    private long startTime, elapsedTime, pausedElapsed;
    private SimpleDateFormat formatter;
    private TextView timeView;
    private int formatLength;
    private Context context;

    /**
     * The context must be an Activity, because updateTimeView casts it in order to post to the UI
     * thread.
     */
    public ClockUtils(Context context) {
        this.context=context;
    }

    public long getTime() {
        return elapsedTime;
    }

    /*
     * format String 格式化时间
     * TextView 显示内容
     */
    public void init(String format, TextView textView) {
        formatLength=format.length();
        // The elapsed milliseconds are formatted as a Date in UTC, so no zone offset is added to
        // any field.
        formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.timeView = textView;
    }

    /*
     * 暂停计时
     */
    public void pause() {
        // The next start() adds this amount back, so running 5 s, pausing, then running 2 s more
        // shows 7 s.
        pausedElapsed = elapsedTime;
        if (clockTask != null) {
            clockTask.cancel();
            timer.cancel();
        }
    }

    /*
     * 重启计时
     */
    public void reStart() {
        stop();
        start();
    }

    public void start() {
        // Each start builds a new Timer, because a cancelled Timer cannot schedule again.
        timer = new Timer();
        clockTask = new ClockTask();
        startTime = System.currentTimeMillis();
        timer.schedule(clockTask, 0, 100);// 每隔100毫秒执行ClockTask的内容，相当于一个定时器
    }

    /*
    停止计时器
     */
    public void stop() {
        if (clockTask != null) {
            clockTask.cancel();
            timer.cancel();
        }
        elapsedTime = 0;
        pausedElapsed = 0;
    }

    /*
    * 计时器任务
    */
    public class ClockTask extends TimerTask {

        @Override
        public void run() {
            // For example, a start 3000 ms ago with 5000 ms saved at the pause gives 8000 ms.
            elapsedTime = System.currentTimeMillis() - startTime
                    + pausedElapsed;
            updateTimeView();
        }
    }

    /*
    刷新文本框上的时间
     */
    private void updateTimeView() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String time = formatter.format(new Date(elapsedTime));
                // The text is cut to the pattern's length; with mm:ss and 65000 ms the output is
                // 01:05.
                timeView.setText(time.subSequence(0, formatLength).toString());
            }
        });
    }
}
