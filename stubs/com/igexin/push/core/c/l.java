// Stand-in for the Getui push SDK's runtime store (com.igexin.push.core.c.l): runs the app's
// tasks in this package, which keep each code's value in the SQLite table runtime(code, text, data).
package com.igexin.push.core.c;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.igexin.push.core.g;
import com.igexin.push.util.EncryptUtils;

import java.util.Locale;

public class l {
    private static final l INSTANCE = new l();

    private Context context;
    private SQLiteDatabase db;

    public static l a() {
        return INSTANCE;
    }

    /**
     * 保存文本值
     */
    static void access$17500(l store, SQLiteDatabase db, int code, String text) {
        db.execSQL("REPLACE INTO runtime (code, text) VALUES (?, ?)", new Object[]{code, text});
    }

    /**
     * 保存字节值
     */
    static void access$17600(l store, SQLiteDatabase db, int code, byte[] data) {
        db.execSQL("REPLACE INTO runtime (code, data) VALUES (?, ?)", new Object[]{code, data});
    }

    /**
     * 文本加密成字节
     */
    static byte[] access$17700(l store, String text) {
        return text == null ? null : EncryptUtils.getBytesEncrypted(text.getBytes());
    }

    /**
     * 注册信息保存后记下注册时间
     */
    void h() {
        run(new p(this, System.currentTimeMillis()));
    }

    /**
     * 打开存储，读出上次的 cid（没有则生成），保存本次的各项运行值；返回 cid
     */
    public synchronized String b(Context ctx) {
        if (db == null || context != ctx) {
            if (db != null) db.close();
            context = ctx;
            db = new SQLiteOpenHelper(ctx, "getui.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE runtime (code INTEGER PRIMARY KEY, text TEXT, data BLOB)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        g.A = text(2);
        run(new am(this));
        run(new aj(this));
        run(new al(this));
        run(new ak(this));
        run(new an(this));
        run(new n(this));
        run(new s(this));
        run(new ac(this));
        run(new ah(this));
        run(new r(this));
        run(new o(this));
        run(new ab(this));
        run(new t(this));
        run(new u(this));
        run(new v(this));
        run(new w(this));
        run(new ad(this));
        run(new q(this, g.t));
        run(new ae(this, true));
        run(new ai(this, ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString()));
        run(new af(this, Locale.getDefault().toString()));
        run(new y(this, Build.MANUFACTURER));
        run(new x(this, Build.BRAND));
        run(new z(this, Build.DEVICE));
        run(new aa(this, Build.PRODUCT));
        run(new ag(this, false, Build.HARDWARE));
        return g.A;
    }

    private String text(int code) {
        Cursor cursor = db.rawQuery("SELECT text FROM runtime WHERE code = ?", new String[]{String.valueOf(code)});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void run(com.igexin.push.b.d task) {
        task.a(db);
    }
}
