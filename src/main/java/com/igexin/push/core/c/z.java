/*
 * Stores a string when built; a() passes d, the number 23 and l.access$17700 of that string to
 * l.access$17600.
 */
package com.igexin.push.core.c;

class z extends com.igexin.push.b.d {
    final l b;
    final String a;

    z(l owner, String text) {
        b = owner;
        a = text;
    }

    @Override
    public void a() {
        l.access$17600(l.a(), d, 23, l.access$17700(b, a));
    }
}
