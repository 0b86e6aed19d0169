package callback;

/**
 * {@link HttpCallback} as a class, for callers that extend it rather than implement it; an answer
 * the subclass does not take is ignored.
 */
public abstract class HttpCallbackAdapter<T> implements HttpCallback<T> {

    @Override
    public void onSucceed(T result) {
    }
}
