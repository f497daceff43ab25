/*
 * a() passes d, the number 18 and g.T as text to l.access$17500, reading g.T when a() runs.
 */
package com.igexin.push.core.c;

class w extends com.igexin.push.b.d {
    final l a;

    w(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 18, String.valueOf(com.igexin.push.core.g.T));
    }
}
