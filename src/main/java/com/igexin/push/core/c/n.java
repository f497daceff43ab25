/*
 * a() passes d, the number 48 and g.C, unconverted, to l.access$17500, reading g.C when a() runs.
 */
package com.igexin.push.core.c;

class n extends com.igexin.push.b.d {
    final l a;

    n(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 48, com.igexin.push.core.g.C);
    }
}
