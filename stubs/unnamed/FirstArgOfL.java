// Stand-in for an obfuscated library value: the first argument of LibraryDispatcher's call L.
package unnamed;

public class FirstArgOfL {
}
