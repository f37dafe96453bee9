/*
 * Takes a descriptor's field with a long value; writing may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface EncoderContext {
    void add(Descriptor descriptor, long value) throws IOException;
}
