// Stand-in for an obfuscated library value: the second argument of LibraryDispatcher's call J.
package unnamed;

public class SecondArgOfJ {
}
