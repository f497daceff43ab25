/*
 * a() passes d, the number 46 and g.B, unconverted, to l.access$17500, reading g.B when a() runs.
 */
package com.igexin.push.core.c;

class an extends com.igexin.push.b.d {
    final l a;

    an(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 46, com.igexin.push.core.g.B);
    }
}
