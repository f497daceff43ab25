/*
 * a() passes d, the number 15 and g.O as text to l.access$17500, reading g.O when a() runs.
 */
package com.igexin.push.core.c;

class t extends com.igexin.push.b.d {
    final l a;

    t(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 15, String.valueOf(com.igexin.push.core.g.O));
    }
}
