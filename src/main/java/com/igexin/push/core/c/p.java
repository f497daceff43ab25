/*
 * Stores a long when built; a() passes d, the number 21 and that long as decimal text to
 * l.access$17500.
 */
package com.igexin.push.core.c;

class p extends com.igexin.push.b.d {
    final l b;
    final long a;

    p(l owner, long value) {
        b = owner;
        a = value;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 21, String.valueOf(a));
    }
}
