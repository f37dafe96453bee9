// Stand-in for an ironSource ad handler (Ce): records its call on the target.
package com.ironsource;

public class Ce {
    public static void g(oe target, ue payload) {
        target.last = "Ce.g";
    }
}
