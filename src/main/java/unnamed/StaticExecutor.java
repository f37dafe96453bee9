package unnamed;

public final class StaticExecutor {
    public final int kind;

    public StaticExecutor(int kind) {
        this.kind = kind;
    }
}
