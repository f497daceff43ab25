/*
 * a() makes three calls in a fixed order, all on one l.a() result: g.A under 2, g.t as text under
 * 1, and g.u under 20. The last two go through l.access$17700. It then calls h() on the owner.
 */
package com.igexin.push.core.c;

class aj extends com.igexin.push.b.d {
    final l a;

    aj(l owner) {
        a = owner;
    }

    @Override
    public void a() {
        l instance = l.a();
        l.access$17500(instance, d, 2, com.igexin.push.core.g.A);
        l.access$17600(instance, d, 1, l.access$17700(a, String.valueOf(com.igexin.push.core.g.t)));
        l.access$17600(instance, d, 20, l.access$17700(a, com.igexin.push.core.g.u));
        a.h();
    }
}
