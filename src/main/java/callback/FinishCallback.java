package callback;

/** Told once a fragment has finished loading, to run what waited for it. */
public interface FinishCallback {
    void onFinish();
}
