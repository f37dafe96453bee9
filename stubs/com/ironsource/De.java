// Stand-in for an ironSource ad handler (De) and its shared instance a: each records its call on the target.
package com.ironsource;

public class De {
    public static final De a = new De();

    public static void b(oe target, ue payload) {
        target.last = "De.b";
    }

    public void c(oe target, ue payload) {
        target.last = "De.a.c";
    }
}
