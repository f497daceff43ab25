/*
 * a() passes d, the number 16 and g.P as text to l.access$17500, reading g.P when a() runs.
 */
package com.igexin.push.core.c;

class u extends com.igexin.push.b.d {
    final l a;

    u(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 16, String.valueOf(com.igexin.push.core.g.P));
    }
}
