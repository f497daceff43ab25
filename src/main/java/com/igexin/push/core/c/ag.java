/*
 * Stores a flag and a string; a() passes d, a number chosen by the flag (true gives 50, false
 * gives 49) and l.access$17700 of the string to l.access$17600.
 */
package com.igexin.push.core.c;

class ag extends com.igexin.push.b.d {
    final l c;
    final boolean a;
    final String b;

    ag(l owner, boolean flag, String text) {
        c = owner;
        a = flag;
        b = text;
    }

    @Override
    public void a() {
        l.access$17600(l.a(), d, a ? 50 : 49, l.access$17700(c, b));
    }
}
