/*
 * a() passes d, the number 32 and g.M as text to l.access$17500, reading g.M when a() runs rather
 * than at construction.
 */
package com.igexin.push.core.c;

class ab extends com.igexin.push.b.d {
    final l a;

    ab(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 32, String.valueOf(com.igexin.push.core.g.M));
    }
}
