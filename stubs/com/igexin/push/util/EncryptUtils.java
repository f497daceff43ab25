// Stand-in for the Getui push SDK's EncryptUtils (com.igexin.push.util): only the member the app's
// com/igexin/push/core/c tasks use.
package com.igexin.push.util;

public class EncryptUtils {
    private static final byte[] KEY = "getui-local-store".getBytes();

    /**
     * 本地存储用的异或加密（对结果再调用一次即解密）
     */
    public static byte[] getBytesEncrypted(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }
}
