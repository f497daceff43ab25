/*
 * a() turns g.z into bytes with the platform default charset, passes them through
 * EncryptUtils.getBytesEncrypted, and hands d, 19 and the result to l.access$17600.
 */
package com.igexin.push.core.c;

import com.igexin.push.util.EncryptUtils;

class ak extends com.igexin.push.b.d {
    final l a;

    ak(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17600(l.a(), d, 19, EncryptUtils.getBytesEncrypted(com.igexin.push.core.g.z.getBytes()));
    }
}
