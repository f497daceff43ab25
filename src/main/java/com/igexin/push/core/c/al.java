/*
 * a() first hands d and 1 to l.access$17600 with g.t as text, converted to bytes and put through
 * EncryptUtils.getBytesEncrypted. Next it hands d, 20 and l.access$17700 of g.u to l.access$17600,
 * and last it calls f.a().
 */
package com.igexin.push.core.c;

import com.igexin.push.util.EncryptUtils;

class al extends com.igexin.push.b.d {
    final l a;

    al(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17600(l.a(), d, 1, EncryptUtils.getBytesEncrypted(String.valueOf(com.igexin.push.core.g.t).getBytes()));
        l.access$17600(l.a(), d, 20, l.access$17700(a, com.igexin.push.core.g.u));
        com.igexin.push.util.f.a();
    }
}
