/*
 * Encodes a time window as two tagged fields. The static block builds descriptors naming startMs
 * with tag 1 and endMs with tag 2. encode adds the window's start and then its end value to the
 * given context. INSTANCE holds no state, so it can be shared.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class TimeWindowEncoder implements GameListener {
  public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();
  public static final Descriptor startMsDescriptor;
  public static final Descriptor endMsDescriptor;

  static {
    FieldTagImpl startTag = new FieldTagImpl(1);
    HashMap startProperties = new HashMap<>();
    startProperties.put(FieldTag.class, startTag);
    // The properties are copied and wrapped unmodifiable, so the descriptor's map cannot change
    // through startProperties.
    startMsDescriptor = new Descriptor("startMs", Collections.unmodifiableMap(new HashMap<>(startProperties)));
    FieldTagImpl endTag = new FieldTagImpl(2);
    HashMap endProperties = new HashMap<>();
    endProperties.put(FieldTag.class, endTag);
    endMsDescriptor = new Descriptor("endMs", Collections.unmodifiableMap(new HashMap<>(endProperties)));
  }

  @Override
  public final void encode(Object value, Object context) throws IOException {
    // value must be a TimeWindow and context an EncoderContext, or the casts throw.
    TimeWindow timeWindow = (TimeWindow) value;
    EncoderContext encoderContext = (EncoderContext) context;
    encoderContext.add(startMsDescriptor, timeWindow.startMs);
    encoderContext.add(endMsDescriptor, timeWindow.endMs);
  }
}
