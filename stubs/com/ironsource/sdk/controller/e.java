// Stand-in for an ironSource controller (sdk.controller.e): keeps the last message handed to it.
package com.ironsource.sdk.controller;

import com.ironsource.Nb;

public class e {
    public volatile Nb last;

    public static void b(e controller, Nb message) {
        controller.last = message;
    }
}
