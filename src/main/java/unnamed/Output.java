/*
 * Encodes a value for the described field; may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Output {
    void encode(Descriptor descriptor, Object value) throws IOException;
}
