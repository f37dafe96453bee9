// Stand-in for an ironSource controller message (Nb).
package com.ironsource;

public class Nb {
}
