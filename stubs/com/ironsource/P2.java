// Stand-in for an ironSource dispatcher (P2): records which action ran last.
package com.ironsource;

public class P2 {
    public volatile String last;

    public static void f(P2 target) {
        target.last = "f";
    }

    public static void e(P2 target) {
        target.last = "e";
    }

    public static void g(P2 target) {
        target.last = "g";
    }
}
