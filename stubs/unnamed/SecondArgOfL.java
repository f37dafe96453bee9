// Stand-in for an obfuscated library value handed on to LibraryDispatcher.
package unnamed;

public class SecondArgOfL {
}
