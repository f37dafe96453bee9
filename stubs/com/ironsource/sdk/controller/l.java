// Stand-in for an ironSource controller (sdk.controller.l); only its callback interface b is used.
package com.ironsource.sdk.controller;

import com.ironsource.Nb;

public class l {
    public interface b {
        void a(Nb message);
    }
}
