// Stand-in for an obfuscated library value: the second argument of LibraryDispatcher's call L.
package unnamed;

public class SecondArgOfL {
}
