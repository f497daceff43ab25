/*
 * a() passes d, the number 12 and g.L as text to l.access$17500, reading g.L when a() runs.
 */
package com.igexin.push.core.c;

class o extends com.igexin.push.b.d {
    final l a;

    o(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 12, String.valueOf(com.igexin.push.core.g.L));
    }
}
