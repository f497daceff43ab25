/*
 * Stores a string when built; a() passes d, the number 52 and that string, unconverted, to
 * l.access$17500.
 */
package com.igexin.push.core.c;

class af extends com.igexin.push.b.d {
    final l b;
    final String a;

    af(l owner, String text) {
        b = owner;
        a = text;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 52, a);
    }
}
