/*
 * Reads and writes download records in two SQLite databases: one for videos still downloading and
 * one for finished videos. Each record is a VideoDownloadInfo, and rows are matched by video id
 * and bitrate. Callers use the isAdd checks before inserting, because a second insert with the
 * same key fails. Read methods rebuild VideoDownloadInfo objects from every selected column. They
 * tag each object with flag 1 if it came from the downloading table and flag 3 if it came from the
 * finished table. Progress updates touch only the downloading table.
 */
package com.valrira.primaryhpc.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrira.primaryhpc.bean.VideoDownloadInfo;

import java.util.LinkedList;

public class DBManager {
    /**
     * Both helpers are process-wide singletons, so every manager shares the same two open
     * databases.
     */
    private DBDownloadingHelper downloadingHelper;
    private DBDownloadfinishHelper finishHelper;
    private static volatile DBManager instance;

    /**
     * Both databases are opened at version 2. Because each helper is a singleton, this version
     * takes effect only if no other code has created that helper first.
     */
    public DBManager(Context context) {
        finishHelper = DBDownloadfinishHelper.getInstance(context, 2);
        downloadingHelper = DBDownloadingHelper.getInstance(context, 2);
    }

    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    // The application context is stored so the long-lived singleton does not hold
                    // on to a caller's activity.
                    instance = new DBManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    //添加下载完成
    public void addDownloadfinishFile(VideoDownloadInfo info) {
        SQLiteDatabase db = finishHelper.getWritableDatabase();
        // The percent column is left out, so new rows start at 0. Inserting a vid and bitrate pair
        // that already exists breaks the primary key, and execSQL throws
        // SQLiteConstraintException.
        db.execSQL("insert into videodownloadfinish(vid,title,duration,filesize,bitrate," +
                        "q_num,savedir,exercisejson,deadline) values(?,?,?,?,?,?,?,?,?)",
                new Object[]{info.getVid(),
                        info.getTitle(),
                        info.getDuration(),
                        info.getFilesize(),
                        info.getBitrate(),
                        info.getQ_num(),
                        info.getSavedir(),
                        info.getExerciseJson(),
                        info.getDeadline()});
    }

    //添加正在下载
    public void addDownloadingFile(VideoDownloadInfo info) {
        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        // This uses the same column list as the finished insert, and the same duplicate-key rule
        // applies here.
        db.execSQL("insert into videodownloading(vid,title,duration,filesize,bitrate," +
                        "q_num,savedir,exercisejson,deadline) values(?,?,?,?,?,?,?,?,?)"
                , new Object[]{info.getVid(),
                        info.getTitle(),
                        info.getDuration(),
                        info.getFilesize(),
                        info.getBitrate(),
                        info.getQ_num(),
                        info.getSavedir(),
                        info.getExerciseJson(),
                        info.getDeadline()});
    }

    //删除已下载
    public void deleteDownloadfinishFile(VideoDownloadInfo info) {
        SQLiteDatabase db = finishHelper.getWritableDatabase();
        // This removes at most one row, because vid and bitrate together form the primary key. If
        // nothing matches, the call has no effect.
        db.execSQL("delete from videodownloadfinish where vid=? and bitrate=?", new Object[]{info.getVid(), info.getBitrate()});
    }

    //删除某个下载中
    public void deleteDownloadingFile(VideoDownloadInfo info) {
        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        // Only the row for this bitrate is removed. Other bitrates of the same video stay in the
        // table.
        db.execSQL("delete from videodownloading where vid=? and bitrate=?", new Object[]{info.getVid(), info.getBitrate()});
    }


