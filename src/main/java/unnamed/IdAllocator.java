package unnamed;

// Its class object is the lock under which system ids are handed out.
public final class IdAllocator {
    private IdAllocator() {
    }
}
