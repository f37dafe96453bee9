// Stand-in for a library's value consumer.
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
