// Stand-in for an ironSource ad-unit object (oe): keeps the name of the last handler that acted on it.
package com.ironsource;

public class oe {
    public volatile String last;
}
