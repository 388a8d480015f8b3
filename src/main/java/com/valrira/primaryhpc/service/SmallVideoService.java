package com.valrira.primaryhpc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The small (floating) video window's service. The course player stops it when a video of its
 * own is prepared, so the two never play at once.
 */
public class SmallVideoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
