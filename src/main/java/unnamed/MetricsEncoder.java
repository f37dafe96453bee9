/*
 * A process-metrics field tag that holds the tag it is built with.
 */
package unnamed;

public final class MetricsEncoder extends FieldTagImpl implements ProcessMetrics {
    public MetricsEncoder(int tag) {
        super(tag);
    }
}
