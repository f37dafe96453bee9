/*
 * Declares one transform step mapping a TransformInput to a TransformResult.
 */
package unnamed;

public interface Transformer {
  public TransformResult transform(TransformInput input);
}
