/*
 * a() passes d, the number 6 and g.H as text to l.access$17500, reading g.H when a() runs rather
 * than at construction.
 */
package com.igexin.push.core.c;

class ac extends com.igexin.push.b.d {
    final l a;

    ac(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 6, String.valueOf(com.igexin.push.core.g.H));
    }
}
