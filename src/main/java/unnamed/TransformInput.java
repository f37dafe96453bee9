/*
 * An empty type with no fields or behaviour, used only as a value.
 */
package unnamed;

public class TransformInput {
}
