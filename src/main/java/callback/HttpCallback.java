package callback;

import com.zenvalor.lib.http.model.IHttpListener;

/**
 * The request callback the screens import: onSucceed is required, onStart, onFail and onEnd are
 * optional (see {@link IHttpListener}).
 */
public interface HttpCallback<T> extends IHttpListener<T> {
}
