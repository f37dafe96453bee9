/*
 * Holds the integer tag it is built with and returns it unchanged.
 */
package unnamed;

public class FieldTagImpl implements FieldTag {
    private final int tag;

    public FieldTagImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }
}
