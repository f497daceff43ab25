/*
 * Stores a long when built; a() passes d, the number 51 and that long as decimal text to
 * l.access$17500.
 */
package com.igexin.push.core.c;

class q extends com.igexin.push.b.d {
    final l b;
    final long a;

    q(l owner, long value) {
        b = owner;
        a = value;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 51, String.valueOf(a));
    }
}
