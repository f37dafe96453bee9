// Stand-in for an ironSource event payload (ue).
package com.ironsource;

public class ue {
}
