/*
 * a() passes d, the number 17 and g.R as text to l.access$17500, reading g.R when a() runs.
 */
package com.igexin.push.core.c;

class v extends com.igexin.push.b.d {
    final l a;

    v(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 17, String.valueOf(com.igexin.push.core.g.R));
    }
}
