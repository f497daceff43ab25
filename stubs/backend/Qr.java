// Part of the backend stand-in: a minimal QR code encoder (version 5, error correction L, byte mode,
// mask 0; up to 106 bytes of text) for the referral QR images that user/makeQRcode returns.
package backend;

import java.nio.charset.StandardCharsets;

final class Qr {
    private static final int SIZE = 37, DATA = 108, ECC = 26;

    private Qr() {
    }

    /** 返回模块矩阵，true 为深色 */
    static boolean[][] encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int n = Math.min(bytes.length, DATA - 2);
        // 字节模式：0100 + 8 位长度 + 数据 + 终止符，再以 0xEC/0x11 填充
        int[] cw = new int[DATA + ECC];
        BitWriter w = new BitWriter(cw);
        w.put(4, 4);
        w.put(n, 8);
        for (int i = 0; i < n; i++) w.put(bytes[i] & 0xff, 8);
        w.put(0, Math.min(4, DATA * 8 - w.pos));
        for (int i = (w.pos + 7) / 8, pad = 0xEC; i < DATA; i++, pad ^= 0xEC ^ 0x11) cw[i] = pad;
        int[] ecc = reedSolomon(cw);
        System.arraycopy(ecc, 0, cw, DATA, ECC);

        boolean[][] m = new boolean[SIZE][SIZE], fn = new boolean[SIZE][SIZE];
        for (int i = 0; i < SIZE; i++) {
            set(m, fn, 6, i, i % 2 == 0);
            set(m, fn, i, 6, i % 2 == 0);
        }
        finder(m, fn, 3, 3);
        finder(m, fn, 3, SIZE - 4);
        finder(m, fn, SIZE - 4, 3);
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) set(m, fn, 30 + dy, 30 + dx, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
        }
        // 格式信息：纠错等级 L(01)，掩码 0
        int data = 1 << 3, rem = data;
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) set(m, fn, i, 8, bit(bits, i));
        set(m, fn, 7, 8, bit(bits, 6));
        set(m, fn, 8, 8, bit(bits, 7));
        set(m, fn, 8, 7, bit(bits, 8));
        for (int i = 9; i < 15; i++) set(m, fn, 8, 14 - i, bit(bits, i));
        for (int i = 0; i < 8; i++) set(m, fn, 8, SIZE - 1 - i, bit(bits, i));
        for (int i = 8; i < 15; i++) set(m, fn, SIZE - 15 + i, 8, bit(bits, i));
        set(m, fn, SIZE - 8, 8, true);

        // 之字形放置数据位，再套用掩码 0 ((行+列) 为偶数时取反)
        int i = 0;
        for (int right = SIZE - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int vert = 0; vert < SIZE; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    int y = ((right + 1) & 2) == 0 ? SIZE - 1 - vert : vert;
                    if (fn[y][x]) continue;
                    boolean dark = i < cw.length * 8 && bit(cw[i >>> 3], 7 - (i & 7));
                    i++;
                    m[y][x] = dark ^ ((x + y) % 2 == 0);
                }
            }
        }
        return m;
    }

    private static void finder(boolean[][] m, boolean[][] fn, int cy, int cx) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int y = cy + dy, x = cx + dx, d = Math.max(Math.abs(dx), Math.abs(dy));
                if (y >= 0 && y < SIZE && x >= 0 && x < SIZE) set(m, fn, y, x, d != 2 && d != 4);
            }
        }
    }

    private static void set(boolean[][] m, boolean[][] fn, int y, int x, boolean dark) {
        m[y][x] = dark;
        fn[y][x] = true;
    }

    private static boolean bit(int v, int i) {
        return ((v >>> i) & 1) != 0;
    }

    /** GF(256) (本原多项式 0x11D) 上的 Reed-Solomon 纠错码 */
    private static int[] reedSolomon(int[] cw) {
        int[] exp = new int[512], log = new int[256];
        for (int i = 0, x = 1; i < 255; i++, x = (x << 1) ^ ((x >>> 7) * 0x11D)) {
            exp[i] = x;
            log[x] = i;
        }
        for (int i = 255; i < 512; i++) exp[i] = exp[i - 255];
        int[] g = {1};
        for (int i = 0; i < ECC; i++) {
            int[] ng = new int[g.length + 1];
            for (int j = 0; j < g.length; j++) {
                ng[j] ^= g[j];
                ng[j + 1] ^= g[j] == 0 ? 0 : exp[log[g[j]] + i];
            }
            g = ng;
        }
        int[] r = new int[ECC];
        for (int k = 0; k < DATA; k++) {
            int f = cw[k] ^ r[0];
            System.arraycopy(r, 1, r, 0, ECC - 1);
            r[ECC - 1] = 0;
            if (f != 0) {
                for (int j = 0; j < ECC; j++) r[j] ^= g[j + 1] == 0 ? 0 : exp[log[g[j + 1]] + log[f]];
            }
        }
        return r;
    }

    private static final class BitWriter {
        final int[] out;
        int pos;

        BitWriter(int[] out) {
            this.out = out;
        }

        void put(int v, int len) {
            for (int i = len - 1; i >= 0; i--, pos++) out[pos >>> 3] |= ((v >>> i) & 1) << (7 - (pos & 7));
        }
    }
}
