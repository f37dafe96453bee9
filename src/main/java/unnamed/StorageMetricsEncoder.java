/*
 * Singleton encoder that writes a StorageMetrics value's data as one field named storageMetrics
 * through the Output passed as context. The field's descriptor holds an unmodifiable copy of a map
 * from ProcessMetrics.class to a MetricsEncoder built with 1.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StorageMetricsEncoder implements GameListener {
  public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
  public static final Descriptor storageMetricsDescriptor;

  static {
    MetricsEncoder tag = new MetricsEncoder(1);
    HashMap map = new HashMap();
    map.put(ProcessMetrics.class, tag);
    Map unmodifiableMap = Collections.unmodifiableMap(new HashMap(map));
    storageMetricsDescriptor = new Descriptor("storageMetrics", unmodifiableMap);
  }

  @Override
  public final void encode(Object value, Object context) throws IOException {
    StorageMetrics storageMetrics = (StorageMetrics) value;
    ((Output) context).encode(storageMetricsDescriptor, storageMetrics.data);
  }
}
