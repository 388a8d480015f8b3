/*
 * Changes a SQLite table's structure in one transaction: it renames the table to tempTable,
 * creates the new table, copies the rows over and drops tempTable.
 */
package com.valrira.primaryhpc.utils;

import android.database.sqlite.SQLiteDatabase;

public class DataBaseUtil {

    /**
     * 修改表的结构
     *
     * @param db            具体要修改的数据库
     * @param alterTableName 具体要修改的表的名称
     * @param create_Table   根据具体表名称设计生成新的表的语句
     * @param copy_Sql       数据拷贝的语句
     */
    public static void alterCloumn(SQLiteDatabase db, String alterTableName, String create_Table, String copy_Sql) {
        db.beginTransaction();
        try {
            db.execSQL("alter table " + alterTableName + " rename to tempTable");
            db.execSQL(create_Table);
            db.execSQL(copy_Sql);
            // copy_Sql must read from tempTable, because the old table exists only under that name
            // at this point. If any statement throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back all four statements.
            db.execSQL("drop table if exists tempTable");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
