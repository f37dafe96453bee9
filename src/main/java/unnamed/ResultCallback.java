package unnamed;

public interface ResultCallback {
    /**
     * Receives a result together with the LocaleHolder passed alongside it.
     */
    void onResult(ResultInfo result, LocaleHolder holder);
}
