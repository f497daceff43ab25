// Stand-in for the Getui push SDK's runtime values (com.igexin.push.core.g): only the fields the
// app's com/igexin/push/core/c tasks read. PushManager.initialize fills them.
package com.igexin.push.core;

public class g {
    /** 客户端 id (cid) */
    public static String A;
    /** 应用版本名 */
    public static String B;
    /** 系统版本 */
    public static String C;
    /** 包名 */
    public static String N;
    /** 机型 */
    public static String u;
    /** 系统指纹 */
    public static String z;
    /** 本次初始化时间 */
    public static long t;
    /** 系统 SDK 版本 */
    public static int H;
    /** 应用版本号 */
    public static int I;
    /** 屏幕宽、高 (px) */
    public static int K, L;
    /** 是否已注册 */
    public static boolean M;
    /** 心跳间隔 (ms) */
    public static long O = 240000;
    /** 收到的消息、通知、点击、命令数：本地没有推送连接，保持 0 */
    public static int P, R, T, aw;
}
