/*
 * Keeps a separate SQLite database file with one table of videos still downloading. Its columns
 * match the finished table, and rows are keyed by video id and bitrate together. The manager class
 * reaches it through one lazily built shared helper. Progress is kept in the percent column, which
 * starts at 0.
 */
package com.valrira.primaryhpc.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBDownloadingHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "videodownloading.db";

    /**
     * This is set once by the first getInstance call. After that, the context and version
     * arguments passed by callers have no effect.
     */
    private static DBDownloadingHelper instance = null;

    //savedir相当于课程cid
    private static final String CREATE_DOWNLOADING = "create table if not exists videodownloading " +
            "(vid varchar(20),title varchar(100),duration varchar(20),filesize int,bitrate int," +
            "q_num int,savedir,exercisejson text,deadline varchar(100)," +
            "percent int default 0,primary key (vid, bitrate))";


    public DBDownloadingHelper(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    public static DBDownloadingHelper getInstance(Context context, int version) {
        if (instance == null) {
            synchronized (DBDownloadingHelper.class) {
                if (instance == null) {
                    instance = new DBDownloadingHelper(context, version);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file is first created.
        db.execSQL(CREATE_DOWNLOADING);
    }

    public DBDownloadingHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
