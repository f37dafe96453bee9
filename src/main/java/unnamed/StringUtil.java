/*
 * appendAndBuild returns everything in the builder, including any text the caller put there
 * earlier.
 */
package unnamed;

public final class StringUtil {
    private StringUtil() {
    }

    public static String appendAndBuild(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }
}
