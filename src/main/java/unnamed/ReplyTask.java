package unnamed;

// Delivers a value computed off-thread to its consumer; kind 11, the only kind used, hands it to a ValueConsumer.
public final class ReplyTask implements Runnable {
    public final Object target;
    public final Object value;

    public ReplyTask(Object target, boolean flag, Object value, int kind) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((ValueConsumer) target).accept(value);
    }
}
