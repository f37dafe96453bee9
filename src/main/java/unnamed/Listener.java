package unnamed;

import java.io.IOException;

// Encodes a value into an encoder context.
public interface Listener {
    void encode(Object value, Object context) throws IOException;
}
