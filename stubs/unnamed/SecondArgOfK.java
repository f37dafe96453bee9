// Stand-in for an obfuscated library value: the second argument of LibraryDispatcher's call K.
package unnamed;

public class SecondArgOfK {
}
