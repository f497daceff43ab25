// Stand-in for the Getui push SDK's client-id helper (com.igexin.push.util.f): only the members the
// app's com/igexin/push/core/c tasks use.
package com.igexin.push.util;

import com.igexin.push.core.g;

import java.util.UUID;

public class f {

    /**
     * 标记注册完成
     */
    public static void a() {
        g.M = true;
    }

    /**
     * 当前的 cid
     */
    public static String c() {
        return g.A;
    }

    /**
     * 生成新的 cid（32 位十六进制）
     */
    public static void e() {
        g.A = UUID.randomUUID().toString().replace("-", "");
    }
}
