// Stand-in for an ironSource dispatcher (B): records the last call with its number and text.
package com.ironsource;

public class B {
    public volatile String last;

    public static void h(B target, int arg, String text) {
        target.last = "h:" + arg + ":" + text;
    }

    public static void i(B target, int arg, String text) {
        target.last = "i:" + arg + ":" + text;
    }
}
