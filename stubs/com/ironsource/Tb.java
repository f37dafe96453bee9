// Stand-in for an ironSource message receiver (Tb): keeps the last message handed to it.
package com.ironsource;

public class Tb {
    public volatile Nb last;

    public static void d(Tb receiver, Nb message) {
        receiver.last = message;
    }
}
