// Stand-in for the Getui push SDK's task base (com.igexin.push.b.d): only the members the
// app's com/igexin/push/core/c tasks use.
package com.igexin.push.b;

import android.database.sqlite.SQLiteDatabase;

/**
 * 一个写入 SDK 存储的任务；d 为运行时给定的数据库
 */
public abstract class d {
    protected SQLiteDatabase d;

    public abstract void a();

    /**
     * 在给定数据库上运行任务
     */
    public void a(SQLiteDatabase db) {
        d = db;
        a();
    }
}
