package unnamed;

public interface ResultCallback {
    /**
     * Receives a result together with the text table (Callback) passed alongside it.
     */
    void onResult(ResultInfo result, Callback holder);
}
