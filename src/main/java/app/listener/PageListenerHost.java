/*
 * Receives index changes and adds or removes IndexCallback listeners.
 */
package app.listener;

public interface PageListenerHost {
    void onIndexChanged(int index);

    void setIndexCallback(IndexCallback callback);

    void removeIndexCallback(IndexCallback callback);

}
