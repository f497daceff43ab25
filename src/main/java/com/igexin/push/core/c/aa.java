/*
 * Holds an l and a string; a() passes d, the number 22 and l.access$17700 applied to that string
 * to l.access$17600.
 */
package com.igexin.push.core.c;

class aa extends com.igexin.push.b.d {
    final l b;
    final String a;

    aa(l owner, String text) {
        b = owner;
        a = text;
    }

    @Override
    public void a() {
        l.access$17600(l.a(), d, 22, l.access$17700(b, a));
    }
}
