/*
 * a() passes d, the number 47 and g.aw as text to l.access$17500, reading g.aw when a() runs
 * rather than at construction.
 */
package com.igexin.push.core.c;

class ad extends com.igexin.push.b.d {
    final l a;

    ad(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 47, String.valueOf(com.igexin.push.core.g.aw));
    }
}
