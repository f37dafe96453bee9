package unnamed;

// The field-tag property of process metrics fields.
public interface ProcessMetrics extends FieldTag {
}