    //获取已下载的所有下载文件信息
    public LinkedList<VideoDownloadInfo> getDownloadFiles() {
        LinkedList<VideoDownloadInfo> videoDownloadFileInfos = new LinkedList<VideoDownloadInfo>();
        // The writable handle is also used for reading. The first call may create the database
        // file and run onCreate.
        SQLiteDatabase db = finishHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select vid,title,duration,filesize,bitrate" +
                ",q_num,savedir,exercisejson,deadline,percent from videodownloadfinish", null);
        // The cursor starts before the first row, so moveToNext visits every row. An empty table
        // gives an empty list.
        while (cursor.moveToNext()) {
            String vid = cursor.getString(cursor.getColumnIndex("vid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String duration = cursor.getString(cursor.getColumnIndex("duration"));
            int filesize = cursor.getInt(cursor.getColumnIndex("filesize"));
            int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
            int percent = cursor.getInt(cursor.getColumnIndex("percent"));
            int q_num = cursor.getInt(cursor.getColumnIndex("q_num"));
            String savedir = cursor.getString(cursor.getColumnIndex("savedir"));
            String exercisejson = cursor.getString(cursor.getColumnIndex("exercisejson"));
            String deadline = cursor.getString(cursor.getColumnIndex("deadline"));
            // The constructor takes arguments in a different order from the SELECT: vid, duration,
            // filesize, q_num, bitrate, savedir, exercisejson, deadline. Title and percent are set
            // afterwards with setters.
            VideoDownloadInfo videoDownloadFileInfo = new VideoDownloadInfo(vid, duration, filesize, q_num, bitrate, savedir, exercisejson, deadline);
            videoDownloadFileInfo.setPercent(percent);
            videoDownloadFileInfo.setTitle(title);
            // Every finished entry gets flag 3, while the downloading readers use flag 1.
            videoDownloadFileInfo.setFlag(3);
            videoDownloadFileInfos.addLast(videoDownloadFileInfo);
        }
        cursor.close();
        return videoDownloadFileInfos;
    }

    //获得某个正在下载中的视频下载信息
    public VideoDownloadInfo getDownloadingFile(String vid) {
        // This stays null when no row matches the vid, and that null is what the method returns.
        VideoDownloadInfo videoDownloadFileInfo = null;

        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select vid,title,duration,filesize,bitrate" +
                ",q_num,savedir,exercisejson,deadline,percent from videodownloading where vid=?", new String[]{vid});
        // One vid can have several rows with different bitrates. Each row overwrites the result,
        // so the returned object comes from whichever row the cursor gives last.
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("vid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String duration = cursor.getString(cursor.getColumnIndex("duration"));
            // The filesize column is read with getInt and widened to long for the constructor.
            long filesize = cursor.getInt(cursor.getColumnIndex("filesize"));
            int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
            int percent = cursor.getInt(cursor.getColumnIndex("percent"));
            int q_num = cursor.getInt(cursor.getColumnIndex("q_num"));
            String savedir = cursor.getString(cursor.getColumnIndex("savedir"));
            String exercisejson = cursor.getString(cursor.getColumnIndex("exercisejson"));
            String deadline = cursor.getString(cursor.getColumnIndex("deadline"));

            videoDownloadFileInfo = new VideoDownloadInfo(id, duration, filesize, q_num, bitrate, savedir, exercisejson, deadline);
            videoDownloadFileInfo.setPercent(percent);
            // Entries from the downloading table are marked with flag 1.
            videoDownloadFileInfo.setFlag(1);
            videoDownloadFileInfo.setTitle(title);


        }
        cursor.close();
        return videoDownloadFileInfo;

    }

