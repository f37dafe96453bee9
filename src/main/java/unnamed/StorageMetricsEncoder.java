package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StorageMetricsEncoder implements GameListener {
  public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
  public static final Descriptor storageMetricsDescriptor;

  static {
    MetricsEncoder processMetricsEncoder = new MetricsEncoder(1);
    HashMap map = new HashMap();
    map.put(ProcessMetrics.class, processMetricsEncoder);
    Map unmodifiableMap = Collections.unmodifiableMap(new HashMap(map));
    storageMetricsDescriptor = new Descriptor("storageMetrics", unmodifiableMap);
  }

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    StorageMetrics storageMetrics = (StorageMetrics) obj;
    ((Output) obj2).encode(storageMetricsDescriptor, storageMetrics.data);
  }
}
