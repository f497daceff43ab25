/*
 * Stores a string when built; a() passes d, the number 3 and that string, unconverted, to
 * l.access$17500.
 */
package com.igexin.push.core.c;

class ai extends com.igexin.push.b.d {
    final l b;
    final String a;

    ai(l owner, String text) {
        b = owner;
        a = text;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 3, a);
    }
}
