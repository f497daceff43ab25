/*
 * Stores a boolean when built; a() passes d, the number 40 and that boolean as text ("true" or
 * "false") to l.access$17500.
 */
package com.igexin.push.core.c;

class ae extends com.igexin.push.b.d {
    final l b;
    final boolean a;

    ae(l owner, boolean flag) {
        b = owner;
        a = flag;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 40, String.valueOf(a));
    }
}
