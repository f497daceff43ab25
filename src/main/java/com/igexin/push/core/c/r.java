package com.igexin.push.core.c;

class r extends com.igexin.push.b.d {
    final l a;

    r(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l.access$17500(l.a(), d, 11, String.valueOf(com.igexin.push.core.g.K));
    }
}
