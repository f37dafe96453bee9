/*
 * Exposes the integer tag that identifies a field.
 */
package unnamed;

public interface FieldTag {
    int tag();
}
