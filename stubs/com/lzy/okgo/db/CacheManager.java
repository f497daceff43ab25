// Stand-in for OkGo 3.x (com.lzy.okgo) on okhttp 3: only the members this app calls.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;

/**
 * 响应缓存：SQLite 表 cache(key, body, time)，位于 OkGo 初始化时的 Application 中
 */
public class CacheManager extends SQLiteOpenHelper {
    private static CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        super(context, "okgo.db", null, 1);
        this.context = context;
    }

    /**
     * Application 变化（如测试间重建）时重新打开
     */
    public static synchronized CacheManager getInstance() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("OkGo.getInstance().init(app) has not been called");
        }
        if (instance == null || instance.context != context) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, body TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String get(String key) {
        Cursor cursor = getReadableDatabase().query("cache", new String[]{"body"}, "key = ?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Only the response text is stored, with no headers or expiry, whereas OkGo's cache entries
     * also keep the response headers and a cache time.
     */
    public void put(String key, String body) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("body", body);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clear() {
        getWritableDatabase().delete("cache", null, null);
    }
}
