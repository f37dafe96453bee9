/*
 * Joins an int and a suffix: 5 and "pt" give "5pt".
 */
package unnamed;

public final class IntFormatter {
    private IntFormatter() {
    }

    public static String format(int value, String suffix) {
        return value + suffix;
    }
}
