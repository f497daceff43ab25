/*
 * a() passes d, the number 13 and g.N, unconverted, to l.access$17500, reading g.N when a() runs.
 */
package com.igexin.push.core.c;

class s extends com.igexin.push.b.d {
    final l a;

    s(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 13, com.igexin.push.core.g.N);
    }
}
