/*
 * Callback that receives a new integer index.
 */
package app.listener;

public interface IndexCallback {
    void onIndexChanged(int index);
}