    //获取正在下载的所有下载文件信息
    public LinkedList<VideoDownloadInfo> getDownloadingFiles() {
        LinkedList<VideoDownloadInfo> videoDownloadFileInfos = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        // There is no ORDER BY, so the list follows the order in which SQLite returns the rows.
        Cursor cursor = db.rawQuery("select vid,title,duration,filesize,bitrate" +
                ",q_num,savedir,exercisejson,deadline,percent from videodownloading", null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("vid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String duration = cursor.getString(cursor.getColumnIndex("duration"));
            long filesize = cursor.getInt(cursor.getColumnIndex("filesize"));
            int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
            int percent = cursor.getInt(cursor.getColumnIndex("percent"));
            int q_num = cursor.getInt(cursor.getColumnIndex("q_num"));
            String savedir = cursor.getString(cursor.getColumnIndex("savedir"));
            String exercisejson = cursor.getString(cursor.getColumnIndex("exercisejson"));
            String deadline = cursor.getString(cursor.getColumnIndex("deadline"));
            VideoDownloadInfo videoDownloadFileInfo = new VideoDownloadInfo(id, duration, filesize, q_num, bitrate, savedir, exercisejson, deadline);
            videoDownloadFileInfo.setPercent(percent);
            videoDownloadFileInfo.setTitle(title);
            videoDownloadFileInfo.setFlag(1);
            videoDownloadFileInfos.addLast(videoDownloadFileInfo);
        }
        cursor.close();
        return videoDownloadFileInfos;
    }

    //获取正在下载关于某个课程的所有下载信息
    public LinkedList<VideoDownloadInfo> getDownloadingFiles(String cid) {
        LinkedList<VideoDownloadInfo> videoDownloadFileInfos = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        // The savedir column holds the course id, so this returns every downloading row for one
        // course. A cid with no rows gives an empty list.
        Cursor cursor = db.rawQuery("select vid,title,duration,filesize,bitrate" +
                ",q_num,savedir,exercisejson,deadline,percent from videodownloading where savedir=?", new String[]{cid});
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("vid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String duration = cursor.getString(cursor.getColumnIndex("duration"));
            long filesize = cursor.getInt(cursor.getColumnIndex("filesize"));
            int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
            int percent = cursor.getInt(cursor.getColumnIndex("percent"));
            int q_num = cursor.getInt(cursor.getColumnIndex("q_num"));
            String savedir = cursor.getString(cursor.getColumnIndex("savedir"));
            String exercisejson = cursor.getString(cursor.getColumnIndex("exercisejson"));
            String deadline = cursor.getString(cursor.getColumnIndex("deadline"));

            VideoDownloadInfo videoDownloadFileInfo = new VideoDownloadInfo(id, duration, filesize, q_num, bitrate, savedir, exercisejson, deadline);
            videoDownloadFileInfo.setPercent(percent);
            videoDownloadFileInfo.setTitle(title);
            videoDownloadFileInfo.setFlag(1);
            videoDownloadFileInfos.addLast(videoDownloadFileInfo);


        }
        cursor.close();
        return videoDownloadFileInfos;

    }

    //判断当前数据库是否已经下载完成
    public boolean isAddDownloadfinish(VideoDownloadInfo info) {
        SQLiteDatabase db = finishHelper.getWritableDatabase();
        // The vid is bound as a parameter, while the int bitrate is joined into the SQL text. For
        // example, bitrate 1 becomes "where vid=? and bitrate=1".
        Cursor cursor = db.rawQuery("select vid ," +
                "duration,filesize,bitrate from videodownloadfinish where vid=? and bitrate=" + info.getBitrate(), new String[]{info.getVid()});
        // The primary key allows at most one row for each vid and bitrate pair, so a count of 1
        // means the pair is already recorded.
        if (cursor.getCount() == 1) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;

    }

    //判断当前数据库是否正在下载
    public boolean isAddDownloading(String vid, int bitrate) {

        downloadingHelper.toString();
        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        // This checks the same key in the downloading table, using the passed vid and bitrate
        // rather than an info object.
        Cursor cursor = db.rawQuery("select vid ," +
                "duration,filesize,bitrate from videodownloading where vid=? and bitrate=" + bitrate, new String[]{vid});
        // A count of 0 means the pair can be inserted with addDownloadingFile without a key error.
        if (cursor.getCount() == 1) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;

    }


    //更新下载进度
    public void updatePercent(String vid, int bitrate, int percent) {
        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        // A vid and bitrate that match no row update nothing and raise no error. The finished
        // table's percent column is never changed here.
        db.execSQL("update videodownloading set percent=? where vid=? and bitrate=?",
                new Object[]{percent, vid, bitrate});

    }

    //按照vid删除正在下载
    public void deleteDownloadingFile(String vid) {
        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        // This removes every bitrate of the video from the downloading table, unlike the
        // info-based overload, which removes one bitrate.
        db.execSQL("delete from videodownloading where vid=?", new Object[]{vid});

    }


    //按照vid查找下载完成的文件，判断是否重复添加
    public boolean isAddDownloadfinish(String vid) {
        SQLiteDatabase db = finishHelper.getWritableDatabase();
        // The match is on vid alone, so any finished bitrate of the video makes this return true.
        Cursor cursor = db.rawQuery("select * from videodownloadfinish where vid=?", new String[]{vid});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;

    }

    //按照vid判断是否正在下载
    public boolean isAddDownloading(String vid) {

        downloadingHelper.toString();
        SQLiteDatabase db = downloadingHelper.getWritableDatabase();
        // This returns true if at least one row for the vid exists, whatever its bitrate.
        Cursor cursor = db.rawQuery("select * from videodownloading where vid=?", new String[]{vid});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;

    }


}
