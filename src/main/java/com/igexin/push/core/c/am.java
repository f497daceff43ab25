/*
 * a() passes d, 2 and g.A to l.access$17500, then calls f.e() only when f.c() returns null or a
 * string of five characters or fewer.
 */
package com.igexin.push.core.c;

class am extends com.igexin.push.b.d {
    final l a;

    am(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 2, com.igexin.push.core.g.A);
        String value = com.igexin.push.util.f.c();
        // Five characters, for example "abcde", still triggers f.e(); six characters skip it.
        if (value == null || value.length() <= 5) {
            com.igexin.push.util.f.e();
        }
    }
}
