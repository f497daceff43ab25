/*
 * a() passes d, the number 8 and g.I as text to l.access$17500, reading g.I when a() runs rather
 * than at construction.
 */
package com.igexin.push.core.c;

class ah extends com.igexin.push.b.d {
    final l a;

    ah(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 8, String.valueOf(com.igexin.push.core.g.I));
    }
}
