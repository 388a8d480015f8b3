/*
 * Keeps a SQLite database file with one table of finished video downloads, where each row is keyed
 * by video id and bitrate together. One shared helper is handed out through a lazy getter that
 * uses double-checked locking. SQLiteOpenHelper creates the table the first time the database is
 * opened, and the manager class in this package does all reads and writes.
 */
package com.valrira.primaryhpc.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBDownloadfinishHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "videodownloadfinish.db";
    /**
     * This is the shared helper built by the first getInstance call. Later calls return it
     * unchanged and ignore the context and version they pass.
     */
    private static DBDownloadfinishHelper instance = null;

    //创建表 savedir字段 关联课程id
    private static final String CREATE_DOWNLOADFINISH = "create table if not exists videodownloadfinish " +
            "(vid varchar(20),title varchar(100),duration varchar(20),filesize int,bitrate int," +
            "q_num int,savedir,exercisejson text,deadline varchar(100)," +
            "percent int default 0,primary key (vid, bitrate))";



    public DBDownloadfinishHelper(Context context, int version) {
        super(context,DATABASE_NAME, null, version);
    }

    public static DBDownloadfinishHelper getInstance(Context context, int version) {
        if (instance == null) {
            synchronized (DBDownloadfinishHelper.class) {
                if (instance == null) {
                    instance = new DBDownloadfinishHelper(context,version);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is created, so the table exists before the manager
        // runs its first query.
        db.execSQL(CREATE_DOWNLOADFINISH);
    }

    public DBDownloadfinishHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
