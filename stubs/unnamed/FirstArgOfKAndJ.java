// Stand-in for an obfuscated library value: the first argument of LibraryDispatcher's calls K and J.
package unnamed;

public class FirstArgOfKAndJ {
}
